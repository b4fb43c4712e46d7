/*
 * Collects the five slider values and, when a drag ends, applies the group for the visible panel
 * through that panel's action and the owner's pipeline.
 */
package com.tencent.camera.PhotoEditor;

import android.view.View;
import android.widget.SeekBar;

import com.tencent.qqcamera.R;

class SeekBarChangeHandler implements SeekBar.OnSeekBarChangeListener {
    private float brightness;
    private float colorTemperature;
    private float colorTint;
    private float contrast;
    final ColorEffectMenu owner;
    private float saturation;
    
    SeekBarChangeHandler(ColorEffectMenu photoEditor) {
        this.owner = photoEditor;
        // Values lie in 0..1 as progress/100 under the default 0..100 SeekBar range; 0.5 matches
        // the midpoint that initSeekBars sets.
        this.brightness = 0.5f;
        this.contrast = 0.5f;
        this.saturation = 0.5f;
        this.colorTemperature = 0.5f;
        this.colorTint = 0.5f;
    }
    
    public void reset() {
        
    }
    
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only records the value, whether it came from the user or from code; ids not listed are
        // ignored. Example: progress 75 on the contrast bar stores 0.75.
        switch (seekBar.getId()) {
            case R.id.seekbar_brightness:
                this.brightness = progress / 100.0f;
                break;
            case R.id.seekbar_contrast:
                this.contrast = progress / 100.0f;
                break;
            case R.id.seekbar_sauration:
                this.saturation = progress / 100.0f;
                break;
            case R.id.seekbar_color_temperature:
                this.colorTemperature = progress / 100.0f;
                break;
            case R.id.seekbar_color_tint:
                this.colorTint = progress / 100.0f;
                break;
        }
    }
    
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }
    
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Adjust values are applied only while the adjust panel is visible; any other state,
        // including both panels hidden, applies temperature and tint. The other group's values
        // persist across panel switches.
        if (owner.colorAdjustView.getVisibility() == View.VISIBLE) {
            owner.colorAdjustView.setColorAdjustParam(this.brightness, this.contrast, this.saturation);
            owner.colorAdjustView.apply(owner.pipeline, owner.effectToolFactory);
        } else {
            owner.colorTemperatureView.setColorTemperatureParam(this.colorTemperature, this.colorTint);
            owner.colorTemperatureView.apply(owner.pipeline, owner.effectToolFactory);
        }
        owner.toolbar.onToolSelected();
    }
}
