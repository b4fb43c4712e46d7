/*
 * Click handler that dismisses the owning page's dialog, whichever view it is attached to.
 */
package com.tencent.gallery.app.imp;

import android.view.View;

class DismissClickListener implements View.OnClickListener {
	final PhotoPage owner;

	DismissClickListener(PhotoPage owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		owner.dialog.dismiss();
	}
}
