/*
 * Cartoon poster effect built as a chain of GPU stages. The descriptor marks it long-running,
 * small-picture only and invisible in preview. The implementation rebuilds its chain whenever
 * ApplyGLSLFilter is called: it either collapses to a pass-through, or links a grayscale head
 * through direction, structure-tensor, flow-based bilateral, flow-based DoG and flow-based blur
 * stages.
 */
package com.valtetor.filter;

import android.os.Parcel;

public class PosterFilter extends BaseFilterDes {
	public static PosterFilter createPosterCartoon() {
		return new PosterFilter("PosterCartoon");
	}
	
	public PosterFilter(String name) {
		super(name, GLSLRender.FILTER_SHADER_NONE, 0);
		consumeLongTime = true;
		onlyProcessSmallPic = true;
		previewIsNoEffect = true;
	}
	
	public PosterFilter(Parcel in) {
		super(in);
		consumeLongTime = true;
		onlyProcessSmallPic = true;
		previewIsNoEffect = true;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
	}
	
	@Override
	public BaseFilter newFilter() {
		return new PosterFilterImp(this);
	}
	
	public static class PosterFilterImp extends BaseFilter {
		protected PosterFilterImp(BaseFilterDes des) {
			super(des, GLSLRender.FILTER_SHADER_NONE);
		}
		
		@Override
		public void ApplyGLSLFilter(boolean updateGOM) {
			// ClearGLSL runs before the chain is relinked. super.ApplyGLSLFilter runs last, so the
			// base sets up this filter with whichever program id and successor were just chosen.
			ClearGLSL();
			// With updateGOM true, the filter has no shader and no successor, so none of the
			// poster stages are built.
			if (updateGOM) {
				glsl_programID = GLSLRender.FILTER_SHADER_NONE;
				setNextFilter(null, null);
			} else {
			    // Each call creates fresh stage objects, all sharing this descriptor, and links
			    // each one to the next. Order matters: the direction stage (threshold 0) feeds the
			    // structure tensor, which feeds the bilateral stage, then DoG, then blur.
			    glsl_programID = GLSLRender.FILTER_GRAYFILTERP;
				BaseFilter directionFilter = new BaseFilter(mBaseFilterDes, GLSLRender.FILTER_DIRECTIONFILTERP);
				directionFilter.addParam(new Param.FloatParam("threshold", 0.0f));
				setNextFilter(directionFilter, null);
				
				BaseFilter tensorFilter = new BaseFilter(mBaseFilterDes, GLSLRender.FILTER_STRUCTTENSORFORPOSTER);
				directionFilter.setNextFilter(tensorFilter, null);
				{
					BaseFilter bilateralFilter = new BaseFilter(mBaseFilterDes, GLSLRender.FILTER_FLOWBASEDBLFORPOSTER);
					bilateralFilter.addParam(new Param.FloatParam("inv_2sigma2", 127.00195f));
					bilateralFilter.addParam(new Param.FloatParam("inv_sigma_root_2pi", 0.0008f));
					tensorFilter.setNextFilter(bilateralFilter, null);
					
					// The DoG stage takes two scalar parameters and four RGBA colours with alpha
					// 1. Its output goes to the final blur stage, which has radius 2.
					BaseFilter dogFilter = new BaseFilter(mBaseFilterDes, GLSLRender.FILTER_FLOWBASEDDOGFORPOSTER);
					dogFilter.addParam(new Param.FloatParam("par", 0.35f));
					dogFilter.addParam(new Param.FloatParam("par_b", 0.2f));
					dogFilter.addParam(new Param.FloatsParam("colorA", new float[]{0.9882352941176471f,0.996078431372549f,0.8823529411764706f,1.0f}));
					dogFilter.addParam(new Param.FloatsParam("colorB", new float[]{0.9882352941176471f,0.996078431372549f,0.8823529411764706f,1.0f}));
					dogFilter.addParam(new Param.FloatsParam("colorC", new float[]{0.8549019607843137f,0.7372549019607844f,0.4392156862745098f,1.0f}));
					dogFilter.addParam(new Param.FloatsParam("colorD", new float[]{0.6549019607843137f,0.4588235294117647f,0.47843137254901963f,1.0f}));
					bilateralFilter.setNextFilter(dogFilter, new int[]{0});
					
					BaseFilter blurFilter = new BaseFilter(mBaseFilterDes, GLSLRender.FILTER_FLOWBASEDBLURFORPOSTER);
					blurFilter.addParam(new Param.IntParam("radius", 2));
					blurFilter.addParam(new Param.FloatParam("inv_2sigma", 4.4f));
					dogFilter.setNextFilter(blurFilter, new int[]{0});
				}
			}
			super.ApplyGLSLFilter(updateGOM);
		}
		
	}
}
