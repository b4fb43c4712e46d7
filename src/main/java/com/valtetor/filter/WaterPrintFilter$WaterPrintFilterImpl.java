package com.valtetor.filter;

import android.graphics.Bitmap;

import com.tencent.camera.WaterPrint.LocationProvider;
import com.tencent.camera.WaterPrint.ui.AbstractWatermark;

public class WaterPrintFilter$WaterPrintFilterImpl extends BaseFilter{
	int printType;
	float heightPos;
	BaseFilter mFilter;
	AbstractWatermark mPrint;
	protected WaterPrintFilter$WaterPrintFilterImpl(BaseFilterDes filterDes, int shaderVersion, int b, float height){
		super(filterDes, shaderVersion);
		printType = b;
		heightPos = height;
		mIsGPU = false;
		// The watermark and its own filter are created once per instance, at construction.
		mPrint = LocationProvider.getInstance().getWatermark(printType);
		mFilter = mPrint.getFilter().newFilter();
	}
	public QImage ApplyFilter(QImage qImg){
		// The watermark's own filter is run on the GPU first, unless it reports itself as normal,
		// and then torn down right away.
		if(!mFilter.isNormal()){
			Frame qInFrame = new Frame();
			mFilter.ApplyGLSLFilter(false);
			mFilter.RendProcessImage(qImg, qInFrame);
			mFilter.ClearGLSL();
	    	qInFrame.clear();
		}
		Bitmap bitmap = mPrint.render(FilterManager.main_Context, qImg.getWidth(), qImg.getHeight(), false, 0, false);
		// Rendering may return null, in which case the image comes back unchanged apart from the
		// inner filter.
		if(bitmap != null){
			// Vertical offset is heightPos times image height, truncated toward zero.
			qImg.alphaMix(bitmap, mPrint.scaleDimension(qImg.getWidth()), (int)(heightPos*qImg.getHeight()));
		}
		return qImg;
	}
}
