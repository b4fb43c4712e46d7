/*
 * A RelativeLayout button whose background follows its pressed, focused and selected state, and
 * which passes its enabled and pressed state on to its direct children.
 */
package com.tencent.camera;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qqcamera.R;

public class PatternButton extends RelativeLayout {
    public PatternButton(Context context, AttributeSet atts) {
        super(context, atts);
    }

    public boolean onTouchEvent(MotionEvent motionEvent) {
        return super.onTouchEvent(motionEvent);
    }

    /**
     * Only direct children are updated; deeper descendants keep their own enabled state.
     */
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setEnabled(enabled);
        }
    }

    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Children show as pressed while this button is pressed or merely focused.
        dispatchSetPressed(isPressed() || isFocused());
        // Pressed or focused shows the pressed drawable. Otherwise a selected button gets the
        // selected drawable with a black text shadow. An unselected one gets the normal drawable
        // with shadow colour Integer.MAX_VALUE, i.e. ARGB 0x7FFFFFFF, half-transparent white.
        if (!isPressed() && !isFocused()) {
            if (isSelected()) {
                setBackgroundResource(R.drawable.setting_bt_selected);
                TextView buttonText = (TextView) findViewById(R.id.button_text);
                if (buttonText != null) {
                    buttonText.setShadowLayer(1.0F, 0.0F, 1.0F, Color.BLACK);
                }
            } else {
                setBackgroundResource(R.drawable.setting_bt_normal);
                TextView buttonText = (TextView) findViewById(R.id.button_text);
                if (buttonText != null) {
                    buttonText.setShadowLayer(1.0F, 0.0F, 1.0F, Integer.MAX_VALUE);
                }
            }
        } else {
            setBackgroundResource(R.drawable.setting_bt_pressed);
        }
    }

    /**
     * Changes only the background; the button_text shadow follows on the next
     * drawableStateChanged.
     */
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        if (isSelected()) {
            setBackgroundResource(R.drawable.setting_bt_selected);
        } else {
            setBackgroundResource(R.drawable.setting_bt_normal);
        }
    }
}
