/*
 * Stateless numeric helpers for point distance, powers of two, base-2 logarithms, clamping, colour
 * alpha and comparison. Each method stands alone.
 */
package com.tencent.camera.tool.util;

import android.graphics.Point;

public class MathUtil {
    
    /**
     * 求点p1到p2的距离
     */
    public static float distance(Point p1, Point p2) {
        // Coordinate differences must stay below 46341 so that each int square fits in an int
        // before the square root.
        return (float)Math.sqrt((p1.x - p2.x) * (p1.x - p2.x) + (p1.y - p2.y) * (p1.y - p2.y));
    }

    public static int ceilPowerOfTwo(int v) {
        // Above 2^30 the next power of two would not fit in an int.
        if (v <= 0 || v > (1<<30)) {
            throw new IllegalArgumentException("n is invalid: " + v);
        }
        // Decrementing first keeps exact powers unchanged. The shifts copy the top set bit into
        // every lower bit, and adding 1 carries to the next power. For example, 5 becomes 4, then
        // 0b111, then 8, while 8 becomes 7 and returns 8.
        --v;
        v |= v >> 16;
        v |= v >> 8;
        v |= v >> 4;
        v |= v >> 2;
        v |= v >> 1;
        return v + 1;
    }

    public static int floorPowerOfTwo(int v) {
        if (v <= 0) {
            throw new IllegalArgumentException();
        }
        return Integer.highestOneBit(v);
    }
    
    public static int clampInt(int v, int min, int max) {
        // max is tested first, so when min > max a value above max returns max.
        if (v > max) return max;
        return (v < min) ? min : v;
    }

    public static float clampFloat(float v, float min, float max) {
        if (v > max) return max;
        return (v < min) ? min : v;
    }

    public static int clamp(int v, int min, int max) {
        return clampInt(v, min, max);
    }

    public static float clamp(float v, float min, float max) {
        return clampFloat(v, min, max);
    }

    public static boolean isOpaque(int color) {
        // Alpha is the top byte of an ARGB int. The unsigned shift stops sign extension, so
        // 0xFF000000 shifts to 0xFF.
        return color >>> 24 == 0xFF;
    }

    public static void swap(final int[]a, final int i, final int j) {
        final int t = a[i];
        a[i] = a[j];
        a[j] = t;
    }
    
    public static int compare(long x, long y) {
        return (x < y) ? -1 : ((x == y) ? 0 : 1);
    }
    
    public static int ceilLog2(float value) {
        int i;
        // Smallest i with 2^i >= value. For example, 5 gives 3 and 8 gives 3. Values <= 1 give 0,
        // and values above 2^30 stop at 31.
        for (i = 0; i < 31; ++i) {
            if ((1 << i) >= value) break;
        }
        return i;
    }

    public static int floorLog2(float value) {
        int i;
        // Largest i with 2^i <= value. For example, 5 gives 2 and 8 gives 3. Values below 1 give
        // -1, and the result is capped at 30.
        for (i = 0; i < 31; ++i) {
            if ((1 << i) > value) break;
        }
        return i - 1;
    }
}
