/*
 * Null-tolerant string helpers for emptiness and blank checks, trimming, comparison and defaults,
 * plus digit extraction and a two-bytes-per-char encoding. Most treat null like an empty value
 * instead of throwing. extractDigits, getBytes and containsNonDigit need non-null input.
 */
package com.tencent.camera.tool.util;

public class StringUtil {
    public static final String[] split(String str, String separator) {
        if (isEmpty(str)) {
            return null;
        }
        // separator is a regular expression, so "." or "|" must be escaped. Empty input returns
        // null, not an empty array.
        return str.split(separator);
    }
    
    public static String nullToEmpty(String string) {
        return string == null ? "" : string;
    }
    
    /**
     * Builds a fixed-point string. The first run of digits or '-' is the integer part, and every
     * digit after the next separator goes to the fraction, which is cut or zero-padded to
     * padLength. For example, ("12.5", 2) gives "1250" and ("12.345", 2) gives "1234".
     */
    public static final String extractDigits(String input, int padLength) {
        final StringBuffer nonDecimal = new StringBuffer();
        final StringBuffer decimal = new StringBuffer();
        StringBuffer which = null;
        for (int i = 0; i < input.length(); ++i) {
            final char c = input.charAt(i);
            if (c == '-' || (c >= '0' && c <= '9')) {
                if (which == null) {
                    which = nonDecimal;
                }
                which.append(c);
            } else if (which == nonDecimal) {
                which = decimal;
            }
        }
        if (nonDecimal.length() < 1) {
            return "";
        }
        while (decimal.length() < padLength) {
            decimal.append('0');
        }
        return nonDecimal.append(decimal.substring(0, padLength)).toString();
    }
    
    public static final String defaultIfEmpty(String value, String ifEmpty) {
        // Blank means null, empty or whitespace only, so "  " is replaced as well.
        return !StringUtil.isBlank(value) ? value : ifEmpty;
    }
    
    public static final String defaultIfEmptyOrEqual(String value, String defaultIfEqual, String ifEmptyOrEqual) {
        return !StringUtil.isBlank(value) && !StringUtil.equals(value, defaultIfEqual) ? value
                : ifEmptyOrEqual;
    }

    public static final boolean containsTrimmed(String targetText, String... matchTextList) {
        boolean contained = false;
        targetText = StringUtil.trimToEmpty(targetText);
        for (final String matchText : matchTextList) {
            // Compares trimmed text for exact equality, not substring containment. A null target
            // or entry counts as empty, so a null target matches a blank entry.
            contained |= StringUtil.equals(targetText, StringUtil.trimToEmpty(matchText));
            if (contained)
                break;
        }
        return contained;
    }

    public static final int compareNullSafe(final String left, final String right) {
        // null sorts before any non-null string, and two nulls compare equal.
        return left == right ? 0 : left == null ? -1 : right == null ? 1 : left.compareTo(right);
    }

    public static final boolean equals(String left, String right) {
        return left == right ? true : left == null ? false : left.equals(right);
    }
    
    public static final int lengthOf(final CharSequence str) {
        return str == null ? 0 : str.length();
    }
    
    public static final boolean isEmpty(final CharSequence str) {
        return (str == null || str.length() < 1);
    }

    public static final boolean isBlank(final CharSequence str) {
        // Whitespace here is whatever String.trim removes: chars up to U+0020.
        return str == null || str.length() < 1 || lengthOf(str.toString().trim()) < 1;
    }
    
    public static final String trimToEmpty(String str) {
        return (str == null) ? "" : str.trim();
    }

    public static final String trimToNull(String str) {
        if (str == null) {
            return null;
        } else {
            final String trimmed = str.trim();
            return trimmed.length() >= 1 ? trimmed : null;
        }
    }
    
    public static byte[] getBytes(String input) {
        // Writes each char as a little-endian UTF-16 unit, low byte first; for example, 'A' gives
        // 0x41, 0x00. No byte-order mark is added.
        final byte[] getBytesResult = new byte[input.length() * 2];
        int i = 0;
        for (final char c : input.toCharArray()) {
            getBytesResult[i++] = (byte)(c & 0xff);
            getBytesResult[i++] = (byte)(c >> 8);
        }
        return getBytesResult;
    }
    
    public static boolean containsNonDigit(String input) {
        boolean nonDigit = false;
        // Trims first, so surrounding spaces are ignored. Empty or all-digit text returns false,
        // and '-' or '.' count as non-digits.
        for (int i = 0, len = (input = input.trim()).length(); i < len && !nonDigit; ++i) {
            final char c = input.charAt(i);
            nonDigit = c < '0' || c > '9';
        }
        return nonDigit;
    }

}
