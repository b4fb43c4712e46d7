package com.tencent.camera.PhotoEditor;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;

import com.tencent.camera.PhoneProperty;
import com.tencent.camera.tool.AppRefQueue;
import com.tencent.common.ImageUtil;

import java.io.InputStream;

/**
 * Decodes the photo off the UI thread and hands the result back to the photo view; run as an
 * AsyncTask it decodes the given Uri for another screen and hands the bitmap to its callback.
 */
public class BitmapLoadTask extends AsyncTask<Uri, Void, Bitmap>
  implements Runnable
{
  final PhotoEditor editor;
  private Activity activity;
  private BitmapCallback callback;

  BitmapLoadTask(PhotoEditor editor)
  {
    this.editor = editor;
  }

  public BitmapLoadTask(Activity activity, BitmapCallback callback)
  {
    this.editor = null;
    this.activity = activity;
    this.callback = callback;
  }

  @Override
  protected Bitmap doInBackground(Uri... uris)
  {
    try
    {
      InputStream in = this.activity.getContentResolver().openInputStream(uris[0]);
      try
      {
        return BitmapFactory.decodeStream(in);
      }
      finally
      {
        in.close();
      }
    }
    catch (Exception e)
    {
      return null;
    }
  }

  @Override
  protected void onPostExecute(Bitmap bitmap)
  {
    this.callback.onBitmapReady(bitmap);
  }

  @Override
  public void run()
  {
    // The rotation is read first so the decoded bitmap comes out upright.
    int rotation = AppRefQueue.getRotation(this.editor.photoData);
    Bitmap bitmap = ImageUtil.decodeByteArray(this.editor.photoData, rotation, PhoneProperty.instance().isUseSmallPicture());
    // A failed decode closes the editor through the view's message queue, not from this thread.
    if (bitmap == null)
      this.editor.photoView.post(new BitmapLoadFailedRunnable(this));
    else
      this.editor.photoView.queueRunnable(new BitmapReadyRunnable(this, bitmap));
  }
}
