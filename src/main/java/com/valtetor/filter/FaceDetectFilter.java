/*
 * Abstract descriptor base for two-shader filters that feed face parameters to their shaders,
 * adding an alpha value that is parceled after the superclass state. newFilter builds a
 * FaceDetectBaseFilter with an optional second texture and copies alpha into its FaceDetectParam.
 * The static factories build finished beauty descriptors, choosing per-device presets and filling
 * tag, label, description and scene from Resources. The nested FaceDetectBaseFilter pushes face
 * uniforms when it is built and again after initial detects a face in a bitmap.
 */
package com.valtetor.filter;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.opengl.GLES20;
import android.os.Parcel;

import com.valtetor.filter.Param.TextureResParam;
import com.tencent.camera.PhoneProperty;
import com.tencent.qqcamera.R;

public abstract class FaceDetectFilter extends TwoShaderFilterDes {
	public FaceDetectFilter(Parcel src) {
		super(src);
		// Read right after the superclass state to match writeToParcel; subclass Parcel
		// constructors read their own fields after this.
		alpha = src.readFloat();
	}

	public FaceDetectFilter(String name, int fragmentShaderIDPreview,
			int fragmentShaderIDPicture, int textureResID) {
		super(name, fragmentShaderIDPreview, fragmentShaderIDPicture,
				textureResID);
	}

