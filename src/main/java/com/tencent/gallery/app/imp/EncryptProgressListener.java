/*
 * EncryptTask creates this job lazily and hands it to the action handler for the encrypt action.
 * onFinish reaches everything through that task's page. It therefore needs the page to still have
 * a current item and a data set, and it needs encryptToastView to have been inflated by
 * EncryptTask first.
 */
package com.tencent.gallery.app.imp;

import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import com.tencent.gallery.app.GalleryPageState;
import com.tencent.gallery.cache.FavoriteManager;
import com.tencent.gallery.ui.BackgroundJob;
import com.tencent.qqcamera.R;

/**
 * Runs when encryption ends: removes the item from favorites, reloads the data, and fills and
 * shows the toast with the result.
 */
class EncryptProgressListener extends BackgroundJob {

    final EncryptTask encryptTask;

    EncryptProgressListener(final EncryptTask encryptTask, GalleryPageState page,
            String name) {
        super(page, name);
        this.encryptTask = encryptTask;
    }

    @Override
    public void onFinish(int what) {
        super.onFinish(what);
        // delete from favorite list
        FavoriteManager.getInstance(encryptTask.page.host.getContext()).removeScanFile(
                encryptTask.page.currentItem.getFilePath());
        // reload data
        encryptTask.page.dataSet.setFocusId(0);
        encryptTask.page.dataSet.reload();
        encryptTask.page.dismissProgress();
        TextView encryptNote = (TextView) encryptTask.page.encryptToastView
                .findViewById(R.id.encrypt_note);
        TextView noteLink = (TextView) encryptTask.page.encryptToastView
                .findViewById(R.id.note_link);

        // show note
        if (what == 1) {
            encryptNote.setText(R.string.encrypt_success);
            noteLink.setVisibility(View.VISIBLE);
        } else {
            encryptNote.setText(R.string.encrypt_failed);
            noteLink.setVisibility(View.GONE);
        }
        noteLink.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        // A new click handler is attached on each finish; it hides the toast again and marks the
        // notice as shown.
        encryptTask.page.encryptToastView.findViewById(R.id.encrypt_toast_view).setOnClickListener(new EncryptToastClickListener(this));
        encryptTask.page.encryptToastView.setVisibility(View.VISIBLE);
        // needsRefresh mirrors isDeleteRequested as it stands at the moment encryption finishes.
        if (encryptTask.page.isDeleteRequested) {
            encryptTask.page.needsRefresh = true;
        } else {
            encryptTask.page.needsRefresh = false;
        }
    }

}
