// Stand-in for the ad SDK's mediation adapter provider that the settings service receives.
package adinternal;

public final class AdapterProvider {
}
