// Stand-in for the ad SDK's internal singleton; g holds the crash-report settings.
package x2;

import com.google.android.gms.internal.ads.n1_2;

public final class m_2 {
    public static final m_2 C = new m_2();

    public final n1_2 g = new n1_2();
}
