/*
 * Screen for composing a post with one image for a share type chosen by the isWeibo extra (1, 2 or
 * 3). onCreate reads the intent, builds the views, loads the image and attaches listeners, in that
 * order. The draft is kept per share type in the share_content preferences. saveContent runs on
 * back, pause and destroy; restoreContent runs on create and resume and appends the static
 * sharedText. The image is written as a copy under MyCam/Share, or an existing copy is reused, and
 * a preview scaled to a 140-pixel short side is shown. showLoading and hideLoading count nested
 * loads around one progress dialog.
 */
package com.tencent.qqcamera.share;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.format.Formatter;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.camera.PhotoEditor.BitmapLoadTask;
import com.tencent.camera.PhotoEditor.ui.SpinnerProgressDialog;
import com.tencent.gallery.cache.AdapterRegistry;
import com.tencent.qqcamera.R;

import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;

public class ShareActivity extends Activity {
	RelativeLayout bottomBar;
	EditText contentEdit;
	String savedImagePath;
	String imagePath;

	private TextView imageSizeView;
	private String imageSizeText;
	private Button backButton;

	Button sendButton;
	Button confirmButton;
	private ImageView moreImageView;

	RelativeLayout successLayout;
	/**
	 * Value of the isWeibo extra. Values 1, 2 and 3 choose the title, the preferences key and the
	 * send rules; any other value keeps the defaults.
	 */
	int shareType;

	private TextView titleView;
	private RelativeLayout imageBgLayout;
	private ImageView imageView;
	private Button textCountView;
	private Button addAtButton;
	private HashMap extrasMap;
	private SpinnerProgressDialog progressDialog;
	private TextView thumbnailSizeView;
	Uri mUri;

	int lastRequestCode = -1;

	final void onShareResult(String result, String extraMessage, boolean flag) {
	}

	private String path;
	/**
	 * Number of showLoading calls not yet matched by hideLoading. It never goes below 0.
	 */
	private int loadingCount = 0;
	/**
	 * Sum of the byte sizes of every file written by saveBitmap, shown in thumbnailSizeView.
	 */
	private long totalImageSize = 0;
	
	/**
	 * When true, the next restoreContent empties the editor instead of restoring it, then resets
	 * this flag to false.
	 */
	private Boolean skipRestore = false;
	public static int shareStatusA = 0;
	public static int shareStatusB = 0;
	public static int shareStatusC = 0;
	Boolean destroyed = false;
	private Boolean flagE = false;
	/**
	 * Static, so text given to setSharedText outlives any single instance until restoreContent
	 * consumes it.
	 */
	public static String sharedText;
	String contentBuffer = "";
	private String pendingText = null;
	String extraText = "";
	int extraCountA = 0;
	int extraCountB = 0;
	private Boolean flagF = false;
	
	public Handler mHandler = new ShareHandler(this);

	/**
	 * Counts chars from 1 to 126 as half and every other char (0 and 127 upward, including CJK) as
	 * one, then rounds half up. For example, "ab中" gives 0.5 + 0.5 + 1 = 2, and "abc" gives 1.5,
	 * which rounds to 2.
	 */
	private long countWeightedLength(CharSequence sequence) {
		int i = 0;
		double weight = 0.0D;
		for (; i < sequence.length(); ++i) {
			char c = sequence.charAt(i);
			if (c <= 0 || c >= 127)
				weight += 1.0D;
			else
				weight += 0.5D;
		}
		return Math.round(weight);
	}

	/**
	 * Only called once the text is over 140, so count - 140 is positive and the "-" prefix makes
	 * it read as an overrun. For example, a count of 150 shows "-10".
	 */
	private void updateCountText() {
		Button tmpView = this.textCountView;
		StringBuilder tmpStringBuilder = new StringBuilder().append("-");
		long count = getCountLength();
		String tmpString = String.valueOf(count - 140L);
		tmpView.setText(tmpStringBuilder.append(tmpString).toString());
	}

