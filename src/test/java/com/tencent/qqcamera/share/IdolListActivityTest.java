package com.tencent.qqcamera.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renn.rennsdk.AccessToken;
import com.renn.rennsdk.RennClient;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.tencent.qqcamera.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;

@RunWith(RobolectricTestRunner.class)
public class IdolListActivityTest {
	private HttpServer weibo;

	@Before
	public void startWeiboServerOnThisMachine() throws IOException {
		weibo = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		final String base = "http://127.0.0.1:" + weibo.getAddress().getPort();
		answer("/2/account/get_uid.json", "{\"uid\":\"7\"}");
		answer("/2/friendships/friends.json", "{\"total_number\":4,\"users\":["
				+ user("\u5f20\u4e09", base) + "," + user("Alice", base) + ","
				+ user("\u674e\u56db", base) + "," + user("\u5218\u5907", base) + "]}");
		weibo.start();
		System.setProperty("weibo.api.base", base);
		RuntimeEnvironment.getApplication().getSharedPreferences("sina_weibo_token", Context.MODE_PRIVATE).edit()
				.putString("access_token", "token-1").putLong("expires_time", Long.MAX_VALUE).commit();
	}

	@After
	public void stopServer() {
		System.clearProperty("weibo.api.base");
		weibo.stop(0);
	}

	@Test
	public void sinaFriendsAreListedUnderTheirPinyinInitialsAndThePickGoesIntoTheText() {
		ActivityController<ShareActivity> share = Robolectric.buildActivity(ShareActivity.class,
				new Intent().putExtra("path", "/no-photo.jpg").putExtra("isWeibo", 2)).setup();
		share.get().findViewById(R.id.add_at_btn).performClick();
		Intent pick = shadowOf(share.get()).getNextStartedActivity();
		final IdolListActivity activity = Robolectric.buildActivity(IdolListActivity.class, pick).setup().get();
		ShareActivityTest.waitFor(new ShareActivityTest.Condition() {
			public boolean holds() {
				return activity.idolAdapter != null;
			}
		});

		String[] names = { "Alice", "\u5218\u5907", "\u674e\u56db", "\u5f20\u4e09" };
		String[] sections = { "A", "L", null, "Z" };
		assertEquals(names.length, activity.idolAdapter.getCount());
		for (int i = 0; i < names.length; i++) {
			View row = activity.idolAdapter.getView(i, null, activity.idolListView);
			assertEquals(names[i], ((TextView) row.findViewById(R.id.idol_nick)).getText().toString());
			TextView catalog = (TextView) row.findViewById(R.id.item_catalog);
			if (sections[i] == null) {
				assertEquals(View.GONE, catalog.getVisibility());
			} else {
				assertEquals(View.VISIBLE, catalog.getVisibility());
				assertEquals(sections[i], catalog.getText().toString());
			}
		}
		assertEquals(2, activity.idolAdapter.getPositionForSection('L'));

		activity.idolListView.performItemClick(activity.idolAdapter.getView(2, null, activity.idolListView), 2, 2);
		activity.findViewById(R.id.idol_select).performClick();
		assertTrue(activity.isFinishing());
		share.pause().resume();
		assertEquals("@\u674e\u56db\n",
				((EditText) share.get().findViewById(R.id.share_content)).getText().toString());
	}

	@Test
	public void renrenFriendsThatCannotBeFetchedLeaveTheEmptyListShown() {
		AccessToken token = new AccessToken();
		token.accessToken = "renn-1";
		RennClient.getInstance(RuntimeEnvironment.getApplication()).setAccessToken(token);
		try {
			ActivityController<ShareActivity> share = Robolectric.buildActivity(ShareActivity.class,
					new Intent().putExtra("path", "/no-photo.jpg").putExtra("isWeibo", 3)).setup();
			View at = share.get().findViewById(R.id.add_at_btn);
			long t = SystemClock.uptimeMillis();
			at.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
			at.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 1, 1, 0));
			shadowOf(Looper.getMainLooper()).idle();
			final IdolListActivity activity = Robolectric.buildActivity(IdolListActivity.class,
					shadowOf(share.get()).getNextStartedActivity()).setup().get();
			final long end = System.currentTimeMillis() + 10000;
			ShareActivityTest.waitFor(new ShareActivityTest.Condition() {
				public boolean holds() {
					return activity.idolAdapter != null || System.currentTimeMillis() > end;
				}
			});
			assertTrue(activity.noneIdolText.isShown());
		} finally {
			RennClient.getInstance(RuntimeEnvironment.getApplication()).setAccessToken(null);
		}
	}

	private void answer(String path, final String json) {
		weibo.createContext(path, new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				byte[] body = json.getBytes("UTF-8");
				exchange.sendResponseHeaders(200, body.length);
				OutputStream out = exchange.getResponseBody();
				out.write(body);
				out.close();
			}
		});
	}

	private static String user(String name, String base) {
		return "{\"name\":\"" + name + "\",\"screen_name\":\"" + name + "\",\"profile_image_url\":\"" + base + "/avatar\"}";
	}
}
