/*
 * Builds a ColorStateList from a selector XML resource. createFromXml moves to the first start tag
 * and hands off to createFromXmlInner, which turns each direct item child into a color and a state
 * spec, kept in two parallel arrays that grow together. An item's color may be a plain color, a
 * color resource, or a nested color state list file, whose default color comes from a recursive
 * createFromXml call. Optional alpha and lStar attributes then adjust the color; lStar works by
 * searching CAM space for a color of the requested lightness.
 */
package app.color;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.util.StateSet;
import android.util.TypedValue;
import android.util.Xml;

import com.zenvinor.axomlyrics.R;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import res.StyleableArrays;

public final class ColorStateListParser {

    /**
     * Scratch TypedValue for resolving item color references. Each thread gets its own instance,
     * and a nested parse on the same thread reuses it only after the outer item has read its type.
     */
    public static final ThreadLocal<TypedValue> typedValueCache = new ThreadLocal<>();

    /**
     * The parser must be on the root start tag, and attrs must follow the parser. Items are stored
     * in document order, and ColorStateList uses the first spec that matches, so more specific
     * items must come first in the XML.
     */
    public static ColorStateList createFromXmlInner(Resources r, XmlPullParser parser,
                                                    AttributeSet attrs, Resources.Theme theme)
            throws IOException, XmlPullParserException {
        final String name = parser.getName();
        if (!name.equals("selector")) {
            throw new XmlPullParserException(
                    parser.getPositionDescription() + ": invalid color state list tag " + name);
        }
        // Items sit at innerDepth. The loop stops at the selector's own closing tag, the first end
        // tag shallower than innerDepth. For example, with the selector at depth 1, items are at
        // depth 2 and tags nested inside an item, at depth 3, are skipped.
        final int innerDepth = parser.getDepth() + 1;
        int depth;
        int type;
        // Initial capacity is 20; growSize enlarges both arrays when an item does not fit.
        int[][] stateSpecList = new int[20][];
        int[] colorList = new int[20];
        int listSize = 0;

        while ((type = parser.next()) != XmlPullParser.END_DOCUMENT
                && ((depth = parser.getDepth()) >= innerDepth
                || type != XmlPullParser.END_TAG)) {

            if (type != XmlPullParser.START_TAG || depth > innerDepth
                    || !parser.getName().equals("item")) {
                continue;
            }

            final TypedArray a;
            int i;
            int color;
            float alphaMod = 1.0f;
            boolean hasLstarMod;
            float lstarMod;
            if (theme == null) {
                a = r.obtainAttributes(attrs, StyleableArrays.colorStateListItem);
            } else {
                a = theme.obtainStyledAttributes(attrs, StyleableArrays.colorStateListItem, 0, 0);
            }
            // Item attribute indices: 0 color, 1 and 3 alpha, 2 and 4 lStar
            final int resId = a.getResourceId(0, -1);
            // A result of -1 means the color is not a resource reference. A reference whose value
            // is a color int is read directly. Any other reference is parsed as a color state list
            // file, and if that throws, getColor is tried instead. Magenta is the fallback when no
            // color can be read.
            if (resId != -1) {
                boolean isColorInt = false;
                TypedValue tmpValue = typedValueCache.get();
                if (tmpValue == null) {
                    tmpValue = new TypedValue();
                    typedValueCache.set(tmpValue);
                }
                r.getValue(resId, tmpValue, true);
                if (tmpValue.type >= TypedValue.TYPE_FIRST_COLOR_INT
                        && tmpValue.type <= TypedValue.TYPE_LAST_COLOR_INT) {
                    isColorInt = true;
                }
                if (isColorInt) {
                    color = a.getColor(0, Color.MAGENTA);
                } else {
                    try {
                        ColorStateList csl = createFromXml(r, r.getXml(resId), theme);
                        color = csl.getDefaultColor();
                    } catch (Exception e) {
                        color = a.getColor(0, Color.MAGENTA);
                    }
                }
            } else {
                color = a.getColor(0, Color.MAGENTA);
            }
            // Index 1 takes precedence over index 3. With neither set, alphaMod stays 1.0 and the
            // alpha is left unchanged.
            if (a.hasValue(1)) {
                alphaMod = a.getFloat(1, 1.0f);
            } else if (a.hasValue(3)) {
                alphaMod = a.getFloat(3, 1.0f);
            }
            // Index 2 is read only on API 31 and later; otherwise index 4 is used. The value -1
            // means no lStar and fails the range check below.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                    && a.hasValue(2)) {
                lstarMod = a.getFloat(2, -1.0f);
            } else {
                lstarMod = a.getFloat(4, -1f);
            }

            a.recycle();

            // Every attribute other than color, alpha and lStar counts as a state. A true value
            // keeps the state's id, and a false value stores the negated id, meaning the state
            // must be absent. For example, pressed=true and enabled=false gives [pressed,
            // -enabled]. An item with no states gets an empty spec, which matches everything.
            int j = 0;
            final int numAttrs = attrs.getAttributeCount();
            int[] stateSpec = new int[numAttrs];
            for (i = 0; i < numAttrs; i++) {
                final int stateResId = attrs.getAttributeNameResource(i);
                if (stateResId != android.R.attr.color
                        && stateResId != android.R.attr.alpha
                        && stateResId != R.attr.alpha
                        && stateResId != R.attr.lStar) {
                    final boolean stateSet = attrs.getAttributeBooleanValue(i, false);
                    stateSpec[j++] = stateSet ? stateResId : -stateResId;
                }
            }
            stateSpec = StateSet.trimStateSet(stateSpec, j);

            // lStar applies only within 0..100 inclusive.
            hasLstarMod = lstarMod >= 0.0f && lstarMod <= 100.0f;
            if (alphaMod != 1.0f || hasLstarMod) {
                // Uses the alpha of the color as read, before any lStar change, rounded half up
                // and clamped. For example, alpha 255 with alphaMod 0.5 gives 127.5 + 0.5 = 128,
                // and alphaMod 2 on alpha 200 gives 400, which clamps to 255.
                final int modAlpha = androidx.core.math.MathUtils.clamp((int) ((Color.alpha(color) * alphaMod) + 0.5f),
                        0, 255);

                if (hasLstarMod) {
                    CamColor cam = CamColor.fromColor(color);
                    float hue = cam.hue;
                    float c = cam.chroma;
                    CamViewingConditions cond = CamViewingConditions.DEFAULT;
                    // A color with chroma under 1, or a target that rounds to 0 or 100, skips the
                    // search and takes its color from lStar alone.
                    if (c < 1.0 || Math.round(lstarMod) <= 0.0 || Math.round(lstarMod) >= 100.0) {
                        color = CamColorUtils.colorFromLStar(lstarMod);
                    } else {
                        float currentColorHue;
                        if (hue < 0.0f) {
                            currentColorHue = 0.0f;
                        } else {
                            currentColorHue = Math.min(360.0f, hue);
                        }

                        CamColor answer = null;
                        // The outer loop searches chroma between 0 and the source chroma. The
                        // first pass tries the full chroma and accepts any match at once.
                        // Otherwise the loop bisects: a match becomes the answer and raises low,
                        // and no match lowers high. It stops once the bracket is narrower than
                        // 0.4.
                        float low = 0.0f;
                        float high = c;
                        float chromaPeak = high;
                        boolean stopSearchWhenInGamut = true;
                        // Binary search on chroma, with an inner binary search on tone
                        while (Math.abs(low - high) >= 0.4f) {
                            CamColor possibleAnswer = null;
                            float lstarPeakError = 1000.0f;
                            float deltaEPeakError = 1000.0f;
                            float tempLow = 0.0f;
                            float tempHigh = 100.0f;
                            // Bisects CAM lightness J over 0..100, comparing each candidate's CIE
                            // L* with the target, until the bracket is at most 0.01 wide.
                            while (Math.abs(tempLow - tempHigh) > 0.01f) {
                                float tempMid = (tempHigh - tempLow) / 2.0f + tempLow;
                                int tempInt = CamColor.fromJch(tempMid, chromaPeak, currentColorHue).toColor(
                                        CamViewingConditions.DEFAULT);
                                float red = CamColorUtils.linearized(Color.red(tempInt));
                                float green = CamColorUtils.linearized(Color.green(tempInt));
                                float blue = CamColorUtils.linearized(Color.blue(tempInt));
                                float[][] matrix = CamColorUtils.srgbToXyz;
                                // Y is the middle row of the sRGB-to-XYZ matrix applied to the
                                // linearized channels. The branches below follow the standard CIE
                                // L* curve: linear below 0.008856452, cube root above.
                                float y = (red * matrix[1][0] + green * matrix[1][1] + blue * matrix[1][2]) / 100.0f;
                                float tempLstar;
                                if (y <= 0.008856452f) {
                                    tempLstar = y * 903.2963f;
                                } else {
                                    tempLstar = (float) Math.cbrt(y) * 116.0f - 16.0f;
                                }
                                float lstarError = Math.abs(lstarMod - tempLstar);
                                // A candidate within 0.2 L* of the target is read back into CAM
                                // and compared with the same J and chroma at the requested hue. It
                                // is kept only if the J*a*b* distance, raised to 0.63 and scaled
                                // by 1.41, is at most 1.
                                if (lstarError < 0.2f) {
                                    CamColor tempResult = CamColor.fromColor(tempInt);
                                    CamColor target = CamColor.fromJch(tempResult.lightness,
                                            tempResult.chroma, currentColorHue);
                                    float dJ = tempResult.jStar - target.jStar;
                                    float dA = tempResult.aStar - target.aStar;
                                    float dB = tempResult.bStar - target.bStar;
                                    float dE = (float) (Math.pow(Math.sqrt(dJ * dJ + dA * dA + dB * dB), 0.63)
                                            * 1.41);
                                    if (dE <= 1.0f) {
                                        deltaEPeakError = dE;
                                        lstarPeakError = lstarError;
                                        possibleAnswer = tempResult;
                                    }
                                }
                                if (lstarPeakError == 0.0f && deltaEPeakError == 0.0f) {
                                    break;
                                }
                                // The search assumes L* rises with J.
                                if (tempLstar < lstarMod) {
                                    tempLow = tempMid;
                                } else {
                                    tempHigh = tempMid;
                                }
                            }
                            if (stopSearchWhenInGamut) {
                                if (possibleAnswer != null) {
                                    answer = possibleAnswer;
                                    break;
                                } else {
                                    chromaPeak = (high - low) / 2.0f + low;
                                    stopSearchWhenInGamut = false;
                                }
                            } else {
                                if (possibleAnswer == null) {
                                    high = chromaPeak;
                                } else {
                                    answer = possibleAnswer;
                                    low = chromaPeak;
                                }

                                chromaPeak = (high - low) / 2.0f + low;
                            }
                        }
                        if (answer == null) {
                            color = CamColorUtils.colorFromLStar(lstarMod);
                        } else {
                            color = answer.toColor(cond);
                        }
                    }
                }
                // Swaps in modAlpha and keeps the RGB bits, so 0xFF336699 with modAlpha 128
                // becomes 0x80336699. An lStar-only item keeps its original alpha.
                color = (color & 0xFFFFFF) | (modAlpha << 24);
            }

            // For example, the 21st item grows both arrays from 20 to 40 before it is written.
            if (listSize + 1 > colorList.length) {
                final int[] colors = new int[growSize(listSize)];
                final int[][] stateSpecs = (int[][]) new int[growSize(listSize)][];
                System.arraycopy(colorList, 0, colors, 0, listSize);
                System.arraycopy(stateSpecList, 0, stateSpecs, 0, listSize);
                colorList = colors;
                stateSpecList = stateSpecs;
            }
            colorList[listSize] = color;
            stateSpecList[listSize] = stateSpec;
            listSize++;
        }

        // Trims to the exact length; a selector with no items yields empty arrays.
        final int[] colors = new int[listSize];
        final int[][] stateSpecs = new int[listSize][];
        System.arraycopy(colorList, 0, colors, 0, listSize);
        System.arraycopy(stateSpecList, 0, stateSpecs, 0, listSize);

        return new ColorStateList(stateSpecs, colors);
    }

    /**
     * attrs is backed by the parser, so it always reports the tag the parser is currently on.
     */
    public static ColorStateList createFromXml(
            Resources r, XmlPullParser parser, Resources.Theme theme)
            throws IOException, XmlPullParserException {
        final AttributeSet attrs = Xml.asAttributeSet(parser);

        int type;
        while ((type = parser.next()) != XmlPullParser.START_TAG
                && type != XmlPullParser.END_DOCUMENT) {
            // Seek parser to start tag.
        }

        if (type != XmlPullParser.START_TAG) {
            throw new XmlPullParserException("No start tag found");
        }

        return createFromXmlInner(r, parser, attrs, theme);
    }

    /**
     * Sizes of 4 or less jump to 8; larger sizes double.
     */
    private static int growSize(int currentSize) {
        return currentSize <= 4 ? 8 : currentSize * 2;
    }
}
