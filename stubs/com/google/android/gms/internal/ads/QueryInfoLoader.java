// Stand-in for the ad SDK's query-info loader: gives the query-info generator, and hands a callback
// the query info for an ad format and request.
package com.google.android.gms.internal.ads;

import android.content.Context;

import adbase.LoadCallback;
import adclient.RequestParcel;
import adinternal.QueryInfoGenerator;
import com.google.android.gms.ads.AdFormat;

public final class QueryInfoLoader {
    private static QueryInfoGenerator generator;

    private final AdFormat format;
    private final RequestParcel parcel;

    public QueryInfoLoader(Context context, AdFormat format, RequestParcel parcel) {
        this.format = format;
        this.parcel = parcel;
    }

    public static synchronized QueryInfoGenerator getGenerator(Context context) {
        if (generator == null) {
            generator = new QueryInfoGenerator();
        }
        return generator;
    }

    /** Calls back on the calling thread with {"format":"<format>","request":<whether there is one>}. */
    public void load(LoadCallback<String> callback) {
        callback.onLoaded("{\"format\":\"" + format + "\",\"request\":" + (parcel != null) + "}");
    }
}
