/*
 * Static helpers for bounds checks and byte-range comparison.
 */
package bytes;

import java.nio.charset.Charset;

final class ByteUtils {
    public final static Charset UTF8 = Charset.forName("UTF-8");

    public static void checkOffsetAndCount(long size, long offset, long byteCount) {
        // The OR of the two values is negative if either one is. Checking size - offset <
        // byteCount avoids overflowing offset + byteCount. For example, size 10, offset 8 and
        // count 3 throws.
        if ((offset | byteCount) < 0L || offset > size || size - offset < byteCount) {
            throw new ArrayIndexOutOfBoundsException(String.format("size=%s offset=%s byteCount=%s", new Object[]{Long.valueOf(size), Long.valueOf(offset), Long.valueOf(byteCount)}));
        }
    }

    public static boolean rangeEquals(
        byte[] a, int aOffset, byte[] b, int bOffset, int byteCount) {
        for (int i = 0; i < byteCount; ++i) {
            if (a[i + aOffset] != b[i + bOffset]) {
                return false;
            }
        }

        return true;
    }
}
