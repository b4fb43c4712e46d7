/*
 * Starts encryption of the page's current item. It decodes the item's bitmap for a thumbnail and
 * inflates the result toast on first use. It then loads the item into the loader. Finally it
 * either starts the encrypt action, starts the encryption service, or hands off to
 * EncryptPollTask. Nothing happens if there is no current item or it has no media object. The
 * EncryptProgressListener created here is stored on the page and reused by later runs.
 */
package com.tencent.gallery.app.imp;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.common.ImageUtil;
import com.tencent.gallery.util.DisplayUtil;
import com.tencent.gallery.util.EncryptionHelper;
import com.tencent.qqcamera.R;
import com.tencent.report.StatisticsReporter;

class EncryptTask implements Runnable {

    final PhotoPage page;

    EncryptTask(final PhotoPage page) {
        this.page = page;
    }

    @Override
    public void run() {
        if (page.currentItem != null && page.currentItem.getMediaObject() != null) {
            Bitmap bitmap = page.decodeBitmap(page.currentItem.getPath());
            // The toast sits in a ViewStub that is inflated only once; later runs reuse the view
            // stored on the page.
            if (page.encryptToastView == null) {
                ViewStub stub = (ViewStub) page.host.findViewById(R.id.encrypt_toast_viewstub);
                if (stub != null) {
                    stub.inflate();
                }
                page.encryptToastView = (LinearLayout) page.host.findViewById(R.id.encrypt_toast_view);
            }
            // Kept hidden until EncryptProgressListener fills in the result and shows it.
            page.encryptToastView.setVisibility(View.GONE);

            // set encrypt success thumbnail
            ImageView imageView = (ImageView) page.encryptToastView.findViewById(R.id.encrypt_image);
            // The thumbnail is set only when both the view and the decoded bitmap exist; it is a
            // center square cropped at 118 dp converted to pixels.
            if (imageView != null && bitmap != null) {
                imageView.setImageBitmap(ImageUtil.cropCenterSquare(bitmap,
                        DisplayUtil.dpToPx(118), true));
                imageView.setVisibility(View.VISIBLE);
            }
            // Cancelling first drops any earlier load, so the loader holds the current item when
            // the action starts.
            page.loader.cancel();
            page.loader.load(page.currentItem.getMediaObject());
            if (page.encryptProgressListener == null) {
                page.encryptProgressListener = new EncryptProgressListener(this,
                        page.host, "Gallery Delete Progress Listener");
            }
            EncryptionHelper helper = EncryptionHelper
                    .getInstance(page.host.activity
                            .getApplicationContext());
            // Three outcomes follow. Encrypting with status 0 starts the encrypt action now.
            // Encrypting with any other status restarts the service. Not encrypting starts polling
            // when the wait value is above 120, and otherwise starts the service.
            if (helper.isEncrypting()) {
                if (helper.getEncryptionStatus() == 0) {
                    page.showMessage(R.string.encrypt_encrypting);
                    page.actionHandler.startAction(R.id.action_encrypt,
                            null, page.encryptProgressListener);
                    StatisticsReporter.getInstance().reportTimeEvent(201);
                } else {
                    page.dismissProgress();
                    EncryptionHelper.startEncryptService(page.host.activity);
                }
            } else {
                long notice = EncryptionHelper
                        .getWaitSeconds(page.host.activity);
                // For example, a wait of 121 starts polling, while exactly 120 starts the service
                // directly.
                if (notice > 120) {
                    page.dismissProgress();
                    PhotoPage.mHandler.post(page.encryptPollTask);
                } else {
                    page.dismissProgress();
                    EncryptionHelper.startEncryptService(page.host.activity);
                }
            }
        }
    }

}
