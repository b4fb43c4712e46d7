/*
 * Shows the current camera mode as a rotatable icon with a menu indicator drawn over it. A click
 * opens a popup of every mode icon, inflated into this view's parent on first use, and hides the
 * button. Picking an item collapses the popup and, for a different mode, swaps the icon and
 * reports the index through CameraSwitchListener. When GalleryConfig.animationSupported is set,
 * showing and hiding cross-fade over 200 ms, and the listener classes finish the visibility change
 * afterwards, checking the expanded flag so a reversed action is not undone.
 */
package com.tencent.camera.ui;

import android.animation.Animator;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.tencent.gallery.common.GalleryConfig;
import com.tencent.qqcamera.R;

public class CameraSwitcher extends RotateImageView implements View.OnClickListener, View.OnTouchListener {
    public interface CameraSwitchListener {
        void onCameraSwitch(int i);

        void onSwitchClick();
    }

    /**
     * True between expand() and collapse(); the animation end listeners read it through
     * isExpanded() to decide whether their late visibility change still applies.
     */
    private boolean expanded;

    private CameraSwitchListener switchListener;

    private int iconSize;
    /**
     * Icon resource per mode; a mode number indexes this array both in setMode and for the popup
     * items.
     */
    private int[] switchIcons;

    private int currentMode;
    private Drawable indicatorDrawable;

    private View popupView;
    /**
     * The LinearLayout holding the popup items; null until the first expand, and package visible
     * so CollapseAnimationListener can hide it.
     */
    View popupLayout;

    /**
     * Set when the popup is built so the first animated expand first moves it to its shrunken,
     * offset start position.
     */
    private boolean needsPositionReset;
    private float popupOffsetX = 0.0f;
    private float popupOffsetY = 0.0f;

    private Animator.AnimatorListener showListener;
    private Animator.AnimatorListener hideListener;

    public CameraSwitcher(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        iconSize = context.getResources().getDimensionPixelSize(R.dimen.switcher_size);
        setOnClickListener(this);
        indicatorDrawable = context.getResources().getDrawable(R.drawable.ic_switcher_menu_indicator);
    }

    /**
     * mode must be a valid index into switchIcons. It is also the index later passed to
     * onCameraSwitch.
     */
    public void setMode(int mode) {
        currentMode = mode;
        setImageResource(switchIcons[mode]);
    }

    @Override
    public void onClick(View v) {
        expand();
        switchListener.onSwitchClick();
    }

