/*
 * A detail screen for one filter, named by the FilterName extra. It shows the filter's label,
 * description and scene, toggles it as a favourite, and renders it on a bundled sample picture in
 * a PhotoView. onCreate leaves at once when the name is missing or unknown, before any layout is
 * set. Each onResume queues a fresh render of the preview, and onPause flushes the view and queues
 * a reset before pausing it.
 */
package com.tencent.camera;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.valtetor.filter.BaseFilterDes;
import com.valtetor.filter.FilterManager;
import com.tencent.camera.PhotoEditor.EditImage;
import com.tencent.camera.PhotoEditor.PhotoView;
import com.tencent.qqcamera.R;

public class FilterViewActivity extends Activity {

	EditImage photoRenderer;
	PhotoView photoView;
	FrameLayout previewContainer, cameraContainer, progressBarContainer;
	TextView compareText;
	boolean compared = false;
	BaseFilterDes filter;
	Bitmap bitmap;
	Handler mHandler = new Handler();
	
	/**
	 * Taken from the groupIndex extra, or -1 when absent.
	 */
	int groupIndex = -1;
	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		overridePendingTransition(R.anim.slide_in_left, com.tencent.qqcamera.R.anim.slide_out_right);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Tools are initialised before the filter is looked up by name; the rebuilt groups start
		// empty and are filled here, with the favourites marked.
		FilterManager.InitializeTools(this);
		FilterManager.updatePreferFilters();
		
		groupIndex = getIntent().getIntExtra("groupIndex", -1);
		
		String name = getIntent().getStringExtra("FilterName");
		if (name != null) filter = FilterManager.getFilter(name);
		// Without a name, filter stays null and the screen also closes, and return skips all view
		// setup.
		if (filter == null) {
			onBackPressed();
			return;
		}
		// The sample picture that the filter is shown on.
		bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.filter_view_sample);
		// Screens exactly 960 pixels tall get their own layout.
		if (getResources().getDisplayMetrics().heightPixels == 960) {
			this.setContentView(R.layout.filter_view_activity_mx);
		} else {
			this.setContentView(R.layout.filter_view_activity);
		}
		
		Button button = (Button) this.findViewById(R.id.left_btn);
		button.setText(R.string.actionbar_back);
		button.setOnClickListener(new BackClickListener(this));
		
		compareText = (TextView) this.findViewById(R.id.compare);
		

		TextView tv = (TextView) this.findViewById(R.id.middle_text);
		tv.setText(filter.label);
		button = (Button) this.findViewById(R.id.right_btn);
		button.setVisibility(View.INVISIBLE);
		
		tv = (TextView) this.findViewById(R.id.description);
		// A null or empty description hides the text view instead of showing the label prefix
		// alone.
		if (filter.description == null || filter.description.length() == 0) {
			tv.setVisibility(View.INVISIBLE);
		}
		else {
			tv.setText(getResources().getString(R.string.filter_description) + filter.description);
			tv.setMovementMethod(ScrollingMovementMethod.getInstance());
		}	
		
		tv = (TextView) this.findViewById(R.id.scene);
		tv.setText(getResources().getString(R.string.filter_scene) + filter.scene);
		
		button = (Button) this.findViewById(R.id.btn_manager);
		// The label reflects the current favourite state, and the listener receives the button so
		// it can relabel it.
		if (filter.isPrefered) button.setText(R.string.filter_cancel_add);
		else button.setText(R.string.filter_add);
		button.setOnClickListener(new FavoriteClickListener(this, button));
	
		previewContainer = (FrameLayout) findViewById(R.id.filter_preview_container);
		cameraContainer = (FrameLayout) findViewById(R.id.cameraContainer);
		photoView = (PhotoView) findViewById(R.id.photoview);
		progressBarContainer = (FrameLayout) findViewById(R.id.progress_bar_container);
		
		photoView.setOnTouchListener(new CompareTouchListener(this));
	}
	
	void requestPreview() {
		// Queues ProcessImageTask on the PhotoView to render the filtered sample.
		photoView.queueRunnable(new ProcessImageTask(this));
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		if (photoView != null) photoView.onResume();
		requestPreview();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (photoView != null) {
			photoView.flush();
			// Flush first, then queue the reset, then pause, so the reset is queued before the
			// view pauses.
			photoView.queueEvent(new ResetPreviewTask(this));
			photoView.onPause();
		}
	}
}
