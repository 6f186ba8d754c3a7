/*
 * Holds the CAM16 constants that depend on viewing conditions and computes them once in make, from
 * a white point, adapting luminance, background L*, surround factors and the discounting flag.
 * CamColor reads these fields and the two CAT16 matrices on every conversion and uses
 * adaptedResponse and unadaptedResponse as its compression step and inverse. DEFAULT uses an
 * adapting luminance of 200/π * 18.42 / 100, about 11.73. Since make is private, DEFAULT is the
 * only instance.
 */
package app.color;

/**
 * The viewing conditions of the CAM16 model, with every value that depends only on them
 * computed once.
 */
public final class CamViewingConditions {

    /**
     * CAT16 matrix, from XYZ to the sharpened cone responses used for adaptation.
     */
    static final float[][] XYZ_TO_CAT16 = {
            {0.401288f, 0.650173f, -0.051461f},
            {-0.250268f, 1.204414f, 0.045854f},
            {-0.002079f, 0.048952f, 0.953127f},
    };

    /**
     * Inverse of {@link #XYZ_TO_CAT16}.
     */
    static final float[][] CAT16_TO_XYZ = {
            {1.8620679f, -1.0112546f, 0.1491868f},
            {0.3875265f, 0.6214474f, -0.0089740f},
            {-0.0158415f, -0.0341229f, 1.0499644f},
    };

    /**
     * sRGB viewing: D65 white, adapting luminance from L* 50, background L* 50, average surround
     * and no discounting of the illuminant.
     */
    public static final CamViewingConditions DEFAULT = make(
            CamColorUtils.whitePointD65,
            (float) (200.0 / Math.PI * CamColorUtils.yFromLStar(50.0f) / 100.0),
            50.0f,
            1.0f,
            0.69f,
            1.0f,
            false);

    /** Background relative luminance, Yb / Yw. */
    public final float n;

    /** Achromatic response of the white point. */
    public final float aw;

    /** Background induction factor. */
    public final float nbb;

    /** Chromatic induction factor, equal to nbb. */
    public final float ncb;

    /** Impact of the surround, the exponent factor of J. */
    public final float c;

    /** Chromatic induction factor of the surround. */
    public final float nc;

    /** Per-channel adaptation factors D * Yw / RGBw + 1 - D. */
    public final float[] rgbD;

    /** Luminance level adaptation factor FL. */
    public final float fl;

    /** Fourth root of FL, which turns chroma into colorfulness. */
    public final float flRoot;

    /** Base exponential nonlinearity, 1.48 + sqrt(n). */
    public final float z;

    /**
     * Only make calls this, so every field holds the value make derived from the same inputs.
     */
    private CamViewingConditions(float n, float aw, float nbb, float ncb, float c, float nc,
                                 float[] rgbD, float fl, float flRoot, float z) {
        this.n = n;
        this.aw = aw;
        this.nbb = nbb;
        this.ncb = ncb;
        this.c = c;
        this.nc = nc;
        this.rgbD = rgbD;
        this.fl = fl;
        this.flRoot = flRoot;
        this.z = z;
    }

