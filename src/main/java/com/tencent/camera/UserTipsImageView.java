/*
 * Shows a tip layout as a full-screen overlay on the window's content view. createTips records the
 * new tip in currentTips, inflates the layout into it, attaches it and posts a dismiss runnable
 * for 5000 ms later. A touch that goes down without any child handling it dismisses the tip, and
 * so does releasing the back key. dismiss clears currentTips only when it points at this tip.
 */
package com.tencent.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.qqcamera.R;

public class UserTipsImageView extends FrameLayout {

    /**
     * The most recently created tip; createTips sets it, and dismiss clears it only when it still
     * refers to the tip being dismissed.
     */
    public static View currentTips;

    ViewGroup contentParent;

    public UserTipsImageView(final Context context) {
        super(context);

    }

    public UserTipsImageView(final Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void show(final View view, final int aResId) {
        this.setVisibility(View.VISIBLE);
        UserTipsImageView.inflate(getContext(), aResId, this);

        // android.R.id.content is the window's content frame; if it is not found, the tip is left
        // unattached.
        contentParent = (ViewGroup) view.getRootView().findViewById(android.R.id.content);
        if (contentParent != null) {
            contentParent.addView(this, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
        }
    }

    public void dismiss() {
        // isShown is false once the tip has been removed or hidden, so a second dismiss does
        // nothing.
        if (this.isShown()) {
            if (currentTips == this) {
                currentTips = null;
            }
            ((ViewGroup) this.getParent()).removeView(this);
            this.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean dispatchTouchEvent(final MotionEvent ev) {
        // A down event that no child consumes closes the tip; the original result is still
        // returned.
        boolean handled = super.dispatchTouchEvent(ev);
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (handled == false) {
                dismiss();
            }
        }
        return handled;
    }

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                dismiss();
            }
        }
        // Returns true for every key, so keys are consumed here before the IME and other views see
        // them.
        return true;
    }

    public static View createTips(final View view, final int aResId) {
        UserTipsImageView tv = new UserTipsImageView(view.getContext());
        currentTips = tv;
        // Focusable so that the tip can receive key events.
        tv.setFocusable(true);
        tv.setOnKeyListener(new UserTipsImageKeyListener(tv));

        tv.show(view, aResId);

        UserTipsImageDismissRunnable dr = new UserTipsImageDismissRunnable(tv);
        // The tip is closed automatically after 5000 ms unless it was dismissed earlier.
        tv.postDelayed(dr, 5000);

        return tv;
    }

    public static View createPreviewTips(final View view) {
        return createTips(view, R.layout.user_tips_preview_picture);
    }

    public static View createLongTouchTips(final View view) {
        return createTips(view, R.layout.user_tips_long_touch_take_picture);
    }

}
