/*
 * Loads images into ImageViews. display serves a bitmap from the memory cache, or shows a
 * placeholder and queues a DownloadTask on a pool of three threads. That task calls
 * downloadBitmap, which decodes the disk-cache file or fetches the URL over HTTP into that file,
 * then decodes it downsampled. viewUrls records the last URL asked for each view, and isViewReused
 * checks against it so late results for recycled views are dropped.
 */
package com.tencent.qqcamera.share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.tencent.qqcamera.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ImageLoader {

	BitmapLruCache memoryCache = new BitmapLruCache();
	ShareCacheFiles diskCache;
	/**
	 * Weak keys let views be collected without explicit removal; each display call overwrites the
	 * view's entry.
	 */
	private Map viewUrls = Collections.synchronizedMap(new WeakHashMap());
	ExecutorService executor;
	final int placeholderResId = R.drawable.default_avatar_bg;

	private int type;

	public ImageLoader(Context context, int type) {
		this.type = type;
		diskCache = new ShareCacheFiles(context, type);
		executor = Executors.newFixedThreadPool(3);
	}

	public void display(String url, ImageView imageView) {
		// Recorded before the cache check so that any older pending task for this view now sees
		// itself as reused.
		viewUrls.put(imageView, url);
		Bitmap bitmap = memoryCache.get(url);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
		} else {
			queueLoad(url, imageView);
			
			imageView.setImageResource(placeholderResId);
		}
	}

	private void queueLoad(String url, ImageView imageView) {
		ImageRequest request = new ImageRequest(this, url, imageView);
		DownloadTask task = new DownloadTask(this, request);
		executor.submit(task);
	}

	final Bitmap downloadBitmap(String url) {
		File image = diskCache.getPictureFile(url);
		// Disk cache first: a missing or undecodable file gives null and falls through to the
		// network.
		Bitmap bitmap=decodeSampled(image);
		if (bitmap==null) {
			HttpURLConnection http = null;
			OutputStream output = null;
			try {
				String downUrl = "";
				// For type 3 the URL is cut at its last "/100", e.g. ".../a/100" becomes ".../a".
				// A URL without "/100" makes substring throw, which the catch below handles by
				// deleting the file.
				if (type == 3)
					downUrl = url.substring(0, url.lastIndexOf("/100"));
				else
					downUrl = url;
				http = (HttpURLConnection) new URL(downUrl)
						.openConnection();
				http.setRequestMethod("GET");
				http.setConnectTimeout(5000);
				InputStream is = http.getInputStream();
				output = new FileOutputStream(image);
				copyStream(is, output);
				is.close();
				output.close();
				// copyStream drops read errors, so a file shorter than the body is not kept.
				if (http.getContentLength() >= 0 && image.length() != http.getContentLength()) {
					image.delete();
				} else {
					bitmap = decodeSampled(image);
				}
			} catch (Exception ex) {
				ex.printStackTrace();
				// Any failure, including the 5000 ms connect timeout, removes the partial file so
				// a later call fetches again.
				image.delete();
			} finally {
				try {
					if (output != null) {
						// Covers the case where an exception skipped the close above; closing a
						// FileOutputStream twice has no effect.
						output.close();
					}
				} catch (IOException e) {
				}
				if (http != null) {
					http.disconnect();
				}
			}
			// Null when the download or the decode failed.
			return bitmap;
		} else {
			return bitmap;
		}
	}

	/**
	 * Reads only the bounds first, then decodes with a power-of-two sample size, halving while
	 * both halves stay at least 70 px. E.g. 640x480 goes to 320x240 and then 160x120 (next height
	 * 60 is below 70), giving sample size 4. A missing file returns null.
	 */
	private Bitmap decodeSampled(File file) {
		Bitmap bitmap = null;
		InputStream is = null;
		InputStream boundsStream = null;
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			boundsStream = new FileInputStream(file);
			BitmapFactory.decodeStream(boundsStream, null, options);
			int width = options.outWidth, height = options.outHeight, size = 1;
			while (width / 2 >= 70 && height / 2 >= 70) {
				width /= 2;
				height /= 2;
				size *= 2;
			}
			options = new BitmapFactory.Options();
			options.inSampleSize = size;
			is = new FileInputStream(file);
			bitmap = BitmapFactory.decodeStream(is, null, options);
		} catch (FileNotFoundException e) {
		} finally {
			try {
				if (boundsStream != null) {
					boundsStream.close();
				}
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			try {
				if (is != null) {
					is.close();
				}
			} catch (IOException e2) {
				e2.printStackTrace();
			}
		}
		return bitmap;
	}


	/**
	 * True when the view has no recorded URL or a different one, meaning this request is stale.
	 */
	boolean isViewReused(ImageRequest imageRequest) {
		String request = (String) viewUrls.get(imageRequest.imageView);
		if (request == null || !request.equals(imageRequest.url)) {
			return true;
		}
		return false;
	}

	/**
	 * Copies in 1024-byte chunks until read returns -1.
	 */
	public static void copyStream(InputStream input, OutputStream output) {
		try {
			byte[] buf = new byte[1024];
			int bytesRead;
			while ((bytesRead = input.read(buf, 0, 1024)) != -1) {
				output.write(buf, 0, bytesRead);
			}
		} catch (Exception ex) {
		}
	}

}
