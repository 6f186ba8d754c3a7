// Stand-in for the ad SDK's mediation adapter provider that the settings service receives.
package b4;

public final class jw {
}
