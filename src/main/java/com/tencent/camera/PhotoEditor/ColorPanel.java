/*
 * Controller for the face beauty tool. show builds the tool view, creates a FaceEffectProcessor
 * whose face detection is queued on the photo view, posts it to the pipeline and binds the effect
 * buttons. Tapping an effect sets the control view's beauty type and a toolbar label, then slides
 * the seek bar in, swaps the selection or slides it out, depending on the current selection. enter
 * dismisses the tool with slide animations and releases the processor, so show must run before
 * enter or onActivated.
 */
package com.tencent.camera.PhotoEditor;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.tencent.PhotoEditor.face.FaceBeautyControlView;
import com.tencent.PhotoEditor.face.FaceBeautyParams;
import com.tencent.camera.PhotoEditor.actions.FaceBeautyAction;
import com.tencent.qqcamera.R;

/**
 * <p/>
 * Face beauty editor controller
 */
public class ColorPanel extends EffectTool implements View.OnClickListener {

    private int panelIndex;

    FaceBeautyParams mConfig;

    private boolean panelAnimating = false;

    private boolean panelShown = false;

    /**
     * Outer face beauty container found from mContainer's root view; enter checks its visibility
     * to pick the exit animation.
     */
    ViewGroup panel;

    /**
     * Set only in show and released in onActivated.
     */
    FaceEffectProcessor faceProcessor;

    FaceBeautyControlView controlView;

    View seekBarContainer;

    /**
     * Currently selected effect button, or null when none is selected and the seek bar is hidden;
     * onClick uses it to choose between slide in, swap and deselect.
     */
    View selectedView;

    PhotoEditor editor;

    public ColorPanel(PhotoEditor editor,PhotoView view, EffectsMenu menu, ViewGroup container, FrameLayout facePanel,RenderManager renderManager) {
        super(editor,view, menu, container, facePanel,renderManager);
        // Id that show passes to toolbar.setStatus together with the beauty title.
        toolId = 3;
        this.editor = editor;
    }

    @Override
    public void show(final int id) {
        panelIndex = id;
        // createView runs first so toolView, controlView and selectedAction exist before detection
        // is queued and the buttons are bound.
        createView();

        // createProcessor locks the toolbar UI and queues face detection before the processor is
        // posted to the pipeline.
        faceProcessor = (FaceEffectProcessor) createProcessor();
        pipeline.postAction(faceProcessor);

        View okBtn = panel.findViewById(R.id.left_btn);
        okBtn.setOnClickListener(new BackClickListener(this));
        View closeBtn = panel.findViewById(R.id.right_btn);
        closeBtn.setOnClickListener(new FaceBeautyCloseClickListener(this));
        // The button container is hidden and selection is reset with the seek bar hidden, so the
        // first effect tap takes the slide-in path.
        mContainer.setVisibility(View.GONE);
        bindButtons(mContainer);
        selectedView = null;
        seekBarContainer.setVisibility(View.GONE);
        slideIn(false);
        toolbar.setStatus(toolId, R.string.editor_beauty);
    }

    /**
     * Looks up the outer container, inflates the tool layout and wires the FaceBeautyAction and
     * control view; both the default and current configs start from fresh FaceBeautyParams.
     */
    public void createView() {
        panel = (ViewGroup) mContainer.getRootView()
                .findViewById(R.id.facebeauty_container);
        toolView = (ViewGroup) inflater.inflate(R.layout.photoeditor_effects_facebeauty, null,
                false);

        final FaceBeautyAction action = (FaceBeautyAction) toolView
                .findViewById(R.id.face_action);
        action.setDoneCallback(new ActionDoneCallback(this));

        controlView = (FaceBeautyControlView) toolView
                .findViewById(R.id.controlpanel);
        controlView.setListener(new FaceConfigCallback(this, action));
        controlView.setDefaultConfig(new FaceBeautyParams());
        controlView.setConfig(new FaceBeautyParams());
        selectedAction = action;
        // Each call adds another inflated tool view to mContainer.
        mContainer.addView(toolView);
    }

    /**
     * Makes this panel the click handler for the eight effect buttons and caches the seek bar
     * container found under the same parent.
     */
    private void bindButtons(final ViewGroup container) {
        container.findViewById(R.id.fb_anti_acne).setOnClickListener(this);
        container.findViewById(R.id.fb_enlargeeye).setOnClickListener(this);
        container.findViewById(R.id.fb_nenfu).setOnClickListener(this);
        container.findViewById(R.id.fb_light).setOnClickListener(this);
        container.findViewById(R.id.fb_meibai).setOnClickListener(this);
        container.findViewById(R.id.fb_slimface).setOnClickListener(this);
        container.findViewById(R.id.fb_face_color).setOnClickListener(this);
        container.findViewById(R.id.fb_remove_eye_bag).setOnClickListener(this);
        seekBarContainer = container.findViewById(R.id.seekbar_container);
    }

