/*
 * Plain field holders describing a plugin filter, its shaders and each shader's named, typed
 * parameters, with no behaviour.
 */
package com.valtetor.filter;

import java.util.ArrayList;

public class PluginFilterItem {
	String mGroup;
	String mName;
	String mDescription;
	String mIconFile;
	String mPluginZipFile;
	
	ArrayList mShaders;
	
	public static class ShaderItem {
		byte[] mShader;
		String mShaderFile;
		ArrayList mShaderParams;
	}
	
	public static class ShaderParam {
		String mName;
		String mType;
		String mValue;
		String mValueFile;
	}
}
