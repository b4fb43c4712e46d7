/*
 * Each click builds and shows a new confirmation dialog, taking its builder and strings from the
 * stored context rather than the activity. Confirming goes to ResetConfirmListener, the negative
 * button to ResetCancelListener, and cancelling to ResetCancelDismissListener, each given this
 * listener.
 */
package com.tencent.camera;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;

import com.tencent.qqcamera.R;

class ResetFiltersClickListener implements View.OnClickListener {
	FilterListActivity2 activity;
	Context context;
	ResetFiltersClickListener(FilterListActivity2 activity, Context context){
		this.activity = activity;
		this.context = context;
	}
	
	@Override
    public void onClick(View v) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(this.context);
        dialog.setMessage(this.context.getText(R.string.reset_selected_filters).toString());
        dialog.setPositiveButton(this.context.getText(R.string.reset_selected_filters_ok), new ResetConfirmListener(this));
        dialog.setNegativeButton(this.context.getText(R.string.reset_selected_filters_cancel), new ResetCancelListener(this));
        dialog.setOnCancelListener(new ResetCancelDismissListener(this));
        // Cancelable, so the back key cancels the dialog and reaches ResetCancelDismissListener.
        dialog.setCancelable(true);
        dialog.show();
    }

}
