/*
 * Root GL view of the select-mode page. It lays out the album grid between the top bar and the
 * foot bar. It renders its children under a scale transform whose pivot is the view's center
 * shifted by the page's offsets.
 */
package com.tencent.gallery.app.imp;

import com.tencent.gallery.ui.GLCanvas;
import com.tencent.gallery.ui.GLView;
import com.tencent.gallery.util.DisplayUtil;

class PageContentView extends GLView {
    private final float[] matrix = new float[16];

    final SelectModeAlbumPage page;

    PageContentView(final SelectModeAlbumPage selectModeAlbumPage) {
        this.page = selectModeAlbumPage;
    }

    @Override
    protected void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom) {
        this.page.loadingHelper.updateLayout();
        // Space reserved below the grid: the foot bar height plus a 20 dp margin.
        final int bottomHeight = ActionBarController.getInstance(this.page.host.activity).getFootBarHeight() + DisplayUtil.dpToPixel(20);
        final int contentTop = this.page.actionBar.getTopBarHeight() + this.page.layoutConfig.paddingTop;
        // Coordinates are relative to this view. For example, top 0, bottom 1000 and 120 px
        // reserved give a grid bottom of 880.
        final int contentBottom = bottom - top - bottomHeight;
        final int width = right - left;
        if (this.page.hasFilterPanel) {
            this.page.filterPanel.layout(left, contentTop, right, bottom);
        }
        else {
            this.page.albumSetView.setHighlight(null);
        }
        this.page.albumListView.layout(0, contentTop, width, contentBottom);
    }

    @Override
    protected void render(final GLCanvas canvas) {
        // This save is paired with the restore below, so the matrix applies only while this view's
        // children render.
        canvas.save(2);
        // The offsets and scale come from the page's setTransform.
        DisplayUtil.setPivotMatrix(this.matrix, this.getWidth() / 2 + this.page.offsetX, this.getHeight() / 2 + this.page.offsetY, this.page.scale);
        canvas.multiplyMatrix(this.matrix, 0);
        super.render(canvas);
        canvas.restore();
    }
}
