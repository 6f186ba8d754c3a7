// Stand-in for the ad SDK's crash-report settings: the context and SDK version to report with.
package com.google.android.gms.internal.ads;

import android.content.Context;

public final class CrashReportSettings {
    public Context context;
    public String version;
}
