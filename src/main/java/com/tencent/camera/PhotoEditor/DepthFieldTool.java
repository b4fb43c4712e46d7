/*
 * Depth-of-field tool panel. show inflates the tilt bar, binds every child of that bar as an
 * action with its own DepthActionListener, posts a new DepthFieldChain to the pipeline, sets the
 * toolbar status and slides the panel in.
 */
package com.tencent.camera.PhotoEditor;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.camera.PhotoEditor.actions.EffectAction;
import com.tencent.qqcamera.R;

import java.util.ArrayList;
import java.util.List;

public class DepthFieldTool extends EffectTool {
    private DepthFieldChain depthChain;
    /**
     * The id passed to show, used for the toolbar status in place of the inherited toolId.
     */
    private int toolId2;

    public DepthFieldTool(PhotoEditor editor, PhotoView photoView, EffectsMenu menu, ViewGroup container, FrameLayout effectContainer, RenderManager pipeline) {
        super(editor, photoView, menu, container, effectContainer, pipeline);
    }

    @Override
    public void show(int id) {
        toolId2 = id;
        List layouts = new ArrayList();
        layouts.add(R.layout.photoeditor_effects_tilt);
        inflateBars(layouts, 0);
        ViewGroup ll = (ViewGroup) this.toolView.findViewById(R.id.photoeditor_effects_tilt);
        // Every child of the tilt bar must be an EffectAction, or this cast fails.
        for (int i = 0; i < ll.getChildCount(); i++) {
            bindAction((EffectAction) ll.getChildAt(i));
        }
        this.depthChain = new DepthFieldChain();
        this.pipeline.postAction(this.depthChain);
        this.toolbar.setStatus(this.toolId2, R.string.photoedit_depthfield);
        this.mContainer.addView(this.toolView);
        slideIn(true);
    }

    @Override
    public BaseFilter2 getChain() {
        return this.depthChain;
    }

    void bindAction(EffectAction action) {
        action.setSoundEffectsEnabled(false);
        action.setActionListener(new DepthActionListener(this, action));
    }
}
