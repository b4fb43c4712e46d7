package com.tencent.gallery.app.imp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.tencent.gallery.app.BasePage;
import com.tencent.gallery.app.GalleryApp;
import com.tencent.gallery.app.GalleryPageState;
import com.tencent.gallery.data.AlbumProvider;
import com.tencent.gallery.data.MediaSet;
import com.tencent.gallery.data.MediaStoreProvider;
import com.tencent.gallery.data.Path2;
import com.tencent.gallery.util.ThreadPool;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

import static org.robolectric.Shadows.shadowOf;

// Stands for GalleryAppImpl until the application class is in the build.
@RunWith(RobolectricTestRunner.class)
@Config(application = GalleryFlowTest.App.class)
public class GalleryFlowTest {
    public static class App extends Application implements GalleryApp {
        private AlbumProvider dataManager;
        private final ThreadPool pool = new ThreadPool();

        @Override
        public Context getAndroidContext() {
            return this;
        }

        @Override
        public synchronized AlbumProvider getDataManager() {
            if (dataManager == null) dataManager = new AlbumProvider(this);
            return dataManager;
        }

        @Override
        public ThreadPool getThreadPool() {
            return pool;
        }
    }

    private final ArrayList<Uri> uris = new ArrayList<Uri>();

    @Before
    public void setUp() {
        // Paths keep their objects for the whole run: the album sets and items are made
        // anew for this test's media store.
        Path2.fromString("/local/image").setObject(null);
        Path2.fromString("/local/all").setObject(null);
        for (int id = 1; id < 10; id++) Path2.fromString("/local/image/item/" + id).setObject(null);
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        Context c = RuntimeEnvironment.getApplication();
        for (int i = 0; i < 3; i++) {
            ContentValues v = new ContentValues();
            v.put("_data", "/sdcard/DCIM/" + i + ".jpg");
            v.put("title", i + ".jpg");
            v.put("datetaken", 1000 * i);
            v.put("bucket_id", 10 + i % 2);
            v.put("bucket_display_name", "B" + (i % 2));
            uris.add(c.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v));
        }
    }

    private static BasePage topPage(Gallery gallery) throws Exception {
        java.lang.reflect.Field f = Gallery.class.getDeclaredField("pageState");
        f.setAccessible(true);
        return ((GalleryPageState) f.get(gallery)).getStateManager().getTopState();
    }

    private static void waitFor(ArrayList items, int size) throws Exception {
        for (int i = 0; i < 200 && items.size() != size; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(size, items.size());
    }

    @Test
    public void browsesTheAlbumSetAndPicksAPicture() throws Exception {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        Gallery gallery = Robolectric.buildActivity(Gallery.class, intent).setup().get();
        AlbumSetPage albums = (AlbumSetPage) topPage(gallery);
        waitFor(albums.items, 2);
        MediaSet newest = (MediaSet) albums.items.get(0);
        assertEquals("B0", newest.getName());
        assertEquals(2, newest.getMediaItemCount());
        assertEquals("/sdcard/DCIM/2.jpg", newest.getCoverPath());

        albums.onSingleTapUp(0);
        AlbumPage album = (AlbumPage) topPage(gallery);
        waitFor(album.items, 2);
        album.onSingleTapUp(0);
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
        AlbumPage album = (AlbumPage) topPage(gallery);
        waitFor(album.items, 1);
        album.onSingleTapUp(0);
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
}
