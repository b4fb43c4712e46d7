/*
 * Starts the set-as action for the current item. It cancels any pending load, loads the item's
 * media object, then starts the action with no extras and no progress listener.
 */
package com.tencent.gallery.app.imp;

import com.tencent.qqcamera.R;

class SetAsWallpaperTask implements Runnable {

    final ToolbarClickListener holder;

    SetAsWallpaperTask(final ToolbarClickListener holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        holder.owner.loader.cancel();
        holder.owner.loader.load(holder.owner.currentItem.getMediaObject());
        holder.owner.actionHandler.startAction(
                R.id.action_setas, null, null);

    }

}
