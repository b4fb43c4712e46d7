/*
 * Oil-paint effect drawn with brush images: type 0 and type 1 each pick a set of four brush
 * resources. The descriptor marks the work as long-running, small-picture only and invisible in
 * preview. The Parcel carries type after the base fields. ApplyFilter drives a native session in a
 * fixed order: initialize, query brush size, hand over brushes, process, release.
 */
package com.valtetor.filter;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Parcel;

import com.tencent.common.ImageUtil;
import com.tencent.qqcamera.R;

/**
 * 使用笔刷材质做的油画
 * 
 * 目前只支持4张笔刷，两种风格
 */

public class OilPaintFilter extends BaseFilterDes {
	int type;

	public static BaseFilterDes createOilPaint() {
		return new OilPaintFilter("OilPaintFilter", 0);
	}
	
	public static BaseFilterDes createFrenchOilPaint() {
		return new OilPaintFilter("FrenchOilPaint", 1);
	}
	
	public OilPaintFilter(String name, int type) {
		super(name, GLSLRender.FILTER_SHADER_NONE, 0);
		this.type = type;
		consumeLongTime = true;
		onlyProcessSmallPic = true;
		previewIsNoEffect = true;
	}

	public OilPaintFilter(Parcel in) {
		super(in);
		// Type is read right after the base fields, matching the order writeToParcel writes them.
		this.type = in.readInt();
		consumeLongTime = true;
		onlyProcessSmallPic = true;
		previewIsNoEffect = true;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeInt(type);
	}
	
	@Override
	public BaseFilter newFilter() {
		return new OilPaintFilterImp(this, this, type);
	}
	
	public static class OilPaintFilterImp extends CPUFilter {
		final OilPaintFilter owner;
		int type;
		public OilPaintFilterImp(OilPaintFilter owner, BaseFilterDes des, int type) {
			super(des);
			this.owner = owner;
			this.type = type;
		}
		
		@Override
		public QImage ApplyFilter(QImage image) {
			// The handle returned here must reach nativeRelease. The native side also picks the
			// brush size, which sets the square size each brush is decoded at.
			int handle = nativeInitialize(image, type);
			int size = nativeGetBrushSize(handle);
			Resources r = FilterManager.main_Context.getResources();
			Bitmap[] brushs = new Bitmap[4];
			// Any type other than 0 falls to the second brush set.
			if (type == 0) {
				brushs[0] = ImageUtil.decodeResourceScaled(r, R.raw.brush00, size, size);
				brushs[1] = ImageUtil.decodeResourceScaled(r, R.raw.brush01, size, size);
				brushs[2] = ImageUtil.decodeResourceScaled(r, R.raw.brush02, size, size);
				brushs[3] = ImageUtil.decodeResourceScaled(r, R.raw.brush03, size, size);
			} else {
				brushs[0] = ImageUtil.decodeResourceScaled(r, R.raw.brush10, size, size);
				brushs[1] = ImageUtil.decodeResourceScaled(r, R.raw.brush11, size, size);
				brushs[2] = ImageUtil.decodeResourceScaled(r, R.raw.brush12, size, size);
				brushs[3] = ImageUtil.decodeResourceScaled(r, R.raw.brush13, size, size);
			}
			nativeSetBrush(handle, brushs);
			// The processed result is a new image, not the input, and it is what the method
			// returns.
			QImage newImage = nativeProcessOilPaintFilter(handle, image);
			nativeRelease(handle);
			// Brushes are recycled only after the native session has been released; null entries
			// are skipped.
			for (int i = 0; i < brushs.length; i++) {
				if (brushs[i] != null) {
					brushs[i].recycle();
				}
			}
			return newImage;
		}
	}
	
	public native static int nativeInitialize(QImage image, int type);
	public native static int nativeGetBrushSize(int ref);
	public static native void nativeSetBrush(int ref, Bitmap []bms);
	public native static QImage nativeProcessOilPaintFilter(int ref, QImage image);
	public static native void nativeRelease(int ref);
}
