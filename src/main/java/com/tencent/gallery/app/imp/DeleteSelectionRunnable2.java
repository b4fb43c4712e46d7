/*
 * Starts deleting the current selection when run from the page handler. The confirmation text is a
 * plural resource chosen by the selected count. The page's deleteListener is created on first use
 * and reused on later deletes, and the tracker enters an update before page.actionExecutor starts
 * the delete action.
 */
package com.tencent.gallery.app.imp;

import com.tencent.qqcamera.R;
import com.tencent.report.StatisticsReporter;

class DeleteSelectionRunnable2 implements Runnable {
    final ActionClickListener actionListener;

    DeleteSelectionRunnable2(ActionClickListener actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public void run() {
        String deleteMsg = actionListener.page.activity.getResources().getQuantityString(
                R.plurals.delete_selection,
                actionListener.page.selectionManager.getSelectedTotal());
        if (actionListener.page.deleteListener == null) {
            actionListener.page.deleteListener = new SelectionActionListener(this,
                    actionListener.page.activity,
                    "Gallery Delete Progress Listener");
        }
        // Begins a tracker update before the operation starts; RefreshLayoutTask ends it.
        actionListener.page.selectionTracker.beginUpdate();
        actionListener.page.actionExecutor.startAction(R.id.action_delete, deleteMsg,
                actionListener.page.deleteListener);
        StatisticsReporter.getInstance().reportTimeEvent(135);
    }
}
