// Stand-in for the ad SDK's internal singleton; crashReportSettings holds the crash-report settings.
package adinternal;

import com.google.android.gms.internal.ads.CrashReportSettings;

public final class AdInternals {
    public static final AdInternals INSTANCE = new AdInternals();

    public final CrashReportSettings crashReportSettings = new CrashReportSettings();
}
