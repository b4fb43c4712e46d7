package com.tencent.gallery.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.provider.MediaStore;

import com.tencent.gallery.app.GalleryApp;
import com.tencent.gallery.util.BucketConfig;
import com.tencent.gallery.util.ThreadPool;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class LocalMediaTest {
    private static final int OTHER_BUCKET = 4711;
    private Application context;
    private AlbumProvider provider;
    private int cameraBucket;

    @Before
    public void setUp() {
        // Paths keep their objects for the whole run: the album sets and items are made
        // anew for this test's media store.
        Path2.fromString("/local/image").setObject(null);
        Path2.fromString("/local/all").setObject(null);
        for (int id = 1; id < 10; id++) Path2.fromString("/local/image/item/" + id).setObject(null);
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        context = RuntimeEnvironment.getApplication();
        cameraBucket = Integer.parseInt(BucketConfig.MAIN_BUCKET_ID);
        provider = new AlbumProvider(new GalleryApp() {
            private final ThreadPool pool = new ThreadPool();

            @Override
            public Context getAndroidContext() {
                return context;
            }

            @Override
            public ContentResolver getContentResolver() {
                return context.getContentResolver();
            }

            @Override
            public AlbumProvider getDataManager() {
                return provider;
            }

            @Override
            public ThreadPool getThreadPool() {
                return pool;
            }
        });
    }

    private Uri insertImage(String file, int bucket, String bucketName, long taken) {
        ContentValues v = new ContentValues();
        v.put("_data", file);
        v.put("title", file.substring(file.lastIndexOf('/') + 1));
        v.put("datetaken", taken);
        v.put("bucket_id", bucket);
        v.put("bucket_display_name", bucketName);
        return context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, v);
    }

    @Test
    public void mediaStoreImagesAreListedAsAlbumsByBucketAndItemsByDate() {
        insertImage(BucketConfig.MAIN_FOLDER_PATH + "/a.jpg", cameraBucket, "Camera", 1000);
        insertImage(BucketConfig.MAIN_FOLDER_PATH + "/c.jpg", cameraBucket, "Camera", 3000);
        insertImage(BucketConfig.MAIN_FOLDER_PATH + "/b.jpg", cameraBucket, "Camera", 2000);
        insertImage("/sdcard/Download/d.jpg", OTHER_BUCKET, "Download", 5000);

        MediaSet albums = provider.getMediaSet("/local/image");
        long version = albums.getDataVersion();
        assertEquals(2, albums.getSubSetCount());
        MediaSet newest = albums.getSubSet(0);
        MediaSet camera = albums.getSubSet(1);
        assertEquals("Download", newest.getName());
        assertEquals("Camera", camera.getName());
        assertEquals(3, camera.getMediaItemCount());
        assertEquals(4, albums.getTotalCount());
        assertEquals(BucketConfig.MAIN_FOLDER_PATH + "/c.jpg", camera.getCoverPath());
        assertSame(camera, provider.getMediaSet("/local/image/" + BucketConfig.MAIN_BUCKET_ID));

        ArrayList items = camera.getMediaItems(0, 10);
        assertEquals("c.jpg", ((MediaItem) items.get(0)).getName());
        assertEquals("b.jpg", ((MediaItem) items.get(1)).getName());
        assertEquals("a.jpg", ((MediaItem) items.get(2)).getName());
        ArrayList slice = camera.getMediaItems(1, 1);
        assertSame(items.get(1), slice.get(0));
        MediaItem first = (MediaItem) items.get(0);
        assertSame(first, provider.getMediaObject(first.getPath()));

        MediaSet photos = new MediaTypeFilterSet(Path2.fromString("/filter/mediatype/2/camera"), camera,
                MediaItem2.MEDIA_TYPE_IMAGE);
        long photosVersion = photos.getDataVersion();
        // A new picture in the camera folder reloads the set, the album and the album's photos.
        insertImage(BucketConfig.MAIN_FOLDER_PATH + "/e.jpg", cameraBucket, "Camera", 9000);
        assertTrue(albums.getDataVersion() > version);
        assertTrue(photos.getDataVersion() > photosVersion);
        assertSame(camera, albums.getSubSet(0));
        camera.getDataVersion();
        assertEquals(4, camera.getMediaItemCount());
        assertEquals(BucketConfig.MAIN_FOLDER_PATH + "/e.jpg", camera.getCoverPath());
    }

    @Test
    public void groupSetsListTheirAlbumsFlatAndAsOneAlbum() {
        insertImage("/sdcard/A/1.jpg", 1, "A", 900);
        insertImage("/sdcard/A/2.jpg", 1, "A", 800);
        insertImage("/sdcard/B/3.jpg", 2, "B", 700);
        LocalGroupAlbumSet set = (LocalGroupAlbumSet) provider.getMediaSet("/local/all");
        set.getDataVersion();

        ArrayList all = set.getFlatMediaItems(0, 10);
        assertEquals(5, all.size());
        assertEquals(Path2.fromString("/local/all/1"), ((LocalAlbum) all.get(0)).getAlbumPath());
        assertEquals("2.jpg", ((MediaItem) all.get(2)).getName());
        assertEquals(Path2.fromString("/local/all/2"), ((LocalAlbum) all.get(3)).getAlbumPath());

        ArrayList tail = set.getFlatMediaItems(2, 2);
        assertEquals("2.jpg", ((MediaItem) tail.get(0)).getName());
        assertTrue(tail.get(1) instanceof LocalAlbum);

        TagAlbum everything = new TagAlbum(Path2.fromString("/tag/9/all"), provider, set);
        assertEquals(3, everything.getMediaItemCount());
        ArrayList last = everything.getMediaItems(1, 5);
        assertEquals(2, last.size());
        assertEquals("3.jpg", ((MediaItem) last.get(1)).getName());
    }

    @Test
    public void deletingAnItemRemovesItsRowAndFile() throws Exception {
        java.io.File file = new java.io.File(context.getFilesDir(), "x.jpg");
        assertTrue(file.createNewFile());
        Uri uri = insertImage(file.getPath(), 3, "X", 100);
        MediaSet album = provider.getMediaSet("/local/image/3");
        MediaItem item = album.getMediaItem(0);
        assertEquals(uri, item.getContentUri());

        item.delete();
        album.getDataVersion();
        assertEquals(0, album.getMediaItemCount());
        assertTrue(!file.exists());
        assertNull(album.getMediaItem(0));
    }
}
