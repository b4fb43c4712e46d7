/*
 * Adds the current selection to favorites or removes it, on a background thread, with page
 * progress shown around the work. The data source type picks the mode: an EncryptedAlbumSource
 * removes the selected paths through FavoriteManager and reloads the source, and any other source
 * adds them and reports event 106. The tracker update begun here is ended by RefreshRunnable2,
 * which is posted to page.mHandler to reset and leave selection mode. The shared AdapterRegistry
 * is also cleared, and the bottom bar slides out when the task finishes.
 */
package com.tencent.gallery.app.imp;

import android.os.AsyncTask;

import com.tencent.gallery.data.Path2;
import com.tencent.gallery.cache.AdapterRegistry;
import com.tencent.gallery.cache.EncryptedAlbumSource;
import com.tencent.gallery.cache.FavoriteManager;
import com.tencent.report.StatisticsReporter;

import java.util.ArrayList;

class FavoriteTask extends AsyncTask<Void, Void, Void> {
    final ActionClickListener actionListener;

    FavoriteTask(ActionClickListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    protected void onPreExecute() {
        actionListener.page.showProgress();
    }

    @Override
    protected void onPostExecute(Void result) {
        actionListener.page.hideProgress();
        if (actionListener.page.dataSource instanceof EncryptedAlbumSource) {
            actionListener.page.bottomBar.startAnimation(actionListener.page.slideOut);
        } else {
            actionListener.page.bottomBar.startAnimation(actionListener.page.slideOut);
        }
    }

    @Override
    protected Void doInBackground(Void... params) {
        // This is paired with endUpdate in the RefreshRunnable2 posted below; without that post,
        // the tracker would stay mid-update.
        actionListener.page.selectionTracker.beginUpdate();

        if (actionListener.page.dataSource instanceof EncryptedAlbumSource) {
            ArrayList<Path2> selectedPaths = actionListener.page.selectionManager
                    .getSelectedPaths(false);
            // If FavoriteManager is unavailable, the favorite change is skipped, but the source
            // still reloads.
            if (FavoriteManager.getInstance(actionListener.page.activity.getAndroidContext()) != null) {
                FavoriteManager.getInstance(actionListener.page.activity.getAndroidContext())
                        .removeScanFiles(selectedPaths,
                                actionListener.page.activity.getDataManager());
            }
            actionListener.page.dataSource.reload();
        } else {
            ArrayList<Path2> selectedPaths = actionListener.page.selectionManager
                    .getSelectedPaths(false);
            if (FavoriteManager.getInstance(actionListener.page.activity.getAndroidContext()) != null) {
                FavoriteManager.getInstance(actionListener.page.activity.getAndroidContext())
                        .addScanFiles(selectedPaths, actionListener.page.activity.getDataManager());
            }
            StatisticsReporter.getInstance().reportTimeEvent(106);
        }
        actionListener.page.mHandler.post(new RefreshRunnable2(this));
        if (AdapterRegistry.getInstance() != null) {
            AdapterRegistry.getInstance().clear();
        }
        return null;
    }
}