	/**
	 * Within 140 weighted chars, the over-count label hides and send is enabled. For type 1, send
	 * is enabled only when an AdapterRegistry instance exists and its adapter has at least one
	 * item; otherwise the button keeps its state. Over 140, the label shows and send is disabled.
	 */
	final void updateCount(Editable editable) {
		if (countWeightedLength(editable.toString()) <= 140L) {
			textCountView.setVisibility(View.INVISIBLE);
			if (shareType != 1)
				sendButton.setEnabled(true);
			else if (AdapterRegistry.getInstance() != null && AdapterRegistry.getInstance().getAdapter().getCount() > 0)
				sendButton.setEnabled(true);
		} else {
			textCountView.setVisibility(View.VISIBLE);
			sendButton.setEnabled(false);
			updateCountText();
		}
	}

	private long getCountLength() {
		return countWeightedLength(contentEdit.getText().toString());
	}

	/**
	 * Each round deletes from the char before selectionStart up to selectionEnd, shifts both marks
	 * back by one, writes the editable back into the editor and puts the cursor at the new
	 * selectionEnd. It repeats until the weighted length is 140 or less.
	 */
	private void trimToLimit(Editable editable) {
		int selectionStart = contentEdit.getSelectionStart();
		int selectionEnd = contentEdit.getSelectionEnd();

		long text_length = countWeightedLength(editable.toString());
		while (text_length > 140L) {
			editable.delete(selectionStart - 1, selectionEnd);
			--selectionStart;
			--selectionEnd;
			contentEdit.setText(editable);
			contentEdit.setSelection(selectionEnd);
			text_length = countWeightedLength(editable.toString());
		}
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.share_main);

