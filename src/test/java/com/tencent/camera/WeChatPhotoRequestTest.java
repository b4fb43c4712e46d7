package com.tencent.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;

import com.tencent.mm.sdk.openapi.GetMessageFromWX;
import com.tencent.qqcamera.R;
import com.tencent.qqcamera.wxapi.WXEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/** WeChat asks for a photo: WXEntryActivity opens the camera, whose shot goes back to WeChat. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = CameraActivityTest.JpegCamera.class)
public class WeChatPhotoRequestTest {

    @Before
    public void addCameras() throws Exception {
        new CameraActivityTest().addBackCamera();
    }

    @Test
    public void shotAnswersTheWeChatRequest() {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        Shadows.shadowOf(app.getPackageManager()).installPackage(weChat);
        GetMessageFromWX.Req req = new GetMessageFromWX.Req(new Bundle());
        req.transaction = "wx-9";
        Bundle extras = new Bundle();
        req.toBundle(extras);
        WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class,
                new Intent().putExtras(extras)).create().get();
        Intent cameraRequest = Shadows.shadowOf(entry).getNextStartedActivity();

        CameraActivity camera = CameraActivityTest.launch(cameraRequest);
        camera.findViewById(R.id.shutter_button).performClick();
        CameraActivityTest.waitFor(camera::isFinishing);

        Intent answer = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals("com.tencent.mm", answer.getPackage());
        assertEquals("wx-9", answer.getStringExtra("_wxapi_baseresp_transaction"));
        assertNotNull(answer.getByteArrayExtra("_wximageobject_imageData"));
        assertTrue(camera.isFinishing());
    }
}
