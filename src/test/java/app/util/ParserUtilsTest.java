/*
 * Tests ParserUtils' UTF-8 sequence decoders, its XML pull-parser helpers and its compare-and-set
 * helper. The decoders write into a shared two-char buffer at offset 0, and only the four-byte
 * form fills both slots.
 */
package app.util;

import static org.junit.Assert.*;

import android.util.Xml;

import protobuf.InvalidProtocolBufferException;

import java.io.StringReader;
import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.function.ThrowingRunnable;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xmlpull.v1.XmlPullParser;

import sun.misc.Unsafe;

@RunWith(RobolectricTestRunner.class)
public class ParserUtilsTest {
    /**
     * Two chars are needed because a four-byte sequence decodes to a surrogate pair. The shorter
     * forms write only out[0].
     */
    private final char[] out = new char[2];

    /**
     * Java bytes are signed, so values above 0x7F need this cast; for example, 0xC3 becomes -61.
     */
    private static byte b(int v) {
        return (byte) v;
    }

    @Test
    public void decodesMultiByteUtf8() throws Exception {
        // C3 A9 packs to (0x03<<6)|0x29 = U+00E9. E2 82 AC packs to U+20AC. F0 9F 98 80 gives
        // U+1F600, which splits into the surrogates D83D and DE00.
        ParserUtils.decodeTwoByteUtf8(b(0xC3), b(0xA9), out, 0);
        assertEquals('é', out[0]);
        ParserUtils.decodeThreeByteUtf8(b(0xE2), b(0x82), b(0xAC), out, 0);
        assertEquals('€', out[0]);
        ParserUtils.decodeFourByteUtf8(b(0xF0), b(0x9F), b(0x98), b(0x80), out, 0);
        assertEquals("\uD83D\uDE00", new String(out));
    }

    @Test
    public void refusesMalformedUtf8() {
        // Each case must throw. 0x41 is not a continuation byte. C1 BF would be the overlong form
        // of 0x7F. E0 9F BF would be the overlong form of 0x7FF. ED A0 80 encodes the surrogate
        // U+D800. The four-byte sequence with a bad last byte fails, and F0 8F BF BF would be the
        // overlong form of 0xFFFF.
        ThrowingRunnable[] bad = {
            () -> ParserUtils.decodeTwoByteUtf8(b(0xC3), b(0x41), out, 0),
            () -> ParserUtils.decodeTwoByteUtf8(b(0xC1), b(0xBF), out, 0),
            () -> ParserUtils.decodeThreeByteUtf8(b(0xE0), b(0x9F), b(0xBF), out, 0),
            () -> ParserUtils.decodeThreeByteUtf8(b(0xED), b(0xA0), b(0x80), out, 0),
            () -> ParserUtils.decodeFourByteUtf8(b(0xF0), b(0x9F), b(0x98), b(0x41), out, 0),
            () -> ParserUtils.decodeFourByteUtf8(b(0xF0), b(0x8F), b(0xBF), b(0xBF), out, 0),
        };
        for (ThrowingRunnable r : bad) {
            assertThrows(InvalidProtocolBufferException.class, r);
        }
    }

    @Test
    public void attributeAndTagLookups() throws Exception {
        XmlPullParser p = Xml.newPullParser();
        p.setInput(new StringReader("<a x=\"1\" y=\"2\"/>"));
        // The first next lands on the start tag of the self-closing a, and the second on its end
        // tag. So each helper is checked on both tag name and event type.
        p.next();
        assertEquals("2", ParserUtils.findAttributeValue(p, "y"));
        assertNull(ParserUtils.findAttributeValue(p, "z"));
        assertTrue(ParserUtils.isStartTagNamed(p, "a"));
        assertFalse(ParserUtils.isStartTagNamed(p, "b"));
        assertFalse(ParserUtils.isEndTagNamed(p, "a"));
        p.next();
        assertTrue(ParserUtils.isEndTagNamed(p, "a"));
        assertFalse(ParserUtils.isStartTagNamed(p, "a"));
    }

    static class Holder {
        volatile Object value = "a";
    }

    @Test
    public void compareAndSetObjectSwapsOnlyFromExpected() throws Exception {
        // The instance is read from the private theUnsafe field because Unsafe.getUnsafe rejects
        // callers outside the boot class path.
        Field f = Unsafe.class.getDeclaredField("theUnsafe");
        f.setAccessible(true);
        Unsafe unsafe = (Unsafe) f.get(null);
        long offset = unsafe.objectFieldOffset(Holder.class.getDeclaredField("value"));
        Holder h = new Holder();
        // The comparison is by reference. Identical string literals are interned, so the "a"
        // passed here is the same object the field holds, while "b" is not and leaves the field
        // unchanged.
        assertFalse(ParserUtils.compareAndSetObject(unsafe, h, offset, "b", "c"));
        assertEquals("a", h.value);
        assertTrue(ParserUtils.compareAndSetObject(unsafe, h, offset, "a", "c"));
        assertEquals("c", h.value);
    }
}
