package com.tencent.gallery.app.imp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.UserHandle;
import android.os.storage.StorageManager;
import android.provider.MediaStore;

import com.tencent.common.FilterRecordPrefs;
import com.tencent.gallery.data.MediaSet;
import com.tencent.gallery.data.MediaStoreProvider;
import com.tencent.gallery.data.Path2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.StorageVolumeBuilder;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The settings' folder filter (SelectModeAlbumPage): the folders the scanner finds on the memory
 * card, sorted as chosen; the chosen ones leave the gallery's album set.
 */
@RunWith(RobolectricTestRunner.class)
public class FolderFilterTest {
    private Context context;
    private File card;

    @Before
    public void setUp() throws Exception {
        for (String p : new String[] {"/local/image", "/local/all", "/scan"}) Path2.fromString(p).setObject(null);
        // The scanner and its caches start anew, as in a new process.
        ReflectionHelpers.setStaticField(com.tencent.gallery.cache.ScanManager.class, "instance", null);
        ReflectionHelpers.setStaticField(com.tencent.gallery.cache.PicFolderScanner.class, "sInstance", null);
        ReflectionHelpers.setStaticField(com.tencent.gallery.cache.BucketCacheDb.class, "sInstance", null);
        ReflectionHelpers.setStaticField(com.tencent.gallery.cache.FilterFolderDb.class, "instance", null);
        ReflectionHelpers.setStaticField(FilterRecordPrefs.class, "instance", null);
        ReflectionHelpers.setStaticField(com.tencent.gallery.util.EncryptionHelper.class, "instance", null);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        context = RuntimeEnvironment.getApplication();
        card = new File(context.getCacheDir(), "card" + System.nanoTime());
        card.mkdirs();
        StorageManager storage = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
        shadowOf(storage).resetStorageVolumeList();
        shadowOf(storage).addStorageVolume(new StorageVolumeBuilder("card", card, "card",
                UserHandle.getUserHandleForUid(0), "mounted").build());
        // Folder "Alpha" is older than "Beta".
        picture("Alpha", 1000);
        picture("Beta", 2000);
        card.setLastModified(500 * 1000);
    }

    /** A picture in folder name of the card, with its media store row; the folder dated seconds. */
    private void picture(String name, long seconds) throws Exception {
        File dir = new File(card, name);
        dir.mkdirs();
        File f = new File(dir, "p.jpg");
        FileOutputStream out = new FileOutputStream(f);
        Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        dir.setLastModified(seconds * 1000);
        ContentValues v = new ContentValues();
        v.put("_data", f.getPath());
        v.put("datetaken", seconds);
        v.put("bucket_id", dir.getPath().toLowerCase().hashCode());
        v.put("bucket_display_name", name);
        context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);
    }

    /** The camera settings' "filter folders" entry. */
    private static Intent filterIntent() {
        return new Intent(Intent.ACTION_GET_CONTENT).putExtra("get-multi-filter", true).putExtra("filter_type", true);
    }

    private static String folder(SelectModeAlbumPage page, int index) {
        return page.dataLoader.getMediaSet(index).getName();
    }

    @Test
    public void theChosenFoldersLeaveTheAlbumSet() throws Exception {
        FilterRecordPrefs.getInstance().putInt("other_sort_type", 0);
        Gallery filter = Robolectric.buildActivity(Gallery.class, filterIntent()).setup().get();
        GalleryFlowTest.settle();
        SelectModeAlbumPage page = (SelectModeAlbumPage) GalleryFlowTest.topPage(filter);
        assertEquals(2, page.dataLoader.size());
        assertEquals("Alpha", folder(page, 0));
        page.openSubAlbum(0, null);
        assertEquals(1, page.selectionManager.getSelectedTotal());
        page.filterButton.performClick();
        GalleryFlowTest.settle();

        Gallery gallery = Robolectric.buildActivity(Gallery.class).setup().get();
        GalleryFlowTest.settle();
        AlbumSetPage albums = (AlbumSetPage) GalleryFlowTest.topPage(gallery);
        assertEquals(1, albums.items.size());
        assertEquals("Beta", ((MediaSet) albums.items.get(0)).getName());
    }

    @Test
    public void theFoldersSortByTimeAndTheScanFindsANewOne() throws Exception {
        FilterRecordPrefs.getInstance().putInt("other_sort_type", 1);
        ActivityController<Gallery> controller = Robolectric.buildActivity(Gallery.class, filterIntent()).setup();
        GalleryFlowTest.settle();
        SelectModeAlbumPage page = (SelectModeAlbumPage) GalleryFlowTest.topPage(controller.get());
        assertEquals("Beta", folder(page, 0));
        assertEquals("Alpha", folder(page, 1));

        // A folder made while the gallery is away shows when it comes back.
        controller.pause();
        picture("Gamma", 3000);
        controller.resume();
        for (int i = 0; i < 20 && page.dataLoader.size() < 3; i++) GalleryFlowTest.settle();
        assertEquals(3, page.dataLoader.size());
        assertEquals("Gamma", folder(page, 0));
    }
}
