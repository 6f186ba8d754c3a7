// Stand-in for the ad SDK's query-info loader: gives the query-info generator, and hands a callback
// the query info for an ad format and request.
package com.google.android.gms.internal.ads;

import android.content.Context;

import adbase.LoadCallback;
import adclient.RequestParcel;
import b4.b30;
import com.google.android.gms.ads.a_2;

public final class y0_2 {
    private static b30 generator;

    private final a_2 format;
    private final RequestParcel parcel;

    public y0_2(Context context, a_2 format, RequestParcel parcel) {
        this.format = format;
        this.parcel = parcel;
    }

    public static synchronized b30 b(Context context) {
        if (generator == null) {
            generator = new b30();
        }
        return generator;
    }

    /** Calls back on the calling thread with {"format":"<format>","request":<whether there is one>}. */
    public void e(LoadCallback<String> callback) {
        callback.onLoaded("{\"format\":\"" + format + "\",\"request\":" + (parcel != null) + "}");
    }
}
