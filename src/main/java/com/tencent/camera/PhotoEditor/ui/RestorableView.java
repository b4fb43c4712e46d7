package com.tencent.camera.PhotoEditor.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;

/**
 * View container which remembers its click actions and enabled/selected
 * states, so that they can be restored after a configuration change.
 * <p>
 * Subclasses supply their layout through {@link #getLayoutResId()}.
 */
public abstract class RestorableView extends FrameLayout {
    /**
     * Stores a map from resource used as an ID in this view to the
     * {@link Runnable} for that item.
     */
    private final HashMap clickRunnables = new HashMap();

    /**
     * Stores the resource IDs whose enabled or selected state has been set
     * and must be restored after the layout is inflated again.
     */
    protected final HashSet restoredIds = new HashSet();

    private final LayoutInflater layoutInflater;

    public RestorableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        layoutInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    protected abstract int getLayoutResId();

    /**
     * Removes any existing children first, so inflating again replaces the content instead of
     * stacking a second copy inside this view.
     */
    private void inflateContent() {
        if (getChildCount() != 0) {
            removeAllViews();
        }
        layoutInflater.inflate(getLayoutResId(), this, true);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        inflateContent();
    }

    /**
     * Rebuilds the content from the layout and reapplies every recorded click action and
     * enabled/selected state to the new views.
     */
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Captured before inflateContent removes it, because the enabled and selected states are
        // read back from these old views afterwards.
        final View oldContent = getChildAt(0);

        inflateContent();

        // The click handlers and field values must be propagated to all the
        // buttons.
        Iterator iterator = clickRunnables.entrySet().iterator();
        while (iterator.hasNext()) {
            final Map.Entry entry = (Map.Entry) iterator.next();
            // Re-registering puts the same key into the map again, so the map does not grow.
            setClickAction((Integer) entry.getKey(), (Runnable) entry.getValue());
        }

        iterator = restoredIds.iterator();
        while (iterator.hasNext()) {
            final int id = (Integer) iterator.next();
            // Every recorded id must exist in both the old and the new content, or the state
            // cannot be read or applied.
            final View oldButton = oldContent.findViewById(id);
            setEnabledState(id, oldButton.isEnabled());
            setSelectedState(id, oldButton.isSelected());
        }
    }

    /**
     * The id must name a view in the current content. A later call for the same id replaces the
     * stored runnable.
     */
    public void setClickAction(int resourceId, Runnable runnable) {
        final View view = findViewById(resourceId);
        view.setOnClickListener(new RestorableClickListener(this, runnable));
        clickRunnables.put(resourceId, runnable);
    }

    /**
     * The id is recorded so this state is reapplied after a configuration change.
     */
    public void setEnabledState(int resourceId, boolean state) {
        findViewById(resourceId).setEnabled(state);
        restoredIds.add(resourceId);
    }

    /**
     * Called when the selected state of a view has been changed.
     * 
     * @param view The view changing state.
     * @param selected True if the view is now selected, false otherwise.
     */
    public void onViewSelectedChanged(View view, boolean selected) {
    }

    /**
     * Listeners are notified before the id is recorded. The same id may be recorded by both this
     * method and setEnabledState.
     */
    public void setSelectedState(int resourceId, boolean selected) {
        final View view = findViewById(resourceId);
        view.setSelected(selected);
        onViewSelectedChanged(view, selected);
        restoredIds.add(resourceId);
    }
}
