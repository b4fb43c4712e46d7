package com.tencent.gallery.app.imp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;

import com.tencent.gallery.data.MediaStoreProvider;
import com.tencent.gallery.data.Path2;
import com.tencent.gallery.ui.timeline.SharePanel;
import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.qqcamera.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/** The photo page's share panel, on a picture the test puts in the media store, to the share apps' stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class ShareFromPhotoPageTest {
    private Context context;
    private File photo;

    @Before
    public void setUp() throws Exception {
        for (String p : new String[] {"/local/image", "/local/all", "/local/image/10", "/local/all/10"}) {
            Path2.fromString(p).setObject(null);
        }
        Path2.fromString("/local/image/item/1").setObject(null);
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        context = RuntimeEnvironment.getApplication();
        photo = new File(context.getCacheDir(), "share.jpg");
        Bitmap b = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.BLUE);
        FileOutputStream out = new FileOutputStream(photo);
        b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        ContentValues v = new ContentValues();
        v.put("_data", photo.getPath());
        v.put("title", photo.getName());
        v.put("datetaken", 1000L);
        v.put("width", 400);
        v.put("height", 200);
        v.put("bucket_id", 10);
        v.put("bucket_display_name", "B0");
        context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);
    }

    private void install(String packageName, int versionCode) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.versionCode = versionCode;
        shadowOf(context.getPackageManager()).installPackage(info);
    }

    /** Opens the photo from the launcher's gallery and taps a button of its share panel. */
    private Gallery share(int button) throws Exception {
        Gallery gallery = Robolectric.buildActivity(Gallery.class).setup().get();
        GalleryFlowTest.settle();
        GalleryFlowTest.tapSlot(gallery, 0);
        GalleryFlowTest.tapSlot(gallery, 0);
        PhotoPage page = (PhotoPage) GalleryFlowTest.topPage(gallery);
        page.bottomBar.findViewById(R.id.photopage_share_btn).performClick();
        gallery.findViewById(button).performClick();
        GalleryFlowTest.settle();
        return gallery;
    }

    private Intent toWeChat(int button) throws Exception {
        install("com.tencent.mm", 0x21020001);
        share(button);
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.tencent.mm", sent.getPackage());
        assertEquals(photo.getPath(), sent.getStringExtra("_wximageobject_imagePath"));
        Bitmap thumb = android.graphics.BitmapFactory.decodeByteArray(
                sent.getByteArrayExtra("_wxobject_thumbdata"), 0, sent.getByteArrayExtra("_wxobject_thumbdata").length);
        assertEquals(100, thumb.getWidth());
        assertEquals(50, thumb.getHeight());
        return sent;
    }

    @Test
    public void sharesToWeChatFriends() throws Exception {
        Intent sent = toWeChat(R.id.goto_send_btn);
        assertEquals(SendMessageToWX.Req.WXSceneSession, sent.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));
    }

    @Test
    public void sharesToTheWeChatTimeline() throws Exception {
        Intent sent = toWeChat(R.id.goto_send_timeline_btn);
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, sent.getIntExtra("_wxapi_sendmessagetowx_req_scene", -1));
    }

    @Test
    public void sharesToQQ() throws Exception {
        install("com.tencent.mobileqq", 1);
        share(R.id.goto_qq_send_btn);
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.tencent.mobileqq", sent.getPackage());
        assertEquals(5, sent.getIntExtra("req_type", 0));
        assertEquals(photo.getPath(), sent.getStringExtra("imageLocalUrl"));
    }

    @Test
    public void withoutQQTheShareOffersItsDownload() throws Exception {
        share(R.id.goto_qq_send_btn);
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, sent.getAction());
        assertEquals("com.tencent.mobileqq", sent.getData().getQueryParameter("pkgname"));
    }

    @Test
    public void sharesToQzone() throws Exception {
        install("com.qzone", 1);
        qzoneTakesImages();
        share(R.id.goto_qzone_send_btn);
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(sent);
        assertEquals("com.qzone", sent.getPackage());
        assertEquals(Uri.fromFile(photo), sent.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    /** Qzone's share screen, which takes images. */
    private void qzoneTakesImages() throws Exception {
        ComponentName component = new ComponentName("com.qzone", "com.qzone.Share");
        shadowOf(context.getPackageManager()).addActivityIfNotPresent(component);
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND, "image/*");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(context.getPackageManager()).addIntentFilterForActivity(component, filter);
    }

    @Test
    public void moreShareWhenOnlyAnAppWithItsOwnButtonTakesImagesStillOffersThePicture() throws Exception {
        qzoneTakesImages();
        share(R.id.goto_more_send_btn);
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent target = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertNotNull(target.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    @Test
    public void aScreenWithoutTheSharePanelsViewsShowsAndHidesNothing() {
        SharePanel panel = new SharePanel(Robolectric.buildActivity(Activity.class).setup().get(), null);
        panel.show();
        panel.hide();
        assertFalse(panel.isVisible());
    }
}
