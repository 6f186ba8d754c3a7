// Stand-in for the ad SDK's crash reporter (one per process): records each report and logs it.
package com.google.android.gms.internal.ads;

import android.content.Context;
import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class CrashReporter {
    public record Report(Throwable error, String label) {
    }

    private static final CrashReporter INSTANCE = new CrashReporter();

    public final List<Report> reports = new CopyOnWriteArrayList<>();

    public static CrashReporter get(Context context, String version) {
        return INSTANCE;
    }

    public static CrashReporter get(Context context) {
        return INSTANCE;
    }

    public void report(Throwable error, String label) {
        reports.add(new Report(error, label));
        Log.e("Ads", label, error);
    }
}
