/*
 * Filter that lists only FILTER_SHADER_NONE for GL and sends QImage input and output to
 * FilterAlgorithm.nativeLENS; the int[] overload does nothing.
 */
package com.valtetor.filter;

public class LensFilter extends BaseFilterTool{

	public LensFilter(){
		super("   无滤镜     ");
		glsl_programID = new int[]{GLSLRender.FILTER_SHADER_NONE};
	}
	@Override
	public void ApplyFilter(QImage input, QImage output) {
		FilterAlgorithm.nativeLENS(input, output);
	}
	public void ApplyFilter(int[] input, int[] output, int iWidth, int iHeight) {}	
}
