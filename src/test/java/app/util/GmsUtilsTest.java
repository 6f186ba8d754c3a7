/*
 * Tests GmsUtils' lookup across parallel key and value arrays, and its read of the app id
 * resource.
 */
package app.util;

import static org.junit.Assert.*;

import android.content.Context;

import com.zenvinor.axomlyrics.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GmsUtilsTest {

    @Test
    public void findMatchingValue() {
        // There are more keys than values. The null key at index 1 matches a null query and yields
        // "2". "b" sits at index 2, which has no value, so it gives null just like an absent key.
        String[] keys = {"a", null, "b"};
        String[] values = {"1", "2"};
        assertEquals("1", GmsUtils.findMatchingValue("a", keys, values));
        assertEquals("2", GmsUtils.findMatchingValue(null, keys, values));
        assertNull(GmsUtils.findMatchingValue("b", keys, values));
        assertNull(GmsUtils.findMatchingValue("c", keys, values));
    }

    @Test
    public void getGoogleAppId() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals(context.getString(R.string.google_app_id),
                GmsUtils.getGoogleAppId(context, null, null));
        // With null arguments the id comes from the app's google_app_id string. With "android" as
        // the third argument the lookup yields null.
        assertNull(GmsUtils.getGoogleAppId(context, null, "android"));
    }
}
