/*
 * Sets up the color tool with two panels, color adjust and color temperature, driven by two type
 * buttons and one shared seek bar handler. show() builds the views, posts a new ColorEffectChain
 * to the pipeline and slides the tool in. The click listeners then flip currentLayoutId and panel
 * visibility, and SeekBarChangeHandler applies slider values to whichever panel is visible.
 * getChain returns the chain from the latest show call, or null before the first.
 */
package com.tencent.camera.PhotoEditor;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.SeekBar;

import com.tencent.camera.PhotoEditor.actions.ColorAdjustAction;
import com.tencent.camera.PhotoEditor.actions.ColorTemperatureAction;
import com.tencent.qqcamera.R;

import java.util.ArrayList;
import java.util.List;

public class ColorEffectMenu extends EffectTool {
    /**
     * Layout id of the active panel mode; both click listeners read it to choose between toggling
     * and switching, and write it on a switch.
     */
    int currentLayoutId;
    /**
     * One handler serves all five bars and keeps its values across show calls, since it is created
     * once with the menu.
     */
    private SeekBarChangeHandler seekBarHandler = new SeekBarChangeHandler(this);
    private ColorEffectChain effectAction;
    ColorAdjustAction colorAdjustView;
    ColorTemperatureAction colorTemperatureView;

    public ColorEffectMenu(PhotoEditor photoEditor, PhotoView photoView,
                          EffectsMenu effectsMenu, ViewGroup menuContainer,
                          FrameLayout toolLayout, RenderManager renderManager) {
        super(photoEditor, photoView, effectsMenu, menuContainer, toolLayout, renderManager);
    }

    @Override
    public void show(int layoutType) {
        // Starts in adjust mode with both panels GONE, so the first tap on the adjust button shows
        // its panel and the first tap on the temperature button switches with no outgoing view.
        currentLayoutId = R.layout.photoeditor_effects_color_adjust;

        List<Integer> layoutIds = new ArrayList<Integer>();
        layoutIds.add(R.layout.photoeditor_effects_color_adjust);
        layoutIds.add(R.layout.photoeditor_effects_color_temperature);
        inflateBars(layoutIds, R.layout.photoeditor_effects_detail_color);

        initSeekBars(toolView);
        seekBarHandler.reset();
        bindTypeButtons(toolView);

        colorAdjustView = (ColorAdjustAction) toolView.findViewById(R.id.photoeditor_effects_color_adjust);
        colorTemperatureView = (ColorTemperatureAction) toolView.findViewById(R.id.photoeditor_effects_color_temperature);
        colorAdjustView.setVisibility(View.GONE);
        colorTemperatureView.setVisibility(View.GONE);

        mContainer.addView(toolView);
        effectAction = new ColorEffectChain();
        pipeline.postAction(effectAction);
        toolbar.setStatus(currentLayoutId, R.string.photoedit_color_adjust);
        mContainer.setVisibility(View.VISIBLE);
        toolView.setVisibility(View.VISIBLE);
        slideIn(true);
    }

    /**
     * Puts every bar that is found at progress 50, which matches the handler's 0.5 defaults under
     * progress/100; a missing bar is skipped. The listener is attached after setProgress, so on a
     * bar without a listener this reset does not reach onProgressChanged.
     */
    void initSeekBars(ViewGroup root) {
        SeekBar brightnessBar = (SeekBar)root.findViewById(R.id.seekbar_brightness);
        SeekBar contrastBar = (SeekBar)root.findViewById(R.id.seekbar_contrast);
        SeekBar saturationBar = (SeekBar)root.findViewById(R.id.seekbar_sauration);
        SeekBar temperatureBar = (SeekBar)root.findViewById(R.id.seekbar_color_temperature);
        SeekBar tintBar = (SeekBar)root.findViewById(R.id.seekbar_color_tint);
        if (brightnessBar != null) {
            brightnessBar.setProgress(50);
            brightnessBar.setOnSeekBarChangeListener(seekBarHandler);
        }
        if (contrastBar != null) {
            contrastBar.setProgress(50);
            contrastBar.setOnSeekBarChangeListener(seekBarHandler);
        }
        if (saturationBar != null) {
            saturationBar.setProgress(50);
            saturationBar.setOnSeekBarChangeListener(seekBarHandler);
        }
        if (temperatureBar != null) {
            temperatureBar.setProgress(50);
            temperatureBar.setOnSeekBarChangeListener(seekBarHandler);
        }
        if (tintBar != null) {
            tintBar.setProgress(50);
            tintBar.setOnSeekBarChangeListener(seekBarHandler);
        }
    }

    /**
     * Each button gets a fresh listener bound to this menu, and the listeners reach the panels
     * through this object's fields.
     */
    private void bindTypeButtons(ViewGroup root) {
        root.findViewById(R.id.photoedit_type_color_adjust).setOnClickListener(new ColorAdjustClickListener(this));
        root.findViewById(R.id.photoedit_type_color_temperature).setOnClickListener(new TemperatureClickListener(this));
    }

    @Override
    public BaseFilter2 getChain() {
        return effectAction;
    }
}
