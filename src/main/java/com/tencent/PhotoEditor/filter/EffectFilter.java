/*
 * Runs one of several fixed image effects, chosen by the type given at construction, and writes
 * the result from input into output. Every native branch follows the same path. It wraps the input
 * bitmap as a QImage and runs a FilterAlgorithm routine into a new QImage. It then copies the
 * pixels into a Java int array, releases both native images, and rebuilds an ARGB_8888 bitmap that
 * is copied into output. One type hands the work to a GlslFilter instead.
 */
package com.tencent.PhotoEditor.filter;

import android.graphics.Bitmap;

import com.valtetor.filter.FilterAlgorithm;
import com.valtetor.filter.FilterManager;
import com.valtetor.filter.QImage;
import com.tencent.PhotoEditor.TextureImage;
import com.tencent.PhotoEditor.BitmapUtils;

import java.nio.IntBuffer;

public class EffectFilter extends AbstractFilter{
	/**
	 * Extra bitmap that only the flash (1) and people (4) branches pass to the native routine; set
	 * it with setOverlay before apply for those types.
	 */
	Bitmap overlay = null;
	private int type = -1;
	
	public EffectFilter(int type){
		super();
		this.type = type;
		// Sets the inherited needsBitmap flag; each native branch reads input.getBitmap().
		needsBitmap = true;
	}
	
	public void setOverlay(Bitmap overlay){
		this.overlay = overlay;
	}
	

	@Override
	public void apply(TextureImage input, TextureImage output) {
		switch(type){
		case 0:
			QImage src = QImage.Bitmap2QImage(input.getBitmap()); 
			QImage dst = new QImage(output.getWidth(), output.getHeight());
			FilterAlgorithm.nativeFilterHDR(src, dst, 0.3f, 80.0f);
			int imageWidth = src.getWidth();
			int imageHeight = src.getHeight();
			output.clear();
			// For a 640x480 source the array holds 640*480 = 307200 ARGB ints, one per pixel.
			IntBuffer nativePixel = IntBuffer.allocate(imageWidth * imageHeight);
			dst.CopyPixels(nativePixel.array(), 0); 
			// Both native images are released only after CopyPixels has moved the result into the
			// Java array that the new bitmap is built from.
			dst.Dispose();
			src.Dispose();
			output.copyFrom(BitmapUtils.toImage(Bitmap.createBitmap(nativePixel.array(), input.getWidth(), input.getHeight(), Bitmap.Config.ARGB_8888)));
			break;
		case 1:
			QImage flashSrc = QImage.Bitmap2QImage(input.getBitmap()); 
			QImage flashDst = new QImage(output.getWidth(), output.getHeight());
			FilterAlgorithm.nativeFilterFlash(flashSrc, flashDst, overlay);
			int width = flashSrc.getWidth();
			int height = flashSrc.getHeight();
			output.clear();
			IntBuffer flashPixels = IntBuffer.allocate(width * height);
			flashDst.CopyPixels(flashPixels.array(), 0); 
			flashDst.Dispose();
			flashSrc.Dispose();
			output.copyFrom(BitmapUtils.toImage(Bitmap.createBitmap(flashPixels.array(), input.getWidth(), input.getHeight(), Bitmap.Config.ARGB_8888)));
			break;
		case 2:
			// Builds a new GlslFilter on each call from the filter that FilterManager returns for
			// this name.
			GlslFilter filter = new GlslFilter(FilterManager.getFilter("食物"));
			filter.apply(input, output);
			break;
		case 3:
			QImage textSrc = QImage.Bitmap2QImage(input.getBitmap()); 
			QImage textDst = new QImage(output.getWidth(), output.getHeight());
			FilterAlgorithm.nativeFilterText(textSrc, textDst);
			int textWidth = textSrc.getWidth();
			int textHeight = textSrc.getHeight();
			output.clear();
			IntBuffer textPixels = IntBuffer.allocate(textWidth * textHeight);
			textDst.CopyPixels(textPixels.array(), 0); 
			textDst.Dispose();
			textSrc.Dispose();
			output.copyFrom(BitmapUtils.toImage(Bitmap.createBitmap(textPixels.array(), input.getWidth(), input.getHeight(), Bitmap.Config.ARGB_8888)));
			
			break;
		case 4:
			QImage peopleSrc = QImage.Bitmap2QImage(input.getBitmap()); 
			QImage peopleDst = new QImage(output.getWidth(), output.getHeight());
			FilterAlgorithm.nativeFilterPeople(peopleSrc, peopleDst, overlay);
			int peopleWidth = peopleSrc.getWidth();
			int peopleHeight = peopleSrc.getHeight();
			output.clear();
			IntBuffer peoplePixels = IntBuffer.allocate(peopleWidth * peopleHeight);
			peopleDst.CopyPixels(peoplePixels.array(), 0); 
			peopleDst.Dispose();
			peopleSrc.Dispose();
			output.copyFrom(BitmapUtils.toImage(Bitmap.createBitmap(peoplePixels.array(), input.getWidth(), input.getHeight(), Bitmap.Config.ARGB_8888)));

			break;
		default:
			// Any type other than 0 to 4 copies input to output unchanged.
			output.copyFrom(input);
		}	
	}


	public int getType() {
		return type;
	}
}
