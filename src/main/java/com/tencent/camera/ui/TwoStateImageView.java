/*
 * ImageView that dims itself to 40% opacity while disabled, unless dimming has been turned off.
 */
package com.tencent.camera.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class TwoStateImageView extends ImageView {
    private boolean dimWhenDisabled = true;

    public TwoStateImageView(Context context) {
        this(context, null);
    }

    public TwoStateImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (this.dimWhenDisabled) {
            if (enabled) {
                setAlpha(255);
            } else {
                // 102 of 255 is 40%, and 255 restores full opacity.
                setAlpha(102);
            }
        }
    }

    /**
     * Takes effect at the next setEnabled call; the current alpha is left unchanged.
     */
    public void setDimWhenDisabled(boolean dim) {
        this.dimWhenDisabled = dim;
    }
}
