/*
 * Builds the filter tool as five collapsible filter groups. show inflates the group bar with five
 * hidden lists, binds a click listener to each group button and posts a new FilterProcessor to the
 * pipeline. onGroupClicked disables the group buttons, fills the clicked group's container from
 * FilterManager the first time it opens, then animates the lists. End listeners such as
 * FilterHideListener update openedList and re-enable the buttons. Each filter item is a
 * MicroAction whose FilterItemClickListener records the choice in selectedView and selectedFilter.
 */
package com.tencent.camera.PhotoEditor;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtetor.filter.BaseFilterDes;
import com.valtetor.filter.FilterManager;
import com.tencent.camera.PhotoEditor.actions.MicroAction;
import com.tencent.qqcamera.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

public class FilterEffectPanel extends EffectTool
{
  /**
   * Holds the id of the open group; show sets it to 0 so that no group matches.
   */
  private int currentEffect;
  /**
   * The highlighted filter item; FilterItemClickListener clears its icon background before it
   * highlights a new one.
   */
  View selectedView;
  BaseFilterDes selectedFilter;
  LinearLayout filterList5;
  private LinearLayout filterContainer1;
  private LinearLayout filterContainer2;
  private LinearLayout filterContainer3;
  private LinearLayout filterContainer4;
  private LinearLayout filterContainer5;
  private FilterProcessor filterProcessor;
  /**
   * The list currently expanded, or null; it is handed to the animation as the list to replace
   * when another group opens.
   */
  LinearLayout openedList;
  LinearLayout filterList1;
  LinearLayout filterList2;
  LinearLayout filterList3;
  LinearLayout filterList4;
  private Activity activity;

  public FilterEffectPanel(Activity activity, PhotoView photoView, EffectsMenu effectsMenu, ViewGroup container, FrameLayout effectContainer, RenderManager pipeline)
  {
    super((PhotoEditor)activity, photoView, effectsMenu, container, effectContainer, pipeline);
    this.activity = activity;
    // Same value as the effect id that EffectsController.findPanel maps to this panel.
    this.toolId = 2;
  }

  @Override
  public void show(int index)
  {
    this.currentEffect = 0;
    List layouts = new ArrayList();
    layouts.add(Integer.valueOf(R.layout.photoeditor_effects_filter_list1));
    layouts.add(Integer.valueOf(R.layout.photoeditor_effects_filter_list2));
    layouts.add(Integer.valueOf(R.layout.photoeditor_effects_filter_list3));
    layouts.add(Integer.valueOf(R.layout.photoeditor_effects_filter_list4));
    layouts.add(Integer.valueOf(R.layout.photoeditor_effects_filter_list5));
    inflateBars(layouts, R.layout.photoeditor_effects_filter_group);
    // Cleared on every show, so each group looks up its container in the current tool view and
    // refills it on its first click.
    this.filterContainer1 = null;
    this.filterContainer2 = null;
    this.filterContainer3 = null;
    this.filterContainer4 = null;
    this.filterContainer5 = null;
    bindGroupClicks(this.toolView);
    this.filterList1 = ((LinearLayout)this.toolView.findViewById(R.id.filter_list1));
    this.filterList2 = ((LinearLayout)this.toolView.findViewById(R.id.filter_list2));
    this.filterList3 = ((LinearLayout)this.toolView.findViewById(R.id.filter_list3));
    this.filterList4 = ((LinearLayout)this.toolView.findViewById(R.id.filter_list4));
    this.filterList5 = ((LinearLayout)this.toolView.findViewById(R.id.filter_list5));
    // No list is open after show, so the first group click has nothing to hide.
    this.openedList = null;
    // All five lists start hidden; a list appears only through the animation in onGroupClicked.
    this.filterList1.setVisibility(View.GONE);
    this.filterList2.setVisibility(View.GONE);
    this.filterList3.setVisibility(View.GONE);
    this.filterList4.setVisibility(View.GONE);
    this.filterList5.setVisibility(View.GONE);
    this.mContainer.addView(this.toolView);
    // A new processor per show; getChain returns it, and it is posted to the pipeline before the
    // panel slides in.
    this.filterProcessor = new FilterProcessor();

    this.pipeline.postAction(this.filterProcessor);
    this.toolbar.setStatus(this.currentEffect, R.string.photoedit_filter);
    slideIn(true);
  }

