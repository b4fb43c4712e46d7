package com.tencent.gallery.app.imp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.gallery.app.BasePage;
import com.tencent.gallery.app.GalleryPageState;
import com.tencent.gallery.cache.FavoriteManager;
import com.tencent.gallery.data.MediaSet;
import com.tencent.gallery.data.MediaStoreProvider;
import com.tencent.gallery.data.Path2;
import com.tencent.gallery.ui.SlotLayout;
import com.tencent.gallery.ui.SlotView;
import com.tencent.gallery.util.BucketConfig;
import com.tencent.gallery.util.EncryptionHelper;
import com.qq.wup.server.QPublicServer;
import com.tencent.report.ServerSetting;
import com.tencent.qqcamera.R;
import com.tencent.tmsecurelite.filesafe.FileSafeEncryptStub;
import com.tencent.tmsecurelite.filesafe.IEncryptListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/** The gallery's jobs, from the intents its callers send, on pictures the test puts in the media store. */
@RunWith(RobolectricTestRunner.class)
public class GalleryFlowTest {
    private final ArrayList<Uri> uris = new ArrayList<Uri>();
    private final ArrayList<File> files = new ArrayList<File>();
    private Context context;
    /** The daily report goes to the public backend: here, the one on this machine. */
    private final QPublicServer server = new QPublicServer();

    @Before
    public void setUp() throws Exception {
        System.setProperty(ServerSetting.PROPERTY, server.start());
        // Paths keep their objects for the whole run: the album sets and items are made
        // anew for this test's media store.
        for (String p : new String[] {"/local/image", "/local/all", "/local/image/10", "/local/all/10",
                "/local/image/11", "/local/all/11", "/local/all/" + BucketConfig.LOCAL_IMAGE_BUCKET_ID}) {
            Path2.fromString(p).setObject(null);
        }
        for (int id = 1; id < 10; id++) Path2.fromString("/local/image/item/" + id).setObject(null);
        String camera = "/local/image/" + BucketConfig.LOCAL_IMAGE_BUCKET_ID;
        Path2.fromString(camera).setObject(null);
        Path2.fromString("/cluster/{" + camera + "}/mytime").setObject(null);
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        context = RuntimeEnvironment.getApplication();
        // Two pictures in folder "B0" (10), the newer first, and one in "B1" (11).
        insertPicture(10, "B0", 1000);
        insertPicture(11, "B1", 2000);
        insertPicture(10, "B0", 3000);
    }

    @After
    public void tearDown() {
        server.stop();
        ReflectionHelpers.setStaticField(FavoriteManager.class, "instance", null); // its favourites are this test's
        System.setProperty(ServerSetting.PROPERTY, "http://127.0.0.1:9"); // the pom\'s setting: nobody listens there
    }

