// Stand-in for the ad SDK's banner view: an empty frame that keeps its unit id, size and last request.
package ads;

import android.content.Context;
import android.widget.FrameLayout;

public class BannerAdView extends FrameLayout {
    public String adUnitId;
    public AdSize adSize;
    public AdRequest lastRequest;

    public BannerAdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void loadAd(AdRequest request) {
        lastRequest = request;
    }
}
