package com.tencent.qqcamera.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;

import com.tencent.camera.CameraActivity;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.GetMessageFromWX;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.qqcamera.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

	@Test
	public void shareResultShowsItsToast() {
		SendMessageToWX.Resp resp = new SendMessageToWX.Resp(new Bundle());
		resp.errCode = BaseResp.ErrCode.ERR_OK;
		Bundle extras = new Bundle();
		resp.toBundle(extras);
		WXEntryActivity.setShareType(3);

		WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class,
				new Intent().putExtras(extras)).create().get();

		assertEquals(RuntimeEnvironment.getApplication().getString(R.string.recommend_seccess),
				ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void photoRequestOpensTheCamera() {
		GetMessageFromWX.Req req = new GetMessageFromWX.Req(new Bundle());
		req.transaction = "wx-42";
		Bundle extras = new Bundle();
		req.toBundle(extras);

		WXEntryActivity activity = Robolectric.buildActivity(WXEntryActivity.class,
				new Intent().putExtras(extras)).create().get();

		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(CameraActivity.class.getName(), started.getComponent().getClassName());
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, started.getAction());
		assertTrue(started.getBooleanExtra("fromWXReq", false));
		assertEquals("wx-42", started.getStringExtra("transaction"));
	}
}