  private void addFilters(LinearLayout container, Vector filters)
  {
    if ((container == null) || (filters == null) || (filters.size() <= 0))
      return;
    // Adds one view per descriptor, in the vector's order.
    for (int i = 0; i < filters.size(); i++)
    {
      View filterView = createFilterView((BaseFilterDes)filters.get(i));
      container.addView(filterView);
    }
  }

  public View createFilterView(BaseFilterDes filterDes)
  {
    // The inflated root must be a MicroAction, because it is cast to one below to hold the
    // descriptor and the click listener.
    View view = this.activity.getLayoutInflater().inflate(R.layout.filter_item_photoeditor, null);
    view.setSoundEffectsEnabled(false);
    view.setTag(filterDes);
    view.setEnabled(true);
    view.setClickable(true);
    ((MicroAction)view).filterDes = filterDes;
    ((MicroAction)view).setActionListener(new FilterItemClickListener(this, view, filterDes));
    ImageView icon = (ImageView)view.findViewById(R.id.filter_icon);
    icon.setImageResource(filterDes.miniIconid);
    // For example a label "AB" becomes "A B", and labels of any other length are shown unchanged.
    String label = filterDes.label;
    // two-character labels are spaced out
    if (label.length() == 2)
      label = label.substring(0, 1) + " " + label.substring(1, 2);
    ((TextView)view.findViewById(R.id.name)).setText(label);
    return view;
  }

  private void setGroupsSelected(boolean selected1, boolean selected2, boolean selected3, boolean selected4, boolean selected5)
  {
    // Does nothing before show has created the tool view.
    if (this.toolView != null)
    {
      this.toolView.findViewById(R.id.group1).setSelected(selected1);
      this.toolView.findViewById(R.id.group2).setSelected(selected2);
      this.toolView.findViewById(R.id.group3).setSelected(selected3);
      this.toolView.findViewById(R.id.group4).setSelected(selected4);
      this.toolView.findViewById(R.id.group5).setSelected(selected5);
    }
  }

  /**
   * Handles a tap on group button groupView, where groupId is the value kept in currentEffect and
   * list is that group's filter list. The group buttons are disabled first so no tap can start a
   * second animation; FilterHideListener re-enables them when a hide finishes.
   */
  final void onGroupClicked(View groupView, int groupId, LinearLayout list)
  {
    setGroupsEnabled(false);
    // Tapping the current group toggles its list: a visible list is animated out, and a hidden one
    // is marked selected and animated in.
    if (this.currentEffect == groupId)
    {
      if (list.getVisibility() == View.VISIBLE)
      {
        AnimationHelper.animate(list, 0.0F, 1.0F, null, 1.0F, 0.0F, 0, new FilterHideListener(this, list));
      }
      else
      {
        switch (groupView.getId())
        {
        case R.id.group1:
          setGroupsSelected(true, false, false, false, false);
          break;
        case R.id.group2:
          setGroupsSelected(false, true, false, false, false);
          break;
        case R.id.group3:
          setGroupsSelected(false, false, true, false, false);
          break;
        case R.id.group4:
          setGroupsSelected(false, false, false, true, false);
          break;
        case R.id.group5:
          setGroupsSelected(false, false, false, false, true);
          break;
        default:
          break;
        }
        AnimationHelper.animate(null, 0.0F, 1.0F, list, 1.0F, 0.0F, 0, new FilterShowListener(this, list));
      }
    }
    else
    {
      // A different group: its container is filled on first use, with indexes 0 to 4 of
      // FilterManager's group list matching group1 to group5. The group then becomes current and
      // the open list is swapped for the new one.
      switch (groupView.getId())
      {
      case R.id.group1:
        if (this.filterContainer1 == null)
        {
          this.filterContainer1 = ((LinearLayout)this.toolView.findViewById(R.id.filter_container1));
          Vector groups = FilterManager.getFilterGroupList();
          addFilters(this.filterContainer1, ((FilterManager.FilterGroup)groups.get(0)).mFilterList);
        }
        break;
      case R.id.group2:
        if (this.filterContainer2 == null)
        {
          this.filterContainer2 = ((LinearLayout)this.toolView.findViewById(R.id.filter_container2));
          Vector groups = FilterManager.getFilterGroupList();
          addFilters(this.filterContainer2, ((FilterManager.FilterGroup)groups.get(1)).mFilterList);
        }
        break;
      case R.id.group3:
        if (this.filterContainer3 == null)
        {
          this.filterContainer3 = ((LinearLayout)this.toolView.findViewById(R.id.filter_container3));
          Vector groups = FilterManager.getFilterGroupList();
          addFilters(this.filterContainer3, ((FilterManager.FilterGroup)groups.get(2)).mFilterList);
        }
        break;
      case R.id.group4:
        if (this.filterContainer4 == null)
        {
          this.filterContainer4 = ((LinearLayout)this.toolView.findViewById(R.id.filter_container4));
          Vector groups = FilterManager.getFilterGroupList();
          addFilters(this.filterContainer4, ((FilterManager.FilterGroup)groups.get(3)).mFilterList);
        }
        break;
      case R.id.group5:
        if (this.filterContainer5 == null)
        {
          this.filterContainer5 = ((LinearLayout)this.toolView.findViewById(R.id.filter_container5));
          Vector groups = FilterManager.getFilterGroupList();
          addFilters(this.filterContainer5, ((FilterManager.FilterGroup)groups.get(4)).mFilterList);
        }
        break;
      default:
        break;
      }
      selectGroup(groupView, groupId);
      // openedList may be null here, as it is right after show or after a hide.
      AnimationHelper.animate(this.openedList, 0.0F, 1.0F, list, 1.0F, 0.0F, 0, new FilterSwitchListener(this, list));
    }
  }

