/*
 * Cancel listener that does nothing, so cancelling a dialog has no side effects.
 */
package com.tencent.operation;

import android.content.DialogInterface;

final class CancelNoOpListener implements DialogInterface.OnCancelListener {
	@Override
	public void onCancel(DialogInterface dialog) {}
}