		// Source image file. Its last path segment is reused as the copy's file name in loadImage.
		imagePath = getIntent().getStringExtra("path");
		shareType = getIntent().getIntExtra("isWeibo", 0);
		mUri = getIntent().getData();
		extrasMap = new HashMap();
		// Type 3 with no login stores the share parameters, starts login with request code 1 and
		// calls finish. finish does not return, so the rest of onCreate still runs.
		if (shareType == 1) {
			path = getIntent().getStringExtra("bundle_key_image4_uri");
		} else if (shareType == 3) {
			if (!RennShareHelper.isLoggedIn(this)) {
				RennShareHelper.setShareParams(imagePath, shareType, mUri);
				RennShareHelper.login(this, 1);
				finish();
			}
		}
		if (sharedText == null)
			sharedText = "";
		// Order matters: initViews needs shareType set above, and loadImage and setListeners use
		// the views it finds.
		initViews();
		loadImage();
		setListeners();
	}

	/**
	 * 
	 * 初始化页面中的控件
	 */
	public void initViews() {
		contentEdit = (EditText) findViewById(R.id.share_content);
		textCountView = (Button) findViewById(R.id.text_count);
		addAtButton = (Button) findViewById(R.id.add_at_btn);
		titleView = (TextView) findViewById(R.id.share_title);
		bottomBar = (RelativeLayout) findViewById(R.id.bottombar);
		imageBgLayout = (RelativeLayout) findViewById(R.id.share_img_bg);
		imageView = (ImageView) findViewById(R.id.image_view);
		moreImageView = (ImageView) findViewById(R.id.share_img_more);
		moreImageView.setOnClickListener(moreClickListener);
		if (shareType == 1) {
			titleView.setText(R.string.send_to_tencentweibo);
			addAtButton.setVisibility(View.GONE);
		} else if (shareType == 2)
			titleView.setText(R.string.send_to_sinaweibo);
		else if (shareType == 3) {
			titleView.setText(R.string.send_to_renren);
		}
		thumbnailSizeView = (TextView) findViewById(R.id.share_thumbnail_size);
		imageSizeView = (TextView) findViewById(R.id.share_size);
		backButton = (Button) findViewById(R.id.share_back);
		sendButton = (Button) findViewById(R.id.share_send);
		// Stays unclickable until a scaled preview has been set, either by loadImage or by
		// saveBitmap.
		sendButton.setClickable(false);
		successLayout = (RelativeLayout) findViewById(R.id.share_succ_layout);
		confirmButton = (Button) successLayout.findViewById(R.id.share_confirm);

		// Cleared before restoring, so on creation only the saved draft comes back. Text from
		// setSharedText is appended on the next restoreContent call.
		sharedText = "";
		restoreContent();
		// Sets the first state of the send button and the over-count label from the restored text.
		updateCount(contentEdit.getEditableText());
	}

	/**
	 * 
	 * 设置界面控件的监听
	 */
	public void setListeners() {
		// The text watcher is attached after initViews has set the restored text, so that first
		// setText does not reach it. Later restores in onResume do reach it.
		backButton.setOnClickListener(new BackClickListener3(this));
		confirmButton.setOnClickListener(new CloseClickListener(this));
		contentEdit.addTextChangedListener(contentWatcher);
		contentEdit.setOnTouchListener(new HideMoreTouchListener(this));
		sendButton.setOnClickListener(new ShareSendListener(this));
		addAtButton.setOnClickListener(new IdolListListener(this));
		textCountView.setOnClickListener(new ClearButtonListener(this));
	}

	/**
	 * Field initializers run before onCreate, so this listener already exists when initViews
	 * attaches it.
	 */
	private View.OnClickListener moreClickListener = new ShareClickListener2(this);

	TextWatcher contentWatcher = new ShareTextWatcher(this);

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// The draft is saved here as well as in the later onPause. For type 1, the shared
		// AdapterRegistry is also cleared on back.
		saveContent();
		if (shareType == 1 && AdapterRegistry.getInstance() != null)
			AdapterRegistry.getInstance().clear();
		overridePendingTransition(0, R.anim.slide_out_down);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result for request code 57 other than result code 2 closes this screen. Other
		// request codes are ignored.
		if (requestCode == 57 && resultCode != 2)
			finish();
	}

	/**
	 * Stores the editor text under the key for the current share type and commits synchronously.
	 * For other types nothing is written, but commit still runs.
	 */
	final void saveContent() {
		SharedPreferences sp = getSharedPreferences("share_content", MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		if (shareType == 1)
			editor.putString("lastQQContent", contentEdit.getText().toString());
		if (shareType == 2)
			editor.putString("lastSinaContent", contentEdit.getText()
					.toString());
		if (shareType == 3)
			editor.putString("lastRenrenContent",
					contentEdit.getText().toString());
		editor.commit();
	}

	/**
	 * Returns the saved draft for the current share type. It returns an empty string when nothing
	 * is stored or the type is not 1 to 3.
	 */
	private String loadContent() {
		SharedPreferences sp = getSharedPreferences("share_content", MODE_PRIVATE);
		if (shareType == 1)
			return sp.getString("lastQQContent", "");
		if (shareType == 2)
			return sp.getString("lastSinaContent", "");
		if (shareType == 3)
			return sp.getString("lastRenrenContent", "");
		return "";
	}

	private void loadImage() {
		this.showLoading();
		// A missing source shows a toast with the path, releases the loading count and returns, so
		// send stays unclickable.
		if (!new File(imagePath).exists()) {
			String error = getString(R.string.send_img_file_not_exist);
			this.hideLoading();
			Toast.makeText(this, error + " path = " + imagePath,
					Toast.LENGTH_LONG).show();
			return;
		}

		String outPath = Environment.getExternalStorageDirectory() + "/" + "MyCam" + "/" + "Share" + "/";
		File outPathFile = new File(outPath);
		if (!outPathFile.exists()) {
			outPathFile.mkdirs();
		}

		// The name is the text after the last '/', so /sdcard/DCIM/a.jpg gives a.jpg. With no '/',
		// lastIndexOf returns -1 and the whole path is used.
		String outFileName = imagePath.substring(imagePath.lastIndexOf("/") + 1);
		
		File file = new File(outPathFile + "/" + outFileName);
		// A copy left by an earlier share is reused: its size is shown and it is decoded directly.
		// Otherwise BitmapLoadTask decodes mUri and hands the result to ShareBitmapCallback
		// together with the target file, folder and name.
		if (file.exists()) {
			imageSizeText = Formatter
					.formatFileSize(
							this,
							new File(outPathFile, outFileName)
									.length());
			savedImagePath = outPathFile + "/" + outFileName;
			
			thumbnailSizeView.setText(imageSizeText);
			this.hideLoading();
			
			if (savedImagePath != null) {
				Bitmap bitmap = BitmapFactory.decodeFile(savedImagePath);
				if (bitmap != null) {
					// Scales so the shorter side becomes 140 px while keeping the aspect ratio.
					// For example, 1000x700 gives a scale of 140/700 = 0.2 and a 200x140 preview.
					float scale = (float)140/(float)Math.min(bitmap.getHeight(), bitmap.getWidth());
					Bitmap newMap = Bitmap.createScaledBitmap(bitmap, 
							Math.round(bitmap.getWidth() * scale), 
							Math.round(bitmap.getHeight() * scale), true);
					if (newMap != null) {
						ImageView imageView = (ImageView) findViewById(R.id.image_view);
						imageView.setImageBitmap(newMap);
						sendButton.setClickable(true);
					}
					// Only the full-size decode is recycled here; the scaled preview stays in the
					// ImageView.
					if (bitmap.isRecycled() == false) {
						bitmap.recycle();
					}
				}
			}
		} else {
			new BitmapLoadTask(this,
					new ShareBitmapCallback(this,
							file, outPathFile + "/",
							outFileName)).execute(new Uri[] {
					mUri });
		}
	}

	/**
	 * Writes the bitmap as JPEG quality 90, recycles it and adds the file size to the displayed
	 * total. Returns outFileName, which also becomes savedImagePath. skipPreview true skips the preview.
	 * Write errors are only printed.
	 */
	public String saveBitmap(Bitmap bitmap, File file, String outFileName, boolean skipPreview) {
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(file);
			// flush runs only when compress reports success. The finally block closes the stream
			// in every case.
			if (bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out))
				out.flush();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			this.closeQuietly(out);
		}
		// The caller's bitmap is recycled here, so the caller must not use it after this call.
		if (bitmap.isRecycled() == false) {
			bitmap.recycle();
		}
		savedImagePath = outFileName;
		// Sizes add up across calls, so after several saves the label shows their combined size. A
		// file that was not written adds 0.
		totalImageSize += file.length();
		thumbnailSizeView.setText(Formatter.formatFileSize(this,
				totalImageSize));
		this.hideLoading();
		if (savedImagePath != null && skipPreview == false) {
			// The preview is decoded back from outFileName, so outFileName must be a full path for
			// the preview to appear.
			Bitmap savedBitmap = BitmapFactory.decodeFile(savedImagePath);
			if (savedBitmap != null) {
				float scale = (float)140/(float)Math.min(savedBitmap.getHeight(), savedBitmap.getWidth());
				Bitmap newMap = Bitmap.createScaledBitmap(savedBitmap, 
						Math.round(savedBitmap.getWidth() * scale), 
						Math.round(savedBitmap.getHeight() * scale), true);
				if (newMap != null) {
					ImageView imageView = (ImageView) findViewById(R.id.image_view);
					imageView.setImageBitmap(newMap);
					sendButton.setClickable(true);
				}
				if (savedBitmap.isRecycled() == false) {
					savedBitmap.recycle();
				}
			}
		}
		return savedImagePath;
	}

	private void closeQuietly(Closeable closeable) {
		try {
			if (closeable != null)
				closeable.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The type argument is not used. The text replaces any pending text and is appended to the
	 * draft on the next restoreContent.
	 */
	public static void setSharedText(int type, String sharedText) {
		ShareActivity.sharedText = sharedText;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume. onPause saved the draft just before, so the editor gets the saved
		// draft plus any sharedText set since the last restore.
		restoreContent();
	}

	@Override
	protected void onPause() {
		super.onPause();
		this.saveContent();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		destroyed = true;
		this.saveContent();
	}

	/**
	 * If skipRestore is set, the editor is emptied and the flag cleared; otherwise the editor gets
	 * the saved draft followed by sharedText. The cursor then moves to the end of the text.
	 */
	public void restoreContent() {
		if ((loadContent() + sharedText == null) || skipRestore) {
			contentEdit.setText("");
			skipRestore = false;
		} else
			contentEdit.setText(loadContent() + sharedText);
		// The editor now holds the shared text and onPause saves it with the draft, so it is
		// added once.
		sharedText = "";
		contentEdit.setSelection(contentEdit.length());
	}

	/**
	 * Creates the uncancelable dialog only for the first of nested calls. Every call adds one to
	 * loadingCount.
	 */
	public void showLoading() {
		if (progressDialog == null)
			progressDialog = SpinnerProgressDialog.showUncancelable(this);
		loadingCount++;
	}

	/**
	 * Clamps the count at 0, so extra calls leave it at 0. The dialog is dismissed only when the
	 * count reaches 0; for example, two shows and one hide keep it open.
	 */
	public void hideLoading() {
		loadingCount--;
		if (loadingCount <= 0)
			loadingCount = 0;
		if (progressDialog != null && loadingCount == 0) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}
}