	/**
	 * LARGE_ALPHA is the default for alpha; each factory picks one of the two, and the value ends
	 * up as the alpha uniform.
	 */
	static final float LARGE_ALPHA = 0.5f;
	static final float SMALL_ALPHA = 0.4f;

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		// Subclasses append their own fields after this, so alpha always sits between the
		// superclass state and theirs.
		dest.writeFloat(alpha);
	}

	@Override
	public void setNew(boolean isNew)
	{
		// Only stores the flag here.
		this.isNew=isNew;
	}

	/**
	 * The Parcel constructor overwrites this, because field initialisers run after super returns
	 * and before the rest of the constructor body.
	 */
	float alpha = LARGE_ALPHA;
	FaceDetectParam mFaceDetectParam = new FaceDetectParam();
	@Override
	public BaseFilter newFilter() {
		FaceDetectBaseFilter filter = new FaceDetectBaseFilter(this,
				fragmentShaderIDPreview, fragmentShaderIDPicture);
		// A zero or negative id means no second texture; otherwise it is bound to unit 1.
		if (textureResID > 0) {
			TextureResParam textureParam = new TextureResParam(
					"inputImageTexture2", textureResID,
					GLES20.GL_TEXTURE1);
			filter.addParam(textureParam);
		}
		// Set after construction, so the params added in the FaceDetectBaseFilter constructor
		// still hold the default; this alpha is sent when updateParams runs again in initial.
		filter.mFaceDetectParam.alpha=alpha;
		return filter;
	}
	/**
	 * Reuses the flag-2 DoubleBeautysSkinBlurFilter preset and overrides its icon and text.
	 */
	static public BaseFilterDes createFilter5(Resources resources){
		BaseFilterDes filter =  DoubleBeautysSkinBlurFilter.createSweetPleasantFilter();
		filter.iconId=R.drawable.fb_filter5;
		filter.filter_tag="1105";
		filter.label=resources.getString(R.string.filter_beauty_filter5);
		filter.description=resources.getString(R.string.filter_beauty_filter5_des);
		filter.scene=resources.getString(R.string.filter_scene6);
		return filter;
	}
	static public BaseFilterDes createFilter7(Resources resources){
		// The label here is a literal, not a resource string.
		BaseFilterDes filter =new OnlyBlurFilter();
		filter.iconId=R.drawable.fb_filter6;
		filter.filter_tag="1107";
		filter.label="精灵剔透";
		filter.description=resources.getString(R.string.filter_beauty_filter6_des);
		filter.scene=resources.getString(R.string.filter_scene6);
		return filter;
	}
	
	static public BaseFilterDes createFilter2(Resources resources){
		FaceBeautyFilter filter;
		// Value 1 and any unknown type fall to the default branch; only brt, con and the second
		// curve vary between branches.
		switch (PhoneProperty.instance().getFaceBeautyType()) {
		case 2: {
			filter = new FaceBeautyFilter("Filter2", R.drawable.fb_filter2, R.raw.m_fb_curves_b, R.raw.m_fb_curves1_2, R.raw.m_fb_face_curves_a, 1.2f, 1.0f, 1.12f);
			break;
		}
		case 3: {
			filter = new FaceBeautyFilter("Filter2", R.drawable.fb_filter2, R.raw.m_fb_curves_b, R.raw.m_fb_curves1_3, R.raw.m_fb_face_curves_a, 1.1f, 1.0f, 1.2f);
			break;
		}
		case 4: {
			filter = new FaceBeautyFilter("Filter2", R.drawable.fb_filter2, R.raw.m_fb_curves_b, R.raw.m_fb_curves_0, R.raw.m_fb_face_curves_a, 1.2f, 1.0f, 1.12f);
			break;
		}
		default: {
			filter = new FaceBeautyFilter("Filter2", R.drawable.fb_filter2, R.raw.m_fb_curves_b, R.raw.m_fb_curves_0, R.raw.m_fb_face_curves_a, 1.1f, 1.0f, 1.12f);
		}
		}
		// Tag and text are set after the switch, so every branch shares them.
		filter.filter_tag="1102";
		filter.label=resources.getString(R.string.filter_beauty_filter2);
		filter.description=resources.getString(R.string.filter_beauty_filter2_des);
		filter.scene=resources.getString(R.string.filter_scene6);
		filter.alpha=LARGE_ALPHA;
		return filter;
	}
	
	
	static public BaseFilterDes createFilter3(Resources resources){
		FaceBeautyFilter filter;
		// Unlike the other presets, this one uses m_fb_face_curves as the blur texture, with brt
		// 1.32 and sat 0.78 in every branch.
		switch (PhoneProperty.instance().getFaceBeautyType()) {
		case 1: {
			filter = new FaceBeautyFilter("Filter3", R.drawable.fb_filter3, R.raw.m_fb_curves_b, R.raw.m_fb_curves4_1, R.raw.m_fb_face_curves, 1.32f, 0.78f, 1.0f);
			break;
		}
		case 2: {
			filter = new FaceBeautyFilter("Filter3", R.drawable.fb_filter3, R.raw.m_fb_curves_b, R.raw.m_fb_curves4_2, R.raw.m_fb_face_curves, 1.32f, 0.78f, 1.0f);
			break;
		}
		case 3: {
			filter = new FaceBeautyFilter("Filter3", R.drawable.fb_filter3, R.raw.m_fb_curves_b, R.raw.m_fb_curves4_3, R.raw.m_fb_face_curves, 1.32f, 0.78f, 1.0f);
			break;
		}
		case 4: {
			filter = new FaceBeautyFilter("Filter3", R.drawable.fb_filter3, R.raw.m_fb_curves_b, R.raw.m_fb_curves_0, R.raw.m_fb_face_curves, 1.32f, 0.78f, 1.06f);
			break;
		}
		default: {
			filter = new FaceBeautyFilter("Filter3", R.drawable.fb_filter3, R.raw.m_fb_curves_b, R.raw.m_fb_curves_0, R.raw.m_fb_face_curves, 1.32f, 0.78f, 1.0f);
		}
		}
		filter.filter_tag="1103";
		filter.label=resources.getString(R.string.filter_beauty_filter3);
		filter.description=resources.getString(R.string.filter_beauty_filter3_des);
		filter.scene=resources.getString(R.string.filter_scene3);
		// Smaller alpha than createFilter2 and createFilter4.
		filter.alpha=SMALL_ALPHA;
		return filter;
	}

	
	static public BaseFilterDes createFilter4(Resources resources){
		FaceBeautyFilter filter;
		switch (PhoneProperty.instance().getFaceBeautyType()) {
		case 1: {
			filter = new FaceBeautyFilter("Filter4", R.drawable.fb_filter4, R.raw.m_fb_curves_b, R.raw.m_fb_curves6_1, R.raw.m_fb_face_curves_a, 1.0f, 1.0f, 1.18f);
			break;
		}
		case 2: {
			filter = new FaceBeautyFilter("Filter4", R.drawable.fb_filter4, R.raw.m_fb_curves_b, R.raw.m_fb_curves6_2, R.raw.m_fb_face_curves_a, 1.0f, 1.0f, 1.18f);
			break;
		}
		case 3: {
			filter = new FaceBeautyFilter("Filter4", R.drawable.fb_filter4, R.raw.m_fb_curves_b, R.raw.m_fb_curves6_3, R.raw.m_fb_face_curves_a, 1.0f, 1.0f, 1.18f);
			break;
		}
		case 4: {
			filter = new FaceBeautyFilter("Filter4", R.drawable.fb_filter4, R.raw.m_fb_curves_b, R.raw.m_fb_curves_6, R.raw.m_fb_face_curves_a, 1.0f, 1.0f, 1.26f);
			break;
		}
		default: {
			filter = new FaceBeautyFilter("Filter4", R.drawable.fb_filter4, R.raw.m_fb_curves_b, R.raw.m_fb_curves_6, R.raw.m_fb_face_curves_a, 1.0f, 1.0f, 1.28f);
		}
		}
		filter.filter_tag="1104";
		filter.label=resources.getString(R.string.filter_beauty_filter4);
		filter.description=resources.getString(R.string.filter_beauty_filter4_des);
		filter.scene=resources.getString(R.string.filter_scene4);
		filter.alpha=LARGE_ALPHA;
		return filter;
	}

	/**
	 * Render filter holding its own FaceDetectParam, separate from the descriptor's; the
	 * descriptor's alpha is copied into it.
	 */
	public static class FaceDetectBaseFilter extends TwoShaderBaseFilter {
		protected FaceDetectBaseFilter(BaseFilterDes des,
				int fragmentShaderIDPreview, int fragmentShaderIDPicture) {
			super(des, fragmentShaderIDPreview, fragmentShaderIDPicture);
			// Pushes zeroed faceRect and midColors with the default alpha, so the shader has
			// values before any detection; the field is already set here because field
			// initialisers run after super returns.
			mFaceDetectParam.updateParams(this);
		}

		FaceDetectParam mFaceDetectParam = new FaceDetectParam();


		public void initial(Bitmap srcBitmap,int rotation) {
			// A null bitmap leaves the previous params as they are.
			if (srcBitmap != null) {
				mFaceDetectParam.initial(srcBitmap,rotation);
				// updateParams adds four new param objects on each call.
				mFaceDetectParam.updateParams(this);
			}
		}
	}
}
