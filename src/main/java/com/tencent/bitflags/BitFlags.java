/*
 * Returns true only when every bit set in flagToTest is also set in flags, so a zero flagToTest
 * always passes.
 */
package com.tencent.bitflags;

public final class BitFlags {
    public static final boolean hasFlag(int flags, int flagToTest) {
        return flagToTest == (flags & flagToTest);
    }
}
