/*
 * assertTrue throws a bare AssertionError on false, whether or not JVM assertions are enabled.
 */
package com.tencent.camera.tool;

public class Assertions
{
	public static void assertTrue(boolean expression)
	{
		if (!expression)
			throw new AssertionError();
	}
}
