/*
 * Toggles and switches the color-adjust panel when its type button is tapped. It shares
 * currentLayoutId, the two panel views and the button selection with ColorEffectMenu and
 * TemperatureClickListener. Visibility changes only in the animation-end listeners, so a tap
 * during an animation still sees the old visibility.
 */
package com.tencent.camera.PhotoEditor;

import android.view.View;

import com.tencent.qqcamera.R;

class ColorAdjustClickListener implements View.OnClickListener {
    final ColorEffectMenu owner;
    
    ColorAdjustClickListener(ColorEffectMenu photoEditor) {
        this.owner = photoEditor;
    }
    
    @Override
    public void onClick(View view) {
        if (owner.currentLayoutId == R.layout.photoeditor_effects_color_adjust) {
            if (owner.colorAdjustView.getVisibility() == View.VISIBLE) {
                owner.toolView.findViewById(R.id.photoedit_type_color_adjust).setSelected(false);
                // Same view as owner.colorAdjustView, which ColorEffectMenu.show looked up by this
                // id.
                View fadeView = owner.toolView.findViewById(R.id.photoeditor_effects_color_adjust);
                AnimationHelper.animate(fadeView, 0.0f, 1.0f, null, 1.0f, 0.0f, 0,
                new ColorAdjustHideListener(this));
            } else {
                owner.toolView.findViewById(R.id.photoedit_type_color_adjust).setSelected(true);
                AnimationHelper.animate(null, 0.0f, 1.0f, owner.colorAdjustView, 1.0f, 0.0f, 0,
                new ColorAdjustShowListener(this));
            }
        } else {
            // Switching from temperature mode: the temperature panel is passed as the outgoing
            // view only if it is showing, otherwise null, and the switch listener then hides it
            // and shows this panel.
            owner.currentLayoutId = R.layout.photoeditor_effects_color_adjust;
            owner.toolView.findViewById(R.id.photoedit_type_color_adjust).setSelected(true);
            owner.toolView.findViewById(R.id.photoedit_type_color_temperature).setSelected(false);
            View outView = owner.colorTemperatureView.getVisibility() == View.VISIBLE ?owner.colorTemperatureView: null;
            AnimationHelper.animate(outView, 0.0f, 1.0f, owner.toolView.findViewById(R.id.photoeditor_effects_color_adjust), 1.0f, 0.0f, 0,
                    new ColorAdjustSwitchListener(this));
        }
    }
}
