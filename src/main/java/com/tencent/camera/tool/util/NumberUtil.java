/*
 * Converts loosely typed values to numbers with fallbacks instead of exceptions, and picks minima
 * and maxima over varargs. It also computes a 64-bit CRC of strings or bytes from a table built
 * once in the static initializer. String input reaches the CRC through
 * AppCollectionUtilsImpl.getBytes, and the parse methods trim through
 * AppCollectionUtilsImpl.trimToNull, so their results depend on those helpers.
 */
package com.tencent.camera.tool.util;

import android.annotation.SuppressLint;

import com.tencent.camera.tool.AppCollectionUtils;
import com.tencent.camera.tool.AppCollectionUtilsImpl;

@SuppressLint("UseValueOf")
public class NumberUtil {

    public static final int[] toIntArray(final Number... numbers) {
        // Returns null, not an empty array, when hasNoArgs rejects the input. intValue truncates,
        // so 2.9 becomes 2, and a null element throws NullPointerException.
        if (AppCollectionUtils.hasNoArgs(numbers))
            return null;
        final int[] converted = new int[numbers.length];
        for (int i = 0; i < converted.length; i++) {
            converted[i] = numbers[i].intValue();
        }
        return converted;
    }

    public static final Integer[] toIntegerArray(final Object... list) {
        if (AppCollectionUtils.hasNoArgs(list))
            return null;
        final Integer[] converted = new Integer[list.length];
        for (int i = 0; i < converted.length; i++) {
            // Elements that toInteger cannot convert become null entries, so the array keeps its
            // length and positions.
            converted[i] = toInteger(list[i]);
        }
        return converted;
    }

    /**
     * Filled by the static block below, which must come after this declaration so the array exists
     * when the block runs.
     */
    private static long[] crcTable = new long[256];

    public static final long crc64(final String input) {
        // Null or empty text returns 0, whereas an empty byte array passed to the overload below
        // returns -1.
        return (input == null || input.length() == 0) ? 0 : crc64(AppCollectionUtilsImpl
                .getBytes(input));
    }

    public static final long crc64(final byte[] bytes) {
        // The register starts at all ones and is not inverted at the end. Because >> is
        // arithmetic, the top byte refills with copies of the sign bit.
        long retCRC = 0xFFFFFFFFFFFFFFFFL;
        for (final byte bite : bytes) {
            retCRC = (retCRC >> 8) ^ crcTable[(int) (retCRC ^ bite) & 0xFF];
        }
        return retCRC;
    }

    static {
        // Entry i is byte value i run through eight rounds: shift right, then XOR the constant
        // when the bit shifted out was 1.
        for (int i = 0; i < 256; ++i) {
            long part = i;
            for (int j = 0; j < 8; ++j) {
                final long value = (((int) part & 1) != 0) ? 0x95AC9329AC4BC9B5L : 0;
                part = (part >> 1) ^ value;
            }
            crcTable[i] = part;
        }
    }

    
    
    public static final long minAbove(long threshold, long... possibleMinimums) {
        long min = threshold;
        for (final long possibleMinus : possibleMinimums) {
            // Keeps the smallest candidate strictly above threshold. min == threshold marks that
            // nothing has been found yet, so threshold comes back when no candidate exceeds it.
            // For example, threshold 0 with 5, -1 and 3 gives 3.
            if (possibleMinus > threshold && (min == threshold || possibleMinus < min))
                min = possibleMinus;
        }
        return min;
    }

    public static final int max(int... ints) {
        // An empty argument list returns Integer.MIN_VALUE.
        int max = Integer.MIN_VALUE;
        for (final int number : ints) {
            max = number > max ? number : max;
        }
        return max;
    }

    public static final int minAbove(int threshold, int... possibleMinimums) {
        int min = threshold;
        for (final int possibleMinus : possibleMinimums) {
            if (possibleMinus > threshold && (min == threshold || possibleMinus < min))
                min = possibleMinus;
        }
        return min;
    }

    public static final int minIgnoringMinValue(int... possibleMinimums) {
        // Only Integer.MIN_VALUE itself is skipped. With no other values the result is
        // Integer.MIN_VALUE.
        return minAbove(Integer.MIN_VALUE, possibleMinimums);
    }

    public static final long parseLong(CharSequence value) {
        return parseLong(value, 0L);
    }

    public static long parseLong(CharSequence value, long defaultIfUnparseable) {
        if (value != null) {
            // The text goes through trimToNull first, and a null result keeps the default.
            // Long.valueOf rejects decimals and suffixes, so "1.5" or "12L" return the default.
            value = AppCollectionUtilsImpl.trimToNull(value.toString());
            if (value != null) {
                try {
                    defaultIfUnparseable = Long.valueOf((String) value);
                } catch (NumberFormatException e) {
                }
            }
        }
        return defaultIfUnparseable;
    }

    public static final double parseDouble(CharSequence value) {
        return parseDouble(value, 0.0);
    }

    public static double parseDouble(CharSequence value, double defaultIfUnparseable) {
        if (value != null) {
            value = AppCollectionUtilsImpl.trimToNull(value.toString());
            if (value != null) {
                try {
                    // Double.valueOf also accepts forms such as "1e3", "NaN" and "Infinity", which
                    // are returned as parsed.
                    defaultIfUnparseable = Double.valueOf((String) value);
                } catch (NumberFormatException e) {
                }
            }
        }
        return defaultIfUnparseable;
    }

    public static final Integer toInteger(Object value) {
        Integer result = null;
        if (value == null)
            return result;
        if (value instanceof Number) {
            // intValue truncates, so 2.9 gives 2, and a Long beyond int range keeps only its low
            // 32 bits. Other objects are parsed from toString without trimming, so " 5", "2.9" or
            // "abc" give null.
            result = Integer.valueOf(((Number) value).intValue());
        } else {
            String data = value.toString();
            if (data != null) {
                try {
                    result = new Integer(data);
                } catch (Exception e) {
                }
            }
        }
        return result;
    }

    public static final int parseInt(CharSequence value) {
        return parseInt(value, 0);
    }

    public static int parseInt(CharSequence value, int defaultIfUnparseable) {
        if (value != null) {
            value = AppCollectionUtilsImpl.trimToNull(value.toString());
            if (value != null) {
                try {
                    // Out-of-range text such as "3000000000" throws NumberFormatException and so
                    // returns the default.
                    defaultIfUnparseable = Integer.valueOf((String) value);
                } catch (NumberFormatException e) {
                }
            }
        }
        return defaultIfUnparseable;
    }
}
