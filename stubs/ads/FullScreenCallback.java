// Stand-in for the ad SDK's full-screen content callback.
package ads;

public abstract class FullScreenCallback {
    public void onShown() {
    }

    public void onDismissed() {
    }

    public void onFailedToShow(AdShowError error) {
    }
}
