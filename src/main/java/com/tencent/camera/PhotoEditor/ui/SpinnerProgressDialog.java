package com.tencent.camera.PhotoEditor.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.qqcamera.R;

/**
 * <code>SpinnerProgressDialog</code> is a progress dialog styled as a spinner.
 */
public class SpinnerProgressDialog extends Dialog {

    /**
     * Shows a dialog that cannot be canceled.
     * 
     * @param context the context to show the dialog in
     * @return the dialog being shown
     */
    public static SpinnerProgressDialog showUncancelable(Context context) {
        // Built without the text layout, so setLoadingText on this dialog has nothing to update.
        final SpinnerProgressDialog pd = new SpinnerProgressDialog(context, false);
        pd.setCancelable(false);
        pd.show();
        return pd;
    }

    /**
     * Shows a dialog that can be canceled.
     * 
     * @param context the context to show the dialog in
     * @return the dialog being shown
     */
    public static SpinnerProgressDialog showCancelable(Context context) {
        // Uses the layout that holds the loading text view.
        final SpinnerProgressDialog pd = new SpinnerProgressDialog(context, true);
        pd.setCancelable(true);
        pd.show();
        return pd;
    }

    /**
     * showText picks the inflated layout with its text view or a bare ProgressBar. Both variants
     * spin with a SpinnerDrawable.
     */
    private SpinnerProgressDialog(Context context, boolean showText) {
        super(context, R.style.SpinnerProgressDialog);
        if (showText) {
            setContentView(R.layout.custom_progress_dialog);
            ProgressBar progress = (ProgressBar) findViewById(R.id.loadingImage);
            progress.setIndeterminateDrawable(new SpinnerDrawable(context));
        } else {
            ProgressBar progress = new ProgressBar(context);
            progress.setIndeterminateDrawable(new SpinnerDrawable(context));
            addContentView(progress, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Does nothing when the dialog has no loading text view, as with showUncancelable. The text is
     * made visible only by this call.
     */
    public void setLoadingText(int textId) {
        TextView loadingText = (TextView) findViewById(R.id.loadingText);
        if (loadingText != null) {
            loadingText.setText(textId);
            loadingText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consume all touch events so they do not reach what lies behind the
        // dialog.
        return true;
    }
}
