package com.tencent.CloudService;

import static com.tencent.CloudService.CloudTestEnv.ACCOUNT;
import static com.tencent.CloudService.CloudTestEnv.PASSWORD;
import static com.tencent.CloudService.CloudTestEnv.photo;
import static com.tencent.CloudService.CloudTestEnv.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import LBS.MTT.CommLBSRsp;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.CloudService.CloudInterface.ICloudBusiness;
import com.tencent.CloudService.CloudInterface.ICloudBusinessCallback;
import com.tencent.CloudService.CloudObserver.CloudBusinessObserver;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The cloud album through the bound ICloudBusiness, as the gallery uses it, against the replacement servants. */
@RunWith(RobolectricTestRunner.class)
public class CloudAlbumTest {
    private final CloudTestEnv env = new CloudTestEnv();
    private final Results results = new Results();
    private CloudService service;
    private ICloudBusiness business;
    private File cameraDir;

    /** What the service reports, by task id where it gives one. */
    static class Results extends ICloudBusinessCallback.Stub {
        final Map<Long, List> lists = new ConcurrentHashMap<Long, List>();
        final Map<Long, double[]> sizes = new ConcurrentHashMap<Long, double[]>();
        volatile List thumbs;
        volatile List previews;
        volatile Integer deleteCode;

        public void getImageList(long taskId, boolean success, int code, List list) {
            if (success && code == 0)
                lists.put(taskId, list);
        }

        public void getSize(long taskId, boolean success, int code, double totalSize, double usedSize, int count, long timestamp) {
            if (success && code == 0)
                sizes.put(taskId, new double[] {totalSize, usedSize, count});
        }

        public void getThumb(boolean success, int code, List list) {
            thumbs = list;
        }

        public void getPreview(boolean success, int code, List list) {
            previews = list;
        }

        public void deleteImage(boolean success, int code) {
            deleteCode = success ? code : null;
        }
    }

    @Before
    public void setUp() throws Exception {
        cameraDir = CloudTestEnv.cameraDir();
        service = env.start();
        business = CloudServiceInstance.mICloudBusiness;
        business.registerCallback(results);
    }

    @After
    public void tearDown() {
        env.stop();
    }

    private void logIn() throws Exception {
        CloudServiceInstance.mICloudLogin.login(ACCOUNT, CloudUtil.MD5_Str(PASSWORD));
        waitFor(business::isLogin);
    }

    /** Queues a local photo for upload, as UploadPhotoManager does, and waits until the album holds it. */
    private CloudFileItem upload(String name, int width, int height) throws Exception {
        File file = photo(env.app.getCacheDir(), name, width, height);
        LocalFileItem local = new LocalFileItem();
        local.mLocalFileFolder = file.getParent() + "/";
        local.mFileName = name;
        local.mFileSize = file.length();
        TransportFileItem item = new TransportFileItem(local);
        item.mMd5 = CloudUtil.MD5(file);
        item.mTransportType = TransportFileItem.TRANSPORT_TYPE_UPLOAD;
        int before = env.server.getImages(ACCOUNT).size();
        business.addTransportItem(item);
        waitFor(() -> env.server.getImages(ACCOUNT).size() == before + 1);
        CloudFileItem cloud = new CloudFileItem();
        cloud.mFileName = name;
        cloud.mMd5 = item.mMd5;
        return cloud;
    }

    private List listAlbum() throws Exception {
        long taskId = business.getCloudImageList("", 0L, 10, 0);
        waitFor(() -> results.lists.containsKey(taskId));
        return results.lists.get(taskId);
    }

    private static BufferedImage picture(Object parcelable) throws Exception {
        return ImageIO.read(new ByteArrayInputStream(((ImageInfoParcelable) parcelable).vImageContent));
    }

    @Test
    public void newCameraPhotoIsBackedUpAfterLoginAndListed() throws Exception {
        File shot = photo(cameraDir, "IMG_0001.jpg", 64, 48);
        logIn();
        waitFor(() -> env.server.getImages(ACCOUNT).size() == 1);
        List album = listAlbum();
        assertEquals(1, album.size());
        assertEquals("IMG_0001.jpg", ((ImageInfoParcelable) album.get(0)).sImageName);
        assertEquals(CloudUtil.MD5(shot), ((ImageInfoParcelable) album.get(0)).sImgMd5);
    }

    @Test
    public void aBackupThatFindsNoCameraFolderDoesNotHoldBackTheNext() throws Exception {
        cameraDir.delete();
        logIn();
        SharedPreferences backup = env.app.getSharedPreferences("cloud_preference", Context.MODE_PRIVATE);
        waitFor(() -> backup.getLong("upload_time", 0) != 0 && !backup.getBoolean("auto_upload_start", true));
        // The interval has passed and a photo has been taken; the user turns the backup on.
        backup.edit().putLong("upload_time", 0).commit();
        photo(CloudTestEnv.cameraDir(), "IMG_0003.jpg", 32, 24);
        CloudServiceInstance.mICloudLogin.setAutoUpload(true);
        waitFor(() -> env.server.getImages(ACCOUNT).size() == 1);
    }

