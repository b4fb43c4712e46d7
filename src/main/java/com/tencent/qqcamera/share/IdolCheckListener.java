/*
 * Copies a row checkbox's state into the checked flag of the IdolItem at a fixed position in the
 * owning adapter's idols list.
 */
package com.tencent.qqcamera.share;

import android.widget.CompoundButton;

class IdolCheckListener implements CompoundButton.OnCheckedChangeListener {
	final IdolListAdapter owner;
	final int position;
	
	IdolCheckListener(IdolListAdapter ili, int position) {
		owner = ili;
		this.position = position;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			// The position is fixed when the listener is built. The cast expects idols to hold
			// IdolItem objects at that index.
			IdolItem item = (IdolItem) owner.idols.get(position);
			item.checked = true;
		} else {
			IdolItem item = (IdolItem) owner.idols.get(position);
			item.checked = false;
		}
	}
}
