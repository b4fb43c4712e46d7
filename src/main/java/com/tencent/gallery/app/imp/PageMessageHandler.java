/*
 * Dispatches the photo page's handler messages by their what code, each case acting on the owning
 * page's shared fields and views. Codes 14 and 17 are self-rescheduling timers: each compares a
 * deadline with uptime and either fires or re-posts itself for the remaining time. Code 22 shows
 * the hint and posts 23 to hide it after 3 seconds, and codes 10 and 9 begin and end a photo view
 * transition. Any code not listed throws AssertionError, so senders must use only the codes
 * handled here.
 */
package com.tencent.gallery.app.imp;

import android.net.Uri;
import android.os.Message;
import android.os.SystemClock;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Toast;

import com.tencent.common.WebUtil;
import com.tencent.gallery.data.MediaItem;
import com.tencent.gallery.ui.BaseMessageHandler;
import com.tencent.gallery.app.GalleryPageState;
import com.tencent.qqcamera.R;

class PageMessageHandler extends BaseMessageHandler {
	final PhotoPage owner;

	PageMessageHandler(PhotoPage owner, GalleryPageState host) {
		super(host.getGLRoot());
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
		// Code 1 is accepted but does nothing; the swipe listener also removes pending ones.
		case 1: {
			break;
		}
		case 4: {
			if (owner.overlay != null) {
				// An arg1 of 1 turns fullscreen on; any other value turns it off.
				owner.overlay.setFullscreen((message.arg1 == 1) ? true : false);
			}
			break;
		}
		case 5: {
			owner.cancelPendingActions();
			break;
		}
		case 6: {
			owner.host.getDataManager().reload();
			break;
		}
		case 7: {
			owner.showToolbar();
			break;
		}
		// Ends a transition. If the view is busy, still inside the suppress window and the model
		// has more than one item, it switches to mode 1 instead of redisplaying. Example: a 2-to-1
		// mode change sets suppressUntil 300 ms ahead, so a busy view reaching this 100 ms later
		// with 5 items switches mode. Without an overlay it also just switches to mode 1.
		case 9: {
			owner.photoView.inTransition = false;
			owner.autoPlay = false;
			boolean showCurrent;
			if (!owner.photoView.isBusy()) {
				showCurrent = true;
			} else if (SystemClock.uptimeMillis() < owner.suppressUntil && owner.model.getCount() > 1) {
				owner.photoView.switchMode(1);
				showCurrent = false;
			} else {
				if (owner.overlay != null) {
					owner.photoView.setLoading(false);
				}
				showCurrent = true;
			}
			if (showCurrent) {
				if (owner.overlay == null) {
					owner.photoView.switchMode(1);
					break;
				}
				owner.cancelPendingActions();
				owner.showItem(owner.mediaSet.getItem(0));
				owner.overlay.activate();
			}
			break;
		}
		case 10: {
			owner.photoView.inTransition = true;
			// flag 0x8000 of the current item asks for the loading state
			if (!owner.photoView.isBusy() && owner.currentItem != null
					&& (owner.currentItem.getFlags() & 0x8000) != 0) {
				owner.photoView.setLoading(true);
			}
			if (owner.overlay != null) {
				owner.overlay.deactivate();
			}
			break;
		}
		case 11: {
			// Clears currentItem before passing the same item back to showItem, so showItem starts
			// with no current item set.
			MediaItem mediaItem = owner.currentItem;
			owner.currentItem = null;
			owner.showItem(mediaItem);
			break;
		}
		case 12: {
			owner.hideOverlay();
			break;
		}
		case 13: {
			owner.showOverlay();
			break;
		}
		case 14: {
			// Example: with the deadline 500 ms ahead, message 14 is re-posted after 500 ms; at or
			// past the deadline the overlay hides and toastScheduled is cleared.
			long leaveTime = owner.toastDeadline - SystemClock.uptimeMillis();
			if (leaveTime <= 0) {
				owner.toastScheduled = false;
				owner.hideOverlay();
			} else {
				PhotoPage.mHandler.sendEmptyMessageDelayed(14, leaveTime);
			}
			break;
		}
		case 15: {
			// The identity check drops results for an item that is no longer current.
			if (owner.currentItem == message.obj) {
				boolean success = (message.arg1 != 0);
				final Uri uri = owner.currentItem.getUri();
				if (success) {
					PhotoPage.notifyUriSaved(uri);
				}
				PhotoPage.clearPending(owner.currentItem);
			}
			break;
		}
		case 16: {
			if (owner.currentItem == message.obj) {
				boolean supportEdit = message.arg1 == 0 ? false : true;
				owner.setDisplaySelected(supportEdit);
			}
			break;
		}
		case 17: {
			long leaveTime = owner.refreshDeadline - SystemClock.uptimeMillis();
			if (leaveTime <= 0) {
				owner.refreshScheduled = false;
				owner.refreshOverlay();
			} else {
				PhotoPage.mHandler.sendEmptyMessageDelayed(17, leaveTime);
			}
			break;
		}
		case 18: {
			if (message.arg1 == 1) {
				owner.showToolbar();
			} else {
				owner.pauseViewing();
			}
			break;
		}
		case 19: {
			owner.onObserverReady();
			break;
		}
		case 20: {
			owner.onBackPressed();
			break;
		}
		case 22: {
			if (owner.active && owner.hintView != null) {
				PhotoPage.mHandler.removeMessages(23);
				owner.hintView.setVisibility(View.VISIBLE);
				owner.hintView.startAnimation(AnimationUtils.loadAnimation(owner.host.getContext(),
						R.anim.guanjia_toast_enter));
				// Removing 23 first and posting it 3000 ms later restarts the hide timer each time
				// the hint is shown.
				PhotoPage.mHandler.sendEmptyMessageDelayed(23, 3000L);
			}
			break;
		}
		case 23: {
			PhotoPage.mHandler.removeMessages(23);
			if (owner.hintView != null && owner.hintView.getVisibility() == View.VISIBLE) {
				owner.hintView.setVisibility(View.GONE);
				owner.hintView.startAnimation(AnimationUtils.loadAnimation(owner.host.getContext(),
						R.anim.guanjia_toast_exit));
			}
			break;
		}
		case 24: {
			WebUtil.openUrl("http://a.app.qq.com/o/dom/detail/index.jsp?pkgname=com.tencent.mobileqq",
					owner.host.activity, R.string.qq_uninstall);
		}
			break;
		case 25: {
			// rootView must already be set here, as it is not null-checked; the click runs the
			// toolbar listener's share logic.
			View sharebtn = owner.rootView.findViewById(R.id.photopage_share_btn);
			sharebtn.performClick();
			break;
		}
		// Codes 6011 to 6013 show install progress toasts: ready uses the long duration, while
		// finished and failed use the short one.
		case 6011: {
			Toast.makeText(owner.host.activity, owner.host.activity.getText(R.string.install_toast_ready),
					Toast.LENGTH_LONG).show();
			break;
		}
		case 6012: {
			Toast.makeText(owner.host.activity, owner.host.activity.getText(R.string.install_toast_finished),
					Toast.LENGTH_SHORT).show();
			break;
		}
		case 6013: {
			Toast.makeText(owner.host.activity, owner.host.activity.getText(R.string.install_toast_failed),
					Toast.LENGTH_SHORT).show();
			break;
		}
		default:
			throw new AssertionError(message.what);
		}
	}
}
