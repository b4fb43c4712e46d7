/*
 * Decides whether to show a stored promotional dialog, and shows it. showAd reads the ad fields
 * from OpDataHelper. checkAndLoad then runs only if a network is available: it either starts a
 * background image download, or loads the cached image and checks the end time, display period and
 * mode. If those pass, it posts message 0 to a main-looper handler. That handler calls showDialog,
 * which builds the dialog once, fills its views, records the show time and hands the dialog to the
 * DialogHost. The click, cancel and download listeners call back into this object through its
 * package-private fields and methods.
 */
package com.tencent.advert;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.util.DownloadListener;
import com.tencent.provider.OpDataHelper;
import com.tencent.qqcamera.R;
import com.tencent.ui.common.FullscreenDialog;

import java.util.HashMap;

public class AdDialogManager {
	public static final String TAG = AdDialogManager.class.getSimpleName();

	/**
	 * Bound to the main looper, so showDialog runs on the UI thread even when showAd is called
	 * from another thread.
	 */
	private Handler mHandler = new AdDialogHandler(this, Looper.getMainLooper());
	private DownloadListener downloadListener = new AdDownloadListener(this);

	Context mContext;
	private DialogHost dialogHost;

	private String adText;
	String picUrl; // 广告图片URL
	private String packageName; // 广告的应用包名
	String buttonUrl; // 广告跳转地址
	private String coverUrl;
	private String buttonText; // 广告按钮文本
	private String endTime; // 广告结束时间
	private int minVersion;
	private int period; // 广告间隔,例如1表示展示一次后1天内不展示
	int mode; // 广告模式，默认0。0:广告跳转到下载，1:广告跳转到打开
	String downloadTitle;

	private ImageView closeButton; // 关闭按钮
	private ImageView bgImage; // 背景图
	private Button actionButton; // 广告按钮
	private TextView contentText;
	private Bitmap bitmap;
	/**
	 * Gates only download-mode (mode 0) ads; open-mode ads are shown whatever this flag says.
	 */
	private boolean shouldShow;
	private FullscreenDialog dialog;
	private View.OnClickListener clickListener = new AdClickListener(this);

	public AdDialogManager(Context context, DialogHost host) {
		mContext = context;
		dialogHost = host;
	}

	/**
	 * Any showing happens later through the handler, and only when every check in checkAndLoad
	 * passes.
	 */
	public void showAd(boolean autoShow) {
		shouldShow = autoShow;
		HashMap<String, String> map = OpDataHelper.queryOpMap(mContext);
		parseAdData(map);
		checkAndLoad();
	}

	/**
	 * The dialog and its views are created once and reused on later shows.
	 */
	private FullscreenDialog ensureDialog() {
		if (dialog == null) {
			dialog = new FullscreenDialog(mContext);
			View view = LayoutInflater.from(mContext).inflate(R.layout.op_advertise_dialog_layout, null);
			dialog.setContentView(view);
			dialog.setCanceledOnTouchOutside(false);
			dialog.setOnCancelListener(new AdCancelListener(this));

			initViews(view);
		}
		// Hides a reused dialog that is still visible before its views are refreshed.
		dismissDialog();
		return dialog;
	}

	private void initViews(View view) {
		if (view != null) {
			bgImage = (ImageView) view.findViewById(R.id.op_ad_bg);
			actionButton = (Button) view.findViewById(R.id.op_ad_btn);
			contentText = (TextView) view.findViewById(R.id.op_ad_text);
			closeButton = (ImageView) view.findViewById(R.id.close_btn);

			actionButton.setOnClickListener(clickListener);
			closeButton.setOnClickListener(clickListener);
		}
	}

