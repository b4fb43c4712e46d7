/*
 * Shows a toast built around a custom white text view, with optional icons on any side and an
 * optional background, placed by an offset from the bottom centre of the screen. setMessage must
 * be called before setDrawables and show. setDrawables does nothing without a message view, and
 * each setMessage call builds a new view that drops any earlier icons.
 */
package com.tencent.camera.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.util.DensityUtil;

public class StyleToast {
    private Context mContext;
    private TextView messageView;
    private int messageRes;
    /**
     * Created without a view in the constructor; show attaches the custom view to it.
     */
    private Toast toast;

    public StyleToast(Context context) {
        this.mContext = context;
        this.toast = new Toast(context);
    }

    /**
     * fontSize is in scaled pixels, the TextView default unit. A later call replaces the view and
     * clears any drawables set before it.
     */
    public void setMessage(int messageRes, int fontSize) {
        this.messageRes = messageRes;
        this.messageView = new TextView(this.mContext);
        this.messageView.setTextColor(Color.WHITE);
        this.messageView.setText(messageRes);
        this.messageView.setTextSize((float) fontSize);
    }

    public void setDrawables(int leftDrawableRes, int topDrawableRes, int rightDrawableRes, int bottomDrawableRes) {
        if (this.messageView != null) {
            Drawable left;
            Drawable top;
            Drawable right;
            Drawable bottom;
            // -1 means no drawable on that side. Bounds are set to the intrinsic size because
            // setCompoundDrawables draws each drawable with its own bounds.
            if (leftDrawableRes == -1) {
                left = null;
            } else {
                left = this.mContext.getResources().getDrawable(leftDrawableRes);
            }
            if (left != null) {
                left.setBounds(0, 0, left.getIntrinsicWidth(), left.getIntrinsicHeight());
            }
            if (topDrawableRes == -1) {
                top = null;
            } else {
                top = this.mContext.getResources().getDrawable(topDrawableRes);
            }
            if (top != null) {
                top.setBounds(0, 0, top.getIntrinsicWidth(), top.getIntrinsicHeight());
            }
            if (rightDrawableRes == -1) {
                right = null;
            } else {
                right = this.mContext.getResources().getDrawable(rightDrawableRes);
            }
            if (right != null) {
                right.setBounds(0, 0, right.getIntrinsicWidth(), right.getIntrinsicHeight());
            }
            if (bottomDrawableRes == -1) {
                bottom = null;
            } else {
                bottom = this.mContext.getResources().getDrawable(bottomDrawableRes);
            }
            if (bottom != null) {
                bottom.setBounds(0, 0, bottom.getIntrinsicWidth(), bottom.getIntrinsicHeight());
            }
            this.messageView.setCompoundDrawables(left, top, right, bottom);
            // The gap between the text and the icons is 4 dp converted to pixels.
            this.messageView.setCompoundDrawablePadding(DensityUtil.dpToPx(this.mContext, 4.0f));
        }
    }

    public void show(int backgroundDrawableRes, int x, int y) {
        // Without a message view, this falls back to a standard short toast built from messageRes, if one is set.
        if (this.messageView == null) {
            if (this.messageRes == 0) {
                return;
            }
            this.toast = Toast.makeText(this.mContext, this.messageRes, Toast.LENGTH_SHORT);
        } else {
            // The padding is 15 raw pixels, not scaled by density. A background of -1 leaves the
            // view without one.
            this.messageView.setPadding(15, 15, 15, 15);
            if (backgroundDrawableRes != -1) {
                this.messageView.setBackgroundResource(backgroundDrawableRes);
            }
            this.toast.setView(this.messageView);
        }
        // x and y offset from the bottom center.
        this.toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, x, y);
        this.toast.show();
    }
}
