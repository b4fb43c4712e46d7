/*
 * Saves an edited image as JPEG files on a background thread and registers each file in the media
 * store. Callers set raw JPEG bytes, a Bitmap, or both before executing the task. doSave writes
 * the bytes to the camera directory and the bitmap beside the source image, and inserts a media
 * record after each write. insertMediaRecord replaces fileName after every insert, so the second
 * file gets a fresh name. The resulting URIs reach the UriCallback through onPostExecute.
 */
package com.tencent.camera.PhotoEditor;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;

import com.tencent.camera.tool.AppRefQueue;
import com.tencent.camera.tool.AppSystemUtils;
import com.tencent.common.ImageNameGenerator;
import com.tencent.common.ImageUtil;
import com.tencent.qqcamera.R;

import java.io.File;

public class BitmapTask extends AsyncTask
{
  /**
   * Queried from the source URI so that edited copies keep its capture time and location;
   * insertMediaRecord reads them by column position 0 to 2.
   */
  private static final String[] EXIF_COLUMNS = { "datetaken", "latitude", "longitude" };
  private final String bucketName;
  private Bitmap bitmap;
  private final Context context;
  private String fileName;
  /**
   * Set true by both constructor branches, so doSave always recycles the bitmap after saving and
   * callers must not use it afterwards.
   */
  private final boolean recycleBitmap;
  private final UriCallback callback;
  private byte[] jpegData;
  private final Uri sourceUri;
String fileSuffix;

  public BitmapTask(Context context, Uri sourceUri, boolean withSuffix, String suffix, 
      UriCallback callback)
  {
    this.context = context;
    this.sourceUri = sourceUri;
    
    this.callback = callback;
    this.bucketName = context.getString(R.string.edited_photo_bucket_name);
    // withSuffix only selects the name generator; both branches store the suffix and enable
    // recycling.
    if (withSuffix)
    {
      this.fileName = ImageNameGenerator.nextNameWithSuffix(System.currentTimeMillis());
      this.recycleBitmap = true;
      fileSuffix = suffix;
      return;
    }
    this.fileName = ImageNameGenerator.nextName(System.currentTimeMillis());
    this.recycleBitmap = true;
    fileSuffix = suffix;
  }

  protected Uri[] doSave(Void[] nil)
  {
    int count = 0;
    Uri jpegUri = null;
    File jpegFile;
    if (jpegData != null)
    {
      // The bytes are saved under the current fileName, and the insert below renews fileName so
      // the bitmap file saved next does not reuse it.
      jpegFile = saveJpegFile(jpegData, fileSuffix);
      if (jpegFile != null)
      {
        int orientation = AppRefQueue.getOrientation(jpegData);
        jpegUri = insertMediaRecord(jpegFile, orientation);
      }
      count = 1;
    }
    File bitmapFile = null;
    if (bitmap != null)
    {
      bitmapFile = saveBitmapFile(bitmap, fileSuffix);
      count++;
    }
    Uri bitmapUri = null;
    // The bitmap's record always gets orientation 0, while the JPEG's orientation is read from its
    // bytes.
    if (bitmapFile != null)
      bitmapUri = insertMediaRecord(bitmapFile, 0);
    
    if ((recycleBitmap) && (bitmap != null))
    {
      bitmap.recycle();
    }
   
    // Index 0 holds the bitmap's URI and index 1 the JPEG's; either is null when its data was not
    // set or its save or insert failed.
    return new Uri[]{bitmapUri,jpegUri};
  }

  protected void deliverResult(Uri[] uris)
  {
    this.callback.onSaveComplete(uris);
  }

  @Override
  protected Object doInBackground(Object[] params) {
	   return doSave((Void[])params);
  }
	  
    @Override
    protected void onPostExecute(Object result) {
      deliverResult((Uri[])result);
    }
	  
  private File saveBitmapFile(Bitmap bitmap, String suffix)
  {
    String directory;
    // Without a source image the bitmap goes to the camera directory.
    if (this.sourceUri == null)
    {
      directory = AppSystemUtils.getCameraDirectory();
    }
    else
    {
      String sourcePath;
      // file URIs give the path directly and other schemes are resolved to a path first; the
      // directory is everything before the last slash, e.g. /sdcard/DCIM/a.jpg gives /sdcard/DCIM.
      if (this.sourceUri.getScheme().toLowerCase().startsWith("file"))
        sourcePath = this.sourceUri.getPath();
      else
        sourcePath = AppSystemUtils.getPathFromUri(context, this.sourceUri);
      int slash = sourcePath.lastIndexOf("/");
      directory = sourcePath.substring(0, slash);
    }
    ImageUtil imageUtil = new ImageUtil(this.context);
    Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
    String name = this.fileName;
    return imageUtil.saveBitmap(bitmap, directory, name, format, suffix);
  }

  private File saveJpegFile(byte[] data, String suffix)
  {
    String directory = AppSystemUtils.getCameraDirectory();
    ImageUtil imageUtil = new ImageUtil(this.context);
    Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
    String name = this.fileName;
    return imageUtil.saveBytes(data, directory, name, format, suffix);
  }

  public void setBitmap(Bitmap bitmap)
  {
    this.bitmap = bitmap;
  }

  public void setJpegData(byte[] jpegData)
  {
    this.jpegData = jpegData;
  }

  private Uri insertMediaRecord(File file, int orientation)
  {
    // dateTaken defaults to now in milliseconds, while the added and modified columns use seconds.
    long dateTaken = System.currentTimeMillis();
    long dateSeconds = System.currentTimeMillis() / 1000L;
    double latitude = 0.0D;
    double longitude = 0.0D;
    ContentResolver resolver = this.context.getContentResolver();
    String savedName = this.fileName;
    // Renewed before the query so the next saved file gets a new name, while this record keeps
    // savedName; the new name always comes from nextName, never the suffix variant.
    this.fileName = ImageNameGenerator.nextName(System.currentTimeMillis());
    ContentValues values;
    Uri uri;
    if (sourceUri != null)
    {
      Cursor cursor = null;
      try
      {
        cursor = resolver.query(sourceUri, EXIF_COLUMNS, null, null, null);
        // Only the first row is read; an empty or failed query keeps the defaults.
        if ((cursor != null) && (cursor.moveToNext()))
        {
          dateTaken = cursor.getLong(0);
          latitude = cursor.getDouble(1);
          longitude = cursor.getDouble(2);
        }
      }
      catch (Exception e)
      {
        longitude = 0.0D;
      }
      finally
      {
        if (cursor != null)
          cursor.close();
      }
    }
    values = new ContentValues();
    values.put("title", savedName);
    values.put("_display_name", savedName);
    values.put("mime_type", "image/jpeg");
    values.put("datetaken", Long.valueOf(dateTaken));
    values.put("date_modified", Long.valueOf(dateSeconds));
    values.put("date_added", Long.valueOf(dateSeconds));
    values.put("orientation", Integer.valueOf(orientation));
    values.put("_data", file.getAbsolutePath());
    values.put("_size", Long.valueOf(file.length()));
    // A location of exactly 0,0 is treated as absent and is not written.
    if ((latitude != 0.0D) || (longitude != 0.0D))
    {
      values.put("latitude", Double.valueOf(latitude));
      values.put("longitude", Double.valueOf(longitude));
    }
	uri = null;
	Uri contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    try
    {
      uri = resolver.insert(contentUri, values);
      return uri;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
	return uri;
  }
}
