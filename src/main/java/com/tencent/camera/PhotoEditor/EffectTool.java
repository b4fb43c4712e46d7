/*
 * Base class for the editor's tool panels. Subclasses implement show, which inflates their views,
 * posts their effect chain to the RenderManager and slides in, and getChain, which exposes that
 * chain. The package's listeners read and write the shared fields directly: click handlers set
 * selectedAction and transitioning, and the animation and done callbacks detach toolView, null it
 * and notify the toolbar host. exit and enter animate the container and pass completion to those
 * listeners. setToolbar must be called before either, since both use toolbar right away.
 */
package com.tencent.camera.PhotoEditor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.camera.PhotoEditor.actions.EffectAction;
import com.tencent.camera.PhotoEditor.actions.EffectToolFactory;
import com.tencent.qqcamera.R;
import com.tencent.report.StatisticsReporter;

import java.util.List;

public abstract class EffectTool {
    // Container the tool view is added to
    protected ViewGroup mContainer;
    // Pipeline in which the action is added
    protected RenderManager pipeline;
    // Current top-level tool view
    protected ViewGroup toolView;
    // Host notified of the tool's state changes
    protected EffectToolHost toolbar;
    // Currently selected effect action
    protected EffectAction selectedAction;
    // Effects menu, re-enabled once the tool has slid in
    protected EffectsMenu menu;
    // Animation applied view group
    protected ViewGroup animView;
    // View container of the panel
    protected FrameLayout effectContainer;
    // Set while an action is running; blocks further action clicks
    protected boolean transitioning;
    protected LayoutInflater inflater;
    protected EffectToolFactory effectToolFactory;
    protected PhotoView photoView;
    protected View overlayView;
    protected int toolId;

    public EffectTool(PhotoEditor photoEditor, PhotoView photoView, EffectsMenu effectsMenu, ViewGroup container, FrameLayout effectContainer, RenderManager pipeline) {
        this.photoView = photoView;
        this.mContainer = container;
        this.pipeline = pipeline;
        this.menu = effectsMenu;
        this.effectContainer = effectContainer;
        this.inflater = (LayoutInflater) this.mContainer.getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.animView = (ViewGroup) this.mContainer.getRootView().findViewById(R.id.effect_anim_view);
        // Each tool builds its own factory, which the listeners use to show or hide the fullscreen
        // effect tool.
        this.effectToolFactory = new EffectToolFactory(photoEditor, photoView, this.inflater);
    }

    public abstract void show(int index);

    public abstract BaseFilter2 getChain();

    public void setToolbar(EffectToolHost toolbar) {
        this.toolbar = toolbar;
    }

    public void exit(PanelCloseCallback closeCallback) {
        // Drops the current selection, if there is one, before animating out.
        clearSelection(null, false);
        if (this.overlayView != null) {
            this.overlayView.setVisibility(View.GONE);
        }
        // Only the color panel reports a timing statistic on exit.
        if (this instanceof ColorPanel) {
            StatisticsReporter.getInstance().reportTimeEvent(160);
        }
        // ExitAnimationListener continues once the container animation ends, either by submitting
        // a final task or by running a second animation.
        AnimationHelper.animate(this.mContainer, 0.0f, 1.0f, null, 1.0f, 0.0f, 0, new ExitAnimationListener(this, closeCallback));
        // The toolbar is told which transition starts based on whether it is expanded at this
        // moment.
        if (this.toolbar.isExpanded()) {
            this.toolbar.onShowStart();
        } else {
            this.toolbar.onHideStart();
        }
        onActivated();
    }

    public void enter() {
        // Locks the UI and posts a dismissal callback through the pipeline, then shows animView
        // for the animation. EnterAnimationEnd detaches the tool view when the animation is done.
        this.toolbar.lockUi();
        dismissWith(null, false);
        this.animView.setVisibility(View.VISIBLE);
        AnimationHelper.animate(this.mContainer, 0.0f, 1.0f, this.animView, 1.0f, 0.0f, 0, new EnterAnimationEnd(this));
        this.toolbar.onEnterReady();
        onActivated();
    }

    public void slideIn(boolean useContainer) {
        // When useContainer is true, the container takes part in the animation.
        // SlideInAnimationEnd re-enables the menu and hides animView afterwards.
        AnimationHelper.animate(this.animView, 0.0f, 1.0f, useContainer ? this.mContainer : null, 1.0f, 0.0f, 0, new SlideInAnimationEnd(this));
    }

    public void inflateBars(List<Integer> barLayoutIds, int titleBarLayout) {
        this.toolView = (ViewGroup) this.inflater.inflate(R.layout.photoeditor_effects_linearlayout, null, false);
        ViewGroup toolContainer = (ViewGroup) this.toolView.findViewById(R.id.second_bar_container);
        ViewGroup container = (ViewGroup) this.toolView.findViewById(R.id.first_bar_container);
        // With a title bar, the title bar goes into the first container and the given bars into
        // the second. Without one, the bars go into the first container and the second is hidden.
        // For example, inflateBars with one layout and 0 puts that layout in first_bar_container.
        if (titleBarLayout != 0) {
            container.addView((ViewGroup) this.inflater.inflate(titleBarLayout, container, false));
            container.setVisibility(View.VISIBLE);
            container = toolContainer;
        } else {
            toolContainer.setVisibility(View.GONE);
        }
        for (Integer layoutId : barLayoutIds) {
            container.addView((ViewGroup) this.inflater.inflate(layoutId, container, false));
        }
    }

    public void inflateGallery(int layoutId) {
        this.toolView = (ViewGroup) this.inflater.inflate(R.layout.photoeditor_effects_gallery, null, false);
        ViewGroup container = (ViewGroup) this.toolView.findViewById(R.id.scroll_view);
        container.addView((ViewGroup) this.inflater.inflate(layoutId, container, false));
        // The gallery starts scrolled to its origin and is made focusable.
        container.scrollTo(0, 0);
        container.setFocusable(true);
    }

    /**
     * Hook run at the end of both exit and enter. It is empty by default.
     */
    public void onActivated() {

    }

    protected boolean clearSelection(Runnable feedback, boolean skipEffectChainChange) {
        // Returns false when there is nothing to clear. Otherwise it deselects the action and
        // leaves SelectionClearRunnable to null selectedAction and run the feedback later.
        if (this.selectedAction == null) {
            return false;
        }
        this.selectedAction.setSelected(false);
        this.selectedAction.deselect(new SelectionClearRunnable(this, feedback));
        return true;
    }

    protected boolean dismissWith(Runnable feedback, boolean skipEffectChainChange) {
        // Always returns true. The actual clearing happens when the pipeline calls
        // DismissFinishListener.
        this.pipeline.postCallbackWithFlag(new DismissFinishListener(this, skipEffectChainChange, feedback), false);
        return true;
    }
}
