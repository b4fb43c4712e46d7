/*
 * Root GL view of a PhotoPage. It sizes the content view to its full area, places the bottom panel
 * below the top bar when there is one, and draws its children pushed back by a small depth.
 */
package com.tencent.gallery.app.imp;

import com.tencent.gallery.ui.GLCanvas;
import com.tencent.gallery.ui.GLView;
import com.tencent.gallery.util.DisplayUtil;

class PageLayout extends GLView{
	
	final PhotoPage owner;
	
	PageLayout(PhotoPage owner) {
		this.owner = owner;
	}
	
    private float mDepth;
    private final float[] mMatrix = new float[16];
    
    {
        // The depth is a 0.3 value converted to pixels, set once in the instance initializer.
        mDepth = DisplayUtil.toPixels(0.3f);
    }
    
	@Override
    protected void onLayout(
            boolean changed, int left, int top, int right, int bottom) {
        // The content view gets local coordinates starting at 0, while the bottom panel gets the
        // left and right values passed in.
        owner.contentView.layout(0, 0, right - left, bottom - top);
        if(owner.hasBottomPanel)
        	owner.bottomPanel.layout(left, owner.topBar.getTopBarHeight(), right,bottom);
        // The matrix is rebuilt on every layout, centered on the view's current width and height.
        DisplayUtil.translateMatrix(
                mMatrix, (right - left) / 2, (bottom - top) / 2, -mDepth);
    }

	@Override
    protected void render(GLCanvas canvas) {
        // The matrix is saved before it is applied, and restore runs once children are drawn.
        canvas.save(2);
        canvas.multiplyMatrix(mMatrix, 0);
        super.render(canvas);
        canvas.restore();
    }
}
