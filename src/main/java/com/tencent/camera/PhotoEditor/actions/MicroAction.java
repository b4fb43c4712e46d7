/*
 * Applies the filter described by filterDes, with history, as soon as prepare runs, after
 * recording its tag as the statistics tag. It then notifies the listener and increases the
 * filter's use count, so filterDes must be set before prepare.
 */
package com.tencent.camera.PhotoEditor.actions;

import android.content.Context;
import android.util.AttributeSet;

import com.valtetor.filter.BaseFilterDes;
import com.valtetor.filter.FilterManager;
import com.tencent.camera.PhotoEditor.filters.FilterApplier;
import com.tencent.report.StatisticsReporter;

public class MicroAction extends EffectAction {
	public BaseFilterDes filterDes;

	public MicroAction(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.available = false;
	}

	@Override
	protected void cancelPending() {
		
	}

	@Override
	public void prepare() {
		StatisticsReporter.EMPTY_TAG = filterDes.filter_tag;
		applyEffect(new FilterApplier(filterDes), true, true);
		notifyListener();
		FilterManager.addUseCount(filterDes);
	}

}
