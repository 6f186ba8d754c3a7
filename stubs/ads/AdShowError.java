// Stand-in for the ad SDK's error for an ad that could not be shown.
package ads;

public final class AdShowError {
}
