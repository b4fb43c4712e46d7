/*
 * Declares a callback that turns two int arguments into one int result.
 */
package com.tencent.camera;

public interface IntPairFunction
{

    public abstract int compute(int i, int j);
}
