package com.tencent.camera;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.tencent.camera.ui.LayoutChangeHelper;
import com.tencent.camera.ui.LayoutChangeNotifier;
import com.tencent.qqcamera.R;

/**
 * Sizes its child area to an aspect ratio according to fitMode and can paint itself black as a
 * highlight.
 */
public class PreviewFrameLayout extends RelativeLayout implements LayoutChangeNotifier {
    private Paint paint;
    private static final int WRAP = 0;
    private static final int NO_BORDER = 1;
    private static final int THUMBNAIL = 2;

    /** This is the fit-mode, which is one of WRAP, NO_BORDER, and THUMBNAIL. */
    private int fitMode = THUMBNAIL;

    /**
     * This is the ratio (width:height) of the expected aspect ratio of this
     * UI element.
     */
    protected double aspectRatio;

    /**
     * This is a callback which returns the offset from the top for the
     * computed width and height; the WRAP layout uses it as the top margin.
     */
    private IntPairFunction sizeCallback;
    private boolean atEdge = true;
    public int topOffset;
    private LayoutChangeHelper layoutHelper;
    boolean highlighted;

    /**
     * This constructor constructs a UI element with a default aspect ratio of
     * 4:3, so setSizeCallback() must be called on the object constructed to
     * supply the necessary call-back function.
     *
     * @param context the context of the view inflating this layout.
     * @param attrs the attribute tags associated with this view's XML node.
     */
    public PreviewFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setAspectRatio(4.0 / 3.0);
        layoutHelper = new LayoutChangeHelper(this);
        paint = new Paint();
        // Opaque black, used to cover the preview while it is highlighted.
        paint.setARGB(255, 0, 0, 0);
        paint.setStyle(Paint.Style.FILL);
        
    }

    @Override
    protected void onFinishInflate() {
    }

    /**
     * Set the expected aspect ratio of this UI element.
     *
     * @param ratio The aspect ratio, which is given as the ratio of width
     *	     to height. It is inverted when the display is in portrait.
     * @exception IllegalArgumentException if the aspect ratio is
     *	    less than or equal to zero.
     */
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

        aspectRatio = ratio;

        // request a layout pass to result in an eventual call to onMeasure()
        // to force the UI element to correctly display using the given aspect
        // ratio
        requestLayout();
    }

    /**
     * Set the image fit type, which is one of WRAP, NO_BORDER and THUMBNAIL.
     *
     * @param mode one of WRAP, NO_BORDER and THUMBNAIL.
     */
    public void setFitMode(int mode) {
        fitMode = mode;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int frame_width = MeasureSpec.getSize(widthSpec);
        int frame_height = MeasureSpec.getSize(heightSpec);
        int hpadding = getPaddingLeft() + getPaddingRight();
        int vpadding = getPaddingTop() + getPaddingBottom();

        frame_width -= hpadding;
        frame_height -= vpadding;
        // Frame height minus twice the minimum top-bar height; the result is not used below.
        int topBarSpace = frame_height - (int) getContext().getResources().getDimension(R.dimen.camera_top_bar_min_height) * 2;

        switch (fitMode) {
            // In this mode, the output fits inside the frame and the top
            // margin comes from the callback.
        case WRAP:
            // Shrinks one side to fit: with 1080x1920 and a ratio of 0.75, 1080 < 1440, so height
            // becomes 1440.
            if (frame_width > aspectRatio * frame_height) {
                frame_width = (int)(frame_height * aspectRatio + .5);
            } else {
                frame_height = (int)(frame_width / aspectRatio + .5);
            }
            LayoutParams lparams = (LayoutParams)this.getLayoutParams();
            // Margins are zeroed before the callback runs so it sees the layout without the
            // previous offset.
            lparams.setMargins(0, 0, 0, 0); // Step 1, reset the margins to 0
            // sizeCallback must be set before a WRAP or NO_BORDER measure, or this throws.
            topOffset = sizeCallback.compute(frame_width, frame_height);
            lparams.setMargins(0, topOffset, 0, 0); // Now 2, set new margin
            // atEdge records whether the frame sits flush with the top of its parent.
            atEdge = (topOffset == 0);
            break;

            // In this mode, the frame size is kept and the margins are
            // cleared.
        case NO_BORDER:
            // The callback still runs for its side effects, but the offset is not applied as a
            // margin.
            topOffset = sizeCallback.compute(frame_width, frame_height);
            lparams = (LayoutParams)this.getLayoutParams();
            lparams.setMargins(0, 0, 0, 0);
            atEdge = true;
            break;

            // In this mode, the output is resized to cover the whole frame.
        case THUMBNAIL:
            // Grows one side to cover the frame: with 1080x1920 and a ratio of 0.75, height stays
            // 1920 and width becomes 1440.
            if (frame_width > aspectRatio * frame_height) {
                frame_height = (int)(frame_width / aspectRatio + .5);
            } else {
                frame_width = (int)(frame_height * aspectRatio + .5);
            }
            break;
        }

        // Padding is added back so the measured size includes it while the ratio applies to the
        // content only.
        frame_width += hpadding;
        frame_height += vpadding;
        super.onMeasure(MeasureSpec.makeMeasureSpec(frame_width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(frame_height, MeasureSpec.EXACTLY));
    }

    /**
     * Sets the callback for sizing events.
     *
     * @param func the function object that will be called during
     * layout with the width and height as arguments, and which
     * will return the offset from the top that the layout will use
     * as its top margin.
     */
    public void setSizeCallback(IntPairFunction func) {
        sizeCallback = func;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (sizeCallback != null) {
            // The callback's return value is ignored here; it is called only to report the new
            // size.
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
    
    public void setGridVisible(boolean visible) {
    }
    
    public void setHighlighted(boolean hightlight) {
    	highlighted = hightlight;
    	if (highlighted) {
    		// The highlight is cleared by the posted runnable after 200 ms.
    		this.postDelayed(new PreviewResetRunnable(this), 200);
    	}
    	postInvalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (highlighted) {
        	// Drawn after the children so the black fill covers them.
        	canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
        }
    }

    /** Moves the frame margin pixels down from the top of its parent, from the next layout on. */
    public void setTopMargin(int margin) {
        topOffset = margin;
        atEdge = (margin == 0);
        ((LayoutParams) getLayoutParams()).setMargins(0, margin, 0, 0);
    }

    /** True while the frame sits flush with the top of its parent, under the top bar. */
    boolean isOverlapping() {
        return atEdge;
    }

    /** Lays the frame under the overlay bar when both fit, else under the bar (overlapping). */
    public void setOverlayLayout(View overlay) {
        setFitMode(WRAP);
        setSizeCallback(new OverlayOffset(overlay, this));
    }
}
