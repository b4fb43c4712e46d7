/*
 * Lets the caller decide how and where the prepared ad dialog is displayed.
 */
package com.tencent.advert;

import android.app.Dialog;

public interface DialogHost {
	public void showDialog(Dialog dialog);
}
