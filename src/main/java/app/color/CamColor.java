/*
 * Turns an sRGB int into CAM16 appearance values and back. fromColor takes XYZ from CamColorUtils,
 * applies CAT16 adaptation with the condition's rgbD factors, compresses each channel with
 * CamViewingConditions.adaptedResponse, then derives opponent axes, hue, lightness and chroma;
 * fromJchInternal adds the UCS coordinates. toColor runs the same steps in reverse and hands XYZ
 * to CamColorUtils.colorFromXyz. Every constant that depends on viewing conditions is read from
 * one CamViewingConditions instance, so toColor undoes fromColor when it gets the same conditions,
 * which the public factories fix to DEFAULT.
 */
package app.color;

/**
 * A color in the CAM16 color appearance model (Li et al. 2017): hue, chroma and lightness J,
 * plus the CAM16-UCS coordinates J*, a* and b* for color differences.
 */
public final class CamColor {

    /** CAM16-UCS lightness constant c1. */
    private static final double UCS_C1 = 0.007;

    /** CAM16-UCS colorfulness constant c2. */
    private static final double UCS_C2 = 0.0228;

    /** Hue angle h in degrees, 0..360. */
    public final float hue;

    /** Chroma C. */
    public final float chroma;

    /** Lightness J, 0..100. */
    public final float lightness;

    /** CAM16-UCS lightness J*. */
    public final float jStar;

    /** CAM16-UCS red-green coordinate a*. */
    public final float aStar;

    /** CAM16-UCS yellow-blue coordinate b*. */
    public final float bStar;

    /**
     * All instances come from fromJchInternal, so J*, a* and b* always match J, C and h under the
     * conditions used there.
     */
    private CamColor(float hue, float chroma, float lightness, float jStar, float aStar,
                     float bStar) {
        this.hue = hue;
        this.chroma = chroma;
        this.lightness = lightness;
        this.jStar = jStar;
        this.aStar = aStar;
        this.bStar = bStar;
    }

    /**
     * The appearance of an sRGB color under {@link CamViewingConditions#DEFAULT}; alpha is
     * ignored.
     */
    public static CamColor fromColor(int argb) {
        return fromColor(argb, CamViewingConditions.DEFAULT);
    }

    /**
     * The appearance of an sRGB color under the given viewing conditions; alpha is ignored.
     */
    private static CamColor fromColor(int argb, CamViewingConditions vc) {
        // Only the low 24 bits of argb are read, so alpha has no effect on the result.
        float[] xyz = CamColorUtils.xyzFromColor(argb);
        float[][] m = CamViewingConditions.XYZ_TO_CAT16;
        float[] rgbD = vc.rgbD;

        // Chromatic adaptation with CAT16, then non-linear compression.
        float rC = rgbD[0] * (xyz[0] * m[0][0] + xyz[1] * m[0][1] + xyz[2] * m[0][2]);
        float gC = rgbD[1] * (xyz[0] * m[1][0] + xyz[1] * m[1][1] + xyz[2] * m[1][2]);
        float bC = rgbD[2] * (xyz[0] * m[2][0] + xyz[1] * m[2][1] + xyz[2] * m[2][2]);
        // Each response carries a +0.1 offset: for black all three are 0.1, and 2*0.1 + 0.1 +
        // 0.1/20 = 0.305 is exactly what the achromatic sum subtracts, so black gives A = 0 and J
        // = 0.
        double rA = CamViewingConditions.adaptedResponse(vc.fl, rC);
        double gA = CamViewingConditions.adaptedResponse(vc.fl, gC);
        double bA = CamViewingConditions.adaptedResponse(vc.fl, bC);

        // Opponent dimensions and hue angle.
        double a = rA - 12.0 * gA / 11.0 + bA / 11.0;
        double b = (rA + gA - 2.0 * bA) / 9.0;
        // For a gray the equal responses give a = r(1 - 12/11 + 1/11) = 0 and b = 0, so atan2
        // yields hue 0 and hypot(a, b) makes chroma 0.
        double hueDegrees = Math.toDegrees(Math.atan2(b, a));
        // atan2 returns -180..180 degrees, so a negative angle such as -90 is moved to 270 to keep
        // hue in 0..360.
        if (hueDegrees < 0.0) {
            hueDegrees += 360.0;
        } else if (hueDegrees >= 360.0) {
            hueDegrees -= 360.0;
        }
        double hueRadians = Math.toRadians(hueDegrees);

        // Achromatic response and lightness.
        double achromatic = Math.max(0.0, (2.0 * rA + gA + bA / 20.0 - 0.305) * vc.nbb);
        // A is compared with the white point's response aw, so a color equal to the white point
        // gives A = aw and J = 100.
        double j = 100.0 * Math.pow(achromatic / vc.aw, vc.c * vc.z);

        // Eccentricity, then chroma.
        double eHue = 0.25 * (Math.cos(hueRadians + 2.0) + 3.8);
        double t = (50000.0 / 13.0) * vc.nc * vc.ncb * eHue * Math.hypot(a, b)
                / (rA + gA + 21.0 / 20.0 * bA);
        // Chroma scales with sqrt(J/100), so at J = 0 it is 0 whatever t is.
        double c = Math.pow(t, 0.9) * Math.sqrt(j / 100.0)
                * Math.pow(1.64 - Math.pow(0.29, vc.n), 0.73);

        return fromJchInternal(j, c, hueDegrees, vc);
    }

