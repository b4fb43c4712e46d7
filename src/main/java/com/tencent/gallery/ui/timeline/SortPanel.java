/*
 * Controls a sort-choice panel made of two clickable rows, by time and by name, shown over a
 * background view. Each row's click handler hides the panel and then runs the matching Runnable
 * given to the constructor. show and hide toggle both views together, and setSortOrder marks the
 * active choice by showing one row's arrow and hiding the other.
 */
package com.tencent.gallery.ui.timeline;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tencent.qqcamera.R;

public class SortPanel {
    Runnable onSortByTime;
    Runnable onSortByName;
	private View view;
	private View backgroundView;
	private Context context;
	
	public SortPanel(View panelView, View backView, Context context, Runnable sortByTimeRunnable, Runnable sortByNameRunnable) {
		onSortByTime = sortByTimeRunnable;
		onSortByName = sortByNameRunnable;
		
        this.view = panelView;
        this.backgroundView = backView;
        this.context = context;
        this.bindClickListeners();
	}
	
	//绑定listener
	private void bindClickListeners() {
        // With no panel view, no click handlers are attached and the two Runnables are never run.
        if (view != null) {
            RelativeLayout group = (RelativeLayout) view
                    .findViewById(R.id.sort_by_time_layout);
            group.setOnClickListener(new SortByTimeListener(this));
            
            group = (RelativeLayout) view
                    .findViewById(R.id.sort_by_name_layout);
            group.setOnClickListener(new SortByNameListener(this));
        }
    }
	
	/**
	 * Needs a non-null panel view, unlike show and hide, which check for null.
	 */
	public boolean isVisible() {
		return view.getVisibility() == View.VISIBLE;
	}
	
	public void show() {
		// The background is made visible even when the panel already is; the panel is brought to
		// the front only when it turns visible.
		if (backgroundView != null) {
            backgroundView.requestLayout();
            backgroundView.setVisibility(View.VISIBLE);
        }
		if (view != null && view.getVisibility() != View.VISIBLE) {
		    view.setVisibility(View.VISIBLE);
            view.bringToFront();
        }
	}
	
	public void hide() {
	    if (backgroundView != null) {
	        backgroundView.requestLayout();
	        // GONE rather than INVISIBLE, so the hidden views also give up their layout space.
	        backgroundView.setVisibility(View.GONE);
        }
        if (view != null && view.getVisibility() == View.VISIBLE) {
            view.setVisibility(View.GONE);
        }
	}
	
	public void setSortOrder(int order) {
	    RelativeLayout timeGroup = (RelativeLayout) view.findViewById(R.id.sort_by_time_layout);
        RelativeLayout nameGroup = (RelativeLayout) view.findViewById(R.id.sort_by_name_layout);
        // Order 1 marks sorting by time; any other value marks sorting by name.
        if (order == 1) {
            ImageView imageView = (ImageView)timeGroup.findViewById(R.id.sort_by_time_arrow);
            imageView.setVisibility(View.VISIBLE);
            imageView = (ImageView)nameGroup.findViewById(R.id.sort_by_name_arrow);
            imageView.setVisibility(View.INVISIBLE);
        } else {
            ImageView imageView = (ImageView)nameGroup.findViewById(R.id.sort_by_name_arrow);
            imageView.setVisibility(View.VISIBLE);
            imageView = (ImageView)timeGroup.findViewById(R.id.sort_by_time_arrow);
            imageView.setVisibility(View.INVISIBLE);
        }
	}
}
