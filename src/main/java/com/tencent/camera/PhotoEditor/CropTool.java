/*
 * Crop tool panel. show inflates the crop gallery, binds each crop action view to its own
 * CropActionListener, creates a new CropEffectChain and posts it to the render pipeline, then adds
 * the view and slides it in. The chain is recreated on every show, so getChain returns null until
 * show has run. The preset ratio actions share one view class and are configured here with a type,
 * a name and a ratio before they are bound.
 */
package com.tencent.camera.PhotoEditor;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.camera.PhotoEditor.actions.Crop11Action;
import com.tencent.camera.PhotoEditor.actions.Crop23Action;
import com.tencent.camera.PhotoEditor.actions.EffectAction;
import com.tencent.camera.PhotoEditor.actions.FreeCropAction;
import com.tencent.qqcamera.R;

public class CropTool extends EffectTool {
    /**
     * Set by show. CropActionListener compares it against the flip layout to decide whether
     * clicking the selected action again is allowed.
     */
    int layoutRes;
    private CropEffectChain cropChain;

    public CropTool(PhotoEditor editor, PhotoView photoView, EffectsMenu mEffectMenu, ViewGroup containerView, FrameLayout animMaskView, RenderManager pipeline) {
        super(editor, photoView, mEffectMenu, containerView, animMaskView, pipeline);
        toolId = 1;
    }

    @Override
    public void show(int index) {
        layoutRes = R.layout.photoeditor_effects_crop;
        inflateGallery(layoutRes);
        bindCropActions(toolView);
        cropChain = new CropEffectChain();
        pipeline.postAction(cropChain);
        toolbar.setStatus(toolId, R.string.photoedit_clip);
        mContainer.addView(toolView);
        slideIn(true);
    }

    @Override
    public BaseFilter2 getChain() {
        return cropChain;
    }

    void bindAction(EffectAction action) {
        // Each action gets its own listener, so a click knows which action was pressed.
        action.setSoundEffectsEnabled(false);
        action.setActionListener(new CropActionListener(this, action));
    }

    private void bindCropActions(ViewGroup tool) {
        FreeCropAction freeCropAciton = (FreeCropAction) tool.findViewById(R.id.photoeditor_crop_action_free);
        bindAction(freeCropAciton);
        bindAction((Crop11Action) tool.findViewById(R.id.photoeditor_crop_action_11));
        Crop23Action crop23 = (Crop23Action) tool.findViewById(R.id.photoeditor_crop_action_3_4);
        // Each preset's ratio is the quotient of the two numbers in its view id, for example 3_4
        // gives 0.75 and 16_9 gives 1.7777778. Each preset is explicitly deselected before it is
        // bound.
        crop23.setCropType(9);
        crop23.toolName = "Crop34Action";
        crop23.setCropRatio(0.75f);
        crop23.setSelected(false);
        bindAction(crop23);
        crop23 = (Crop23Action) tool.findViewById(R.id.photoeditor_crop_action_4_3);
        crop23.setCropType(10);
        crop23.toolName = "Crop43Action";
        crop23.setCropRatio(1.3333334f);
        crop23.setSelected(false);
        bindAction(crop23);
        crop23 = (Crop23Action) tool.findViewById(R.id.photoeditor_crop_action_9_16);
        crop23.setCropType(7);
        crop23.toolName = "Crop916Action";
        crop23.setCropRatio(0.5625f);
        crop23.setSelected(false);
        bindAction(crop23);
        crop23 = (Crop23Action) tool.findViewById(R.id.photoeditor_crop_action_16_9);
        crop23.setCropType(8);
        crop23.toolName = "Crop169Action";
        crop23.setCropRatio(1.7777778f);
        crop23.setSelected(false);
        bindAction(crop23);
    }
}
