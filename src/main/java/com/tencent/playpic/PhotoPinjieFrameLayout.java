/*
 * Draws a nine-patch-style frame stretched to a target size. setFrameResource reads the stretch
 * divisions and decodes the bitmap from the same raw resource, sizes this view to the given total
 * and invalidates; onDraw then calls drawPinjie, which uses computeSegments to lay out each axis
 * and copies source strips by tiling whole copies of each stretch range. The horizontal pass
 * builds an intermediate bitmap, and the vertical pass draws its rows straight onto the target
 * canvas.
 */
package com.tencent.playpic;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.tencent.camera.PhotoEditor.NinePatchChunk;
import com.tencent.camera.PhotoEditor.NinePatchChunkReader;
import com.tencent.camera.PhotoEditor.StretchSegment;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class PhotoPinjieFrameLayout extends FrameLayout {

    private Bitmap sourceBitmap;
    private NinePatchChunk layout;
    
    private boolean hasFrame;
    private int pinjieWidth;
    private int pinjieHeight;
	private Context mContext;

    public PhotoPinjieFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        mContext = context;
    }

    public PhotoPinjieFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }
    
    public void setFrameResource(int resId, float bitmapTotalWidth , float bitmapTotalHeight) {
    	
    	// -1 turns the frame off; the previously loaded bitmap and divisions stay in memory and
    	// the layout size is unchanged.
    	if (resId == -1) {
    		hasFrame = false;
        	invalidate();
		} else {
			hasFrame = true;
			InputStream is = mContext.getResources().openRawResource(resId);
			try {
				// If reading fails, layout keeps its previous value.
				layout = NinePatchChunkReader.read(is);
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				is.close();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			
			
        	is = mContext.getResources().openRawResource(resId);
        	
        	// The resource is opened a second time because the first stream was already read and
        	// closed; the old bitmap is recycled before the new one is decoded.
        	recycleBitmap();
        	sourceBitmap = BitmapFactory.decodeStream(is);
        	
        	try {
				is.close();
			} catch (IOException e1) {
				e1.printStackTrace();
				
			}
        	
			// The float sizes are truncated here and reused by onDraw as the stretch target.
			pinjieWidth = (int) bitmapTotalWidth;
			pinjieHeight = (int) bitmapTotalHeight;
			
			// The cast requires this view to sit in a RelativeLayout and to already have layout
			// params.
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) getLayoutParams();
			params.width = (int) bitmapTotalWidth;
			params.height = (int) bitmapTotalHeight;
			setLayoutParams(params);
			
			invalidate();
		}
    	
	}
    
    /**
     * Stretches the frame to width by height onto canvas c; nothing happens without a source
     * bitmap, and out-of-memory or other failures are caught, so drawing just stops.
     */
    public void drawPinjie(Canvas c, int width, int height){

        if (sourceBitmap != null) {
        	
        	try {
				int originalWidth = sourceBitmap.getWidth();
				int originalHeight = sourceBitmap.getHeight();

				Rect sourceRect = new Rect();
				Rect destRect = new Rect();
				// 计算横向的 copy
				ArrayList hls = computeSegments(layout.xDivs, originalWidth,
						width);
				// The intermediate width is the sum of the horizontal segment widths, which
				// computeSegments makes equal to width.
				int destAreaWidth = 0;
				for (StretchSegment ss : (ArrayList<StretchSegment>) hls) {
					destAreaWidth += ss.width;
				}
				Bitmap bitmap = Bitmap.createBitmap(destAreaWidth,
						originalHeight, Bitmap.Config.ARGB_4444);
				Canvas canvas = new Canvas(bitmap);

				// destRect.left advances through the segments, so each one is placed right after
				// the previous one.
				destRect.left = 0;
				// 将原图的 左边 + 需要转换的 ，按照 ninepatch 规定切割后的布局绘制到画布上。
				sourceRect.top = 0;
				sourceRect.bottom = originalHeight;
				destRect.top = 0;
				destRect.bottom = originalHeight;

				for (StretchSegment ss : (ArrayList<StretchSegment>) hls) {
					int stretchSize = ss.width;
					// Tiles whole copies of the source segment while more than one copy remains,
					// then draws the remainder. For example, a 10 px segment with width 35 gives
					// three full copies plus a 5 px piece.
					while (stretchSize > (ss.end - ss.start)) {
						sourceRect.left = ss.start;
						sourceRect.right = ss.end;
						destRect.right = destRect.left + sourceRect.width();

						canvas.drawBitmap(sourceBitmap, sourceRect, destRect,
								null);
						destRect.left += sourceRect.width();
						stretchSize -= sourceRect.width();
					}

					// Remainder piece: stretchSize is now at most the source length. For a fixed
					// segment the loop above is skipped and this copies it once at its own size.
					sourceRect.left = ss.start;
					sourceRect.right = ss.start + stretchSize;
					destRect.right = destRect.left + sourceRect.width();
					canvas.drawBitmap(sourceBitmap, sourceRect, destRect, null);
					destRect.left += sourceRect.width();
				}
				// 进行纵向切割转换，生成9宫拼接图
				ArrayList hls2 = computeSegments(layout.yDivs, originalHeight,
						height);
				// destAreaWidth is reused here for the total height of the vertical segments.
				destAreaWidth = 0;
				for (StretchSegment ss : (ArrayList<StretchSegment>) hls2) {
					destAreaWidth += ss.width;
				}
				Bitmap bitmap2 = Bitmap.createBitmap(bitmap.getWidth(),
						destAreaWidth, Bitmap.Config.ARGB_4444);
				destRect.top = 0;
				sourceRect.left = 0;
				sourceRect.right = bitmap.getWidth();
				destRect.left = 0;
				destRect.right = bitmap.getWidth();
				// The vertical pass reads full-width rows from the horizontally stretched bitmap
				// and draws them directly onto c at increasing top offsets.
				for (StretchSegment ss : (ArrayList<StretchSegment>) hls2) {
					int stretchSize = ss.width;
					while (stretchSize > (ss.end - ss.start)) {
						sourceRect.top = ss.start;
						sourceRect.bottom = ss.end;
						destRect.bottom = destRect.top + sourceRect.height();

						c.drawBitmap(bitmap, sourceRect, destRect, null);
						destRect.top += sourceRect.height();
						stretchSize -= sourceRect.height();
					}

					sourceRect.top = ss.start;
					sourceRect.bottom = ss.start + stretchSize;
					destRect.bottom = destRect.top + sourceRect.height();
					c.drawBitmap(bitmap, sourceRect, destRect, null);
					destRect.top += sourceRect.height();
				}
				// The intermediate bitmaps are recycled after each draw, so every onDraw allocates
				// them again.
				bitmap.recycle();
				bitmap2.recycle();
        	} catch(OutOfMemoryError e){
        		e.getStackTrace();
        	}catch (Exception e) {
				e.getStackTrace();
			}

        }
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
    	super.onDraw(canvas);
    	
    	if (hasFrame) {
    		// pinjieWidth and pinjieHeight come from the last setFrameResource, so the frame is
    		// stretched to the size this view was given.
    		drawPinjie(canvas, pinjieWidth, pinjieHeight);
		}
    	
    }

    
    /**
     * Recycles the source frame bitmap while it is still live; setFrameResource calls this before
     * decoding a replacement.
     */
    public void recycleBitmap() {
    	if(sourceBitmap!=null && !sourceBitmap.isRecycled()){
    		sourceBitmap.recycle();
    	}
	}
    /**
     * Helper to compute the stretch segments along one axis.
     * 计算可拉伸的线段
     * @param divs the nine-patch stretch divisions
     * @param originalSize size of the source bitmap along this axis
     * @param newSize target size along this axis
     * @return ArrayList<StretchSegment>
     */
    private static ArrayList computeSegments(int[] divs, int originalSize, int newSize){
    	// Pairs (divs[0], divs[1]), (divs[2], divs[3]) and so on are stretch ranges and are summed
    	// here; the spans between pairs stay fixed.
    	int stretchSize = 0;
    	ArrayList segs = new ArrayList();
    	
    	for(int i=1; i < divs.length; ++i){
    		if(i%2 == 1)
    			stretchSize += (divs[i] - divs[i-1]);
    	}
    	
    	// Scale for the stretch ranges that keeps the fixed parts at their size. Example: original
    	// 100 with 20 px stretchable and target 160 gives (160 - 80) / 20 = 4. A total of 0
    	// stretchable pixels divides by zero.
    	double stretchScale = 1.0*(newSize - (originalSize - stretchSize))/stretchSize;
    	
    	double tmpWidth = 0;
    	// The span before divs[0] is fixed and copied as is.
    	StretchSegment startSeg = new StretchSegment();
    	startSeg.start = 0;
    	startSeg.end = divs[0];
    	startSeg.width = divs[0];
    	segs.add(startSeg);
    	
    	for(int i=1; i<divs.length; ++i){
    		StretchSegment tmpSeg = new StretchSegment();
    		tmpSeg.start = divs[i-1];
    		tmpSeg.end = divs[i];
    		tmpWidth = (double)(tmpSeg.end - tmpSeg.start);
    		if(i%2 == 1) {
    			// Stretched widths are rounded down to whole multiples of the source length, so
    			// the tiling in drawPinjie draws only whole copies; a 20 px range at scale 3.9
    			// gives 78, then 60.
    			tmpSeg.width = (int)(tmpWidth * stretchScale);
    			tmpSeg.width = (tmpSeg.width/(tmpSeg.end - tmpSeg.start))*(tmpSeg.end - tmpSeg.start);
    		} else
    			tmpSeg.width = (int)tmpWidth;
    		segs.add(tmpSeg);
    	}
    	
    	// The span from the last division to the bitmap edge is fixed.
    	StretchSegment endSeg = new StretchSegment();
    	endSeg.start = divs[divs.length-1];
    	endSeg.end = originalSize;
    	endSeg.width = (endSeg.end - endSeg.start);
    	segs.add(endSeg);
    	
    	// Rounding losses go to segment index 1, the first stretch range, so the widths sum to
    	// newSize; this needs divs to hold at least two entries. Example: divs [10, 30], 100 to
    	// 160 gives widths 10, 80, 70 and nothing to add.
    	int totalWidth = 0;
    	for(StretchSegment s: (ArrayList<StretchSegment>)segs)
    		totalWidth += s.width;
    	
    	((StretchSegment)segs.get(1)).width += (newSize - totalWidth);
    	
    	return segs;
    }
}