    private Uri insertPicture(int bucket, String bucketName, long taken) throws Exception {
        File f = new File(context.getCacheDir(), "p" + files.size() + ".jpg");
        Bitmap b = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.RED);
        FileOutputStream out = new FileOutputStream(f);
        b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        files.add(f);
        ContentValues v = new ContentValues();
        v.put("_data", f.getPath());
        v.put("title", f.getName());
        v.put("datetaken", taken);
        v.put("width", 40);
        v.put("height", 20);
        v.put("bucket_id", bucket);
        v.put("bucket_display_name", bucketName);
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);
        uris.add(uri);
        return uri;
    }

    static BasePage topPage(Gallery gallery) throws Exception {
        java.lang.reflect.Field f = Gallery.class.getDeclaredField("pageState");
        f.setAccessible(true);
        return ((GalleryPageState) f.get(gallery)).getStateManager().getTopState();
    }

    /** Lets the thread pool's loads finish and their results reach the main thread. */
    static void settle() throws Exception {
        for (int i = 0; i < 40; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    /** A finger put down on the gallery's window at (x, y), moved to (toX, toY) over ms and lifted there. */
    static void touch(Activity gallery, float x, float y, float toX, float toY, long ms) throws Exception {
        View window = gallery.getWindow().getDecorView();
        long t = SystemClock.uptimeMillis();
        window.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 4; step++) {
            ShadowLooper.idleMainLooper(ms / 4, java.util.concurrent.TimeUnit.MILLISECONDS);
            window.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(),
                    step < 4 ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP,
                    x + (toX - x) * step / 4, y + (toY - y) * step / 4, 0));
        }
        settle();
    }

    /** A finger's tap on the gallery's window at (x, y): a down, 100 ms, an up. */
    static void tap(Activity gallery, float x, float y) throws Exception {
        touch(gallery, x, y, x, y, 100);
    }

    /** A tap on the middle of view v. */
    static void tap(Activity gallery, View v) throws Exception {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        tap(gallery, at[0] + v.getWidth() / 2, at[1] + v.getHeight() / 2);
    }

    /** Where slot index of the top page's grid (which draws nothing without GL) is in the window. */
    static Rect slotRect(Gallery gallery, int index) throws Exception {
        SlotView grid = ReflectionHelpers.getField(topPage(gallery), "gridView");
        Rect slot = ((SlotLayout) ReflectionHelpers.getField(grid, "layout")).getSlotRect(index, new Rect());
        int top = ReflectionHelpers.getField(grid, "mTop");
        int[] at = new int[2];
        gallery.findViewById(R.id.gallery_root).getLocationInWindow(at);
        slot.offset(at[0], at[1] + top);
        return slot;
    }

    /** A tap on the middle of slot index of the top page's grid. */
    public static void tapSlot(Gallery gallery, int index) throws Exception {
        Rect slot = slotRect(gallery, index);
        tap(gallery, slot.centerX(), slot.centerY());
    }

    /** A tap on one of the album set's tabs, whose page opens 50 ms later. */
    private static void tapTab(Gallery gallery, int id) throws Exception {
        tap(gallery, gallery.findViewById(id));
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        settle();
    }

    /** The launcher's gallery: album set, the first album, its first (newest) photo. */
    private PhotoPage openPhoto(Gallery gallery) throws Exception {
        settle();
        tapSlot(gallery, 0);
        tapSlot(gallery, 0);
        return (PhotoPage) topPage(gallery);
    }

    @Test
    public void browsesTheAlbumSetAndPicksAPicture() throws Exception {
        // Another app's usual request for a picture finds the gallery.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE);
        assertEquals(Gallery.class.getName(), context.getPackageManager()
                .resolveActivity(intent, android.content.pm.PackageManager.MATCH_DEFAULT_ONLY).activityInfo.name);
        Gallery gallery = Robolectric.buildActivity(Gallery.class, intent).setup().get();
        settle();
        AlbumSetPage albums = (AlbumSetPage) topPage(gallery);
        assertEquals(2, albums.items.size());
        MediaSet newest = (MediaSet) albums.items.get(0);
        assertEquals("B0", newest.getName());
        assertEquals(2, newest.getMediaItemCount());
        assertEquals(files.get(2).getPath(), newest.getCoverPath());

        tapSlot(gallery, 0);
        AlbumPage album = (AlbumPage) topPage(gallery);
        assertEquals(2, album.items.size());
        tapSlot(gallery, 0);
        ShadowActivity shadow = shadowOf(gallery);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals(uris.get(2), shadow.getResultIntent().getData());
        assertTrue(gallery.isFinishing());
    }

    @Test
    public void aPickerForOneFolderOpensItsAlbum() throws Exception {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                .putExtra("get-content", true).putExtra("bucketId", "11");
        Gallery gallery = Robolectric.buildActivity(Gallery.class, intent).setup().get();
        settle();
        AlbumPage album = (AlbumPage) topPage(gallery);
        assertEquals(1, album.items.size());
        // A tap near the slot's edge picks it too.
        Rect slot = slotRect(gallery, 0);
        tap(gallery, slot.right - 6, slot.centerY());
        assertEquals(uris.get(1), shadowOf(gallery).getResultIntent().getData());
    }

    @Test
    public void openedFromTheCameraItGoesBackToIt() throws Exception {
        Intent intent = new Intent().putExtra(Gallery.EXTRA_LAUNCH_MODE, Gallery.MODE_PICK);
        Gallery gallery = Robolectric.buildActivity(Gallery.class, intent).setup().get();
        AlbumSetPage albums = (AlbumSetPage) topPage(gallery);
        assertEquals(Gallery.SOURCE_CAMERA, albums.getData().getString(Gallery.KEY_SOURCE));
        albums.returnToCaller();
        assertEquals(Activity.RESULT_OK, shadowOf(gallery).getResultCode());
        assertTrue(gallery.isFinishing());
    }

    @Test
    public void viewsAPhotoPagesToTheNextAndDeletesIt() throws Exception {
        Gallery gallery = Robolectric.buildActivity(Gallery.class).setup().get();
        PhotoPage page = openPhoto(gallery);
        assertEquals(files.get(2).getPath(), page.currentItem.getFilePath());
        View photo = gallery.findViewById(R.id.gallery_root);
        photo.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 300, 100, 0));
        photo.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 50, android.view.MotionEvent.ACTION_UP, 20, 110, 0));
        assertEquals(files.get(0).getPath(), page.currentItem.getFilePath());

        gallery.findViewById(R.id.photopage_delete_btn).performClick();
        settle();
        assertFalse(files.get(0).exists());
        assertEquals(1, page.mediaSet.getCount());
        assertEquals(files.get(2).getPath(), page.currentItem.getFilePath());
        assertEquals(0, context.getContentResolver().query(uris.get(0), null, null, null, null).getCount());
    }

    @Test
    public void aSwipeOnlyPagesAndATapHidesAndShowsTheBar() throws Exception {
        Gallery gallery = Robolectric.buildActivity(Gallery.class).setup().get();
        PhotoPage page = openPhoto(gallery);
        // A swipe to the left shows the next picture and no actions, also once a long press's time is past.
        touch(gallery, 300, 200, 20, 210, 200);
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(files.get(0).getPath(), page.currentItem.getFilePath());
        assertEquals(View.GONE, page.popupView.getVisibility());
        // A tap on the picture hides the page's bar, the next shows it.
        View bar = gallery.findViewById(R.id.bottombar);
        tap(gallery, 160, 200);
        assertEquals(View.INVISIBLE, bar.getVisibility());
        tap(gallery, 160, 200);
        assertEquals(View.VISIBLE, bar.getVisibility());
    }

    @Test
    public void thePhotoPagesTopBarNamesThePictureShownAndItsBackReturnsToTheAlbum() throws Exception {
        Gallery gallery = Robolectric.buildActivity(Gallery.class).setup().get();
        openPhoto(gallery);
        android.widget.TextView title = (android.widget.TextView) gallery.findViewById(R.id.photopage_title);
        assertEquals(files.get(2).getName(), title.getText().toString());
        touch(gallery, 300, 200, 20, 210, 200);
        assertEquals(files.get(0).getName(), title.getText().toString());
        View bar = gallery.findViewById(R.id.mytopbar);
        tap(gallery, 160, 200);
        assertEquals(View.INVISIBLE, bar.getVisibility());
        tap(gallery, 160, 200);
        assertEquals(View.VISIBLE, bar.getVisibility());
        tap(gallery, gallery.findViewById(R.id.gallery_back_left));
        assertTrue(topPage(gallery) instanceof AlbumPage);
        assertEquals(0, bar.getHeight());
        // Its grid opens the picture again, under its name.
        tapSlot(gallery, 0);
        assertEquals(files.get(2).getName(), ((android.widget.TextView) gallery.findViewById(R.id.photopage_title)).getText().toString());
    }

    @Test
    public void aSlowSwipeOnlyPagesAndAnImagePickerLeavesTheGallerysFavouriteVideo() throws Exception {
        // A video is a favourite too; the manager opens this test's database.
        ReflectionHelpers.setStaticField(FavoriteManager.class, "instance", null);
        File video = new File(context.getCacheDir(), "v.mp4");
        assertTrue(video.createNewFile());
        FavoriteManager.getInstance(context).addScanFile(video.getPath());
        settle();
        org.robolectric.android.controller.ActivityController<Gallery> opened =
                Robolectric.buildActivity(Gallery.class).setup();
        Gallery gallery = opened.get();
        PhotoPage page = openPhoto(gallery);
        // A swipe slower than a long press's time pages and opens no actions.
        touch(gallery, 300, 200, 20, 210, 700);
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(files.get(0).getPath(), page.currentItem.getFilePath());
        assertEquals(View.GONE, page.popupView.getVisibility());
        // A held finger on the photo opens its actions, whose favourite button marks it.
        touch(gallery, 160, 200, 162, 202, 800);
        assertEquals(View.VISIBLE, page.popupView.getVisibility());
        tap(gallery, page.popupView.findViewById(R.id.photopage_favorite_btn));
        gallery.onBackPressed();
        gallery.onBackPressed();
        settle();
        tapTab(gallery, R.id.albumsetpage_tab_favorite);
        AlbumPage favourites = (AlbumPage) topPage(gallery);
        assertEquals(2, favourites.items.size());

        // An image picker's favourites are the pictures alone; the gallery it leaves lists the video again.
        opened.pause().stop();
        Gallery picker = Robolectric.buildActivity(Gallery.class,
                new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")).setup().get();
        settle();
        tapTab(picker, R.id.albumsetpage_tab_favorite);
        assertEquals(1, ((AlbumPage) topPage(picker)).items.size());
        tapSlot(picker, 0);
        assertEquals(Uri.fromFile(files.get(0)), shadowOf(picker).getResultIntent().getData());
        opened.restart().resume();
        settle();
        assertEquals(2, favourites.items.size());
    }

    @Test
    public void backClosesTheHeldFingersActionsAndKeepsThePicture() throws Exception {
        Gallery gallery = Robolectric.buildActivity(Gallery.class).setup().get();
        PhotoPage page = openPhoto(gallery);
        ReflectionHelpers.setStaticField(FavoriteManager.class, "instance", null);
        FavoriteManager.getInstance(gallery);
        settle();
        // The Back key, then the top bar's Back, closes the actions that a held finger opened, on the same picture.
        touch(gallery, 160, 200, 162, 202, 800);
        assertEquals(View.VISIBLE, page.popupView.getVisibility());
        gallery.onBackPressed();
        settle();
        assertEquals(page, topPage(gallery));
        assertEquals(View.GONE, page.popupView.getVisibility());
        touch(gallery, 160, 200, 162, 202, 800);
        tap(gallery, gallery.findViewById(R.id.gallery_back_left));
        assertEquals(View.GONE, page.popupView.getVisibility());
        assertEquals(page, topPage(gallery));
        assertEquals(files.get(2).getPath(), page.currentItem.getFilePath());
        // Opened again, its Favorites stores the picture; Back then returns to the album.
        touch(gallery, 160, 200, 162, 202, 800);
        tap(gallery, page.popupView.findViewById(R.id.photopage_favorite_btn));
        assertTrue(FavoriteManager.getInstance(gallery).isScanned(files.get(2).getPath()));
        gallery.onBackPressed();
        settle();
        assertTrue(topPage(gallery) instanceof AlbumPage);
    }

    @Test
    public void favouritesAPhoto() throws Exception {
        Gallery gallery = Robolectric.buildActivity(Gallery.class).setup().get();
        PhotoPage page = openPhoto(gallery);
        // The manager reads the stored favourites once, on its own thread, when it is first asked for.
        FavoriteManager.getInstance(gallery);
        settle();
        page.popupView.findViewById(R.id.photopage_favorite_btn).performClick();
        settle();
        assertTrue(FavoriteManager.getInstance(gallery).isScanned(page.currentItem.getFilePath()));
        assertEquals(View.VISIBLE, page.popupView.findViewById(R.id.photopage_favorite_btn2).getVisibility());

        // The favourites tab lists it.
        page.finishPage();
        topPage(gallery).onBackPressed();
        settle();
        tapTab(gallery, R.id.albumsetpage_tab_favorite);
        AlbumPage favourites = (AlbumPage) topPage(gallery);
        assertEquals(1, favourites.items.size());
        assertEquals(files.get(2).getPath(), ((com.tencent.gallery.data.MediaItem) favourites.items.get(0)).getFilePath());
        // A tap on it opens its photo page.
        tapSlot(gallery, 0);
        assertEquals(files.get(2).getPath(), ((PhotoPage) topPage(gallery)).currentItem.getFilePath());
    }

    @Test
    public void theTimelineShowsTheCameraPhotosByDay() throws Exception {
        int bucket = Integer.parseInt(BucketConfig.LOCAL_IMAGE_BUCKET_ID);
        for (int i = 0; i < 3; i++) insertPicture(bucket, "Camera", 86400000L * 3 * i + 1000);
        Gallery gallery = Robolectric.buildActivity(Gallery.class).setup().get();
        settle();
        tapTab(gallery, R.id.albumsetpage_tab_time);
        AlbumPage time = (AlbumPage) topPage(gallery);
        assertEquals(3, time.items.size());
        assertEquals(3, time.mediaSet.getSubSetCount());
        // The tabs belong to the album set: they leave with it.
        assertFalse(gallery.findViewById(R.id.albumsetpage_tab_time).isShown());
        tapSlot(gallery, 0);
        assertEquals(files.get(5).getPath(), ((PhotoPage) topPage(gallery)).currentItem.getFilePath());
    }

    /** The other app's privacy service, as the test gives it. */
    static class PrivacyService extends FileSafeEncryptStub {
        final ArrayList<String> paths = new ArrayList<String>();

        public int getPrivacySpaceStatus() {
            return 0;
        }

        boolean entered;

        public void enterPrivacySpace(int requestCode) {
            entered = true;
        }

        public void encryptFiles(IEncryptListener listener, ArrayList paths) {
            this.paths.addAll(paths);
        }
    }

    /** Installs the other app's privacy service, at a version that has the privacy space. */
    private static PrivacyService installPrivacyService() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The helper binds anew, as in a new process.
        org.robolectric.util.ReflectionHelpers.setStaticField(EncryptionHelper.class, "instance", null);
        ComponentName component = new ComponentName("org.example.privacy", "org.example.privacy.Service");
        PackageInfo info = new PackageInfo();
        info.packageName = component.getPackageName();
        info.versionCode = 150;
        shadowOf(app.getPackageManager()).installPackage(info);
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(component);
        shadowOf(app.getPackageManager()).addIntentFilterForService(component,
                new IntentFilter(EncryptionHelper.SERVICE_ACTION));
        PrivacyService service = new PrivacyService();
        shadowOf(app).setComponentNameAndServiceForBindService(component, service);
        EncryptionHelper.getInstance(app).init(app);
        settle();
        return service;
    }

    @Test
    public void encryptsAPhotoIntoThePrivacySpace() throws Exception {
        PrivacyService service = installPrivacyService();
        Gallery gallery = Robolectric.buildActivity(Gallery.class).setup().get();
        PhotoPage page = openPhoto(gallery);
        page.popupView.findViewById(R.id.photo_encrypt).performClick();
        settle();
        assertEquals(page.currentItem.getFilePath(), service.paths.get(0));
        assertTrue(page.encryptToastView.isShown()); // the result note
    }

    @Test
    public void theNotificationsPrivacyOfferOpensThePrivacySpace() throws Exception {
        PrivacyService service = installPrivacyService();
        Robolectric.buildActivity(Gallery.class, new Intent().putExtra("kai_tong_yinsi", true)).setup();
        settle();
        assertTrue(service.entered);
    }

    @Test
    public void setAsWallpaperOpensTheCropScreen() throws Exception {
        Gallery gallery = Robolectric.buildActivity(Gallery.class).setup().get();
        PhotoPage page = openPhoto(gallery);
        gallery.findViewById(R.id.gallery_root).performLongClick();
        settle();
        assertEquals(View.VISIBLE, page.popupView.getVisibility());
        page.popupView.findViewById(R.id.photo_setas).performClick();
        settle();
        Intent next = shadowOf(gallery).getNextStartedActivity();
        assertEquals(CropImage.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra(CropImage.KEY_SET_AS_WALLPAPER, false));
        assertEquals(page.currentItem.getContentUri(), next.getData());
    }

    @Test
    public void theCropComesBackAsData() throws Exception {
        Intent intent = new Intent(context, CropImage.class).setData(uris.get(0))
                .putExtra("aspectX", 1).putExtra("aspectY", 1).putExtra("return-data", true);
        CropImage crop = Robolectric.buildActivity(CropImage.class, intent).setup().get();
        settle();
        crop.findViewById(R.id.crop_save).performClick();
        settle();
        ShadowActivity shadow = shadowOf(crop);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        Bitmap data = shadow.getResultIntent().getParcelableExtra("data");
        assertEquals(20, data.getWidth());
        assertEquals(20, data.getHeight());
        assertEquals(new android.graphics.Rect(10, 0, 30, 20), shadow.getResultIntent().getParcelableExtra("cropped-rect"));
        assertTrue(crop.isFinishing());
    }

    @Test
    public void theFirstStartOfADayReportsAndEjectedStorageClosesTheGallery() throws Exception {
        // The last report was in another year.
        com.tencent.common.FilterRecordPrefs.getInstance().putLong("last_report_time_YEAR", 0);
        Gallery gallery = Robolectric.buildActivity(Gallery.class).setup().get();
        for (int i = 0; i < 100 && server.getReports().isEmpty(); i++) settle();
        assertEquals(1, server.getReports().size());
        settle();
        assertTrue(gallery.prefs.getLong("last_report_time_long", 0) > 0);
        // The same day the gallery reports no more.
        Robolectric.buildActivity(Gallery.class).setup();
        settle();
        assertEquals(1, server.getReports().size());

        // A new folder shows when the storage comes back; the gallery closes when it goes.
        insertPicture(12, "B2", 4000);
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file:///sdcard")));
        settle();
        assertEquals(3, ((AlbumSetPage) topPage(gallery)).items.size());
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_EJECT, Uri.parse("file:///sdcard")));
        settle();
        assertTrue(gallery.isFinishing());
    }

    @Test
    public void editAndWatermarkGetThePhoto() throws Exception {
        Gallery gallery = Robolectric.buildActivity(Gallery.class).setup().get();
        PhotoPage page = openPhoto(gallery);
        gallery.findViewById(R.id.photopage_edit_btn).performClick();
        Intent edit = shadowOf(gallery).getNextStartedActivity();
        assertEquals("com.tencent.camera.PhotoEditor.PhotoEditor", edit.getComponent().getClassName());
        assertEquals(page.currentItem.getUri(), edit.getParcelableExtra("uri"));

        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        gallery.findViewById(R.id.photopage_watermark_btn).performClick();
        Intent watermark = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.tencent.camera.action.WATERMARK", watermark.getAction());
        assertEquals(Uri.fromFile(files.get(2)), watermark.getData());
    }

    @Test
    public void theBeautyButtonOpensFaceBeautyWithThePhoto() throws Exception {
        Gallery gallery = Robolectric.buildActivity(Gallery.class).setup().get();
        PhotoPage page = openPhoto(gallery);
        View beauty = gallery.findViewById(R.id.gallery_photo_beauty);
        assertEquals(View.VISIBLE, beauty.getVisibility());
        beauty.performClick();
        Intent next = shadowOf(gallery).getNextStartedActivity();
        assertEquals(com.tencent.PhotoEditor.face.FaceBeautyActiviy.class.getName(), next.getComponent().getClassName());
        assertEquals(page.currentItem.getContentUri(), next.getParcelableExtra("URI"));
    }

    @Test
    public void thePopupShowsTheDetailsOfThePhotoShown() throws Exception {
        Gallery gallery = Robolectric.buildActivity(Gallery.class).setup().get();
        PhotoPage page = openPhoto(gallery);
        page.pager.goToPage(1);
        gallery.findViewById(R.id.gallery_root).performLongClick();
        settle();
        page.popupView.findViewById(R.id.op_showdetail).performClick();
        assertEquals(View.GONE, page.popupView.getVisibility());
        android.app.AlertDialog dialog = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        String text = shadowOf(dialog).getMessage().toString();
        assertTrue(text, text.contains(files.get(0).getPath()) && text.contains(context.getString(R.string.width) + ": 40"));
    }

    /**
     * Robolectric 4.18.1's ShadowWallpaperManager declares methods on android.app.wallpaper.WallpaperDescription,
     * which SDK 35 lacks, so WallpaperManager fails to load under it; this shadow keeps the bitmap set.
     */
    @Implements(android.app.WallpaperManager.class)
    public static class WallpaperShadow {
        static volatile Bitmap bitmap;

        @Implementation
        protected int setBitmap(Bitmap fullImage, android.graphics.Rect visibleCropHint, boolean allowBackup, int which) {
            bitmap = fullImage;
            return 1;
        }
    }

    @Test
    @Config(shadows = WallpaperShadow.class)
    public void theCropBecomesTheWallpaper() throws Exception {
        WallpaperShadow.bitmap = null;
        Intent intent = new Intent(context, CropImage.class).setData(uris.get(0))
                .putExtra("aspectX", 1).putExtra("aspectY", 1).putExtra(CropImage.KEY_SET_AS_WALLPAPER, true);
        CropImage crop = Robolectric.buildActivity(CropImage.class, intent).setup().get();
        settle();
        crop.findViewById(R.id.crop_save).performClick();
        settle();
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        Bitmap wallpaper = WallpaperShadow.bitmap;
        assertEquals(20, wallpaper.getWidth());
        assertEquals(20, wallpaper.getHeight());
    }

    @Test
    public void aVideoOfTheCameraAlbumPlaysAndItsScreenClosesAtTheEnd() throws Exception {
        ContentValues v = new ContentValues();
        v.put("_data", "/sdcard/DCIM/Camera/v.mp4");
        v.put("datetaken", 5000);
        v.put("bucket_id", Integer.parseInt(BucketConfig.LOCAL_IMAGE_BUCKET_ID));
        v.put("bucket_display_name", "Camera");
        Uri video = context.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, v);
        // The camera's review thumbnail opens the album set, whose newest album is the camera's;
        // a tap on the video's photo page plays it.
        Gallery gallery = Robolectric.buildActivity(Gallery.class,
                new Intent().putExtra(Gallery.EXTRA_LAUNCH_MODE, Gallery.MODE_PICK)).setup().get();
        settle();
        tapSlot(gallery, 0);
        tapSlot(gallery, 0);
        tap(gallery, 100, 200);
        Intent play = shadowOf(gallery).getNextStartedActivity();
        assertEquals(video, play.getData());
        MovieActivity movie = Robolectric.buildActivity(MovieActivity.class, play).setup().get();
        android.widget.VideoView view = (android.widget.VideoView) movie.findViewById(R.id.surface_view);
        org.robolectric.shadows.ShadowVideoView shadow = shadowOf(view);
        assertEquals(video.toString(), shadow.getVideoURIString());
        assertTrue(view.isPlaying());
        shadow.getOnCompletionListener().onCompletion(null);
        assertTrue(movie.isFinishing());
    }

    /** The camera album of two pictures, with both selected through its multi-select and select-all. */
    private AlbumPage cameraAlbumAllSelected() throws Exception {
        int bucket = Integer.parseInt(BucketConfig.LOCAL_IMAGE_BUCKET_ID);
        for (int i = 0; i < 2; i++) insertPicture(bucket, "Camera", 86400000L * 3 * i + 1000);
        Gallery gallery = Robolectric.buildActivity(Gallery.class).setup().get();
        settle();
        tapTab(gallery, R.id.albumsetpage_tab_time);
        AlbumPage album = (AlbumPage) topPage(gallery);
        ActionClickListener actions = new ActionClickListener(album);
        View multi = new View(gallery);
        multi.setId(R.id.albumpage_multi_select);
        actions.onClick(multi);
        assertTrue(album.selectionManager.inSelectionMode());
        android.widget.TextView all = new android.widget.TextView(gallery);
        all.setId(R.id.select_mode_right);
        actions.onClick(all);
        return album;
    }

    @Test
    public void multiSelectDeletesTheSelection() throws Exception {
        AlbumPage album = cameraAlbumAllSelected();
        ActionClickListener actions = new ActionClickListener(album);
        assertEquals(2, album.selectionManager.getSelectedTotal());
        View delete = new View(album.pageState.activity);
        delete.setId(R.id.albumpage_select_delete);
        actions.onClick(delete);
        settle();
        assertFalse(files.get(3).exists());
        assertFalse(files.get(4).exists());
        assertTrue(files.get(2).exists());
        assertEquals(0, context.getContentResolver().query(uris.get(4), null, null, null, null).getCount());
        assertEquals(0, album.items.size());
    }

    @Test
    public void aSelectionSharedToTencentWeiboOpensTheShareScreenWithItsPicture() throws Exception {
        AlbumPage album = cameraAlbumAllSelected();
        Gallery gallery = (Gallery) album.pageState.activity;
        new ShareButtonListener(album).onButtonClick(null, R.id.goto_qwb_send_btn);
        Intent next = shadowOf(gallery).getNextStartedActivity();
        final com.tencent.qqcamera.share.ShareActivity share =
                Robolectric.buildActivity(com.tencent.qqcamera.share.ShareActivity.class, next).setup().get();
        // The share screen gets the selection's first picture; the registry keeps them all.
        com.tencent.gallery.cache.AdapterRegistry registry = com.tencent.gallery.cache.AdapterRegistry.getInstance();
        assertEquals(2, registry.getSelectedItems().size());
        assertEquals(album.pageState.getDataManager().getMediaItem((Path2) registry.getSelectedItems().get(0))
                .getFilePath(), next.getStringExtra("path"));
        android.widget.ImageView picture = (android.widget.ImageView) share.findViewById(R.id.image_view);
        for (int i = 0; i < 100 && picture.getDrawable() == null; i++) settle();
        assertNotNull(picture.getDrawable());
        // The send goes to the Tencent Weibo stand-in, which has no server: it ends as failed.
        share.findViewById(R.id.share_send).performClick();
        View failed = share.findViewById(R.id.share_fail_text);
        for (int i = 0; i < 100 && failed.getVisibility() != View.VISIBLE; i++) settle();
        assertEquals(View.VISIBLE, failed.getVisibility());
    }

    @Test
    public void shareOpensTheShareScreenWithThePhoto() throws Exception {
        Gallery gallery = Robolectric.buildActivity(Gallery.class).setup().get();
        PhotoPage page = openPhoto(gallery);
        gallery.findViewById(R.id.photopage_share_btn).performClick();
        assertTrue(page.sharePopup.isVisible());
        gallery.findViewById(R.id.goto_qwb_send_btn).performClick();
        Intent next = shadowOf(gallery).getNextStartedActivity();
        assertEquals(com.tencent.qqcamera.share.BindQQActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(files.get(2).getPath(), next.getStringExtra("path"));
    }

    @Test
    public void thePuzzleButtonPicksMorePhotosForThePuzzle() throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = "com.tencent.ttpic";
        info.versionCode = 10;
        shadowOf(context.getPackageManager()).installPackage(info);
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        Gallery gallery = Robolectric.buildActivity(Gallery.class).setup().get();
        PhotoPage page = openPhoto(gallery);
        gallery.findViewById(R.id.photopage_puzzle).performClick();
        assertTrue(page.puzzlePopup.isVisible());
        page.puzzlePopup.view.findViewById(R.id.op_showdetails).performClick();
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        Intent next = shadowOf(gallery).getNextStartedActivity();
        assertEquals(Gallery.class.getName(), next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("get-multi-content", false));
        assertEquals(page.currentItem.getPath().toString(), next.getStringExtra("select_puzzle_item_old"));
        assertEquals(files.get(2).getParent(), next.getStringExtra("puzzle_save_path"));

        // The picker: a photo of an album opens on the multi-pick page, whose select button
        // picks it into the registry (at most 9 for this puzzle) and picks it out again. The
        // album's top line, as the page's, has Back and the count of the pictures chosen.
        Gallery picker = Robolectric.buildActivity(Gallery.class, next).setup().get();
        settle();
        tapSlot(picker, 0);
        android.widget.TextView title = (android.widget.TextView) picker.findViewById(R.id.photopage_title);
        assertEquals(picker.getString(R.string.already_selected, 0), title.getText().toString());
        tapSlot(picker, 0);
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        MultiSelectPage multi = (MultiSelectPage) topPage(picker);
        assertEquals(View.GONE, picker.findViewById(R.id.bottombar).getVisibility());
        View select = picker.findViewById(R.id.multi_photopage_select);
        tap(picker, select);
        assertEquals(multi.currentItem.getPath(), com.tencent.gallery.cache.AdapterRegistry.getInstance().getSelectedItems().get(0));
        assertEquals(picker.getString(R.string.already_selected, 1), multi.titleView.getText().toString());
        // Back to the album, whose line counts it, and whose grid, laid out below the line, opens it again.
        tap(picker, picker.findViewById(R.id.gallery_back_left));
        title = (android.widget.TextView) picker.findViewById(R.id.photopage_title);
        assertEquals(picker.getString(R.string.already_selected, 1), title.getText().toString());
        tapSlot(picker, 0);
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        tap(picker, select);
        assertFalse(select.isSelected());
        assertTrue(com.tencent.gallery.cache.AdapterRegistry.getInstance().getSelectedItems().isEmpty());
        // Back twice: the album set has no top line.
        tap(picker, picker.findViewById(R.id.gallery_back_left));
        tap(picker, picker.findViewById(R.id.gallery_back_left));
        assertTrue(topPage(picker) instanceof AlbumSetPage);
        assertEquals(0, picker.findViewById(R.id.mytopbar).getHeight());
    }

    @Test
    public void aPuzzleOfOnePictureIsNotStarted() throws Exception {
        com.tencent.gallery.cache.AdapterRegistry.create((com.tencent.gallery.app.GalleryApp) context,
                android.view.LayoutInflater.from(context), R.string.pic_count_more_9, 9);
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                .putExtra("bucketId", "10").putExtra("get-multi-content", true);
        Gallery gallery = Robolectric.buildActivity(Gallery.class, intent).setup().get();
        settle();
        AlbumPage album = (AlbumPage) topPage(gallery);
        com.tencent.gallery.cache.AdapterRegistry.getInstance().getAdapter().addPath(((com.tencent.gallery.data.MediaItem) album.items.get(0)).getPath());
        album.finishMultiPick();
        assertEquals(null, shadowOf(gallery).getNextStartedActivity());
        assertFalse(gallery.isFinishing());
    }
}
