/*
 * Stand-in for an obfuscated argument-check class (its a(x) returns x, refusing null); it hands on
 * to java.util.Objects.requireNonNull.
 */
package com.a.a.a;

import java.util.Objects;

public final class k {
    public static <T> T a(T reference) {
        return Objects.requireNonNull(reference);
    }
}
