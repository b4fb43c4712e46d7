/*
 * A text label that takes no input. createView shows the title in actionbar_label, turns off click
 * and focus on the layout and clears the label's listener, then tags the layout with this item.
 * setTitle updates the label text when a view is attached and otherwise only stores the title.
 */
package com.tencent.support.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.qqcamera.R;

public class LabelActionItem extends AbstractActionBarItem
{
  public LabelActionItem(String title)
  {
    this.title = title;
  }

  public View createView(LayoutInflater inflater, ViewGroup parent, View.OnClickListener clickListener)
  {
    View view = inflater.inflate(R.layout.tencent_actionbar_label, parent, false);
    view.setClickable(false);
    view.setFocusable(false);
    attachView(view);
    // Requires the label layout to contain a TextView with id actionbar_label.
    TextView textView = (TextView)view.findViewById(R.id.actionbar_label);
    textView.setText(getTitle());
    textView.setOnClickListener(null);
    this.clickListener = clickListener;
    view.setTag(this);
    return view;
  }

  public void setTitle(String title)
  {
    this.title = title;
    if (this.itemView != null)
    {
      TextView textView = (TextView)this.itemView.findViewById(R.id.actionbar_label);
      textView.setText(this.title);
    }
  }

  public String getTitle()
  {
    return this.title;
  }
}
