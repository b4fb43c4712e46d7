/*
 * Stamps a watermark onto a CPU image. The descriptor keeps a watermark type and a vertical
 * position given as a fraction of image height. Its implementation gets the watermark for that
 * type from LocationProvider and builds the watermark's own filter. ApplyFilter runs that filter
 * on the image, then alpha-mixes the rendered watermark bitmap onto it.
 */
package com.valtetor.filter;

import android.os.Parcel;
import android.graphics.Bitmap;
import com.tencent.camera.WaterPrint.LocationProvider;
import com.tencent.camera.WaterPrint.ui.AbstractWatermark;

public class WaterPrintFilter extends BaseFilterDes{
	int printType;
	float heightPos;
	public WaterPrintFilter(int type, float height){
		super("WaterPrintFilter", 0, 0);
		printType = type;
		heightPos = height;
	}
	/**
	 * Changes only this descriptor; implementations already built by newFilter keep the values
	 * they were given.
	 */
	public void setParams(int type, float height){
		printType = type;
		heightPos = height;
	}
	public WaterPrintFilter(Parcel in){
		super(in);
		printType = in.readInt();
		heightPos = in.readFloat();
	}
	public void writeToParcel(Parcel dest, int flags){
		super.writeToParcel(dest, flags);
		dest.writeInt(printType);
		dest.writeFloat(heightPos);
	}
	public BaseFilter newFilter(){
		return new WaterPrintFilter.WaterPrintFilterImpl(this, 0, printType, heightPos);
	}

    public static class WaterPrintFilterImpl extends BaseFilter{
    	int printType;
    	float heightPos;
    	BaseFilter mFilter;
    	AbstractWatermark mPrint;
    	protected WaterPrintFilterImpl(BaseFilterDes filterDes, int shaderVersion, int type, float height){
    		super(filterDes, shaderVersion);
    		printType = type;
    		heightPos = height;
    		mIsGPU = false;
    		mPrint = LocationProvider.getInstance().getOrCreatePrint(printType);
    		mFilter = mPrint.getFilter().newFilter();
    	}
    	public QImage ApplyFilter(QImage qImg){
    		// The watermark's filter runs only when it is not normal, using a fresh Frame that is
    		// cleared afterwards along with the GLSL state.
    		if(!mFilter.isNormal()){
    			Frame qInFrame = new Frame();
    			mFilter.ApplyGLSLFilter(false);
    			mFilter.RendProcessImage(qImg, qInFrame);
    			mFilter.ClearGLSL();
    	    	qInFrame.clear();
    		}
    		Bitmap bitmap = mPrint.render(FilterManager.main_Context, qImg.getWidth(), qImg.getHeight(), false, 0, false);
    		if(bitmap != null){
    			// The vertical offset is heightPos times image height, so 0.8 on a 1000-pixel
    			// image gives 800. A null render skips mixing.
    			qImg.alphaMix(bitmap, mPrint.scaleDimension(qImg.getWidth()), (int)(heightPos*qImg.getHeight()));
    		}
    		return qImg;
    	}
    }
}
