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

/**
 * Saves edited output in the background. An optional JPEG byte array and an optional bitmap each
 * go to their own file with their own MediaStore record.
 */
public class BitmapTask extends AsyncTask
{
  private static final String[] EXIF_COLUMNS = { "datetaken", "latitude", "longitude" };
  private final String bucketName;
  private Bitmap bitmap;
  private final Context context;
  private String fileName;
  private final boolean recycleBitmap;
  private final UriCallback callback;
  private byte[] jpegData;
  private final Uri sourceUri;
String fileSuffix;

  public BitmapTask(Context paramContext, Uri paramUri, boolean paramBoolean, String suffix, 
      UriCallback paramUriCallback)
  {
    this.context = paramContext;
    this.sourceUri = paramUri;
    
    this.callback = paramUriCallback;
    this.bucketName = paramContext.getString(R.string.edited_photo_bucket_name);
    // The flag only picks the name generator. Both branches recycle the bitmap after saving.
    if (paramBoolean)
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

  /**
   * The result order is fixed: index 0 is the bitmap's URI and index 1 the JPEG's. Either is null
   * when that input was absent or its save or insert failed.
   */
  protected Uri[] doSave(Void[] nil)
  {
    int i = 0;
    Uri localUri1 = null;
    File localFile;
    if (jpegData != null)
    {
      localFile = saveJpegFile(jpegData, fileSuffix);
      if (localFile != null)
      {
        // The JPEG record carries the orientation read from its bytes. The bitmap record always
        // gets 0.
        int j = AppRefQueue.getOrientation(jpegData);
        localUri1 = insertMediaRecord(localFile, j);
      }
      i = 1;
    }
    File localFile1 = null;
    if (bitmap != null)
    {
      localFile1 = saveBitmapFile(bitmap, fileSuffix);
      i++;
    }
    Uri localUri2 = null;
    if (localFile1 != null)
      localUri2 = insertMediaRecord(localFile1, 0);
    
    // The bitmap cannot be used after this, so callers must not keep drawing it.
    if ((recycleBitmap) && (bitmap != null))
    {
      bitmap.recycle();
    }
   
    return new Uri[]{localUri2,localUri1};
  }

  protected void deliverResult(Uri[] arrayOfUri)
  {
    this.callback.onSaveComplete(arrayOfUri);
  }

  @Override
  protected Object doInBackground(Object[] objs) {
	   // The argument array must really be a Void[] or null. Any other array type makes this cast
	   // throw ClassCastException.
	   return doSave((Void[])objs);
  }
	  
    @Override
    protected void onPostExecute(Object obj) {
      // This runs on the UI thread, so the callback can touch views.
      deliverResult((Uri[])obj);
    }
	  
  private File saveBitmapFile(Bitmap paramBitmap, String suffix)
  {
    String str1;
    // With a source URI, the bitmap goes into the source file's directory. Without one, it goes to
    // the default save directory.
    if (this.sourceUri == null)
    {
      str1 = AppSystemUtils.getCameraDirectory();
    }
    else
    {
      String str2;
      if (this.sourceUri.getScheme().toLowerCase().startsWith("file"))
        str2 = this.sourceUri.getPath();
      else
        str2 = AppSystemUtils.getPathFromUri(context, this.sourceUri);
      int i = str2.lastIndexOf("/");
      str1 = str2.substring(0, i);
    }
    ImageUtil localImageUtil = new ImageUtil(this.context);
    Bitmap.CompressFormat localCompressFormat = Bitmap.CompressFormat.JPEG;
    String str3 = this.fileName;
    File localFile = localImageUtil.saveBitmap(paramBitmap, str1, str3, localCompressFormat, suffix);
    return localFile;
  }

  private File saveJpegFile(byte[] paramArrayOfByte, String suffix)
  {
    // JPEG bytes always go to the default save directory, whatever the source.
    String str1 = AppSystemUtils.getCameraDirectory();
    ImageUtil localImageUtil = new ImageUtil(this.context);
    Bitmap.CompressFormat localCompressFormat = Bitmap.CompressFormat.JPEG;
    String str2 = this.fileName;
    File localFile = localImageUtil.saveBytes(paramArrayOfByte, str1, str2, localCompressFormat, suffix);
    return localFile;
  }

  public void setBitmap(Bitmap paramBitmap)
  {
    this.bitmap = paramBitmap;
  }

  public void setJpegData(byte[] paramArrayOfByte)
  {
    this.jpegData = paramArrayOfByte;
  }

  private Uri insertMediaRecord(File paramFile, int paramInt)
  {
    long l1 = System.currentTimeMillis();
    long l2 = System.currentTimeMillis() / 1000L;
    double d1 = 0.0D;
    double d2 = 0.0D;
    ContentResolver localContentResolver = this.context.getContentResolver();
    // Because the name is regenerated here, a bitmap saved after a JPEG insert gets a fresh name
    // rather than the JPEG's.
    String savedName = this.fileName;
    this.fileName = ImageNameGenerator.nextName(System.currentTimeMillis());
    ContentValues localContentValues;
    Uri localUri;
    if (sourceUri != null)
    {
      Cursor localCursor = null;
      try
      {
        // Date taken and location are copied from the source record when it has a row. Otherwise
        // datetaken stays at the current time.
        localCursor = localContentResolver.query(sourceUri, EXIF_COLUMNS, null, null, null);
        if ((localCursor != null) && (localCursor.moveToNext()))
        {
          l1 = localCursor.getLong(0);
          d1 = localCursor.getDouble(1);
          d2 = localCursor.getDouble(2);
        }
      }
      catch (Exception localException)
      {
        // A failed lookup does not stop the insert.
        d2 = 0.0D;
      }
      finally
      {
        if (localCursor != null)
          localCursor.close();
      }
    }
    localContentValues = new ContentValues();
    localContentValues.put("title", savedName);
    localContentValues.put("_display_name", savedName);
    localContentValues.put("mime_type", "image/jpeg");
    // datetaken is in milliseconds, while date_modified and date_added are in seconds.
    localContentValues.put("datetaken", Long.valueOf(l1));
    localContentValues.put("date_modified", Long.valueOf(l2));
    localContentValues.put("date_added", Long.valueOf(l2));
    localContentValues.put("orientation", Integer.valueOf(paramInt));
    localContentValues.put("_data", paramFile.getAbsolutePath());
    localContentValues.put("_size", Long.valueOf(paramFile.length()));
    // Coordinates of exactly (0, 0) are treated as no location and left out.
    if ((d1 != 0.0D) || (d2 != 0.0D))
    {
      localContentValues.put("latitude", Double.valueOf(d1));
      localContentValues.put("longitude", Double.valueOf(d2));
    }
	localUri = null;
	Uri uri2 = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
    try
    {
      // An insert failure is logged and yields null.
      localUri = localContentResolver.insert(uri2, localContentValues);
      return localUri;
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
	return localUri;
  }
}
