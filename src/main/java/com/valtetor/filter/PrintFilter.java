/*
 * Print effect built as a chain of GPU stages. The descriptor marks it long-running and invisible
 * in preview; the srcTexType argument is not stored. The implementation rebuilds its chain on each
 * ApplyGLSLFilter call: it collapses to a pass-through when updateGOM is true, and otherwise links
 * grayscale, direction, structure tensor, edge binarization and edge blur.
 */
package com.valtetor.filter;

import android.os.Parcel;

public class PrintFilter extends BaseFilterDes {
	public PrintFilter(String filter, int srcTexType) {
		super(filter, GLSLRender.FILTER_SHADER_NONE, 0);
		consumeLongTime = true;
		previewIsNoEffect = true;
	}
	
	public PrintFilter(Parcel in) {
		super(in);
		consumeLongTime = true;
		previewIsNoEffect = true;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
	}
	
	@Override
	public BaseFilter newFilter() {
		return new PrintFilterImp(this);
	}
	
	public static class PrintFilterImp extends BaseFilter {
		protected PrintFilterImp(BaseFilterDes des) {
			super(des, GLSLRender.FILTER_SHADER_NONE);
		}
		
		@Override
		public void ApplyGLSLFilter(boolean updateGOM) {
			// ClearGLSL precedes relinking, and super.ApplyGLSLFilter follows it, so the base sees
			// the program id and successor chosen here.
			ClearGLSL();
			if (updateGOM) {
				glsl_programID = GLSLRender.FILTER_SHADER_NONE;
				setNextFilter(null, null);
			} else {
			    // Fresh stages are created on every call, and all share this descriptor.
			    // Binarization uses par 0.13, and edge blur is the last stage.
			    glsl_programID = GLSLRender.FILTER_GRAYFILTERP;
				BaseFilter directionFilter = new BaseFilter(mBaseFilterDes, GLSLRender.FILTER_DIRECTIONFILTERP);
				directionFilter.addParam(new Param.FloatParam("threshold", 0.0f));
				setNextFilter(directionFilter, null);
				
				BaseFilter tensorFilter = new BaseFilter(mBaseFilterDes, GLSLRender.FILTER_STRUCTTENSORFILTERP);
				directionFilter.setNextFilter(tensorFilter, null);
				{
					BaseFilter binarizeFilter = new BaseFilter(mBaseFilterDes, GLSLRender.FILTER_EDGEBINARIZATIONP);
					binarizeFilter.addParam(new Param.FloatParam("par", 0.13f));
					tensorFilter.setNextFilter(binarizeFilter, new int[]{0});
					{
						BaseFilter edgeBlurFilter = new BaseFilter(mBaseFilterDes, GLSLRender.FILTER_FILTER_EDGEBLURP);
						binarizeFilter.setNextFilter(edgeBlurFilter, new int[]{2});
					}
				}
			}
			super.ApplyGLSLFilter(updateGOM);
		}
	}
}
