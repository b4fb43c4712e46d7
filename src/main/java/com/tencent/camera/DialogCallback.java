/*
 * The two button hooks an AlertDialogThread invokes on click.
 */
package com.tencent.camera;

public interface DialogCallback {
	void onPositive();

	void onNegative();
}