    @Test
    public void albumIsListedNewestFirstWithItsQuota() throws Exception {
        env.server.setQuota(5000000d);
        logIn();
        upload("a.jpg", 64, 48);
        CloudFileItem newest = upload("b.jpg", 48, 64);
        long taskId = business.getCloudData(BusinessProcess.CLOUD_BUSINESS_TYPE_GET_CLOUD_SIZE);
        waitFor(() -> results.sizes.containsKey(taskId));
        double[] size = results.sizes.get(taskId);
        long used = 0;
        for (LorlaRa.ImageInfo image : env.server.getImages(ACCOUNT))
            used += image.vImageContent.length;
        assertArrayEquals(new double[] {5000000d, used, 2}, size, 0.0);
        List album = listAlbum();
        assertEquals(2, album.size());
        assertEquals(newest.mMd5, ((ImageInfoParcelable) album.get(0)).sImgMd5);
    }

    @Test
    public void thumbnailAndPreviewAreFetched() throws Exception {
        logIn();
        CloudFileItem item = upload("wide.jpg", 640, 480);
        // Asked again until answered, as the gallery does while it shows the item: a request made
        // while the transport slot is busy waits for the next one.
        waitFor(() -> {
            business.getCloudThumb(new ArrayList(Arrays.asList(item)));
            return results.thumbs != null;
        });
        BufferedImage thumb = picture(results.thumbs.get(0));
        assertEquals(120, thumb.getWidth());
        assertEquals(90, thumb.getHeight());

        waitFor(() -> {
            business.getCloudPreview(new ArrayList(Arrays.asList(item)));
            return results.previews != null;
        });
        BufferedImage preview = picture(results.previews.get(0));
        assertEquals(Math.min(640, CloudService.mScreenWidth), preview.getWidth());
        assertEquals(preview.getWidth() * 3 / 4, preview.getHeight());
    }

    @Test
    public void photoIsDownloadedIntoTheCache() throws Exception {
        logIn();
        CloudFileItem item = upload("c.jpg", 64, 48);
        TransportFileItem download = new TransportFileItem(item);
        download.mTransportType = TransportFileItem.TRANSPORT_TYPE_DOWNLOAD;
        File file = new File(CloudCacheManager.getFilePath(item));
        file.delete();
        business.addTransportItem(download);
        waitFor(file::exists);
        assertArrayEquals(env.server.getImages(ACCOUNT).get(0).vImageContent, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void deletedPhotoLeavesTheAlbum() throws Exception {
        logIn();
        CloudFileItem gone = upload("d.jpg", 64, 48);
        CloudFileItem kept = upload("e.jpg", 32, 32);
        business.deleteCloudFile(new ArrayList(Arrays.asList(gone)));
        waitFor(() -> results.deleteCode != null);
        assertEquals(0, results.deleteCode.intValue());
        List album = listAlbum();
        assertEquals(1, album.size());
        assertEquals(kept.mMd5, ((ImageInfoParcelable) album.get(0)).sImgMd5);
    }

    @Test
    public void positionIsReverseGeocoded() throws Exception {
        env.server.addPlace(22.54, 114.06, "Guangdong", "Shenzhen", "Futian", "Shennan Road");
        env.server.addPlace(39.90, 116.40, "Beijing", "Beijing", "Dongcheng", "Chang'an Avenue");
        final CommLBSRsp[] place = new CommLBSRsp[1];
        service.registerObserver(new CloudBusinessObserver() {
            public void getLocation(boolean isSuccess, int nResultCode, CommLBSRsp commLBSRsp) {
                place[0] = commLBSRsp;
            }

            public void getSize(long nTaskId, boolean isSuccess, int nResultCode, double absorbSize, double totalSize, int itemCount) {
            }

            public void getImageList(long nTaskId, boolean isSuccess, int nResultCode, ArrayList itemList) {
            }

            public void getThumb(boolean isSuccess, int nResultCode, ArrayList itemList) {
            }

            public void deleteImage(boolean isSuccess, int nResultCode) {
            }

            public void getPreview(boolean isSuccess, int nResultCode, ArrayList itemList) {
            }
        });
        service.getCloudLocation(114.061, 22.541);
        waitFor(() -> place[0] != null);
        assertEquals("Shenzhen", place[0].strCity);
        assertEquals("Shennan Road", place[0].strRoad);
    }
}
