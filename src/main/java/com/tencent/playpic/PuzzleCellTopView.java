/*
 * An overlay view for a selected cell that stretches the puzzle_cell_bg drawable over its whole
 * area.
 */
package com.tencent.playpic;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.qqcamera.R;

public class PuzzleCellTopView extends View {

	private Drawable backgroundDrawable;
	
	public PuzzleCellTopView(Context context, AttributeSet attrs) {
		super(context, attrs);
		backgroundDrawable = context.getResources().getDrawable(R.drawable.puzzle_cell_bg);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// The bounds are set on every draw, so the drawable follows size changes.
		backgroundDrawable.setBounds(0, 0, this.getWidth(), this.getHeight());
		backgroundDrawable.draw(canvas);
		super.onDraw(canvas);
	}
	
	/**
	 * Does nothing; it is called from the cell's reset.
	 */
	public void reset(){
		
	}
}
