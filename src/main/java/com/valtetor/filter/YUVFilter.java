/*
 * Filter without a descriptor that runs the FILTER_SHADER_YUV shader with the base behavior.
 */
package com.valtetor.filter;

public class YUVFilter extends BaseFilter {
	public YUVFilter(){
		super(null, GLSLRender.FILTER_SHADER_YUV);
	}
}
