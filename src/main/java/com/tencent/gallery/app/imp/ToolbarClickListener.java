/*
 * Handles toolbar clicks on the photo page. Before dispatching on the view id, it closes the
 * puzzle or share popup unless that popup's own button was clicked, and hides a visible toolbar
 * view. Most actions use the page's current item: they either post a task to the shared handler or
 * launch an activity for a result with a request code. Videos are shared through a system chooser,
 * while watermark and puzzle refuse them with a toast.
 */
package com.tencent.gallery.app.imp;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.tencent.camera.PhoneProperty;
import com.tencent.camera.PhotoEditor.PhotoEditor;
import com.tencent.util.AppInstallChecker;
import com.tencent.gallery.data.MediaItem;
import com.tencent.gallery.cache.FavoriteManager;
import com.tencent.qqcamera.R;
import com.tencent.report.StatisticsReporter;

class ToolbarClickListener implements View.OnClickListener {
	final PhotoPage owner;

	ToolbarClickListener(PhotoPage owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		// A popup's own button is skipped here so that its case below decides whether to show or
		// hide it.
		if (id != R.id.photopage_puzzle && owner.puzzlePopup != null && owner.puzzlePopup.isVisible()) {
			owner.puzzlePopup.hide();
			if (owner.rootView != null)
				owner.rootView.findViewById(R.id.photopage_puzzle).setSelected(false);
		}
		if (id != R.id.photopage_share_btn && owner.sharePopup != null && owner.sharePopup.isVisible()) {
			owner.sharePopup.hide();
			if (owner.rootView != null)
				owner.rootView.findViewById(R.id.photopage_share_btn).setSelected(false);
		}

		// Uses popupExit, which LoadAnimationsTask loads onto the page.
		if (owner.toolbarView != null && owner.toolbarView.getVisibility() == View.VISIBLE) {
			owner.toolbarView.setVisibility(View.GONE);
			owner.toolbarView.startAnimation(owner.popupExit);
		}

		switch (id) {
		case R.id.gallery_back_left: {
			owner.onBackPressed();
			break;
		}
		// Navigation order: the timeline while it is still available; else back to the gallery
		// when the page came from the root path; else a tag page through OpenTagTask when there is
		// a previous page and no overlay; otherwise a new Gallery activity with request code 11.
		case R.id.photopage_gallery_btn: {
			owner.dismissPopups();
			PhotoPage.mHandler.removeMessages(22);
			if (owner.hintView != null && owner.hintView.getVisibility() == View.VISIBLE)
				owner.hintView.setVisibility(View.GONE);
			// OpenTimelineTask clears mytimeAvailable, so only the first gallery tap after it is
			// set opens the timeline.
			if (owner.mytimeAvailable) {
				PhotoPage.mHandler.post(new OpenTimelineTask(this));
			} else {
				String mediaType = owner.getData().getString(Gallery.PATH_EXTRA);
				if (mediaType != null && mediaType.equalsIgnoreCase(Gallery.ROOT_PATH)) {
					owner.returnToGallery();
					owner.host.activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
				} else {
					// A page count of 1 means this page is the only one, so a fresh gallery
					// activity is started instead of a tag page.
					boolean noPrevPage = owner.host.getStateManager().getPageCount() == 1;
					if (owner.overlay == null && !noPrevPage) {
						PhotoPage.mHandler.post(new OpenTagTask(this, mediaType));
					} else {
						Intent intent = new Intent(owner.host.getContext(), Gallery.class);
						intent.putExtra(Gallery.PATH_EXTRA, Gallery.PATH_VALUE);
						owner.host.activity.startActivityForResult(intent, 11);
						owner.host.activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
					}
				}
			}
			break;
		}
		case R.id.photopage_edit_btn: {
			owner.dismissPopups();
			// Devices flagged as lacking GL ES 2.0 support get a toast and nothing else.
			if (PhoneProperty.instance().isUnsupportGlES20()) {
				Toast.makeText(owner.host.getContext(), R.string.unsupport_gl_text, Toast.LENGTH_LONG).show();
			} else if (owner.currentItem != null && owner.currentItem.getPath() != null) {
				owner.pauseViewing();
				final MediaItem item = owner.currentItem;
				Intent intent = new Intent();
				intent.setAction("android.photoeditor");
				intent.setClass(owner.host.getContext(), PhotoEditor.class);
				final Uri uri = item.getUri();
				if (uri != null) {
					intent.putExtra("uri", uri);
					if (owner.host.getContext() != null) {
						// editorLaunched is set only when a context exists, but the transition
						// below runs whenever the item has a URI.
						owner.editorLaunched = true;
						owner.host.activity.startActivityForResult(intent, 4);
					}

					owner.host.activity.overridePendingTransition(R.anim.on_screen_hint_enter, R.anim.slide_stay);
				}
				// The event is reported for any current item with a path, even when no URI was
				// found and no editor opened.
				StatisticsReporter.getInstance().reportTimeEvent(119);
			}
			break;
		}
		case R.id.photopage_delete_btn: {
			// The delete runs later through DeletePhotoTask, which checks the current item and its
			// path again.
			if (owner.currentItem != null) {
				MediaItem item = owner.currentItem;
				if (item != null && item.getUri() != null) {
					PhotoPage.mHandler.post(new DeletePhotoTask(this));
				}
			}
			break;
		}
		case R.id.photopage_share_btn: {
			// The share button is marked selected first and deselected in each branch that closes
			// a popup.
			owner.rootView.findViewById(R.id.photopage_share_btn).setSelected(true);
			owner.rootView.findViewById(R.id.photopage_puzzle).setSelected(false);
			owner.dismissPopups();

			if (owner.puzzlePopup.isVisible()) {
				owner.puzzlePopup.hide();
				owner.rootView.findViewById(R.id.photopage_share_btn).setSelected(false);
			}
			if (owner.currentItem != null && owner.currentItem.getPath() != null) {
				final Uri uri = owner.currentItem.getUri();
				if (uri != null) {
					owner.photoView.invalidate();
					MediaItem item = owner.currentItem;
					if (item != null) {
						// media type 4 is a video
						if (item.getMediaType() == 4) {
							final Uri contentUri = item.getUri();
							Intent intent = new Intent(Intent.ACTION_SEND);
							intent.setType("video/*");
							intent.putExtra(Intent.EXTRA_STREAM, contentUri);
							intent.putExtra(Intent.EXTRA_SUBJECT, owner.host.getResources().getString(R.string.share));
							owner.host.activity.startActivityForResult(
									Intent.createChooser(intent, owner.host.getContext().getString(R.string.share)),
									7);
							StatisticsReporter.getInstance().reportTimeEvent(158);
							// Videos leave the switch here with request code 7, skipping the popup
							// toggle below.
							break;
						} else if (owner.sharePopup.isVisible()) {
							owner.sharePopup.hide();
							owner.rootView.findViewById(R.id.photopage_share_btn).setSelected(false);
						} else {
							// Photos toggle the share popup, which opens only when sharing is
							// enabled.
							if (owner.shareEnabled) {
								owner.sharePopup.show();
								StatisticsReporter.getInstance().reportTimeEvent(157);
							}
						}
					}
				}
			}
			break;
		}
		case R.id.photopage_camera_btn: {
			owner.dismissPopups();
			PhotoPage.mHandler.post(new OpenCameraTask(this));
			break;
		}
		case R.id.photopage_favorite_btn:
		case R.id.photopage_favorite_btn2: {
			// Both favorite buttons toggle the same state. A file FavoriteManager already reports
			// as scanned is removed and the first button shown; otherwise it is added and the
			// second button shown, so exactly one of the two is visible afterwards.
			if (owner.currentItem != null) {
				MediaItem item = owner.currentItem;
				final Uri uri = item.getUri();
				if (uri != null && FavoriteManager.getInstance(owner.host.getContext()) != null) {
					if (FavoriteManager.getInstance(owner.host.getContext()).isScanned(item.getFilePath())) {
						owner.toolbarView.findViewById(R.id.photopage_favorite_btn).setVisibility(View.VISIBLE);
						owner.toolbarView.findViewById(R.id.photopage_favorite_btn2)
								.setVisibility(View.GONE);
						FavoriteManager.getInstance(owner.host.getContext()).removeScanFile(item.getFilePath());
						StatisticsReporter.getInstance().reportTimeEvent(139);
					} else {
						owner.toolbarView.findViewById(R.id.photopage_favorite_btn).setVisibility(View.GONE);
						owner.toolbarView.findViewById(R.id.photopage_favorite_btn2).setVisibility(
								View.VISIBLE);
						FavoriteManager.getInstance(owner.host.getContext()).addScanFile(item.getFilePath());
						StatisticsReporter.getInstance().reportTimeEvent(138);
					}
				}
			}
			break;
		}
		case R.id.photopage_watermark_btn: {
			if (owner.currentItem != null && owner.currentItem.getPath() != null) {
				final Uri uri = owner.currentItem.getUri();
				if (uri != null) {
					owner.photoView.invalidate();
					MediaItem item = owner.currentItem;
					if (item != null) {
						if (item.getMediaType() == 4) {
							Toast.makeText(
									owner.host.getContext(),
									owner.host.activity
											.getString(R.string.actionbar_storycamera_not_support),
									Toast.LENGTH_SHORT).show();
							break;
						}

						if (owner.sharePopup.isVisible())
							owner.sharePopup.hide();

						// The watermark launches only when the storage check returns 0, using the
						// item's file path and request code 100001.
						int errCode = PhotoPage.checkStorage(owner.host.getContext());
						if (errCode == 0) {
							String filePath = item.getFilePath();
							PhotoPage.launchWatermark(filePath, owner.host.getContext(), 100001);
						}
					}
				}
			}
			break;
		}
		case R.id.photopage_puzzle: {
			owner.rootView.findViewById(R.id.photopage_share_btn).setSelected(false);
			owner.rootView.findViewById(R.id.photopage_puzzle).setSelected(false);
			owner.dismissPopups();

			if (owner.sharePopup.isVisible()) {
				owner.sharePopup.hide();
				owner.rootView.findViewById(R.id.photopage_share_btn).setSelected(false);
			}

			// A second tap while the puzzle popup is open only closes it.
			if (owner.puzzlePopup.isVisible()) {
				owner.puzzlePopup.hide();
				owner.rootView.findViewById(R.id.photopage_puzzle).setSelected(false);
				break;
			}

			if (owner.shareEnabled) {
				// Needs the package passed here installed at minimum version 0x0A; otherwise the
				// user is prompted to install.
				if (AppInstallChecker.isInstalledWithMinVersion(owner.host.getContext(), "com.tencent.ttpic", 0x0A)) {
					// This break also skips the usage report below.
					if (owner.currentItem == null || owner.currentItem.getPath() == null) {
						break;
					}
					final Uri uri = owner.currentItem.getUri();
					if (uri != null) {
						owner.photoView.invalidate();
						MediaItem item = owner.currentItem;
						if (item != null) {
							if (item.getMediaType() == 4) {
								Toast.makeText(
										owner.host.getContext(),
										owner.host.activity
												.getString(R.string.actionbar_storycamera_not_support),
										Toast.LENGTH_SHORT).show();
							} else {
								if (owner.sharePopup.isVisible())
									owner.sharePopup.hide();

								int errCode = PhotoPage.checkStorage(owner.host.getContext());
								if (errCode == 0) {
									final String filePath = item.getFilePath();
									owner.startPuzzle(owner.host.getContext(), filePath);
								}
							}
						}
					}
				} else {
					owner.promptInstall();
				}
				// Reported after a puzzle start, a video toast or the install prompt alike, but
				// only while sharing is enabled.
				StatisticsReporter.getInstance().reportTimeEvent(142);
			}
			break;
		}
		case R.id.photo_encrypt: {
			if (owner.toolbarView != null) {
				owner.toolbarView.setVisibility(View.GONE);
			}
			if (owner.currentItem != null) {
				MediaItem item = owner.currentItem;
				if (item != null && item.getUri() != null) {
					// Posts the page's own encryptTask, so the same Runnable instance is reused on
					// every click.
					PhotoPage.mHandler.post(owner.encryptTask);
				}
			}
			break;
		}
		case R.id.photo_setas: {
			if (owner.toolbarView != null) {
				owner.toolbarView.setVisibility(View.GONE);
			}
			// Unlike delete and encrypt, set-as requires only a current item, with no URI check.
			if (owner.currentItem != null) {
				PhotoPage.mHandler.post(new SetAsWallpaperTask(this));
			}
			break;
		}
		default:
			break;
		}
	}
}
