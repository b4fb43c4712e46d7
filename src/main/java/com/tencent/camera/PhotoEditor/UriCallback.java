/*
 * Receives the URIs a BitmapTask produced once saving finishes.
 */
package com.tencent.camera.PhotoEditor;

import android.net.Uri;

public abstract interface UriCallback
{
  public abstract void onSaveComplete(Uri[] uris);
}
