/*
 * Tests ColorStateListParser.createFromXml against two color resources and two raw XML strings,
 * and checks that CamColor round trips and CamColorUtils.colorFromLStar against AndroidX
 * ColorUtils. The lStar helper reads CIE L* from a packed color, so lightness checks don't depend
 * on the color code under test.
 */
package app.color;

import static org.junit.Assert.*;

import android.R.attr;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.Xml;

import androidx.core.graphics.ColorUtils;

import com.zenvinor.axomlyrics.R;

import java.io.StringReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

@RunWith(RobolectricTestRunner.class)
public class ColorStateListParserTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static double lStar(int color) {
        double[] lab = new double[3];
        ColorUtils.colorToLAB(color, lab);
        return lab[0];
    }

    /**
     * The app theme is passed so theme attribute references in the resource can resolve.
     */
    private ColorStateList parse(int id) throws Exception {
        return ColorStateListParser.createFromXml(context.getResources(),
                context.getResources().getXml(id), context.getTheme());
    }

    @Test
    public void itemsKeepDocumentOrder() throws Exception {
        // Items keep their order in the file, and an item with no state attribute gets an empty
        // state set.
        ColorStateList csl = parse(R.color.csl_two);
        assertArrayEquals(new int[]{0xFF0000FF, 0xFF00FF00}, csl.getColors());
        assertArrayEquals(new int[][]{{attr.state_pressed}, {}}, csl.getStates());
    }

    @Test
    public void alphaLStarAndNestedSelector() throws Exception {
        // The first item's alpha 0x80 is applied to 0x336699; the second has alpha 0x80 and L*
        // near 50 while red and blue still differ, so lStar changed lightness without turning it
        // gray.
        ColorStateList csl = parse(R.color.csl_mods);
        assertArrayEquals(new int[][]{{attr.state_pressed}, {attr.state_focused}, {}}, csl.getStates());
        int[] colors = csl.getColors();
        assertEquals(0x80336699, colors[0]);
        assertEquals(0x80, Color.alpha(colors[1]));
        assertEquals(50, lStar(colors[1]), 1);
        assertNotEquals(Color.red(colors[1]), Color.blue(colors[1]));
        assertEquals(0xFF00FF00, colors[2]);
    }

    @Test
    public void wrongRootOrNoStartTagIsRefused() throws Exception {
        // "<list/>" has the wrong root element and "" has no start tag; both must throw
        // XmlPullParserException, with no theme needed.
        for (String xml : new String[]{"<list/>", ""}) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(xml));
            try {
                ColorStateListParser.createFromXml(context.getResources(), parser, null);
                fail(xml);
            } catch (XmlPullParserException expected) {
            }
        }
    }

    @Test
    public void camRoundTripAndGreyFromLStar() {
        for (int c : new int[]{0xFF336699, 0xFFE91E63, 0xFF4CAF50, 0xFF808080}) {
            int back = CamColor.fromColor(c).toColor(CamViewingConditions.DEFAULT);
            // Shifts 0, 8 and 16 compare blue, green and red within 1; alpha is not compared.
            for (int shift = 0; shift < 24; shift += 8) {
                assertEquals(c >> shift & 0xFF, back >> shift & 0xFF, 1);
            }
        }
        int grey = CamColorUtils.colorFromLStar(50);
        // Comparing the low two bytes with the two above them shows red, green and blue are equal,
        // so the result is a gray.
        assertEquals(grey & 0xFFFF, grey >> 8 & 0xFFFF);
        assertEquals(50, lStar(grey), 1);
    }
}
