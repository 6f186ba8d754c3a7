// Stand-in for the ad SDK's crash reporter (one per process): records each report and logs it.
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class a1_2 {
    public record Report(Throwable error, String label) {
    }

    private static final a1_2 INSTANCE = new a1_2();

    public final List<Report> reports = new CopyOnWriteArrayList<>();

    public static a1_2 d(Context context, String version) {
        return INSTANCE;
    }

    public static a1_2 b(Context context) {
        return INSTANCE;
    }

    public void a(Throwable error, String label) {
        reports.add(new Report(error, label));
        Log.e("Ads", label, error);
    }
}
