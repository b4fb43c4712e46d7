/*
 * Vertical photo stitcher: stores image URIs by integer index, builds one PinjieCellView per
 * loadable image scaled to a common cell width, stacks them in a LinearLayout inside a ScrollView,
 * and sizes a PhotoPinjieFrameLayout to the stack's height plus gaps and padding. setCellWidth and
 * putImage must come before setFrame with refresh true, because buildCells reads both; release
 * frees bitmaps and clears the URIs.
 */
package com.tencent.playpic;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.tencent.qqcamera.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PhotoPinjieLayout extends RelativeLayout{
    /**
     * Added twice, for top and bottom, to the frame height.
     */
    public int padding = 12;
    public int cellGap;
    private int frameResId;
    
    private ScrollView scrollView;
    private LinearLayout container;
    private PhotoPinjieFrameLayout frameLayout;
	private Context mContext;
	
	/**
	 * Keys are boxed ints, and buildCells looks up 0 to size - 1, so indices must run contiguously
	 * from 0 for every image to be placed.
	 */
	private Map uriMap;
	
	private float totalHeight;
	private float cellWidth;
	
	private List cellViews;


	/**
	 * Only the two-argument constructor stores mContext, which buildCells passes to each new cell.
	 */
	public PhotoPinjieLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		LayoutInflater.from(context).inflate(R.layout.puzzle_pinjie, this, true);

		scrollView = (ScrollView)findViewById(R.id.puzzle_pinjie_view);
        container = (LinearLayout)findViewById(R.id.puzzle_pinjie_image);
        frameLayout = (PhotoPinjieFrameLayout)findViewById(R.id.puzzle_pinjie_frame);
        
        cellGap = getResources().getDimensionPixelSize(R.dimen.puzzle_pingjie_cell_gap);
        
        cellViews = new ArrayList();
	}
	
    public PhotoPinjieLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        mContext = context;
    }
    
    public void setCellWidth(float width){
    	cellWidth = width;
    }
    
    public void putImage(int id , Uri uri){
    	// Created on the first call, even when uri is null and nothing is stored.
    	if(uriMap == null)
    		uriMap = new HashMap();
    	
    	if(uri == null)
        	return;
    	
    	if(uriMap.containsKey(id))
    		uriMap.remove(id);
    	uriMap.put(id, uri);
    }
    
    public void setFrame(int resId, boolean refresh){
    	frameResId = resId;
    	if(refresh){
    		buildCells();
    	}else{
    		// Without a refresh only the frame is reloaded, sized from the height total computed
    		// by the last buildCells.
    		frameLayout.setFrameResource(frameResId, cellWidth,totalHeight + cellGap*(cellViews.size()-1) + padding*2);
    	}
    	
    }
    
    private void buildCells(){
    	// Old cells are detached and their bitmaps recycled before the new ones load.
    	container.removeAllViews();
    	for(int i=0; i<cellViews.size(); ++i){
    		((PinjieCellView)cellViews.get(i)).recycle();
    	}
    	cellViews.clear();
    	totalHeight = 0;
    	for(int i=0; i < uriMap.size(); ++i){
			PinjieCellView cell = new PinjieCellView(mContext);
			Uri cellUri = (Uri) uriMap.get(i);
			cell.loadImage(cellUri);
			if(cell.getBitmap() != null){
				cellViews.add(cell);
			}else{
				// a cell whose image failed to load is skipped
				continue;
			}
			
			// Each cell keeps its aspect ratio at cellWidth; a 720 by 540 bitmap at cellWidth 360
			// gets scale 0.5 and height 270.
			float scale = cellWidth/cell.getBitmap().getWidth();
			totalHeight += cell.getBitmap().getHeight() * scale;
			cell.applyScale(scale, cellWidth, cell.getBitmap().getHeight() * scale);
			
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int)cellWidth, (int)(cell.getBitmap().getHeight()*scale));
			// Only cells after the first get a top margin, so n cells add n - 1 gaps, matching the
			// frame height formula.
			if(container.getChildCount() != 0)
				params.topMargin = cellGap;
			container.addView(cell, params);
		}
    	
    	// Frame height is cell heights plus gaps plus padding on both sides; heights 270 and 200
    	// with gap 10 and padding 12 give 270 + 200 + 10 + 24 = 504.
    	frameLayout.setFrameResource(frameResId, cellWidth,totalHeight + cellGap*(cellViews.size()-1) + padding*2);
    }
    
    public void drawPinjie(Canvas c, int width, int height){
    	frameLayout.drawPinjie(c, width, height);
    }
    
    
    /**
     * Cells stay in cellViews and the container after their bitmaps are recycled; the next
     * buildCells removes them.
     */
    public void release(){
    	uriMap.clear();
    	frameLayout.recycleBitmap();
    	
    	for(int i=0; i<cellViews.size(); ++i){
    		((PinjieCellView)cellViews.get(i)).recycle();
    	}
    	
    }
    
    /**
     * location indexes loaded cells only, so it differs from the URI key once an earlier image has
     * failed to load.
     */
    public Bitmap getCellBitmap(int location){
    	return ((PinjieCellView)cellViews.get(location)).getBitmap();
    }
    
}
