package com.valtetor.filter;

import android.os.Parcel;

public class PrintFilter extends BaseFilterDes {
	/**
	 * srcTexType is not used.
	 */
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
			// Clears the old chain first; updateGOM empties the chain, otherwise the print chain
			// is built.
			ClearGLSL();
			if (updateGOM) {
				glsl_programID = GLSLRender.FILTER_SHADER_NONE;
				setNextFilter(null, null);
			} else {
			    glsl_programID = GLSLRender.FILTER_GRAYFILTERP;
				BaseFilter f2 = new BaseFilter(mBaseFilterDes, GLSLRender.FILTER_DIRECTIONFILTERP);
				f2.addParam(new Param.FloatParam("threshold", 0.0f));
				setNextFilter(f2, null);
				
				BaseFilter f3 = new BaseFilter(mBaseFilterDes, GLSLRender.FILTER_STRUCTTENSORFILTERP);
				f2.setNextFilter(f3, null);
				{
					BaseFilter f4 = new BaseFilter(mBaseFilterDes, GLSLRender.FILTER_EDGEBINARIZATIONP);
					f4.addParam(new Param.FloatParam("par", 0.13f));
					// The binarization stage also takes texture index 0.
					f3.setNextFilter(f4, new int[]{0});
					{
						BaseFilter f5 = new BaseFilter(mBaseFilterDes, GLSLRender.FILTER_FILTER_EDGEBLURP);
						// The edge blur stage takes texture index 2 in addition to the binarized
						// output.
						f4.setNextFilter(f5, new int[]{2});
					}
				}
			}
			// Applied after the chain is built so the new programs take effect.
			super.ApplyGLSLFilter(updateGOM);
		}
	}
}
