package com.tencent.camera;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import java.io.FileDescriptor;

public class VideoThumbnailUtil
{
  public static Bitmap createThumbnailFromFd(FileDescriptor paramFileDescriptor, int paramInt)
  {
    return extractFrame(null, paramFileDescriptor, paramInt);
  }

  public static Bitmap createThumbnailFromPath(String paramString, int paramInt)
  {
    return extractFrame(paramString, null, paramInt);
  }

  /**
   * Exactly one of path and descriptor is used, with the path taking precedence when non-null.
   */
  private static Bitmap extractFrame(String paramString, FileDescriptor paramFileDescriptor, int paramInt)
  {
    MediaMetadataRetriever localMediaMetadataRetriever = new MediaMetadataRetriever();
    Bitmap localBitmap;
    try
    {
      if (paramString != null)
        localMediaMetadataRetriever.setDataSource(paramString);
      else
        localMediaMetadataRetriever.setDataSource(paramFileDescriptor);
      // -1 asks for a representative frame rather than one at a given time.
      localBitmap = localMediaMetadataRetriever.getFrameAtTime(-1L);
    }
    catch (IllegalArgumentException localIllegalArgumentException)
    {
      // Unreadable sources give null instead of an exception; release errors in finally are
      // swallowed too.
      localBitmap = null;
    }
    catch (RuntimeException localRuntimeException)
    {
      localBitmap = null;
    }
    finally
    {
      try
      {
        localMediaMetadataRetriever.release();
      }
      catch (Exception localRuntimeException)
      {
      }
    }
    if (localBitmap == null)
      return null;
    int i = localBitmap.getWidth();
    int j = localBitmap.getHeight();
    // scale down to the requested maximum width
    if (i > paramInt)
    {
      // Aspect ratio is kept. Example: a 1280x720 frame with max width 320 gives factor 0.25 and a
      // 320x180 thumbnail.
      float f = (float)paramInt / i;
      localBitmap = Bitmap.createScaledBitmap(localBitmap, Math.round(i * f), Math.round(j * f), true);
    }
    return localBitmap;
  }
}
