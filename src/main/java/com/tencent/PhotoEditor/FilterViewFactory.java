package com.tencent.PhotoEditor;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.camera.FilterBarListView;
import com.tencent.camera.PhotoEditor.actions.MicroAction;
import com.valtetor.filter.BaseFilterDes;
import com.valtetor.filter.BaseFilterTool;
import com.tencent.qqcamera.R;

/**
 * Items of the saver's filter strip; a chosen filter is applied through a one-tap filter action.
 */
class FilterViewFactory implements com.tencent.camera.FilterViewFactory {
	final EffectsBar bar;

	FilterViewFactory(EffectsBar bar) {
		this.bar = bar;
	}

	@Override
	public View createView(BaseFilterDes filter) {
		View item = LayoutInflater.from(bar.getContext()).inflate(R.layout.filter_item_photoeditor, null);
		item.setSoundEffectsEnabled(false);
		item.setTag(filter);
		item.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ViewParent parent = v.getParent();
				while (parent != null && !(parent instanceof FilterBarListView)) {
					parent = parent.getParent();
				}
				if (parent != null) {
					((FilterBarListView) parent).onClick(v);
				}
			}
		});
		((ImageView) item.findViewById(R.id.filter_icon)).setImageResource(filter.miniIconid);
		((TextView) item.findViewById(R.id.name)).setText(filter.label);
		return item;
	}

	@Override
	public void bind(BaseFilterDes filter) {
		MicroAction action = new MicroAction(bar.getContext(), null);
		action.filterDes = filter;
		action.mFilterName = filter.getName();
		if (filter instanceof BaseFilterTool) {
			bar.setFilterTool((BaseFilterTool) filter);
		}
		bar.controller.post(new EffectStarter(bar, action));
	}
}
