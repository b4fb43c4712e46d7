package com.tencent.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;

import android.graphics.Bitmap;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.camera.gallery3d.ui.my.ImageProcessActivity;
import com.tencent.PhotoEditor.PhotoSaver;
import com.tencent.PhotoEditor.face.FaceBeautyActiviy;
import com.tencent.gallery.app.GalleryPageState;
import com.tencent.gallery.app.imp.ActionBarController;
import com.tencent.gallery.app.imp.AlbumPage;
import com.tencent.gallery.app.imp.Gallery;
import com.tencent.gallery.app.imp.GalleryFlowTest;
import com.tencent.gallery.app.imp.MultiSelectPage;
import com.tencent.gallery.app.imp.PhotoPage;
import com.tencent.gallery.data.MediaItem;
import com.tencent.gallery.data.MediaStoreProvider;
import com.tencent.gallery.data.Path2;
import com.tencent.gallery.util.BucketConfig;
import com.tencent.playpic.PuzzleActivity;
import com.tencent.qqcamera.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

/** The camera-button screen and the unadapted-device page that goes on to it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = QQCameraTest.JpegCamera.class)
public class QQCameraTest {
    /** The camera device hands over a real JPEG (the host's shadow hands over no bytes). */
    @Implements(Camera.class)
    public static class JpegCamera extends ShadowCamera {
        @RealObject Camera real;
        /** The flash mode the last picture was taken with. */
        static String flashMode;
        /** The bytes of the last picture. */
        static byte[] jpeg;
        /** The picture's shape: the sensor's landscape, or upright as some cameras hand it over. */
        static int width;
        static int height;

        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw,
                Camera.PictureCallback jpeg) {
            flashMode = real.getParameters().getFlashMode();
            Bitmap shot = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            shot.eraseColor(0xff3366cc);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            shot.compress(Bitmap.CompressFormat.JPEG, 90, out);
            if (shutter != null) {
                shutter.onShutter();
            }
            JpegCamera.jpeg = out.toByteArray();
            jpeg.onPictureTaken(JpegCamera.jpeg, real);
        }
    }

    private Application app;

    @Before
    public void notFirstStart() throws Exception {
        app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("update_stat_preference", 0).edit()
                .putString("camera_version", "1.2.0").putBoolean("is_adaptive_device", true).commit();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        // A new process: the sizes another test's camera loaded are not this one's.
        PhotoSettings.pictureSizes.clear();
        // The application looked the cameras up before this test gave it one.
        java.lang.reflect.Field holder = CameraHolder.class.getDeclaredField("sInstance");
        holder.setAccessible(true);
        holder.set(null, null);
        // ... nor is the camera another test's screen left open.
        CameraManager2.getInstance().releaseCamera();
        // ... nor are the filter records (a filter group, its last filter) another test's.
        org.robolectric.util.ReflectionHelpers.setStaticField(
                com.tencent.common.FilterRecordPrefs.class, "instance", null);
        // ... nor the settings (photo mode, grid, tips) read from them.
        org.robolectric.util.ReflectionHelpers.setStaticField(PhotoSettings.class, "instance", null);
        JpegCamera.width = 64;
        JpegCamera.height = 48;
        giveSizes(0);
    }

    private static void giveSizes(int cameraId) {
        Camera device = Camera.open(cameraId);
        Camera.Parameters params = device.getParameters();
        params.set("picture-size-values", "1600x1200,1280x960");
        params.set("preview-size-values", "640x480,320x240");
        device.setParameters(params);
        device.release();
    }

    private static QQCamera openAndIdle(Intent intent) {
        QQCamera camera = Robolectric.buildActivity(QQCamera.class, intent).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        draw(camera);
        return camera;
    }

    /** The screen drawn once, as a device's would be (the host draws nothing by itself). */
    private static void draw(android.app.Activity screen) {
        View root = screen.getWindow().getDecorView();
        root.draw(new android.graphics.Canvas(
                Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    /** Takes a shot and waits for the save thread to store it. */
    private static void shoot(QQCamera camera) throws InterruptedException {
        camera.capturePhoto(false);
        waitForSave(camera);
    }

    /** The shutter touched by finger, and the shot waited for. */
    private static void tapShutter(QQCamera camera) throws InterruptedException {
        touch(camera, camera.findViewById(R.id.shutter_normal_button));
        waitForSave(camera);
    }

    private static void waitForSave(QQCamera camera) throws InterruptedException {
        for (int i = 0; i < 100 && camera.resultUri == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        Thread.sleep(20);
        ShadowLooper.idleMainLooper();
    }

    /** The camera button pressed: the screen it starts. */
    private Intent pressCameraButton() {
        app.sendBroadcast(new Intent(Intent.ACTION_CAMERA_BUTTON));
        ShadowLooper.idleMainLooper();
        return Shadows.shadowOf(app).getNextStartedActivity();
    }

    /** A finger put down and lifted 100 ms later on the middle of the view, where the screen sends it. */
    private static void touch(android.app.Activity screen, View view) {
        touch(screen.getWindow(), view);
    }

    private static void touch(android.view.Window window, View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        drag(window, at[0] + view.getWidth() / 2f, at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f);
    }

    /** A finger put down at (fromX, y), moved to toX over 100 ms and lifted there. */
    private static void drag(android.app.Activity screen, float fromX, float toX, float y) {
        drag(screen.getWindow(), fromX, toX, y);
    }

    private static void drag(android.view.Window window, float fromX, float toX, float y) {
        View root = window.getDecorView();
        long down = android.os.SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, fromX, y, 0));
        for (int step = 1; step <= 5; step++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            float x = fromX + (toX - fromX) * step / 5;
            int action = step < 5 ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP;
            root.dispatchTouchEvent(MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(), action, x, y, 0));
        }
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void cameraButtonOpensQQCameraWhichSavesAShot() throws Exception {
        Intent started = pressCameraButton();
        assertEquals(QQCamera.class.getName(), started.getComponent().getClassName());

        QQCamera camera = openAndIdle(started);
        assertTrue(camera.previewView.getCameraManager().isPreviewStarted());
        shoot(camera);
        assertNotNull(camera.resultUri);
        android.database.Cursor row = app.getContentResolver().query(camera.resultUri,
                new String[] {"_data", "width", "height"}, null, null, null);
        assertTrue(row.moveToFirst());
        String saved = row.getString(0);
        // The row has the stored JPEG's size, though the plain lens hands on no bitmap.
        assertEquals(64, row.getInt(1));
        assertEquals(48, row.getInt(2));
        row.close();
        assertTrue(new File(saved).length() > 0);

        // The review thumbnail opens the gallery on that picture.
        camera.findViewById(R.id.review_thumbnail).performClick();
        Intent review = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(Gallery.class.getName(), review.getComponent().getClassName());
        assertEquals(saved, review.getStringExtra("file"));
        // ... which shows that shot: the host's media store leaves the folder's bucket to the device.
        ContentValues bucket = new ContentValues();
        bucket.put("bucket_id", BucketConfig.bucketKey(new File(saved).getParent()));
        app.getContentResolver().update(camera.resultUri, bucket, null, null);
        Path2.fromString("/local/all/" + bucket.get("bucket_id")).setObject(null);
        Path2.fromString("/local/image/item/" + camera.resultUri.getLastPathSegment()).setObject(null);
        Gallery gallery =
                Robolectric.buildActivity(Gallery.class, review).setup().get();
        MediaItem shown = null;
        for (int i = 0; i < 100 && shown == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            java.lang.reflect.Field current = PhotoPage.class.getDeclaredField("currentItem");
            current.setAccessible(true);
            shown = (MediaItem) current.get(topPage(gallery));
        }
        assertEquals(saved, shown.getFilePath());
    }

    /** A picture in the camera folder, which the hub's picker opens. */
    private Uri cameraFolderPicture() throws Exception {
        return cameraFolderPicture(1);
    }

    /** The id-th picture (from 1) of the camera folder; the first one starts a new media store. */
    private Uri cameraFolderPicture(int id) throws Exception {
        if (id == 1) Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        String album = "/local/image/" + BucketConfig.bucketId;
        // Paths keep their objects for the whole run: the album and item are made for this store.
        Path2.fromString(album).setObject(null);
        Path2.fromString("/local/image/item/" + id).setObject(null);
        File f = new File(app.getCacheDir(), "picked" + id + ".jpg");
        Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        b.eraseColor(0xff33aa55);
        java.io.FileOutputStream out = new java.io.FileOutputStream(f);
        b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        ContentValues v = new ContentValues();
        v.put("_data", f.getPath());
        v.put("datetaken", 1000L * id);
        v.put("width", 40);
        v.put("height", 30);
        v.put("bucket_id", Long.parseLong(BucketConfig.bucketId));
        v.put("bucket_display_name", "Camera");
        return app.getContentResolver().insert(
                android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);
    }

    /** The gallery's page on top. */
    static Object topPage(Gallery gallery) throws Exception {
        java.lang.reflect.Field pages = gallery.getClass().getDeclaredField("pageState");
        pages.setAccessible(true);
        return ((GalleryPageState) pages.get(gallery)).getStateManager().getTopState();
    }

    /** The hub's picker, started by its intent, where the picture is tapped. */
    private static Gallery pickFirst(Intent picker) throws Exception {
        Gallery gallery =
                Robolectric.buildActivity(Gallery.class, picker).setup().get();
        loadedAlbum(gallery);
        GalleryFlowTest.tapSlot(gallery, 0);
        assertTrue(gallery.isFinishing());
        return gallery;
    }

    /** The picker's album, once its items are loaded. */
    private static AlbumPage loadedAlbum(Gallery gallery) throws Exception {
        AlbumPage album = null;
        for (int i = 0; i < 100 && (album == null || album.items.isEmpty()); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            album = (AlbumPage) topPage(gallery);
        }
        return album;
    }

    @Test
    public void toolsHubPuzzleGetsThePicturesPickedInTheGallery() throws Exception {
        Uri older = cameraFolderPicture(1);
        Uri newer = cameraFolderPicture(2);
        ImageProcessActivity tools = Robolectric.buildActivity(ImageProcessActivity.class).setup().get();
        tools.findViewById(R.id.puzzle).performClick();
        Gallery gallery = Robolectric.buildActivity(Gallery.class,
                Shadows.shadowOf(tools).getNextStartedActivity()).setup().get();
        AlbumPage album = loadedAlbum(gallery);
        // Each picture opens on the multi-pick photo page, whose select button picks it.
        for (int slot = 0; slot < 2; slot++) {
            GalleryFlowTest.tapSlot(gallery, slot);
            assertTrue(topPage(gallery) instanceof MultiSelectPage);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            View select = gallery.findViewById(R.id.multi_photopage_select);
            assertEquals(View.VISIBLE, select.getVisibility());
            select.performClick();
            assertTrue(select.isSelected());
            gallery.onBackPressed();
        }
        assertEquals(album, topPage(gallery));
        ActionBarController.getInstance(gallery).getFootBar().getItemView(0)
                .findViewById(R.id.item_imagebutton).performClick();
        Intent puzzle = Shadows.shadowOf(gallery).getNextStartedActivity();
        assertEquals(PuzzleActivity.class.getName(), puzzle.getComponent().getClassName());
        assertEquals(newer + "#" + older, puzzle.getStringExtra("bundle_key_image4_uri"));
        assertTrue(gallery.isFinishing());
    }

    @Test
    public void unadaptedDeviceWithoutGlUsesTheOriginalPreviewAndSavesAShot() throws Exception {
        PhoneProperty.instance().setUnsupportGLES20(true);
        try {
            QQCamera camera = openAndIdle(new Intent(Intent.ACTION_MAIN));
            assertTrue(camera.previewView instanceof CameraPreviewView_Orignial);
            assertTrue(camera.previewView.getCameraManager().isPreviewStarted());
            shoot(camera);
            assertNotNull(camera.resultUri);
        } finally {
            PhoneProperty.instance().setUnsupportGLES20(false);
        }
    }

    @Test
    public void toolsHubHandsThePickedPictureToEachTool() throws Exception {
        Uri picture = cameraFolderPicture();
        QQCamera camera = openAndIdle(new Intent(Intent.ACTION_MAIN));
        camera.findViewById(R.id.imageprocess_button).performClick();
        Intent hub = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(ImageProcessActivity.class.getName(), hub.getComponent().getClassName());

        ImageProcessActivity tools = Robolectric.buildActivity(ImageProcessActivity.class, hub).setup().get();
        tools.findViewById(R.id.puzzle).performClick();
        Intent puzzle = Shadows.shadowOf(tools).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, puzzle.getAction());
        assertTrue(puzzle.getBooleanExtra("get-multi-content", false));

        tools.findViewById(R.id.image_editor).performClick();
        Intent editor = Shadows.shadowOf(pickFirst(Shadows.shadowOf(tools).getNextStartedActivity()))
                .getNextStartedActivity();
        assertEquals(PhotoSaver.class.getName(), editor.getComponent().getClassName());
        assertEquals(picture, editor.getData());

        tools.findViewById(R.id.facebeauty).performClick();
        Intent beauty = Shadows.shadowOf(
                pickFirst(Shadows.shadowOf(tools).getNextStartedActivityForResult().intent))
                .getNextStartedActivity();
        assertEquals(FaceBeautyActiviy.class.getName(), beauty.getComponent().getClassName());
        assertEquals(picture, beauty.getParcelableExtra("URI"));
    }

    @Test
    public void leavingTheSaverUnsavedReopensThePickerWhosePickOpensItAgain() throws Exception {
        Uri picture = cameraFolderPicture();
        ImageProcessActivity tools = Robolectric.buildActivity(ImageProcessActivity.class).setup().get();
        java.lang.reflect.Method result = ImageProcessActivity.class.getDeclaredMethod(
                "onActivityResult", int.class, int.class, Intent.class);
        result.setAccessible(true);
        result.invoke(tools, 30, android.app.Activity.RESULT_CANCELED, null);
        ShadowActivity.IntentForResult picker =
                Shadows.shadowOf(tools).getNextStartedActivityForResult();
        assertEquals(10, picker.requestCode);

        Gallery gallery = pickFirst(picker.intent);
        Shadows.shadowOf(tools).receiveResult(picker.intent, Shadows.shadowOf(gallery).getResultCode(),
                Shadows.shadowOf(gallery).getResultIntent());
        ShadowActivity.IntentForResult saver =
                Shadows.shadowOf(tools).getNextStartedActivityForResult();
        assertEquals(30, saver.requestCode);
        assertEquals(picture, saver.intent.getData());
    }

    @Test
    public void flashListChoiceIsWhatTheNextShotUses() throws Exception {
        QQCamera camera = openAndIdle(new Intent(Intent.ACTION_MAIN));
        // Touched where they show: the settings bar covers neither the panel nor its list.
        touch(camera, camera.findViewById(R.id.camera_select_panel));
        assertEquals(android.view.View.VISIBLE, camera.flashSelectList.getVisibility());
        touch(camera, camera.findViewById(R.id.camera_flash_select_list_on));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        assertEquals(android.view.View.GONE, camera.flashSelectList.getVisibility());
        shoot(camera);
        assertEquals("on", JpegCamera.flashMode);
        // The choice is kept for this camera, so the next start applies it again.
        camera = openAndIdle(new Intent(Intent.ACTION_MAIN));
        assertEquals(1, QQCamera.selectedFlashIndex);
        assertEquals("on", camera.previewView.getCameraManager().getParameters().getFlashMode());
    }

    @Test
    public void frontCameraPhotoPatternTakesTheFirstShotWithTheFrontCamera() throws Exception {
        Camera.CameraInfo front = new Camera.CameraInfo();
        front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        ShadowCamera.addCameraInfo(1, front);
        giveSizes(1);
        app.getSharedPreferences("Config", 0).edit().putInt("PhotoPattern", 2).commit();

        QQCamera camera = openAndIdle(new Intent(Intent.ACTION_MAIN));
        assertTrue(camera.previewView.getCameraManager().isFrontFacing());
        shoot(camera);
        assertNotNull(camera.resultUri);
    }

    /** The filter button touched where it shows: the bar's list opens or closes. */
    private static android.view.ViewGroup toggleFilterList(QQCamera camera) {
        touch(camera, camera.filterBar.getFilterButton());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        draw(camera);
        return (android.view.ViewGroup) camera.filterBar.getFilterBarList().findViewById(R.id.filter_list);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void filterBarChoiceIsWhatTheNextShotIsStoredThrough() throws Exception {
        // A fresh install: no filter group was chosen on the main camera screen.
        QQCamera camera = openAndIdle(pressCameraButton());
        shoot(camera);
        // Through the plain lens the camera's picture is stored as it came.
        assertTrue(java.util.Arrays.equals(JpegCamera.jpeg, stored(camera)));
        camera.resultUri = null;
        // The list holds the filters of every group; one is touched, and the bar closed.
        android.view.ViewGroup items = toggleFilterList(camera);
        assertTrue(camera.filterBar.isExpanded());
        assertTrue(items.getChildCount() > 1);
        View item = items.getChildAt(1);
        touch(camera, item);
        toggleFilterList(camera);
        assertFalse(camera.filterBar.isExpanded());

        assertEquals(((com.valtetor.filter.BaseFilterDes) item.getTag()).getName(), camera.currentFilter.getName());
        assertEquals(camera.currentFilter, camera.previewView.filterTool);
        shoot(camera);
        assertEquals(camera.currentFilter.GetDescription(),
                app.getSharedPreferences("photosaver", 0).getString("filtername", "none"));
        // The picture stored is the filtered one, not the camera's.
        byte[] photo = stored(camera);
        assertFalse(java.util.Arrays.equals(JpegCamera.jpeg, photo));
        assertNotNull(android.graphics.BitmapFactory.decodeByteArray(photo, 0, photo.length));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void filterChosenStaysWhenTheBarClosesOverTheGroupsLastFilter() throws Exception {
        // The main camera screen left a group and that group's last filter.
        com.valtetor.filter.FilterManager.FilterGroup group = (com.valtetor.filter.FilterManager.FilterGroup)
                com.valtetor.filter.FilterManager.getFilterGroupList().get(0);
        FilterPrefs.setDefaultGroupId(app, group.mGroupId);
        FilterPrefs.saveLastFilter(app, group.mFilterList.get(0));
        QQCamera camera = openAndIdle(pressCameraButton());
        View item = toggleFilterList(camera).getChildAt(1);
        assertFalse(group.mFilterList.get(0).equals(item.getTag()));
        touch(camera, item);
        toggleFilterList(camera);

        assertEquals(((com.valtetor.filter.BaseFilterDes) item.getTag()).getName(), camera.currentFilter.getName());
        assertEquals(camera.currentFilter, camera.previewView.filterTool);
    }

    /** The bytes of the file stored for the last shot. */
    private byte[] stored(QQCamera camera) throws Exception {
        android.database.Cursor row = app.getContentResolver().query(camera.resultUri,
                new String[] {"_data"}, null, null, null);
        assertTrue(row.moveToFirst());
        File file = new File(row.getString(0));
        row.close();
        return java.nio.file.Files.readAllBytes(file.toPath());
    }

    @Test
    public void weChatRequestGetsTheShotBack() throws Exception {
        android.content.pm.PackageInfo weChat = new android.content.pm.PackageInfo();
        weChat.packageName = "com.tencent.mm";
        Shadows.shadowOf(app.getPackageManager()).installPackage(weChat);
        Intent request = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra("fromWXReq", true).putExtra("transaction", "tx-7");

        QQCamera camera = openAndIdle(request);
        camera.capturePhoto(false);
        Intent answer = null;
        for (int i = 0; i < 100 && answer == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            answer = Shadows.shadowOf(app).getNextStartedActivity();
        }
        assertEquals("com.tencent.mm", answer.getPackage());
        assertEquals("tx-7", answer.getStringExtra("_wxapi_baseresp_transaction"));
        assertNotNull(answer.getByteArrayExtra("_wximageobject_imageData"));
        assertTrue(camera.isFinishing());
    }

    @Test
    public void preferenceScreenChoiceIsKeptForTheCameraAndRestoredToItsDefault() throws Exception {
        Camera device = Camera.open(0);
        Camera.Parameters params = device.getParameters();
        params.set("whitebalance-values", "auto,daylight");
        params.set("whitebalance", "auto");
        params.set("max-exposure-compensation", "4");
        params.set("min-exposure-compensation", "-4");
        params.set("exposure-compensation-step", "0.5");
        device.setParameters(params);
        device.release();
        openAndIdle(new Intent(Intent.ACTION_MAIN));

        // Nothing in the tree starts the screen: it is started by its class, as the manifest declares it.
        CameraSetting screen = Robolectric.buildActivity(CameraSetting.class,
                new Intent(app, CameraSetting.class)).setup().get();
        assertEquals(2, screen.whiteBalancePref.getEntries().length);
        assertEquals("[+2, +1, 0, -1, -2]", java.util.Arrays.toString(screen.exposurePref.getEntries()));
        // The white balance row is tapped and Daylight chosen in its dialog.
        android.preference.PreferenceScreen root = screen.getPreferenceScreen();
        for (int i = 0; i < root.getRootAdapter().getCount(); i++) {
            if (root.getRootAdapter().getItem(i) == screen.whiteBalancePref) {
                screen.getListView().performItemClick(null, i, i);
            }
        }
        ShadowLooper.idleMainLooper();
        android.app.AlertDialog choices = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        Shadows.shadowOf(choices).clickOnItem(1);
        ShadowLooper.idleMainLooper();
        android.content.SharedPreferences cameraFile =
                app.getSharedPreferences(app.getPackageName() + "_preferences_0", 0);
        assertEquals("daylight", cameraFile.getString("pref_camera_whitebalance_key", null));

        QQCamera camera = openAndIdle(new Intent(Intent.ACTION_MAIN));
        assertEquals("daylight", camera.previewView.getCameraManager().getParameters().getWhiteBalance());

        // Restore defaults: the camera's file and the screen go back to auto.
        android.preference.PreferenceCategory advanced =
                (android.preference.PreferenceCategory) root.getPreference(1);
        android.preference.Preference restore = advanced.getPreference(advanced.getPreferenceCount() - 1);
        restore.getOnPreferenceClickListener().onPreferenceClick(restore);
        ShadowLooper.idleMainLooper();
        assertEquals("auto", cameraFile.getString("pref_camera_whitebalance_key", null));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void cameraButtonShowsTheGuideOnceThenOpensTheCamera() throws Exception {
        app.getSharedPreferences("update_stat_preference", 0).edit().remove("camera_version").commit();
        QQCamera first = Robolectric.buildActivity(QQCamera.class, pressCameraButton()).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(first.isFinishing());
        Intent shown = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(NewUserGuideActivity.class.getName(), shown.getComponent().getClassName());
        NewUserGuideActivity guide = Robolectric.buildActivity(NewUserGuideActivity.class, shown).setup().get();
        CameraActivityTest.waitFor(() -> guide.canFinish);
        // The first page is swiped away and the second page's button touched where it shows.
        View page = guide.findViewById(R.id.view_pager);
        drag(guide, page.getWidth() * 0.9f, page.getWidth() * 0.1f, page.getHeight() / 2f);
        // The pager settles on the second page as it is drawn: in one frame, and still in the next.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        draw(guide);
        draw(guide);
        touch(guide, ((View) guide.pageViews.get(1)).findViewById(R.id.button_camera));
        assertTrue(guide.isFinishing());
        Shadows.shadowOf(app).getNextStartedActivity();

        QQCamera camera = openAndIdle(pressCameraButton());
        assertFalse(camera.isFinishing());
        assertTrue(camera.previewView.getCameraManager().isPreviewStarted());
    }

    @Test
    public void adaptivePageGoesOnByFirstStartup() {
        QQCamera.firstStartup = false;
        AdaptiveActivity page = Robolectric.buildActivity(AdaptiveActivity.class).setup().get();
        page.findViewById(R.id.gocamera).performClick();
        Intent next = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(QQCamera.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("go_camera", false));
        assertTrue(page.isFinishing());

        QQCamera.firstStartup = true;
        page = Robolectric.buildActivity(AdaptiveActivity.class).setup().get();
        page.findViewById(R.id.gocamera).performClick();
        assertEquals(NewUserGuideActivity.class.getName(),
                Shadows.shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void screenLeftAndReturnedToRunsItsPreviewAgain() throws Exception {
        org.robolectric.android.controller.ActivityController<QQCamera> screen =
                Robolectric.buildActivity(QQCamera.class, pressCameraButton()).setup();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        QQCamera camera = screen.get();
        // The opening screen slides away once the preview is up.
        assertTrue(camera.flashView.animating);

        // Left and returned to: the view's texture, lost with its rendering, is made again.
        screen.pause().stop();
        assertFalse(camera.previewView.getCameraManager().isPreviewStarted());
        screen.restart().start().resume();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(camera.previewView.getCameraManager().isPreviewStarted());
        touch(camera, camera.findViewById(R.id.camera_select_panel));
        assertEquals(View.VISIBLE, camera.flashSelectList.getVisibility());
        shoot(camera);
        assertNotNull(camera.resultUri);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void settingsBarOpenedByAShotTakesTouchesOnItsButtons() throws Exception {
        QQCamera camera = openAndIdle(pressCameraButton());
        shoot(camera);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(camera.previewController.isOpened());
        // The settings button closes the bar and opens it again, not the container that no panel fills.
        touch(camera, camera.findViewById(R.id.setting_button));
        assertEquals(View.GONE, camera.settingBar.getVisibility());
        touch(camera, camera.findViewById(R.id.setting_button));
        assertEquals(View.VISIBLE, camera.settingBar.getVisibility());
        assertEquals(View.GONE, camera.settingContainer.getVisibility());
        View grid = camera.findViewById(R.id.setting_camera_composition);
        boolean gridOn = (Boolean) PhotoSettings.getInstance().getSetting(PhotoSettings.compositionKey);
        touch(camera, grid);
        assertEquals(!gridOn, PhotoSettings.getInstance().getSetting(PhotoSettings.compositionKey));
        assertEquals(!gridOn, grid.isSelected());
    }

    /** The app's own orientation listener told of the phone turned to degrees (the host sends no sensor events). */
    private static void turn(QQCamera camera, int degrees) {
        ((android.view.OrientationEventListener) org.robolectric.util.ReflectionHelpers.getField(
                camera.previewView, "orientationListener")).onOrientationChanged(degrees);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void sidewaysShotsAreStoredAndTheOrientationTipShowsOnce() throws Exception {
        // A camera that hands its picture over upright, which a sideways shot does not match.
        JpegCamera.width = 48;
        JpegCamera.height = 64;
        QQCamera camera = openAndIdle(pressCameraButton());
        turn(camera, 90);
        tapShutter(camera);
        assertNotNull(camera.resultUri);
        android.app.AlertDialog tip = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        touch(tip.getWindow(), tip.getButton(android.app.AlertDialog.BUTTON_POSITIVE));
        assertFalse(tip.isShowing());

        camera.resultUri = null;
        turn(camera, 270);
        tapShutter(camera);
        assertNotNull(camera.resultUri);
        assertEquals(tip, org.robolectric.shadows.ShadowDialog.getLatestDialog());
        assertFalse(com.tencent.common.FilterRecordPrefs.getInstance()
                .getBoolean(PhotoSettings.backOrientationTipsKey, true));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void cancelOnTheOrientationTipShowsReviewOnAgainOnTheBar() throws Exception {
        JpegCamera.width = 72;
        JpegCamera.height = 96;
        QQCamera camera = openAndIdle(pressCameraButton());
        touch(camera, camera.findViewById(R.id.setting_button));
        View review = camera.findViewById(R.id.setting_photo_mode);
        touch(camera, review);
        turn(camera, 270);
        tapShutter(camera);
        android.app.AlertDialog tip = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        touch(tip.getWindow(), tip.getButton(android.app.AlertDialog.BUTTON_NEGATIVE));
        assertTrue(review.isSelected());
        assertEquals(1, PhotoSettings.getInstance().getSetting(PhotoSettings.photoModeKey));
        touch(camera, review);
        assertFalse(review.isSelected());
        assertEquals(0, PhotoSettings.getInstance().getSetting(PhotoSettings.photoModeKey));
        touch(camera, review);
        assertTrue(review.isSelected());
        assertEquals(1, PhotoSettings.getInstance().getSetting(PhotoSettings.photoModeKey));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void reviewModeGivesTheShutterBackWhereNoReviewShows() throws Exception {
        QQCamera camera = openAndIdle(pressCameraButton());
        touch(camera, camera.findViewById(R.id.setting_button));
        android.widget.Button review = camera.findViewById(R.id.setting_photo_mode);
        assertEquals("Review", review.getText().toString());
        touch(camera, review);
        assertEquals(1, PhotoSettings.getInstance().getSetting(PhotoSettings.photoModeKey));
        assertTrue(review.isSelected());

        tapShutter(camera);
        assertNotNull(camera.resultUri);
        camera.resultUri = null;
        tapShutter(camera);
        assertNotNull(camera.resultUri);
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void gridButtonDrawsLinesAtThirdsWhileOn() throws Exception {
        QQCamera camera = openAndIdle(pressCameraButton());
        // The settings bar starts closed, as its controller counts it; the settings button opens it.
        assertEquals(View.GONE, camera.settingBar.getVisibility());
        touch(camera, camera.findViewById(R.id.setting_button));
        View grid = camera.findViewById(R.id.setting_camera_composition);
        View frame = camera.findViewById(R.id.frame);
        touch(camera, grid);
        assertTrue(lineAtThird(frame));
        touch(camera, grid);
        assertFalse(lineAtThird(frame));
    }

    /** The preview frame drawn: does it paint on its middle row, a third of the way across? */
    private static boolean lineAtThird(View frame) {
        Bitmap drawn = Bitmap.createBitmap(frame.getWidth(), frame.getHeight(), Bitmap.Config.ARGB_8888);
        frame.draw(new android.graphics.Canvas(drawn));
        boolean painted = false;
        for (int x = frame.getWidth() / 3; x < frame.getWidth() / 3 + 8; x++) {
            painted |= drawn.getPixel(x, frame.getHeight() / 2) != 0;
        }
        return painted;
    }
}
