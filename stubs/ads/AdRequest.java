// Stand-in for the ad SDK's ad request and its builder.
package ads;

import adbase.AdRequestData;

public class AdRequest extends AdRequestData {
    public AdRequest(Builder builder) {
    }

    public static class Builder {
    }
}
