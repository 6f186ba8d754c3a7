/*
 * Converts between packed sRGB ints, linear RGB, CIE XYZ and CIE L*, with every linear quantity on
 * a 0..100 scale. The forward path linearizes each 8-bit channel and multiplies by srgbToXyz; the
 * reverse multiplies by xyzToSrgb, then delinearized encodes, rounds and clamps each channel and
 * argbFromRgb packs it with full alpha. colorFromLStar chains yFromLStar with the gray case of
 * that reverse path. The matrices and white point are read directly by CamColor and
 * CamViewingConditions.
 */
package app.color;

/**
 * sRGB and CIE helpers used by the CAM16 model. Linear RGB, XYZ and Y all use a 0..100 scale.
 */
public final class CamColorUtils {

    /**
     * Linear sRGB to CIE XYZ under D65. Row 1 gives Y in 0..100 from channels in 0..100.
     */
    public static final float[][] srgbToXyz = {
            {0.4124564f, 0.3575761f, 0.1804375f},
            {0.2126729f, 0.7151522f, 0.0721750f},
            {0.0193339f, 0.1191920f, 0.9503041f},
    };

    /**
     * CIE XYZ under D65 to linear sRGB, the inverse of {@link #srgbToXyz}.
     */
    public static final float[][] xyzToSrgb = {
            {3.2404548f, -1.5371389f, -0.4985315f},
            {-0.9692664f, 1.8760109f, 0.0415561f},
            {0.0556434f, -0.2040259f, 1.0572252f},
    };

    /**
     * The D65 white point in XYZ, with Y = 100. Each value is a row sum of {@link #srgbToXyz}.
     */
    public static final float[] whitePointD65 = {95.047f, 100.0f, 108.883f};

    /**
     * (29/3)^3, the slope of the linear part of L*.
     */
    private static final float LSTAR_KAPPA = 24389.0f / 27.0f;

    /**
     * Static helpers only; the class is never instantiated.
     */
    private CamColorUtils() {
    }

    /**
     * Turns an sRGB component in 0..255 into a linear value in 0..100 by undoing the sRGB
     * transfer curve.
     */
    public static float linearized(int rgbComponent) {
        float normalized = rgbComponent / 255.0f;
        // Below 0.04045 the sRGB curve is linear: component 10 gives 10/255 = 0.0392, and 0.0392 /
        // 12.92 * 100 is about 0.30.
        if (normalized <= 0.04045f) {
            return normalized / 12.92f * 100.0f;
        }
        // Full intensity maps to 100: 255 gives ((1 + 0.055) / 1.055)^2.4 = 1, times 100.
        return (float) Math.pow((normalized + 0.055f) / 1.055f, 2.4f) * 100.0f;
    }

    /**
     * Turns a linear value in 0..100 into an sRGB component, rounded and clamped to 0..255.
     */
    public static int delinearized(float rgbComponent) {
        float normalized = rgbComponent / 100.0f;
        float encoded;
        // Negative channels from out-of-gamut colors take this branch and encode below 0, which
        // clampComponent turns into 0.
        if (normalized <= 0.0031308f) {
            encoded = normalized * 12.92f;
        } else {
            encoded = 1.055f * (float) Math.pow(normalized, 1.0 / 2.4) - 0.055f;
        }
        // Channels above 100 encode above 255 and are clamped to 255.
        return clampComponent(Math.round(encoded * 255.0f));
    }

    /**
     * Relative luminance Y in 0..100 for a CIE L* in 0..100.
     */
    public static float yFromLStar(float lstar) {
        // Both branches meet at L* 8, where (24/116)^3 * 100 and 8 / 903.3 * 100 are each about
        // 0.886; L* 50 gives (66/116)^3 * 100, about 18.42.
        if (lstar > 8.0f) {
            float cubeRoot = (lstar + 16.0f) / 116.0f;
            return cubeRoot * cubeRoot * cubeRoot * 100.0f;
        }
        return lstar / LSTAR_KAPPA * 100.0f;
    }

    /**
     * The opaque gray whose CIE L* is lstar. Values outside 0..100 give black or white.
     */
    public static int colorFromLStar(float lstar) {
        // Clamping first means, for example, L* 120 gives white and -5 gives black.
        float clamped = Math.max(0.0f, Math.min(100.0f, lstar));
        // A gray has equal linear channels, and its Y is that channel times the row 1 sum.
        float[] row = srgbToXyz[1];
        // The row 1 sum is about 1.0, so the linear channel is about Y; for L* 50 it is 18.42,
        // which delinearized encodes to 119, giving 0xFF777777.
        float linear = yFromLStar(clamped) / (row[0] + row[1] + row[2]);
        int component = delinearized(linear);
        return argbFromRgb(component, component, component);
    }

    /**
     * An opaque sRGB color from linear channels in 0..100. Each channel is clamped to 0..255.
     */
    public static int colorFromLinearRgb(float red, float green, float blue) {
        // Each channel is encoded and clamped on its own, so one out-of-range channel does not
        // change the others.
        return argbFromRgb(delinearized(red), delinearized(green), delinearized(blue));
    }

    /**
     * An opaque sRGB color from CIE XYZ on a 0..100 scale. Out-of-gamut channels are clamped.
     */
    public static int colorFromXyz(float x, float y, float z) {
        float[][] m = xyzToSrgb;
        // Out-of-gamut XYZ can give channels below 0 or above 100 here; they are clamped only when
        // encoded.
        float red = x * m[0][0] + y * m[0][1] + z * m[0][2];
        float green = x * m[1][0] + y * m[1][1] + z * m[1][2];
        float blue = x * m[2][0] + y * m[2][1] + z * m[2][2];
        return colorFromLinearRgb(red, green, blue);
    }

    /**
     * CIE XYZ on a 0..100 scale for an sRGB color; alpha is ignored.
     */
    public static float[] xyzFromColor(int argb) {
        // Masking after the shift keeps only bits 16..23, 8..15 and 0..7, dropping alpha and any
        // sign extension.
        float red = linearized((argb >> 16) & 0xFF);
        float green = linearized((argb >> 8) & 0xFF);
        float blue = linearized(argb & 0xFF);
        float[][] m = srgbToXyz;
        // For white, each channel is 100, so every row sum comes out, which is whitePointD65.
        return new float[]{
                red * m[0][0] + green * m[0][1] + blue * m[0][2],
                red * m[1][0] + green * m[1][1] + blue * m[1][2],
                red * m[2][0] + green * m[2][1] + blue * m[2][2],
        };
    }

    /**
     * Packs components already in 0..255 into an opaque ARGB int.
     */
    private static int argbFromRgb(int red, int green, int blue) {
        // There is no masking, so inputs must already be 0..255; both callers pass delinearized
        // output, which is clamped.
        return 0xFF000000 | (red << 16) | (green << 8) | blue;
    }

    private static int clampComponent(int value) {
        // For example -3 becomes 0 and 300 becomes 255.
        return value < 0 ? 0 : Math.min(255, value);
    }
}