  private void bindGroupClicks(ViewGroup root)
  {
    root.findViewById(R.id.group1).setOnClickListener(new Group1ClickListener(this));
    root.findViewById(R.id.group2).setOnClickListener(new Group2ClickListener(this));
    root.findViewById(R.id.group3).setOnClickListener(new Group3ClickListener(this));
    root.findViewById(R.id.group4).setOnClickListener(new Group4ClickListener(this));
    root.findViewById(R.id.group5).setOnClickListener(new Group5ClickListener(this));
  }

  /**
   * Clears all five selections, then marks a group only when groupId equals that group's list
   * layout id. For example R.layout.photoeditor_effects_filter_list3 selects group3, and any other
   * value leaves every group unselected.
   */
  private void selectGroup(View groupView, int groupId)
  {
    this.currentEffect = groupId;
    setGroupsSelected(false, false, false, false, false);
    if (this.currentEffect == R.layout.photoeditor_effects_filter_list1)
      this.toolView.findViewById(R.id.group1).setSelected(true);
    if (this.currentEffect == R.layout.photoeditor_effects_filter_list2)
      this.toolView.findViewById(R.id.group2).setSelected(true);
    if (this.currentEffect == R.layout.photoeditor_effects_filter_list3)
      this.toolView.findViewById(R.id.group3).setSelected(true);
    if (this.currentEffect == R.layout.photoeditor_effects_filter_list4)
      this.toolView.findViewById(R.id.group4).setSelected(true);
    if (this.currentEffect == R.layout.photoeditor_effects_filter_list5)
      this.toolView.findViewById(R.id.group5).setSelected(true);
  }

  /**
   * Enables or disables all five group buttons together.
   */
  final void setGroupsEnabled(boolean enabled)
  {
    this.toolView.findViewById(R.id.group1).setEnabled(enabled);
    this.toolView.findViewById(R.id.group2).setEnabled(enabled);
    this.toolView.findViewById(R.id.group3).setEnabled(enabled);
    this.toolView.findViewById(R.id.group4).setEnabled(enabled);
    this.toolView.findViewById(R.id.group5).setEnabled(enabled);
  }

  @Override
  public BaseFilter2 getChain()
  {
    // Null until the first show.
    return this.filterProcessor;
  }
}
