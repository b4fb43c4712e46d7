package com.valtetor.filter;

import android.os.Parcel;

/**
 * Poster effect is processed only after capture, on small pictures.
 */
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
			// Any previous chain is cleared before a new one is built, so repeated calls don't
			// stack filters.
			ClearGLSL();
			// With updateGOM set the chain is emptied and no shader runs; otherwise the full
			// poster chain is built.
			if (updateGOM) {
				glsl_programID = GLSLRender.FILTER_SHADER_NONE;
				setNextFilter(null, null);
			} else {
			    // Chain order: gray, direction, structure tensor, flow bilateral, flow difference
			    // of gaussians, flow blur.
			    glsl_programID = GLSLRender.FILTER_GRAYFILTERP;
				BaseFilter f2 = new BaseFilter(mBaseFilterDes, GLSLRender.FILTER_DIRECTIONFILTERP);
				f2.addParam(new Param.FloatParam("threshold", 0.0f));
				setNextFilter(f2, null);
				
				BaseFilter f3 = new BaseFilter(mBaseFilterDes, GLSLRender.FILTER_STRUCTTENSORFORPOSTER);
				f2.setNextFilter(f3, null);
				{
					BaseFilter f4 = new BaseFilter(mBaseFilterDes, GLSLRender.FILTER_FLOWBASEDBLFORPOSTER);
					f4.addParam(new Param.FloatParam("inv_2sigma2", 127.00195f));
					f4.addParam(new Param.FloatParam("inv_sigma_root_2pi", 0.0008f));
					f3.setNextFilter(f4, null);
					
					BaseFilter f5 = new BaseFilter(mBaseFilterDes, GLSLRender.FILTER_FLOWBASEDDOGFORPOSTER);
					f5.addParam(new Param.FloatParam("par", 0.35f));
					f5.addParam(new Param.FloatParam("par_b", 0.2f));
					// Colours are RGBA in 0..1; A and B are the same value.
					f5.addParam(new Param.FloatsParam("colorA", new float[]{0.9882352941176471f,0.996078431372549f,0.8823529411764706f,1.0f}));
					f5.addParam(new Param.FloatsParam("colorB", new float[]{0.9882352941176471f,0.996078431372549f,0.8823529411764706f,1.0f}));
					f5.addParam(new Param.FloatsParam("colorC", new float[]{0.8549019607843137f,0.7372549019607844f,0.4392156862745098f,1.0f}));
					f5.addParam(new Param.FloatsParam("colorD", new float[]{0.6549019607843137f,0.4588235294117647f,0.47843137254901963f,1.0f}));
					// The int array passes texture index 0 to the next stage besides the previous
					// output.
					f4.setNextFilter(f5, new int[]{0});
					
					BaseFilter f6 = new BaseFilter(mBaseFilterDes, GLSLRender.FILTER_FLOWBASEDBLURFORPOSTER);
					f6.addParam(new Param.IntParam("radius", 2));
					f6.addParam(new Param.FloatParam("inv_2sigma", 4.4f));
					f5.setNextFilter(f6, new int[]{0});
				}
			}
			// The base call must run after the chain is set so it applies the new program ids.
			super.ApplyGLSLFilter(updateGOM);
		}
		
	}
}
