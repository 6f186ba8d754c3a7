/*
 * Small parsing helpers: attribute and tag checks on an XmlPullParser, UTF-8 multi-byte decoding
 * into a char array, null-safe equality, and a compare-and-set loop. Each decoder validates its
 * bytes first, throws invalidUtf8 on bad input, and writes at index. The four-byte decoder also
 * writes at index + 1.
 */
package app.util;

import android.util.Log;

import protobuf.InvalidProtocolBufferException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import sun.misc.Unsafe;

public class ParserUtils {
  /**
   * Returns the value of the first attribute whose name equals name, or null if none matches.
   */
  public static String findAttributeValue(XmlPullParser parser, String name) {
    int count = parser.getAttributeCount();

    for (int i = 0; i < count; i++) {
      if ((parser.getAttributeName(i)).equals(name)) {
        return parser.getAttributeValue(i);
      }
    }

    return null;
  }

  public static void decodeFourByteUtf8(byte first, byte second, byte third, byte fourth, char[] chars, int index)
      throws InvalidProtocolBufferException {
    // Besides the continuation checks, the shift test rejects first and second bytes whose code
    // point would be below U+10000 or above U+10FFFF.
    if (isMalformedContinuation(second)
        || ((first << 28) + (second + 112)) >> 30 != 0
        || isMalformedContinuation(third)
        || isMalformedContinuation(fourth)) {
      throw InvalidProtocolBufferException.invalidUtf8();
    }
    int codePoint = ((first & 7) << 18) | ((second & 63) << 12) | ((third & 63) << 6) | (fourth & 63);
    // Splits the code point into a surrogate pair. For example, U+10000 gives 64 + 55232 = 0xD800
    // as the high char and 0 + 56320 = 0xDC00 as the low char.
    chars[index] = (char) ((codePoint >>> 10) + 55232);
    chars[index + 1] = (char) ((codePoint & 1023) + 56320);
  }

  public static void logError(String message, Exception e) {
    Log.e("OMIDLIB", message, e);
  }

  public static boolean equalsNullSafe(Object a, Object b) {
    if (a != b) {
      if (a == null || !a.equals(b)) {
        return false;
      }
    }
    return true;
  }

  /**
   * Retries while the swap fails but the field still holds expected, which covers spurious
   * failures. It returns false once another value is seen.
   */
  public static boolean compareAndSetObject(
      Unsafe unsafe, Object target, long offset, Object expected, Object update) {
    while (!unsafe.compareAndSwapObject(target, offset, expected, update)) {
      if (unsafe.getObject(target, offset) != expected) {
        return false;
      }
    }
    return true;
  }

  public static void decodeThreeByteUtf8(byte first, byte second, byte third, char[] chars, int index)
      throws InvalidProtocolBufferException {
    // 0xE0 (-32) followed by a second byte below 0xA0 is an overlong form. 0xED (-19) followed by
    // 0xA0 or above would encode a surrogate code point. Both are rejected.
    if (isMalformedContinuation(second)
        || ((first == -32 && second < -96)
            || ((first == -19 && second >= -96) || isMalformedContinuation(third)))) {
      throw InvalidProtocolBufferException.invalidUtf8();
    }
    chars[index] = (char) (((first & 15) << 12) | ((second & 63) << 6) | (third & 63));
  }

  public static boolean isEndTagNamed(XmlPullParser parser, String name)
      throws XmlPullParserException {
    return parser.getEventType() == XmlPullParser.END_TAG && parser.getName().equals(name);
  }

  public static void decodeTwoByteUtf8(byte first, byte second, char[] chars, int index) throws InvalidProtocolBufferException {
    // Lead bytes below 0xC2 (-62) could only give overlong encodings.
    if (first < -62 || isMalformedContinuation(second)) {
      throw InvalidProtocolBufferException.invalidUtf8();
    }
    chars[index] = (char) (((first & 31) << 6) | (second & 63));
  }

  public static boolean isStartTagNamed(XmlPullParser parser, String name)
      throws XmlPullParserException {
    return parser.getEventType() == XmlPullParser.START_TAG && parser.getName().equals(name);
  }

  public static boolean isAscii(byte b) {
    return b >= 0;
  }

  /**
   * Continuation bytes are 0x80 to 0xBF, which is -128 to -65 as signed bytes, so any larger value
   * is malformed.
   */
  public static boolean isMalformedContinuation(byte b) {
    return b > -65;
  }
}
