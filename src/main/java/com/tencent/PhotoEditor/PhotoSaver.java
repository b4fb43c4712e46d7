package com.tencent.PhotoEditor;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.camera.PhotoEditor.BitmapResult;
import com.tencent.camera.PhotoEditor.BitmapTask;
import com.tencent.camera.PhotoEditor.DoneCallback;
import com.tencent.camera.PhotoEditor.PhotoView;
import com.tencent.camera.PhotoEditor.RenderManager;
import com.tencent.camera.PhotoEditor.RenderTarget;
import com.tencent.camera.PhotoEditor.UriCallback;
import com.tencent.device.BitmapUtil;
import com.tencent.qqcamera.R;

/**
 * The older saver screen: one picked photo (intent data, or the "URI" extra) edited page by page
 * in the effects bar (filters, crop, rotate and flip, tilt-shift, frames, auto fix) on the
 * editor's render manager, then saved as a new picture whose Uri is returned with RESULT_OK.
 */
public class PhotoSaver extends Activity implements RenderTarget {
	PhotoView photoView;
	RenderManager renderManager;
	PhotoEditorController controller;
	EffectsBar effectsBar;
	Uri sourceUri;
	private boolean transitioning = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.photosaver);
		sourceUri = getIntent().getData();
		if (sourceUri == null) {
			sourceUri = (Uri) getIntent().getParcelableExtra("URI");
		}
		Bitmap bitmap = null;
		if (sourceUri != null) {
			Display display = getWindowManager().getDefaultDisplay();
			bitmap = new BitmapUtil(this).loadScaledBitmap(sourceUri, display.getWidth(), display.getHeight());
		}
		if (bitmap == null) {
			setResult(RESULT_CANCELED);
			finish();
			return;
		}
		photoView = (PhotoView) findViewById(R.id.photo_view);
		renderManager = new RenderManager(photoView, this);
		controller = new PhotoEditorController(renderManager);
		effectsBar = (EffectsBar) findViewById(R.id.effects_bar);
		effectsBar.init(controller, photoView, (FrameLayout) findViewById(R.id.photosaver_tool_container), this);
		renderManager.postBitmap(bitmap, null, null);
		findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		findViewById(R.id.save).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The save waits for the renders that ending the open page queued.
				effectsBar.dismiss(new Runnable() {
					@Override
					public void run() {
						renderManager.postCallbackNoCheck(new DoneCallback() {
							@Override
							public void onDone() {
								save();
							}
						});
					}
				}, true);
			}
		});
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (hasFocus) {
			transitioning = false;
		}
	}

	/** True until the screen first has the focus, while its opening animation runs. */
	public boolean isTransitioning() {
		return transitioning;
	}

	/** Saves the edited photo as a new picture and returns its Uri. */
	void save() {
		// The render manager's newest result: a page's last step (a crop, say) is rendered
		// without being shown.
		renderManager.postBitmapResult(new BitmapResult() {
			@Override
			public void onBitmap(Bitmap bitmap) {
				if (bitmap == null) {
					setResult(RESULT_CANCELED);
					finish();
					return;
				}
				BitmapTask task = new BitmapTask(PhotoSaver.this, sourceUri, false, null, new UriCallback() {
					@Override
					public void onSaveComplete(Uri[] uris) {
						if (uris != null && uris[0] != null) {
							setResult(RESULT_OK, new Intent().setData(uris[0]));
						} else {
							setResult(RESULT_CANCELED);
						}
						finish();
					}
				});
				task.setBitmap(bitmap);
				task.execute(new Void[0]);
			}
		});
	}

	@Override
	public void updateNavButtons(boolean canUndo, boolean canRedo, boolean imageChanged) {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (renderManager != null) {
			renderManager.release();
		}
	}
}
