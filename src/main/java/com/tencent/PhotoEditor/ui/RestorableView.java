/*
 * Abstract FrameLayout that inflates a subclass layout into itself and rebuilds it on every
 * configuration change. Click actions set through setClickAction, and ids whose enabled or
 * selected state was set, are remembered. After re-inflation the actions are rebound and the old
 * views' states are copied onto the new ones. The setters look ids up in the current layout, so
 * they only work after onFinishInflate.
 */
package com.tencent.PhotoEditor.ui;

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

public abstract class RestorableView extends FrameLayout
{
  /**
   * Maps each view id to its click action. Setting an id again replaces its earlier action.
   */
  private final HashMap clickActions = new HashMap();
  /**
   * Ids touched by setViewEnabled or setViewSelected. The set holds each id once.
   */
  protected final HashSet restoreIds = new HashSet();

  private final LayoutInflater inflater;

  public RestorableView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    this.inflater = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
  }

  private void reinflate() {
    // Clearing first keeps the freshly inflated root at child 0, which onConfigurationChanged
    // relies on.
    if (getChildCount() != 0) {
      removeAllViews();
    }
    this.inflater.inflate(getLayoutResId(), this, true);
  }

  protected abstract int getLayoutResId();

  public void setClickAction(int id, Runnable action) {
    findViewById(id).setOnClickListener(new EnabledClickListener(this, action));

    this.clickActions.put(Integer.valueOf(id), action);
  }

  public void setViewEnabled(int id, boolean enabled) {
    findViewById(id).setEnabled(enabled);
    this.restoreIds.add(Integer.valueOf(id));
  }

  public void onViewSelectedChanged(View view, boolean selected)
  {
  }

  public void setViewSelected(int id, boolean selected) {
    View view = findViewById(id);
    view.setSelected(selected);
    // Hook for subclasses, called after each selection change, including the calls made during
    // restore.
    onViewSelectedChanged(view, selected);
    this.restoreIds.add(Integer.valueOf(id));
  }

  @Override
  protected void onConfigurationChanged(Configuration newConfig)
  {
    super.onConfigurationChanged(newConfig);

    // The previous root is captured before reinflate removes it, because its subtree still holds
    // the old enabled and selected states.
    View oldView = getChildAt(0);
    reinflate();
    Iterator actionIterator = this.clickActions.entrySet().iterator();
    while (actionIterator.hasNext()) {
      Map.Entry action = (Map.Entry)actionIterator.next();
      // Putting an existing key back into the map does not change its structure, so the iteration
      // continues.
      setClickAction(((Integer)action.getKey()).intValue(), (Runnable)action.getValue());
    }

    // Carry enabled and selected states over from the previous layout
    Iterator idIterator = this.restoreIds.iterator();
    while (idIterator.hasNext()) {
      int restoreId = ((Integer)idIterator.next()).intValue();
      View restoreView = oldView.findViewById(restoreId);
      // Re-adding an id already in restoreIds leaves the set unchanged during the loop. Every
      // stored id must exist in both the old and the new layout.
      setViewEnabled(restoreId, restoreView.isEnabled());
      setViewSelected(restoreId, restoreView.isSelected());
    }
  }

  @Override
  protected void onFinishInflate()
  {
    super.onFinishInflate();

    // Replaces any children declared in XML with the subclass layout.
    reinflate();
  }
}
