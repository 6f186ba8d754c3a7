// Stand-in for the ad SDK's reward item.
package internal;

public final class Reward {
}