    /**
     * Builds viewing conditions from a white point (XYZ, Y = 100), the adapting luminance in
     * cd/m2, the background L*, the surround factors F, c and Nc (average is 1.0, 0.69, 1.0),
     * and whether the illuminant is fully discounted.
     */
    private static CamViewingConditions make(float[] whitePoint, float adaptingLuminance,
                                             float backgroundLstar, float f, float c, float nc,
                                             boolean discountingIlluminant) {
        float[][] m = XYZ_TO_CAT16;
        // rW, gW and bW are the white point in CAT16 space, needed for both rgbD and aw.
        float rW = whitePoint[0] * m[0][0] + whitePoint[1] * m[0][1] + whitePoint[2] * m[0][2];
        float gW = whitePoint[0] * m[1][0] + whitePoint[1] * m[1][1] + whitePoint[2] * m[1][2];
        float bW = whitePoint[0] * m[2][0] + whitePoint[1] * m[2][1] + whitePoint[2] * m[2][2];

        // Degree of adaptation, clamped to 0..1.
        float d = discountingIlluminant
                ? 1.0f
                : f * (1.0f - (1.0f / 3.6f)
                * (float) Math.exp((-adaptingLuminance - 42.0f) / 92.0f));
        // Clamping keeps D in 0..1 when f is above 1 or the luminance term is large; DEFAULT gets
        // 1 - exp(-53.73/92) / 3.6, about 0.845.
        d = Math.max(0.0f, Math.min(1.0f, d));

        float yW = whitePoint[1];
        // With D = 1 each factor is yW over the white's channel, so the adapted white reads 100 on
        // every channel; with D = 0 all factors are 1 and nothing is adapted.
        float[] rgbD = {
                d * yW / rW + 1.0f - d,
                d * yW / gW + 1.0f - d,
                d * yW / bW + 1.0f - d,
        };

        // For DEFAULT, k = 1 / (5 * 11.73 + 1), about 0.0168, so k4 is near 0 and FL is about 0.1
        // * cbrt(58.6), roughly 0.388.
        float k = 1.0f / (5.0f * adaptingLuminance + 1.0f);
        float k4 = k * k * k * k;
        float k4F = 1.0f - k4;
        float fl = k4 * adaptingLuminance
                + 0.1f * k4F * k4F * (float) Math.cbrt(5.0 * adaptingLuminance);

        // Background luminance; a black background is nudged up so the model stays defined.
        float yB = CamColorUtils.yFromLStar(Math.max(0.1f, backgroundLstar));
        // For DEFAULT, n = 18.42 / 100, about 0.184, which gives z about 1.909 and nbb about
        // 1.017.
        float n = yB / yW;
        float z = 1.48f + (float) Math.sqrt(n);
        float nbb = 0.725f / (float) Math.pow(n, 0.2);
        float ncb = nbb;

        // The white point goes through the same adaptation and compression as CamColor.fromColor,
        // so a color matching it produces A equal to aw.
        double[] rgbAw = {
                adaptedResponse(fl, rgbD[0] * rW),
                adaptedResponse(fl, rgbD[1] * gW),
                adaptedResponse(fl, rgbD[2] * bW),
        };
        // 0.05 matches CamColor's bA/20 and 0.305 removes the three +0.1 offsets, as in the
        // achromatic response there.
        float aw = (float) ((2.0 * rgbAw[0] + rgbAw[1] + 0.05 * rgbAw[2] - 0.305) * nbb);

        return new CamViewingConditions(n, aw, nbb, ncb, c, nc, rgbD, fl,
                (float) Math.pow(fl, 0.25), z);
    }

    /**
     * Post-adaptation non-linear compression of one adapted cone response, including the
     * +0.1 offset.
     */
    static double adaptedResponse(double fl, double component) {
        // Compressing the absolute value and restoring the sign keeps negative responses from
        // out-of-gamut colors symmetric.
        double x = Math.pow(fl * Math.abs(component) / 100.0, 0.42);
        // x / (x + 27.13) stays below 1, so the result stays within 0.1 of the range -400..400.
        return Math.signum(component) * 400.0 * x / (x + 27.13) + 0.1;
    }

    /**
     * Inverse of {@link #adaptedResponse}: the adapted cone response for a compressed one.
     */
    static double unadaptedResponse(double fl, double adapted) {
        // The offset comes off before inverting, matching the order in adaptedResponse.
        double x = adapted - 0.1;
        double abs = Math.abs(x);
        // When |x| exceeds 400 the fraction turns negative, and max turns it into 0 so pow stays
        // defined.
        double base = Math.max(0.0, 27.13 * abs / (400.0 - abs));
        // Reverses x = (FL |c| / 100)^0.42: raising to 1/0.42 and scaling by 100 / FL recovers
        // |c|, and the sign is put back.
        return Math.signum(x) * 100.0 / fl * Math.pow(base, 1.0 / 0.42);
    }
}
