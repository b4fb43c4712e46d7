/*
 * Follows a background action on the album page's selected items. On success, it removes the
 * selected paths from the favorite manager's scanned files. On the result, it updates the sync
 * time, hides the loading indicator and posts a task that clears the selection and reloads the
 * views.
 */
package com.tencent.gallery.app.imp;

import com.tencent.gallery.app.GalleryPageState;
import com.tencent.gallery.data.Path2;
import com.tencent.gallery.cache.EncryptedAlbumSource;
import com.tencent.gallery.cache.FavoriteManager;
import com.tencent.gallery.ui.BackgroundJob;

import java.util.ArrayList;

class SelectionActionListener extends BackgroundJob {

    SelectionActionListener(DeleteSelectionRunnable2 deleteSelectionRunnable2, GalleryPageState subSection, String name) {
        super(subSection, name);
        this.host = deleteSelectionRunnable2;
    }

    @Override
    public void onSuccess() {
        super.onSuccess();
        // The paths must be read here, before the posted refresh task resets the selection state.
        final ArrayList<Path2> selected = this.host.actionListener.page.selectionManager.getSelectedPaths(false);
        if (FavoriteManager.getInstance(this.host.actionListener.page.pageState.getAndroidContext()) != null) {
            FavoriteManager.getInstance(this.host.actionListener.page.pageState.getAndroidContext()).removeScanFiles(selected, this.host.actionListener.page.pageState.getDataManager());
        }
    }

    @Override
    public void onActiveChanged(boolean isActive) {
        if (isActive) return;
        this.host.actionListener.page.loadingIndicator.hide();
    }

    @Override
    public void onResult(int remainingNumber) {
        super.onResult(remainingNumber);
        if (FavoriteManager.getInstance(this.host.actionListener.page.pageState.getAndroidContext()) != null) {
            FavoriteManager.getInstance(this.host.actionListener.page.pageState.getAndroidContext()).updateSyncTime();
        }
        // On an encrypted album the bottom bar moves to tab 3; this needs the host activity to be
        // a Gallery, or the cast throws ClassCastException.
        if (this.host.actionListener.page.mediaSet instanceof EncryptedAlbumSource) {
            ((Gallery) this.host.actionListener.page.pageState.activity).bottomBar.selectTab(3);
        }
        this.host.actionListener.page.loadingIndicator.hide();

        this.host.actionListener.page.mHandler.post(new RefreshLayoutTask(this));
    }

    final DeleteSelectionRunnable2 host;
}
