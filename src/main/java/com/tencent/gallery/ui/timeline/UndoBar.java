/*
 * Draws a GL undo bar and fades it in or out. The bar has a panel background with a "deleted"
 * message on the left and, laid out right to left, the undo text, its icon and a thin divider.
 * Taps that begin and end inside the right-hand undo strip call the UndoListener. animateTo starts
 * a linear alpha fade that render advances each frame, while setVisibility jumps straight to the
 * final state and cancels any fade.
 */
package com.tencent.gallery.ui.timeline;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.gallery.ui.GLView;
import com.tencent.gallery.ui.BitmapView;
import com.tencent.gallery.ui.Clock;
import com.tencent.gallery.ui.FrameTexture;
import com.tencent.gallery.ui.GLCanvas;
import com.tencent.gallery.ui.TextTexture;
import com.tencent.gallery.ui.UndoListener;
import com.tencent.gallery.util.DisplayUtil;
import com.tencent.camera.tool.AppSystemUtilsExt;
import com.tencent.qqcamera.R;

public class UndoBar extends GLView {
    private final FrameTexture background;
    private final TextTexture undoText;
    private final TextTexture deletedText;
    private final BitmapView undoIcon;
    private final int barHeight;
    
    
    /**
     * Width of the tappable strip from the right edge: padding, text gap, undo text, icon gap,
     * icon and divider gap, so it ends at the divider's right edge.
     */
    private final int hitWidth;
    private final int edgePadding;
    private final int textGap;
    private final int iconGap;
    private final int iconSize;
    private final int dividerGap;
    private final int dividerTop;
    private final int dividerBottom;
    private final int dividerWidth;
    private final int textLeft;
    
    /**
     * Time for a full fade between 0 and 1; alpha changes by 1/200 per millisecond.
     */
    private static long animationDuration = 200;

    private float mAlpha;
    private float startAlpha, targetAlpha;
    /**
     * -1 means no fade is running; otherwise it is the clock time the current fade began.
     */
    private long startTime = -1;

    private boolean pressed;
    private UndoListener listener;

    public UndoBar(Context context) {
        background = new FrameTexture(context, R.drawable.panel_undo_holo);
        undoText = TextTexture.create(context.getString(R.string.undo), DisplayUtil.dp(12), 0xffaaaaaa, 0f, true);
        deletedText = TextTexture.create(context.getString(R.string.deleted), DisplayUtil.dp(16), 0xffffffff);
        undoIcon = new BitmapView(context, R.drawable.ic_menu_revert_holo_dark);
        
        barHeight = DisplayUtil.dp(48);
        edgePadding = DisplayUtil.dp(4);
        textGap = DisplayUtil.dp(16);
        iconGap = DisplayUtil.dp(8);
        iconSize = DisplayUtil.dp(32);
        dividerGap = DisplayUtil.dp(12);
        dividerTop = DisplayUtil.dp(10);
        dividerBottom = DisplayUtil.dp(10);
        dividerWidth = DisplayUtil.dp(1);
        textLeft = DisplayUtil.dp(16);
        hitWidth = edgePadding + textGap + undoText.getWidth() + iconGap + iconSize + dividerGap;
    }

	public void setListener(UndoListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        setMeasuredSize(0, barHeight);
    }

    @Override
    protected void render(GLCanvas canvas) {
        super.render(canvas);
        // The fade is advanced before alpha is applied, so each frame draws with the current
        // value.
        updateAnimation();
        
        canvas.save();
        canvas.setBlendMode(1);
        canvas.setAlpha(mAlpha);

        int width = getWidth();
        int height = getHeight();
        background.draw(canvas, edgePadding, 0, 
                width - edgePadding * 2, barHeight);
        
        // Undo text sits textGap plus edgePadding in from the right edge; the icon goes iconGap to
        // its left, and the divider lies dividerGap beyond the icon.
        int left = width - edgePadding - textGap - undoText.getWidth();
        int top = (barHeight - undoText.getHeight()) / 2;
        undoText.draw(canvas, left, top);
        
        left -= (iconGap + iconSize);
        top = (barHeight - iconSize) / 2;
        undoIcon.draw(canvas, left, top, iconSize, iconSize);
        
        // The divider spans the bar's height less 10dp at top and bottom.
        canvas.fillRect(left - (dividerGap + dividerWidth), dividerTop, dividerWidth, barHeight - dividerTop - dividerBottom, 0xffaaaaaa);
        
        left = edgePadding + textLeft;
        top = (barHeight - deletedText.getHeight()) / 2;
        deletedText.draw(canvas, left, top);
        
        canvas.restore();
    }

    @Override
    protected boolean onTouch(MotionEvent event) {
		// Consumes every event; undo fires only when both the down and the up land inside the
		// strip, and a cancel clears the press.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			pressed = isInside(event);
			break;
		case MotionEvent.ACTION_UP:
			if (pressed) {
				if (listener != null && isInside(event)) {
					listener.onUndo(this);
				}
				pressed = false;
			}
			break;
		case MotionEvent.ACTION_CANCEL:
			pressed = false;
			break;
		}
		return true;
	}

	private boolean isInside(MotionEvent event) {
		float x = event.getX();
		float y = event.getY();
		int width = getWidth();
		int height = getHeight();
		// Only the right-hand strip of width hitWidth counts, over the bar's full height.
		return x >= width - hitWidth && x < width
				&& y >= 0 && y < height;
	}

	private static float alphaFor(int visibility) {
        return visibility == View.VISIBLE ? 1f : 0f;
    }

    @Override
    public void setVisibility(int visibility) {
        // Jumps straight to the final alpha and cancels any fade in progress.
        mAlpha = alphaFor(visibility);
        startTime = -1;
        super.setVisibility(visibility);
        invalidate();
    }
    
    public void animateTo(int visibility) {
        float alpha = alphaFor(visibility);

        // Nothing to do when the bar already rests at the requested alpha.
        if (startTime == -1 && mAlpha == alpha) return;
        
        // If an animation is ongoing, ignore calls that ends with the "target"
        // state
        if (startTime != -1 && targetAlpha == alpha) return;

        startAlpha = mAlpha;
        targetAlpha = alpha;
        startTime = Clock.startTime();
        // The view stays visible for the whole fade, including a fade out; updateAnimation hides
        // it only once alpha reaches 0.
        super.setVisibility(View.VISIBLE);
        invalidate();
    }
    
    private void updateAnimation() {
        if (startTime == -1) return;

        // Alpha moves linearly from its start toward the target and is clamped to 0..1; fading out
        // from 1, delta is 0.5 after 100ms so alpha is 0.5, and at 200ms it reaches 0.
        float delta = (float) (Clock.now() - startTime)
                / animationDuration;
        float sign = targetAlpha > startAlpha ? 1 : -1;
        mAlpha = startAlpha + sign * delta;
        mAlpha = AppSystemUtilsExt.clampFloat(mAlpha, 0f, 1f);
        // Targets from animateTo are only 0 or 1, so the clamp lands on them exactly and ends the
        // fade; a finished fade out makes the view invisible.
        if (mAlpha == targetAlpha) {
            startTime = -1;
            if (mAlpha == 0f) super.setVisibility(GLView.INVISIBLE);
        }

        invalidate();
    }
}
