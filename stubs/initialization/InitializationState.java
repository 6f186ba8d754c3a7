// Stand-in for the ad SDK's initialization state.
package initialization;

public final class InitializationState {
}
