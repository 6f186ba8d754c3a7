// Stand-in for the ad SDK's initialization listener.
package initialization;

public interface InitializationListener {
    void onInitialized(InitializationState state);
}
