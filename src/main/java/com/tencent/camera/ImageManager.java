package com.tencent.camera;

import android.content.ContentResolver;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.MediaStore;

import com.tencent.camera.gallery.ImageList;

import java.io.File;
import java.util.ArrayList;

/**
 * Queries of the media store: inclusion 1 takes images, 4 videos (both may be or'ed), on the
 * internal or external volume, limited to one bucket when a bucket id is given.
 */
public class ImageManager {
    public static final int INCLUDE_IMAGES = 1;
    public static final int INCLUDE_VIDEOS = 4;

    public enum DataLocation { NONE, INTERNAL, EXTERNAL, ALL }

    public static ImageList query(ContentResolver resolver, DataLocation location, int inclusion,
            int sort, String bucketId) {
        ArrayList<Uri> uris = new ArrayList<Uri>();
        boolean external = location == DataLocation.EXTERNAL || location == DataLocation.ALL;
        boolean internal = location == DataLocation.INTERNAL || location == DataLocation.ALL;
        if ((inclusion & INCLUDE_IMAGES) != 0) {
            if (external) uris.add(MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            if (internal) uris.add(MediaStore.Images.Media.INTERNAL_CONTENT_URI);
        }
        if ((inclusion & INCLUDE_VIDEOS) != 0) {
            if (external) uris.add(MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
            if (internal) uris.add(MediaStore.Video.Media.INTERNAL_CONTENT_URI);
        }
        String selection = bucketId == null ? null : "bucket_id = ?";
        String[] args = bucketId == null ? null : new String[] {bucketId};
        return new ImageList(resolver, uris.toArray(new Uri[uris.size()]), selection, args);
    }

    /** A query's terms, handed between screens in a Parcel. */
    public static class ImageListParam implements Parcelable {
        public static final Parcelable.Creator CREATOR = new ImageListParamCreator();

        public DataLocation location;
        public int inclusion;
        public int sort;
        public String bucketId;

        ImageListParam(Parcel in) {
            location = DataLocation.values()[in.readInt()];
            inclusion = in.readInt();
            sort = in.readInt();
            bucketId = in.readString();
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            out.writeInt(location.ordinal());
            out.writeInt(inclusion);
            out.writeInt(sort);
            out.writeString(bucketId);
        }

        @Override
        public int describeContents() {
            return 0;
        }
    }

    /**
     * Stores a capture as title.jpg in the camera folder (directory and fileName name that same
     * file) with its media store row: the JPEG bytes, or the bitmap compressed when there are
     * none. sizeOut[0] gets the byte count written; null is returned when the write failed.
     */
    public static Uri addImage(ContentResolver resolver, String title, long dateTaken, Location location,
            String directory, String fileName, Bitmap bitmap, byte[] jpeg, int[] sizeOut) {
        // The row has the stored picture's size: the JPEG's own, else the bitmap's.
        BitmapFactory.Options stored = new BitmapFactory.Options();
        stored.inJustDecodeBounds = true;
        if (jpeg != null) {
            BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length, stored);
        }
        int width = jpeg != null ? stored.outWidth : bitmap != null ? bitmap.getWidth() : 0;
        int height = jpeg != null ? stored.outHeight : bitmap != null ? bitmap.getHeight() : 0;
        Uri uri = ImageWriter.insertImage(resolver, title, dateTaken, width, height);
        if (uri == null || ImageWriter.writeImage(resolver, null, uri, title, location, 0, jpeg, jpeg != null ? null : bitmap, width, height) == null) {
            if (uri != null) resolver.delete(uri, null, null);
            return null;
        }
        sizeOut[0] = jpeg != null ? jpeg.length : (int) new File(directory, fileName).length();
        return uri;
    }
}
