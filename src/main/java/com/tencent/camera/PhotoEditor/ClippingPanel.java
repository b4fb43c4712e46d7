package com.tencent.camera.PhotoEditor;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.camera.PhotoEditor.actions.EffectAction;
import com.tencent.qqcamera.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Rotate and flip tool: the crop tool's click handling on the flip bar, where a repeated tap on
 * the same action turns or flips again.
 */
public class ClippingPanel extends CropTool {
    private RotateFlipFilter rotateFlipChain;

    public ClippingPanel(PhotoEditor editor, PhotoView photoView, EffectsMenu menu, ViewGroup container, FrameLayout effectContainer, RenderManager pipeline) {
        super(editor, photoView, menu, container, effectContainer, pipeline);
        toolId = 8;
    }

    @Override
    public void show(int index) {
        layoutRes = R.layout.photoeditor_effects_flip;
        List<Integer> layouts = new ArrayList<Integer>();
        // The bar's buttons each turn a quarter or mirror once, as the chain counts its effects;
        // the older saver's page of the flip layout keeps the dials.
        layouts.add(R.layout.photoeditor_effects_rotate);
        inflateBars(layouts, 0);
        ViewGroup bar = (ViewGroup) toolView.findViewById(R.id.photoeditor_effects_flip);
        for (int i = 0; i < bar.getChildCount(); i++) {
            bindAction((EffectAction) bar.getChildAt(i));
        }
        rotateFlipChain = new RotateFlipFilter();
        pipeline.postAction(rotateFlipChain);
        toolbar.setStatus(toolId, R.string.photoedit_rotate);
        mContainer.addView(toolView);
        slideIn(true);
    }

    @Override
    public BaseFilter2 getChain() {
        return rotateFlipChain;
    }
}
