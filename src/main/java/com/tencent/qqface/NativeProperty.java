/*
 * Exposes a native CPU feature query; the static block loads the getproperty library when the
 * class is first initialized, before nativeGetCpuInfo can run.
 */
package com.tencent.qqface;

public class NativeProperty {

	/**
	 * Bit flags to test against the getCpuInfo result with a bitwise AND.
	 */
	public final static int CPU_ARM_FEATURE_ARMv7 = 0x00000001; // ARMv7
	public final static int CPU_ARM_FEATURE_VFPv3 = 0x00000002; // VFP super set
	public final static int CPU_ARM_FEATURE_NEON  = 0x00000004; // Neon instruction

	public static int getCpuInfo()
	{
		return nativeGetCpuInfo();
	}

	static
	{
		System.loadLibrary("getproperty");
	}

	private static native int nativeGetCpuInfo();
}