	final void dismissDialog() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	/**
	 * Clears the field too, so refreshView and later loads do not touch a recycled bitmap.
	 */
	final void recycleBitmap() {
		// 缓存对话框可消失，因此要进行资源释放
		try {
			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
				bitmap = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void refreshView() {
		if (TextUtils.isEmpty(picUrl) || picUrl.startsWith("local://") || picUrl.equalsIgnoreCase("NULL")
				|| picUrl.equalsIgnoreCase("NONE")) {
			bgImage.setBackgroundResource(R.drawable.advertise_popup_bg);
		} else if (bitmap != null && !bitmap.isRecycled()) {
			bgImage.setImageBitmap(bitmap);
		}

		normalizeText();
		actionButton.setText(buttonText);
		contentText.setText(adText);
	}

	/**
	 * Trims the text and turns escaped line breaks into real ones. For example, a backslash
	 * followed by the letter n becomes a newline. Only one of the two escape forms is replaced per
	 * call, and "NONE" or "NULL" text is left trimmed but otherwise unchanged.
	 */
	private void normalizeText() {
		if (!TextUtils.isEmpty(adText)) {
			adText = adText.trim();
			if (adText.equalsIgnoreCase("NONE") || adText.equalsIgnoreCase("NULL")) {
				return;
			}
			// This pattern is a backslash followed by an actual newline character. It is checked
			// first so the pair collapses to a single newline.
			if (adText.contains("\\\n")) {
				adText = adText.replace("\\\n", "\n");
			} else if (adText.contains("\\n")) {
				adText = adText.replace("\\n", "\n");
			}
		}
	}

	/**
	 * Recording the show time before the host displays the dialog starts the period window that
	 * isPeriodElapsed later measures.
	 */
	final void showDialog() {
		dialog = ensureDialog();
		refreshView();
		if (dialog != null) {
			dismissDialog();
			AdUtils.recordShowTime(mContext);
			dialogHost.showDialog(dialog);
		}
	}

	/**
	 * An empty or null map keeps all previous values. A missing or non-numeric number keeps its
	 * old value, because Integer.valueOf throws on null or bad text; on a fresh manager, mode
	 * therefore stays 0.
	 */
	private void parseAdData(HashMap<String, String> map) {
		if (map == null || map.size() == 0) {
			return;
		}
		adText = map.get("text");
		picUrl = map.get("picUrl");
		packageName = map.get("packageName");
		buttonUrl = map.get("buttonUrl");
		coverUrl = map.get("selCoverUrl");
		buttonText = map.get("buttonText");
		endTime = map.get("timeEnd");
		downloadTitle = map.get("downloadingTitle");
		try {
			minVersion = Integer.valueOf(map.get("miniVersion"));
		} catch (Exception e) {
		}
		try {
			period = Integer.valueOf(map.get("period"));
		} catch (Exception e) {
		}
		try {
			mode = Integer.valueOf(map.get("mode"));
		} catch (Exception e) {
		}
	}

	/**
	 * The first time a picture URL is seen, it is only downloaded; nothing is shown until a later
	 * showAd finds the file cached. An empty or sentinel URL counts as cached, so it goes straight
	 * to the checks and uses the default background.
	 */
	private void checkAndLoad() {
		if (!AdUtils.isNetworkAvailable()) {
			return;
		}

		// 未缓存则缓存图片
		if (!AdUtils.isAdCached(picUrl)) {
			AdUtils.downloadImage(picUrl, downloadListener);
		} else {
			// 图片加入内存
			recycleBitmap();
			// Frees the previous bitmap before decoding the new one.
			try {
				bitmap = AdUtils.loadBitmap(picUrl);
			} catch (Exception e) {
				// A failed load deletes the cached file, so the next showAd downloads it again.
				AdUtils.deleteCachedImage(picUrl);
				return;
			}
			// 广告时间过期则不再尝试show
			if (!AdUtils.isWithinTime(null, endTime)) {
				return;
			}
			// 在规定的时间间隔内，不进行提示
			if (!AdUtils.isPeriodElapsed(period)) {
				return;
			}

			// Any mode other than 0 or 1 is never shown.
			switch (mode) {
			case 0:
				// 如果广告要跳转下载类，但已安装该应用，则不进行提示
				if (TextUtils.isEmpty(packageName) || AdUtils.isInstalledAtLeast(mContext, packageName, minVersion)
						|| !shouldShow) {
					return;
				}
				mHandler.sendEmptyMessage(0);
				break;
			case 1:
				mHandler.sendEmptyMessage(0);
				break;
			default:
				break;
			}
		}
	}
}
