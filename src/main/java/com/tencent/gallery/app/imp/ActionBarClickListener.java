/*
 * Handles taps on the select-mode page's top and foot bar buttons: the filter button, the left
 * back/clear button and the right select-all toggle. Each branch reads or changes the page's
 * selection manager and media set. It then refreshes the title count, the enabled state of the
 * buttons and the album grid so the bar matches the new selection.
 */
package com.tencent.gallery.app.imp;

import android.view.View;
import android.widget.TextView;

import com.tencent.gallery.data.bucket.AlbumFilter;
import com.tencent.gallery.cache.BucketCacheDb;
import com.tencent.qqcamera.R;
import com.tencent.report.StatisticsReporter;

class ActionBarClickListener implements View.OnClickListener {
    final SelectModeAlbumPage page;

    ActionBarClickListener(final SelectModeAlbumPage selectModeAlbumPage) {
        this.page = selectModeAlbumPage;
    }

    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.albumsettingpage_select_filter: {
                StatisticsReporter.getInstance().reportTimeEvent(168);
                // Order matters here. The selected album paths are saved through AlbumFilter
                // first. Then the bucket cache scan time is updated and the data version is reset
                // to 0 before reload. Finally the selection source is reattached to the reloaded
                // set.
                new AlbumFilter(this.page.host.getAndroidContext()).saveFiltered(this.page.selectionManager.getSelectedPaths(false));
                final BucketCacheDb instance = BucketCacheDb.getInstance(this.page.host.getAndroidContext());
                instance.updateLastScanTime();
                this.page.mediaSet.setDataVersion(0L);
                this.page.mediaSet.reload();
                this.page.selectionManager.setSource(this.page.mediaSet);
                // The deselect runs 50 ms later on the page handler instead of inline, so it
                // happens after this click handler has returned.
                this.page.mHandler.postDelayed(new DeselectAllRunnable(this), 50L);
                break;
            }
            case R.id.select_mode_left: {
                // With anything selected, the left button clears the selection. Only when nothing
                // is selected does it leave the page.
                if (this.page.selectionManager.getSelectedTotal() > 0) {
                    this.page.selectionManager.resetState();
                    this.page.rightActionView.setText(R.string.actionbar_select_all);
                    if (this.page.titleView != null) {
                        this.page.filterButton.setEnabled(false);
                        if (this.page.mediaSet.getCount() > 0) {
                            this.page.rightActionView.setEnabled(true);
                        }
                        else {
                            this.page.rightActionView.setEnabled(false);
                        }
                        // The title is built as the selected-count prefix, then 0, then the unit
                        // string, because the selection was just reset.
                        this.page.titleView.setText(this.page.host.getResources().getString(R.string.has_selected_pic_num) + "0" + this.page.host.getResources().getString(R.string.pic_measure_unit));
                        this.page.albumListView.invalidate();
                    }
                    break;
                }
                this.page.onBackPressed();
                break;
            }
            case R.id.select_mode_right: {
                final int selectedCount = this.page.selectionManager.getSelectedTotal();
                final int totalCount = this.page.mediaSet.getCount();
                if (totalCount > 0) {
                    // If every item is already selected (e.g. 5 of 5), the selection is cleared;
                    // otherwise (e.g. 3 of 5), all items are selected. An empty set skips the
                    // whole branch, so nothing changes.
                    if (selectedCount >= totalCount) {
                        this.page.selectionManager.resetState();
                        ((TextView)view).setText(R.string.actionbar_select_all);
                    }
                    else {
                        this.page.selectionManager.selectAll();
                        ((TextView)view).setText(R.string.actionbar_deselect_all);
                    }
                    if (this.page.titleView != null) {
                        // The total is read again after the toggle, so the filter button and the
                        // title use the new count.
                        final int newCount = this.page.selectionManager.getSelectedTotal();
                        if (newCount > 0) {
                            this.page.filterButton.setEnabled(true);
                        }
                        else {
                            this.page.filterButton.setEnabled(false);
                        }
                        if (this.page.mediaSet.getCount() > 0) {
                            this.page.rightActionView.setEnabled(true);
                        }
                        else {
                            this.page.rightActionView.setEnabled(false);
                        }
                        this.page.titleView.setText(this.page.host.getResources().getString(R.string.has_selected_pic_num) + newCount + this.page.host.getResources().getString(R.string.pic_measure_unit));
                        this.page.albumListView.invalidate();
                    }
                }
                break;
            }
            default:
                break;
        }
    }
}
