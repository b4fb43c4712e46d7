/*
 * Reacts to mode and content changes on the photo page by changing the page's shared fields. A
 * mode change closes the toolbar and the share and puzzle popups. When modes are enabled, it then
 * locks or unlocks the photo view and switches auto-play according to the old and new mode. While
 * auto-play is off, it shows the set's first item and cancels pending actions. Content changes
 * either show an item or, when the set is empty and the page is active, finish the page. Hint
 * display is driven through handler messages 22 (show) and 23 (hide).
 */
package com.tencent.gallery.app.imp;

import android.os.SystemClock;
import android.view.View;

import com.tencent.gallery.app.ModeListener;
import com.tencent.gallery.data.MediaItem;
import com.tencent.gallery.data.Path2;
import com.tencent.qqcamera.R;

class ModeChangeListener implements ModeListener {
	final PhotoPage owner;

	ModeChangeListener(PhotoPage owner) {
		this.owner = owner;
	}

	@Override
	public void onModeChanged(int newMode, Path2 path) {
		// The old mode is captured before overwriting so the transitions below can compare it with
		// the new one.
		int oldMode = owner.mode;
		owner.mode = newMode;

		if (oldMode != newMode) {
			if (owner.toolbarView != null && owner.toolbarView.getVisibility() == View.VISIBLE) {
				owner.toolbarView.setVisibility(View.GONE);
				owner.toolbarView.startAnimation(owner.popupExit);
			}
			if (owner.puzzlePopup != null && owner.puzzlePopup.isVisible()) {
				owner.puzzlePopup.hide();
				if (owner.rootView != null) {
					owner.rootView.findViewById(R.id.photopage_puzzle).setSelected(false);
				}
			}
			if (owner.sharePopup != null && owner.sharePopup.isVisible()) {
				owner.sharePopup.hide();
				if (owner.rootView != null) {
					owner.rootView.findViewById(R.id.photopage_share_btn).setSelected(false);
				}
			}
		}

		if (owner.modeEnabled) {
			if (owner.mode > 0) {
				owner.autoPlay = false;
			}

			// Example: going from 0 to 1 while the view is idle puts it into the loading and
			// locked state; going from 2 to 1 sets suppressUntil 300 ms ahead and resets zoom;
			// going from 1 or 2 back to 0 unlocks the view and turns auto-play back on.
			if (oldMode == 0 && owner.mode > 0 && !owner.photoView.isBusy()) {
				owner.photoView.setLoading(true);
				owner.photoView.setLocked(true);
			}
			else if (oldMode == 2 && owner.mode == 1) {
				owner.suppressUntil = SystemClock.uptimeMillis() + 300L;
				owner.photoView.resetZoom();
			}
			else if (oldMode >= 1 && owner.mode == 0) {
				owner.photoView.setLocked(false);
				owner.autoPlay = true;
			}
		}

		if (!owner.autoPlay) {
			if (path != null) {
				MediaItem mediaItem = owner.mediaSet.getItem(0);
				if (mediaItem != null) {
					owner.showItem(mediaItem);
				}
			}
			owner.cancelPendingActions();
		}

		// Cleared only after the view and item updates above have run.
		owner.modeChanging = false;

		// Any exception while rescheduling the hide message is swallowed so refreshUi still runs.
		try {
			// Removing before sending keeps at most one hide message pending, firing 100 ms after
			// the last mode change.
			if (!owner.hintPending && oldMode != owner.mode) {
				PhotoPage.mHandler.removeMessages(23);
				PhotoPage.mHandler.sendEmptyMessageDelayed(23, 100);
			}
		} catch (Exception e) {
		}

		owner.refreshUi();
	}

	@Override
	public void onContentChanged(boolean reload) {
		if (!owner.mediaSet.isEmpty()) {
			// A pending first selection is handled once: the cursor is set to 1 when modes are
			// enabled, otherwise to 0, and item 0 is shown through a posted task after the overlay
			// refresh.
			if (owner.pendingSelect) {
				owner.pendingSelect = false;
				MediaItem mediaItem = null;

				if (owner.modeEnabled) {
					owner.mediaSet.setCursor(1);
					mediaItem = owner.mediaSet.getItem(0);
				} else {
					owner.mediaSet.setCursor(0);
					mediaItem = owner.mediaSet.getItem(0);
				}

				owner.refreshOverlay();
				PhotoPage.mHandler.post(new ShowPhotoTask(this, mediaItem));
			} else {
				MediaItem current = owner.mediaSet.getItem(0);
				if (current != null) {
					owner.showItem(current);
				}
			}
		} else {
			// An empty set closes the page only while it is active; the pending show-hint message
			// is dropped and a visible hint is hidden first.
			if (owner.active) {
				PhotoPage.mHandler.removeMessages(22);
				if (owner.hintView != null && owner.hintView.getVisibility() == View.VISIBLE) {
					owner.hintView.setVisibility(View.GONE);
				}
				owner.host.getStateManager().finishPage(owner);
			}
		}
	}

	@Override
	public void onScrollChanged() {
	}

	@Override
	public void onDataReady() {
		// The hint is shown on the first data-ready while active and pending; clearing hintPending
		// stops it repeating.
		if (owner.active && owner.hintPending) {
			owner.hintPending = false;
			PhotoPage.mHandler.removeMessages(22);
			PhotoPage.mHandler.sendEmptyMessage(22);
		}
	}
}
