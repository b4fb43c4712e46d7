/*
 * Follows the encryption action as a background job: the loading indicator shows on success and
 * hides when the job goes inactive or finishes. When a result arrives, it refreshes the album,
 * leaves selection mode and shows a result toast. The toast hides itself after four seconds, or
 * opens the encrypted album when tapped. The toast view is inflated from a stub on the first
 * result and kept in the page's field for later ones.
 */
package com.tencent.gallery.app.imp;

import android.graphics.Paint;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.gallery.app.GalleryPageState;
import com.tencent.gallery.cache.FavoriteManager;
import com.tencent.gallery.ui.BackgroundJob;
import com.tencent.qqcamera.R;

class EncryptResultListener extends BackgroundJob {

    EncryptResultListener(EncryptStartTask encryptStartTask, GalleryPageState subSection, String name) {
        super(subSection, name);
        this.encryptTask = encryptStartTask;
    }

    @Override
    public void onSuccess() {
        super.onSuccess();
        this.encryptTask.activity.loadingIndicator.show();
    }

    @Override
    public void onActiveChanged(boolean isActive) {
        if (isActive) return;
        this.encryptTask.activity.loadingIndicator.hide();
    }

    @Override
    public void onResult(int remainingNumber) {
        super.onResult(remainingNumber);
        this.encryptTask.activity.mediaSet.setDataVersion(0L);
        this.encryptTask.activity.mediaSet.notifyContentChanged();
        if (FavoriteManager.getInstance(this.encryptTask.activity.pageState.getAndroidContext()) != null) {
            FavoriteManager.getInstance(this.encryptTask.activity.pageState.getAndroidContext()).updateSyncTime();
        }
        this.encryptTask.activity.loadingIndicator.hide();
        this.encryptTask.activity.selectionManager.exitSelectionMode();
        this.encryptTask.activity.contentView.requestLayout();
        this.encryptTask.activity.contentView.invalidate();
        // The stub is inflated only once; later results reuse the toast stored in the page's
        // field.
        if (this.encryptTask.activity.encryptToastView == null) {
            ViewStub viewStub = (ViewStub) this.encryptTask.activity.pageState.findViewById(R.id.encrypt_toast_viewstub);
            if (viewStub != null) {
                viewStub.inflate();
            }
            this.encryptTask.activity.encryptToastView = (LinearLayout) this.encryptTask.activity.pageState.findViewById(R.id.encrypt_toast_view);
        }
        TextView textView = (TextView) this.encryptTask.activity.encryptToastView.findViewById(R.id.encrypt_note);
        TextView noteLink = (TextView) this.encryptTask.activity.encryptToastView.findViewById(R.id.note_link);
        // With 1, the toast shows the success text and the link. With 3, the text is left as it
        // was and the toast is hidden below. Any other number shows the failure text without the
        // link.
        switch (remainingNumber) {
            case 1:
                textView.setText(R.string.encrypt_success);
                noteLink.setVisibility(View.VISIBLE);
                break;
            case 3:
                break;
            default:
                textView.setText(R.string.encrypt_failed);
                noteLink.setVisibility(View.GONE);
                break;
        }
        // Underlined, so the note link looks like a link.
        noteLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // A view's findViewById also matches the view itself, so this click listener is set on the
        // whole toast.
        this.encryptTask.activity.encryptToastView.findViewById(R.id.encrypt_toast_view).setOnClickListener(new ToastCloseClickListener(this));
        ImageView resultImage = (ImageView) this.encryptTask.activity.encryptToastView.findViewById(R.id.encrypt_image);
        if (resultImage != null) {
            resultImage.setVisibility(View.GONE);
        }
        if (remainingNumber != 3) {
            this.encryptTask.activity.encryptToastView.setVisibility(View.VISIBLE);
            // The hide task does nothing if a tap has already closed the toast.
            this.encryptTask.activity.mHandler.postDelayed(new ToastHideTask(this), 4000);
        } else if (this.encryptTask.activity.encryptToastView != null && this.encryptTask.activity.encryptToastView.getVisibility() == View.VISIBLE) {
            this.encryptTask.activity.encryptToastView.setVisibility(View.GONE);
        }
    }

    /**
     * The start task that created this listener, used to reach the page.
     */
    final EncryptStartTask encryptTask;
}