    /**
     * Called by a popup item with its own index. The popup always collapses; the icon and listener
     * change only for a different mode, so picking the current one just closes the menu.
     */
    final void selectIndex(int index) {
        collapse();
        if (index != currentMode && switchListener != null) {
            setMode(index);
            switchListener.onCameraSwitch(index);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (indicatorDrawable != null) {
           // The indicator takes the icon drawable's bounds, so it is drawn over the icon at the
           // same place and size.
           indicatorDrawable.setBounds(getDrawable().getBounds());
           indicatorDrawable.draw(canvas);
        }
    }

    private void createPopupItems()
    {
        // Inflating with the parent as root attaches the popup to the parent view group, beside
        // this button rather than inside it.
        popupView = LayoutInflater.from(getContext()).inflate(R.layout.switcher_popup, (ViewGroup) getParent());
        LinearLayout content = (LinearLayout) popupView.findViewById(R.id.content);
        popupLayout = content;
        popupLayout.setVisibility(View.INVISIBLE);
        needsPositionReset = true;
        int count = switchIcons.length;
        // Items are added from the last icon to the first, so the first child of content carries
        // the highest index; e.g. with three icons the first child selects 2.
        for (int i = count - 1; i >= 0; i--) {
            int icon = switchIcons[i];
            RotateImageView item = new RotateImageView(getContext());
            item.setImageResource(icon);
            item.setBackgroundResource(R.drawable.bg_pressed);
            item.setOnClickListener(new PopupItemClickListener(this, i));
            switch (icon) {
                case R.drawable.ic_switch_camera:
                    item.setContentDescription(getContext().getResources().getString(R.string.accessibility_switch_to_camera));
                    break;
                case R.drawable.ic_switch_pan:
                    item.setContentDescription(getContext().getResources().getString(R.string.accessibility_switch_to_panorama));
                    break;
                case R.drawable.ic_switch_photosphere:
                    item.setContentDescription(getContext().getResources().getString(R.string.accessibility_switch_to_new_panorama));
                    break;
                case R.drawable.ic_switch_video:
                    item.setContentDescription(getContext().getResources().getString(R.string.accessibility_switch_to_video));
                    break;
            }
            content.addView(item, new LinearLayout.LayoutParams(iconSize, iconSize));
        }
    }

    public boolean isExpanded() {
        return expanded;
    }

    private void collapse() {
        expanded = false;
        setVisibility(View.VISIBLE);
        // Without animation the popup is hidden at once; otherwise CollapseAnimationListener hides
        // it when the fade ends.
        if (popupLayout != null && !animateCollapse()) {
            popupLayout.setVisibility(View.INVISIBLE);
        }
        // Both callers reach this only after expand has built the popup, so popupView is set;
        // clearing the listener stops further touches from collapsing again.
        popupView.setOnTouchListener(null);
    }

    private void expand() {
        expanded = true;
        if (popupLayout == null) {
            createPopupItems();
        }
        popupLayout.setVisibility(View.VISIBLE);
        if (!animateExpand()) {
            setVisibility(View.INVISIBLE);
        }
        // Any touch on the popup view now goes to onTouch, which collapses the popup and consumes
        // the event.
        popupView.setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        collapseIfExpanded();
        return true;
    }

    public void collapseIfExpanded() {
        if (isExpanded()) {
            collapse();
        }
    }

    @Override
    public void setOrientation(int orientation, boolean animation) {
        super.setOrientation(orientation, animation);
        // Before the popup exists only the button itself is rotated here.
        ViewGroup content = (ViewGroup) popupLayout;
        if (content != null) {
            for (int i = 0; i < content.getChildCount(); i++) {
                ((RotateImageView) content.getChildAt(i)).setOrientation(orientation, animation);
            }
        }
    }

    private void updatePopupOffsets() {
        // Portrait puts the collapsed popup half a width left and one height down; landscape puts
        // it one width right and half a height down. E.g. a 100 by 80 button in portrait gives -50
        // and 80.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            popupOffsetX = -getWidth() / 2;
            popupOffsetY = getHeight();
        } else {
            popupOffsetX = getWidth();
            popupOffsetY = getHeight() / 2;
        }
    }

    /**
     * Runs once per popup build, so the offsets reflect the orientation at the first animated
     * expand, and collapse animates back to those same offsets.
     */
    private void resetPopupPosition() {
        if (GalleryConfig.animationSupported) {
            updatePopupOffsets();
            popupLayout.setScaleX(0.3f);
            popupLayout.setScaleY(0.3f);
            popupLayout.setTranslationX(popupOffsetX);
            popupLayout.setTranslationY(popupOffsetY);
            needsPositionReset = false;
        }
    }

    private boolean animateCollapse() {
        if (!GalleryConfig.animationSupported) {
            return false;
        }
        if (hideListener == null) {
            hideListener = new CollapseAnimationListener(this);
        }
        popupLayout.animate().alpha(0).scaleX(0.3f).scaleY(0.3f).translationX(popupOffsetX).translationY(popupOffsetY).setDuration(200).setListener(hideListener);
        animate().alpha(1).setDuration(200).setListener(null);
        return true;
    }

    private boolean animateExpand() {
        if (!GalleryConfig.animationSupported) {
            return false;
        }
        if (needsPositionReset) {
            resetPopupPosition();
        }
        if (showListener == null) {
            showListener = new ExpandAnimationListener(this);
        }
        popupLayout.animate().alpha(1).scaleX(1).scaleY(1).translationX(0).translationY(0).setDuration(200).setListener(null);
        // The button fades out, and ExpandAnimationListener hides it at the end if still expanded.
        animate().alpha(0).setDuration(200).setListener(showListener);
        return true;
    }
}
