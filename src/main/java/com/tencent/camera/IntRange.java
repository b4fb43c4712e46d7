/*
 * Declares a read-only pair of int bounds: a start and an end.
 */
package com.tencent.camera;

public interface IntRange
{
	
    public abstract int getStart();
    
    public abstract int getEnd();
}
