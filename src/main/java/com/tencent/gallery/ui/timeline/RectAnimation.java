/*
 * Animates thumbnail tiles from their base rectangles to their current layout rectangles, with
 * duration 300 and a decelerating curve. draw advances the tween with the clock, and applyProgress
 * stores the resulting fraction. draw then re-reads each tile's target rect from the
 * LayoutProvider and paints the tile. The center square of the texture is scaled and moved to
 * match the target height, while the cropped side strips fade out as 1 - progress. setLayout maps
 * each tile to its layout index, and accept rejects any index a tile holds.
 */
package com.tencent.gallery.ui.timeline;

import android.graphics.Rect;
import android.graphics.RectF;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import com.tencent.gallery.anim.TweenAnimation;
import com.tencent.gallery.ui.Clock;
import com.tencent.gallery.ui.GLCanvas;

import java.util.ArrayList;

public class RectAnimation extends TweenAnimation implements ItemFilter {
    private static final Interpolator INTERPOLATOR = new DecelerateInterpolator(1.5f);

    private ArrayList tiles;
    private LayoutProvider layout;
    private float mProgress;

    private RectF srcRect = new RectF(0, 0, 0, 0);
    private RectF dstRect = new RectF(0, 0, 0, 0);

    public RectAnimation() {
        tiles = new ArrayList();
        setDuration(300);
        setInterpolator(INTERPOLATOR);
    }

    public boolean draw(GLCanvas canvas) {
        boolean running = update(Clock.get());

        int count = tiles.size();
        for (int i = 0; i < count; ++i) {
            Tile tile = (Tile) tiles.get(i);
            if (tile.index >= 0) {
                // The target is re-read every frame, so a relayout during the animation moves the
                // destination.
                tile.targetRect = layout.rectAt(tile.index);
                drawTile(canvas, tile);
            }
        }
        return running;
    }

    private void drawTile(GLCanvas canvas, Tile tile) {
        // A texture that is not loaded is simply not drawn this frame.
        if (!tile.texture.isLoaded()) {
            return;
        }
        int width = tile.texture.getWidth();
        int height = tile.texture.getHeight();

        Rect src = tile.baseRect;
        Rect dst = tile.targetRect;

        float p = mProgress;
        float q = 1 - p;
        // Blends from scale 1 to dst height over the shorter src side; for example, with src
        // 200x100 and dst height 50, p=0 gives 1, p=0.5 gives 0.75 and p=1 gives 0.5.
        float scale = p * ((dst.height()) / (float) (Math.min(src.width(), src.height())))
                + q * 1f;

        // Interpolate the center point of the src and the dst.
        float cx = p * dst.centerX() + q * src.centerX();
        float cy = p * dst.centerY() + q * src.centerY();

        // Scale the width and the height of the src.
        float sh = scale * src.height();
        float sw = scale * src.width();

        // Branches on the texture's shape, not the rect's; a 300x200 texture has its center square
        // at columns 50 to 250, and its strips at 0 to 50 and 250 to 300.
        if (width > height) {
            // Draw the center square of the original bitmap
            dstRect.set(cx - sh / 2, cy - sh / 2, sh / 2 + cx, sh / 2 + cy);
            srcRect.set((width - height) / 2, 0 , (width + height) / 2, height);
            canvas.drawTexture(tile.texture, srcRect, dstRect);

            // save and restore bracket the alpha change, so only the side strips fade.
            canvas.save(1);
            canvas.multiplyAlpha(1 - mProgress);

            // Draw left rectangle
            dstRect.set(cx - sw / 2, cy - sh / 2, cx - sh / 2, sh / 2 + cy);
            srcRect.set(0 , 0, (width - height) / 2, height);
            canvas.drawTexture(tile.texture, srcRect, dstRect);

            // Draw right rectangle
            dstRect.set(sh / 2 + cx, cy - sh / 2, sw / 2 + cx, cy + sh / 2);
            srcRect.set((width + height) / 2, 0 , width, height);
            canvas.drawTexture(tile.texture, srcRect, dstRect);

            canvas.restore();
        } else {
            // Draw center square of the original bitmap
            dstRect.set(cx - sw / 2, cy - sw / 2, sw / 2 + cx, sw / 2 + cy);
            srcRect.set(0 , (height - width) / 2, width, (height + width) / 2);
            canvas.drawTexture(tile.texture, srcRect, dstRect);

            canvas.save(1);
            canvas.multiplyAlpha(1 - mProgress);

            // Draw top rectangle
            dstRect.set(cx - sw / 2, cy - sh / 2, sw / 2 + cx, cy - sw / 2);
            srcRect.set(0 , 0, width, (height - width) / 2);
            canvas.drawTexture(tile.texture, srcRect, dstRect);

            // Draw bottom rectangle
            dstRect.set(cx - sw / 2, sw / 2 + cy, sw / 2 + cx, cy + sh / 2);
            srcRect.set(0 , (width + height) / 2, width, height);
            canvas.drawTexture(tile.texture, srcRect, dstRect);

            canvas.restore();
        }
    }

    @Override
    protected void applyProgress(float progress) {
        mProgress = progress;
    }

    public void setLayout(LayoutProvider layout) {
        this.layout = layout;
        // A null layout is stored, and the tiles keep the indexes they already had.
        if (layout == null) {
            return;
        }
        for (int i = 0, N = tiles.size(); i < N; i++) {
            Tile tile = (Tile) tiles.get(i);
            tile.index = layout.indexOf(tile.item);
        }
    }

    @Override
    public boolean accept(int index) {
        // Linear scan; for tiles at indexes 2 and 5, accept(5) is false and accept(3) is true, and
        // with no tiles every index is accepted.
        for (int i = 0, n = tiles.size(); i < n; ++i) {
            if (((Tile) tiles.get(i)).index == index) {
                return false;
            }
        }
        return true;
    }

}