    /**
     * Returns the processor at once; detection runs later through photoView's queue with the
     * toolbar already locked.
     */
    public BaseFilter2 createProcessor() {
        final FaceEffectProcessor config = new FaceEffectProcessor();
        toolbar.lockUi();
        photoView.queueRunnable(new FaceDetectRunnable(this, config));
        return config;
    }

    /**
     * Disables six effect buttons, leaving light and face color usable, and shows a no-face toast.
     */
    public void onNoFaceDetected() {
        toolView.findViewById(R.id.fb_anti_acne).setEnabled(false);
        toolView.findViewById(R.id.fb_enlargeeye).setEnabled(false);
        toolView.findViewById(R.id.fb_nenfu).setEnabled(false);
        toolView.findViewById(R.id.fb_meibai).setEnabled(false);
        toolView.findViewById(R.id.fb_slimface).setEnabled(false);
        toolView.findViewById(R.id.fb_remove_eye_bag).setEnabled(false);

        Toast.makeText(photoView.getContext(), R.string.no_face_detect, 300)
                .show();
    }

    @Override
    public void onClick(final View v) {
        // The beauty type follows the view id before any label or animation change, so the control
        // view already knows the new effect.
        controlView.setBeautyType(v.getId());
        switch (v.getId()) {
            case R.id.fb_meibai:
                toolbar.setPanelIndex(R.string.face_whitening_skin);
                break;
            case R.id.fb_nenfu:
                toolbar.setPanelIndex(R.string.face_tender_skin);
                break;
            case R.id.fb_enlargeeye:
                toolbar.setPanelIndex(R.string.face_enlarge_eye);
                break;
            case R.id.fb_slimface:
                toolbar.setPanelIndex(R.string.face_slim);
                break;
            case R.id.fb_anti_acne:
                toolbar.setPanelIndex(R.string.face_beverage);
                break;
            case R.id.fb_remove_eye_bag:
                toolbar.setPanelIndex(R.string.face_remove_eye_bag);
                break;
            case R.id.fb_face_color:
                toolbar.setPanelIndex(R.string.face_color);
                break;
            case R.id.fb_light:
                toolbar.setPanelIndex(R.string.face_backlight);
                break;
            default:
                break;
        }
        // First selection: show the seek bar, slide it up, mark v as selected and refresh the
        // slider from the current config.
        if (selectedView == null) {
            seekBarContainer.setVisibility(View.VISIBLE);
            final Animation anim = AnimationUtils.loadAnimation(
                    mContainer.getContext(), R.anim.slide_in_up);
            anim.setAnimationListener(new SlideInListener(this));
            seekBarContainer.startAnimation(anim);
            selectedView = v;
            selectedView.setSelected(true);
            controlView.refreshProgress();
        } else {
            // A different button moves the selection to v and slides the bar down, with
            // SlideOutListener handling the rest; tapping the selected button again unselects it
            // and slides the bar down via DeselectListener.
            if (v != selectedView) {
                selectedView.setSelected(false);
                selectedView = v;
                selectedView.setSelected(true);
                final Animation anim = AnimationUtils.loadAnimation(
                        mContainer.getContext(), R.anim.slide_out_down);
                anim.setAnimationListener(new SlideOutListener(this));
                seekBarContainer.startAnimation(anim);
            } else {
                selectedView.setSelected(false);
                final Animation anim = AnimationUtils.loadAnimation(
                        mContainer.getContext(), R.anim.slide_out_down);
                anim.setAnimationListener(new DeselectListener(this));
                seekBarContainer.startAnimation(anim);
            }
        }
    }

    @Override
    public BaseFilter2 getChain() {
        return null;
    }

    @Override
    public void onActivated() {
        faceProcessor.release();
    }

    /**
     * Dismisses the tool, then animates: if the outer panel is visible, face_info slides down and
     * the control bar slides up by one height with no incoming view; otherwise mContainer slides
     * down while animView rises into place and the toolbar is told entry is ready. A duration of 0
     * keeps the default 250 ms, and the processor is released as soon as the animations start, not
     * when they end.
     */
    @Override
    public void enter() {
        dismissWith(null, false);
        if (panel.getVisibility() == View.VISIBLE) {
            final View editorView = panel.findViewById(R.id.face_info);
            AnimationHelper.animate(editorView, 0, 1f, null, 1f, 0, 0, new EditorHideListener(
                    this));
            final View backView = panel.findViewById(R.id.facebeauty_control_bar);
            AnimationHelper.animate(backView, 0, -1f, null, -1f, 0, 0, new FaceBeautyShowListener(
                    this));
        } else {
            AnimationHelper
                    .animate(mContainer, 0, 1f, animView, 1f, 0, 0, new RemovePanelListener(this));
            toolbar.onEnterReady();
        }

        onActivated();
    }
}
