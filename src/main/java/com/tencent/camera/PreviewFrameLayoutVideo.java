package com.tencent.camera;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.tencent.camera.ui.LayoutChangeHelper;
import com.tencent.camera.ui.LayoutChangeNotifier;

/**
 * A video preview frame that always fits the content inside the frame at the aspect ratio and
 * takes its top margin from the callback.
 */
public class PreviewFrameLayoutVideo extends RelativeLayout implements LayoutChangeNotifier {
    private double aspectRatio;
	private IntPairFunctionAlt sizeCallback;
	private LayoutChangeHelper layoutHelper;

    public PreviewFrameLayoutVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAspectRatio(4.0 / 3.0);
        layoutHelper = new LayoutChangeHelper(this);
    }

    @Override
    protected void onFinishInflate() {

    }

    public void setAspectRatio(double ratio) {
        if (ratio <= 0.0) {
            throw new IllegalArgumentException();
        }

        int display_orientation = getResources().getConfiguration().orientation;
        if (display_orientation == Configuration.ORIENTATION_PORTRAIT) {
            // The aspect ratio is given as the ratio of the width to the
            // height, so, if the orientation is portrait, then we need to
            // reverse it.
            ratio = 1.0 / ratio;
        }

        // Re-layout is requested only when the ratio actually changes; the first call always
        // changes it from the default 0.
        if (aspectRatio != ratio) {
            aspectRatio = ratio;

            // request a layout pass to result in an eventual call to onMeasure()
            // to force the UI element to correctly display using the given aspect
            // ratio
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int frame_width = MeasureSpec.getSize(widthSpec);
        int frame_height = MeasureSpec.getSize(heightSpec);
        int hpadding = getPaddingLeft() + getPaddingRight();
        int vpadding = getPaddingTop() + getPaddingBottom();

        frame_width -= hpadding;
        frame_height -= vpadding;

        // For example, 1920x1080 with 16:9 (1.777...) is already exact: 1920 is not greater than
        // 1920, so height becomes 1080.
        if (frame_width > aspectRatio * frame_height) {
            frame_width = (int)(frame_height * aspectRatio + .5);
        } else {
            frame_height = (int)(frame_width / aspectRatio + .5);
        }

        LayoutParams lparams = (LayoutParams)this.getLayoutParams();
        // Margins are reset before the callback runs, matching the WRAP mode of
        // PreviewFrameLayout.
        lparams.setMargins(0, 0, 0, 0); // Step 1, reset the margins to 0
        // sizeCallback must be set before the first measure, or this throws.
        int topOffset = sizeCallback.compute(frame_width, frame_height);
        lparams.setMargins(0, topOffset, 0, 0); // Now 2, set new margin

        frame_width += hpadding;
        frame_height += vpadding;
        super.onMeasure(MeasureSpec.makeMeasureSpec(frame_width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(frame_height, MeasureSpec.EXACTLY));
    }

    public void setSizeCallback(IntPairFunctionAlt func) {
        sizeCallback = func;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (sizeCallback != null) {
            sizeCallback.compute(w, h);
        }
    }

    @Override
    public void addListener(LayoutChangeNotifier.Listener notifier) {
    	layoutHelper.addListener(notifier);
    	
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        layoutHelper.onLayout(changed, l, t, r, b);
    }
}
