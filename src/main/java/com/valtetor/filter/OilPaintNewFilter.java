/*
 * Watercolour and gouache presets share one native painting pass driven by type, blur and smooth.
 * The Parcel carries these three values in that order after the base fields. ApplyFilter paints
 * the image in place. It then blends a JPEG texture resource into it: the watercolour texture at
 * strength 0.2 for type 0, the canvas texture at 0.3 for type 1.
 */
package com.valtetor.filter;

import android.os.Parcel;

import com.tencent.camera.crypto.StreamUtils;
import com.tencent.camera.tool.AppReferenceCache;
import com.tencent.qqcamera.R;

import java.io.InputStream;

public class OilPaintNewFilter extends BaseFilterDes {
	int type;
	int blur;
	int smooth;

	/**
	 * Watercolour is type 0 with blur 5 and smooth 15; gouache is type 1 with blur 3 and smooth
	 * 255.
	 */
	public static BaseFilterDes createWatercolor() {
		return new OilPaintNewFilter("OilWatercolor", 0, 5, 15);
	}
	
	public static BaseFilterDes createGouache() {
		return new OilPaintNewFilter("OilGouache", 1, 3, 255);
	}
	
	public OilPaintNewFilter(String name, int type, int blur, int smooth) {
		super(name, GLSLRender.FILTER_SHADER_NONE, 0);
		this.type = type;
		this.blur = blur;
		this.smooth = smooth;
		consumeLongTime = true;
		onlyProcessSmallPic = true;
		previewIsNoEffect = true;
	}

	public OilPaintNewFilter(Parcel in) {
		super(in);
		this.type = in.readInt();
		this.blur = in.readInt();
		this.smooth = in.readInt();
		consumeLongTime = true;
		onlyProcessSmallPic = true;
		previewIsNoEffect = true;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeInt(type);
		dest.writeInt(blur);
		dest.writeInt(smooth);
	}
	
	@Override
	public BaseFilter newFilter() {
		return new OilPaintNewFilterImp(this, this, type, blur, smooth);
	}
	
	public static class OilPaintNewFilterImp extends CPUFilter {
		final OilPaintNewFilter owner;
		int type;
		int blur;
		int smooth;
		public OilPaintNewFilterImp(OilPaintNewFilter owner, BaseFilterDes des, int type, int blur, int smooth) {
			super(des);
			this.owner = owner;
			this.type = type;
			this.blur = blur;
			this.smooth = smooth;
		}
		
		@Override
		public QImage ApplyFilter(QImage image) {
			nativeOilPaint(image, type, blur, smooth);
			
			int resId = R.raw.watercolour;
			float strength = 0.2f;
			// Any type other than 1 keeps the watercolour texture and its 0.2 strength.
			if (type == 1) {
				resId = R.raw.canvas;
				strength = 0.3f;
			}
			InputStream is = null;
			try {
				is = FilterManager.main_Context.getResources().openRawResource(resId);
				byte[] data = StreamUtils.toByteArray(is);
				QImage bgImage = QImage.DecompressJPEG(data, data.length);
				nativeaddTexture(image, bgImage, strength);
				bgImage.Dispose();
			} catch (Throwable e) {
				e.printStackTrace();
			} finally {
				AppReferenceCache.closeQuietly(is);
			}
			return image;
		}
		
	}
	
	public native static void nativeOilPaint(QImage image, int type, int blur, int smooth);
	
	public static native void nativeaddTexture(QImage src, QImage dst, float strength);
}
