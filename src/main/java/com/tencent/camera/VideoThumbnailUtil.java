/*
 * Builds a video thumbnail from a path or a file descriptor by pulling one frame with
 * MediaMetadataRetriever and shrinking it to a maximum width; a failure to open or decode yields
 * null.
 */
package com.tencent.camera;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import java.io.FileDescriptor;

public class VideoThumbnailUtil
{
  public static Bitmap createThumbnailFromFd(FileDescriptor fd, int maxWidth)
  {
    return extractFrame(null, fd, maxWidth);
  }

  public static Bitmap createThumbnailFromPath(String path, int maxWidth)
  {
    return extractFrame(path, null, maxWidth);
  }

  private static Bitmap extractFrame(String path, FileDescriptor fd, int maxWidth)
  {
    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
    Bitmap bitmap;
    try
    {
      if (path != null)
        retriever.setDataSource(path);
      else
        retriever.setDataSource(fd);
      // A negative time lets the retriever return any frame it deems representative instead of one
      // at a set position.
      bitmap = retriever.getFrameAtTime(-1L);
    }
    catch (IllegalArgumentException e)
    {
      bitmap = null;
    }
    catch (RuntimeException e)
    {
      bitmap = null;
    }
    finally
    {
      try
      {
        // Runs on every path; an error from release is ignored so it cannot discard a frame
        // already taken.
        retriever.release();
      }
      catch (Exception e)
      {
      }
    }
    if (bitmap == null)
      return null;
    int i = bitmap.getWidth();
    int j = bitmap.getHeight();
    // scale down to the requested maximum width
    if (i > maxWidth)
    {
      // Example: a 1920 by 1080 frame with maxWidth 512 gives scale about 0.267 and a 512 by 288
      // result; frames no wider than maxWidth are returned unscaled.
      float scale = (float)maxWidth / i;
      bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(i * scale), Math.round(j * scale), true);
    }
    return bitmap;
  }
}