    /**
     * A color from lightness J, chroma C and hue h in degrees, under
     * {@link CamViewingConditions#DEFAULT}.
     */
    public static CamColor fromJch(float j, float c, float h) {
        return fromJchInternal(j, c, h, CamViewingConditions.DEFAULT);
    }

    /**
     * Adds the CAM16-UCS coordinates, which need the colorfulness M = C * FL^0.25.
     */
    private static CamColor fromJchInternal(double j, double c, double h,
                                            CamViewingConditions vc) {
        // Colorfulness M is chroma times FL^0.25, precomputed as flRoot.
        double m = c * vc.flRoot;
        // J* keeps the ends fixed: J = 0 gives 0 and J = 100 gives (1 + 0.7) * 100 / (1 + 0.7) =
        // 100.
        double jStar = (1.0 + 100.0 * UCS_C1) * j / (1.0 + UCS_C1 * j);
        // M* = ln(1 + c2 M) / c2 compresses large colorfulness; M = 0 gives 0.
        double mStar = Math.log1p(UCS_C2 * m) / UCS_C2;
        double hueRadians = Math.toRadians(h);
        // a* and b* place M* at angle h; all values are narrowed from double to float here.
        return new CamColor((float) h, (float) c, (float) j, (float) jStar,
                (float) (mStar * Math.cos(hueRadians)), (float) (mStar * Math.sin(hueRadians)));
    }

    /**
     * The opaque sRGB color with this appearance under the given viewing conditions. Channels
     * outside the sRGB gamut are clamped to 0..255.
     */
    public int toColor(CamViewingConditions viewingConditions) {
        CamViewingConditions vc = viewingConditions;
        // Only lightness, chroma and hue are read; the UCS fields play no part in converting back.
        double j = lightness;
        double hueRadians = Math.toRadians(hue);

        // Undo the chroma formula to get t. Zero chroma or zero lightness means no hue.
        double t = 0.0;
        // The guard also avoids dividing by sqrt(0) at J = 0; with t left at 0, r below is 0 and
        // the result is a gray.
        if (chroma > 0.0f && j > 0.0) {
            t = Math.pow(chroma / (Math.sqrt(j / 100.0)
                    * Math.pow(1.64 - Math.pow(0.29, vc.n), 0.73)), 1.0 / 0.9);
        }
        double eHue = 0.25 * (Math.cos(hueRadians + 2.0) + 3.8);
        // Inverts J = 100 (A/aw)^(c z); max keeps pow from getting a negative base when J is
        // negative.
        double achromatic = vc.aw * Math.pow(Math.max(0.0, j) / 100.0, 1.0 / (vc.c * vc.z));
        // p2 = 2Ra + Ga + Ba/20, the compressed responses with their +0.1 offsets.
        double p2 = achromatic / vc.nbb + 0.305;
        // k is the chroma formula's factor in front of hypot(a, b), so t * (sum) = k * r.
        double k = (50000.0 / 13.0) * vc.nc * vc.ncb * eHue;

        // With Ra + Ga + 21/20 Ba = p2 - (671a + 6588b) / 1403, the chroma equation
        // t * (Ra + Ga + 21/20 Ba) = k * r is linear in the opponent magnitude r.
        double cos = Math.cos(hueRadians);
        double sin = Math.sin(hueRadians);
        // Solving t(p2 - (671cos + 6588sin) r / 1403) = k r gives this r; with t = 0 the numerator
        // is 0, so r = 0.
        double r = t * p2 / (k + t * (671.0 * cos + 6588.0 * sin) / 1403.0);
        double a = r * cos;
        double b = r * sin;

        // Solve 2Ra + Ga + Ba/20 = p2 together with the a and b definitions.
        double rA = (460.0 * p2 + 451.0 * a + 288.0 * b) / 1403.0;
        double gA = (460.0 * p2 - 891.0 * a - 261.0 * b) / 1403.0;
        double bA = (460.0 * p2 - 220.0 * a - 6300.0 * b) / 1403.0;

        float[] rgbD = vc.rgbD;
        // Undoes compression and then divides out the rgbD adaptation factors, giving the
        // unadapted CAT16 responses.
        float rF = (float) (CamViewingConditions.unadaptedResponse(vc.fl, rA) / rgbD[0]);
        float gF = (float) (CamViewingConditions.unadaptedResponse(vc.fl, gA) / rgbD[1]);
        float bF = (float) (CamViewingConditions.unadaptedResponse(vc.fl, bA) / rgbD[2]);

        float[][] m = CamViewingConditions.CAT16_TO_XYZ;
        float x = rF * m[0][0] + gF * m[0][1] + bF * m[0][2];
        float y = rF * m[1][0] + gF * m[1][1] + bF * m[1][2];
        float z = rF * m[2][0] + gF * m[2][1] + bF * m[2][2];
        // colorFromXyz clamps each channel, so a J, C, h outside the sRGB gamut comes back clamped
        // rather than matched, and alpha is always 0xFF.
        return CamColorUtils.colorFromXyz(x, y, z);
    }
}
