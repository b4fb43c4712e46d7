package com.tencent.qqcamera.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.tencent.qqcamera.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private ShareActivity activity;

	@Before
	public void openSinaShareScreen() throws Exception {
		File photo = folder.newFile("photo.jpg");
		FileOutputStream out = new FileOutputStream(photo);
		Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		Intent intent = new Intent().putExtra("path", photo.getPath()).putExtra("isWeibo", 2)
				.setData(Uri.fromFile(photo));
		activity = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
		waitFor(new Condition() {
			public boolean holds() {
				return activity.savedImagePath != null;
			}
		});
	}

	@Test
	public void textOverHalfWeighted140ShowsTheOverflow() {
		EditText content = (EditText) activity.findViewById(R.id.share_content);
		Button counter = (Button) activity.findViewById(R.id.text_count);
		StringBuilder ascii = new StringBuilder();
		for (int i = 0; i < 280; i++)
			ascii.append('a');
		content.setText(ascii);
		assertEquals(View.INVISIBLE, counter.getVisibility());
		assertTrue(activity.sendButton.isEnabled());

		content.append("\u4e2d");
		assertEquals(View.VISIBLE, counter.getVisibility());
		assertEquals("-1", counter.getText().toString());
		assertFalse(activity.sendButton.isEnabled());

		content.setText("");
		assertEquals(View.INVISIBLE, counter.getVisibility());
	}

	@Test
	public void photoWithTextReachesTheSinaServerOnThisMachine() throws Exception {
		HttpServer weibo = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		final String[] received = new String[2];
		weibo.createContext("/2/statuses/upload.json", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				received[0] = URLDecoder.decode(exchange.getRequestURI().getRawQuery(), "UTF-8");
				InputStream in = exchange.getRequestBody();
				int length = 0;
				while (in.read() != -1)
					length++;
				received[1] = String.valueOf(length);
				exchange.sendResponseHeaders(200, 2);
				exchange.getResponseBody().write("{}".getBytes());
				exchange.close();
			}
		});
		weibo.start();
		System.setProperty("weibo.api.base", "http://127.0.0.1:" + weibo.getAddress().getPort());
		activity.getSharedPreferences("sina_weibo_token", 0).edit().putString("access_token", "token-1")
				.putLong("expires_time", Long.MAX_VALUE).commit();
		try {
			((EditText) activity.findViewById(R.id.share_content)).setText("\u4f60\u597d photo");
			activity.findViewById(R.id.share_send).performClick();
			final View sentText = activity.findViewById(R.id.send_text);
			waitFor(new Condition() {
				public boolean holds() {
					return sentText.getVisibility() == View.VISIBLE;
				}
			});
		} finally {
			System.clearProperty("weibo.api.base");
			weibo.stop(0);
		}
		assertEquals(1, activity.lastRequestCode);
		assertTrue(received[0], received[0].contains("status=\u4f60\u597d photo"));
		assertEquals(String.valueOf(new File(activity.savedImagePath).length()), received[1]);
	}

	@Test
	public void sendingWithoutWeiboSignInShowsTheFailure() {
		((EditText) activity.findViewById(R.id.share_content)).setText("\u4f60\u597d photo");
		activity.findViewById(R.id.share_send).performClick();
		final View failText = activity.findViewById(R.id.share_fail_text);
		waitFor(new Condition() {
			public boolean holds() {
				return failText.getVisibility() == View.VISIBLE;
			}
		});
		assertEquals(View.VISIBLE, activity.findViewById(R.id.share_confirm).getVisibility());
		assertEquals(0, activity.lastRequestCode);
	}

	@Test
	public void renrenShareWithoutSignInAsksForTheLoginAndCloses() {
		Intent intent = new Intent().putExtra("path", activity.imagePath).putExtra("isWeibo", 3)
				.setData(activity.mUri);
		ShareActivity renren = Robolectric.buildActivity(ShareActivity.class, intent).setup().get();
		assertTrue(renren.isFinishing());
		assertEquals(3, RennShareHelper.shareType);
		assertEquals(activity.imagePath, RennShareHelper.imagePath);
	}

	@Test
	public void pickedNamesAreAddedOnceOverSeveralResumes() {
		ActivityController<ShareActivity> share = Robolectric.buildActivity(ShareActivity.class,
				new Intent().putExtra("path", activity.imagePath).putExtra("isWeibo", 2)).setup();
		ShareActivity.setSharedText(2, "@Alice\n");
		share.pause().resume().pause().resume();
		assertEquals("@Alice\n", ((EditText) share.get().findViewById(R.id.share_content)).getText().toString());
	}

	interface Condition {
		boolean holds();
	}

	static void waitFor(Condition condition) {
		long end = SystemClock.uptimeMillis() + 10000;
		while (!condition.holds()) {
			if (SystemClock.uptimeMillis() > end)
				throw new AssertionError("timed out");
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}
}
