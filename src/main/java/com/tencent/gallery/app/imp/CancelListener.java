/*
 * Dialog cancel callback that keeps a reference to its PhotoPage, but its onCancel body is empty,
 * so cancelling a dialog takes no page action.
 */
package com.tencent.gallery.app.imp;

import android.content.DialogInterface;

class CancelListener implements  DialogInterface.OnCancelListener{
	
	final PhotoPage owner;
	
	CancelListener(PhotoPage owner) {
		this.owner = owner;
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
				
	}

}
