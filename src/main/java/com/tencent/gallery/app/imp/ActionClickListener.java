/*
 * Handles clicks on the album page's action bar and selection toolbar, choosing the behavior by
 * view id. Each click is dropped while page.inputLocked is set, and any open action popup is
 * hidden first. The selection-mode buttons drive page.selectionManager directly and keep the
 * shared AdapterRegistry adapter in step with the selection. The delete button and both back
 * buttons are posted to page.mHandler as runnables that reach back into the page through this
 * listener's page field. The add and remove favorite buttons both start a FavoriteTask, which
 * chooses between adding and removing from the page's data source type, not from the button.
 */
package com.tencent.gallery.app.imp;

import android.view.View;
import android.widget.TextView;

import com.tencent.gallery.app.GalleryApp;
import com.tencent.gallery.data.Path2;
import com.tencent.gallery.cache.AdapterRegistry;
import com.tencent.report.StatisticsReporter;
import com.tencent.qqcamera.R;

import java.util.ArrayList;

class ActionClickListener implements View.OnClickListener {
    final AlbumPage page;

    ActionClickListener(AlbumPage page) {
        this.page = page;
    }

    @Override
    public void onClick(View v) {
        // This is checked before the popup is hidden, so a locked page ignores the click entirely.
        if (page.inputLocked)
            return;

        if (page.actionPopup != null && page.actionPopup.isVisible()) {
            page.actionPopup.hide();
        }

        switch (v.getId()) {
            case R.id.albumpage_camera:
                page.gridView.invalidate();
                // Removing any queued message 1 before sending one means rapid taps leave a single
                // message pending.
                page.mHandler.removeMessages(1);
                page.mHandler.sendEmptyMessage(1);
                break;
            case R.id.albumpage_multi_select:
            case R.id.albumpage_second_multi_select:
                // Nothing happens if selection mode is already on or the tracker holds no items.
                if (!page.selectionManager.inSelectionMode() && page.selectionTracker.size() > 0) {
                    page.selectionManager.setSource(page.dataSource);
                    page.selectionManager.enterSelectionMode();
                    StatisticsReporter.getInstance().reportTimeEvent(133);
                }
                break;
            case R.id.select_mode_left:
                page.gridView.invalidate();
                page.selectionManager.exitSelectionMode();
                if (AdapterRegistry.getInstance() != null) {
                    AdapterRegistry.getInstance().clear();
                }
                break;
            case R.id.select_mode_right:
                int selectedCount = page.selectionManager.getSelectedTotal();
                int allCount = page.dataSource.getItemCount();
                // An empty album leaves the registry and the button label untouched.
                if (allCount <= 0) {
                    break;
                }

                if (AdapterRegistry.getInstance() != null) {
                    AdapterRegistry.getInstance().clear();
                }
                // A full selection toggles to none. With 5 of 5 selected, the state resets and the
                // label reads select all; with 3 of 5, everything is selected and the label reads
                // deselect all.
                if (selectedCount >= allCount) {
                    page.selectionManager.resetState();
                    ((TextView) v).setText(R.string.actionbar_select_all);
                    page.onSelectionChanged();
                } else {
                    page.selectionManager.selectAll();
                    ((TextView) v).setText(R.string.actionbar_deselect_all);

                    // The registry was cleared above; after create, its adapter is refilled with
                    // every selected path so that it mirrors the new selection.
                    AdapterRegistry.create((GalleryApp) page.activity.getApplication(),
                            page.activity.activity.getLayoutInflater(), 0, 10000000);
                    ArrayList mSelected = page.selectionManager.getSelectedPaths(false);

                    if (mSelected != null) {
                        SelectedImageAdapter adapter = AdapterRegistry.getInstance().getAdapter();
                        if (adapter != null) {
                            for (int i = 0; i < mSelected.size(); i++) {
                                adapter.addPath((Path2) mSelected.get(i));
                            }
                        }
                    }
                }
                // The total is read again after the toggle, so the buttons and label reflect the
                // new state; for example, a count of 0 disables delete and both favorite buttons.
                if (page.selectedCountView != null) {
                    int selectCount = page.selectionManager.getSelectedTotal();
                    if (selectCount > 0) {
                        page.deleteButton.setEnabled(true);
                        page.favoriteButton.setEnabled(true);
                        page.removeFavButton.setEnabled(true);
                    } else {
                        page.deleteButton.setEnabled(false);
                        page.favoriteButton.setEnabled(false);
                        page.removeFavButton.setEnabled(false);
                    }
                    page.selectedCountView.setText(page.activity.getResources().getString(
                            R.string.has_selected_pic_num)
                            + selectCount
                            + page.activity.getResources().getString(R.string.pic_measure_unit));
                    page.gridView.invalidate();

                }
                break;
            case R.id.albumpage_select_delete:
                // This is posted instead of run inline, so the delete starts after this click
                // handler returns.
                page.mHandler.post(new DeleteSelectionRunnable2(this));
                break;
            case R.id.albumpage_select_add_fav:
            case R.id.albumpage_select_del_fav:
                // With nothing selected, the favorite buttons do nothing.
                if (page.selectionManager.getSelectedTotal() > 0) {
                    new FavoriteTask(this).execute();
                }
                break;
            case R.id.albumpage_multi_back:
                page.mHandler.post(new BackPressedRunnable(this));
                break;
            case R.id.albumpage_second_back:
                page.mHandler.post(new SecondBackPressedRunnable(this));
                break;
            default:
                break;
        }
    }
}
