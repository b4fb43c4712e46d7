/*
 * Declares a two-int-to-int callback, the same shape as IntPairFunction but a separate type.
 */
package com.tencent.camera;

public interface IntPairFunctionAlt
{

    public abstract int compute(int i, int j);
}
