package com.tencent.PhotoEditor;

import android.net.Uri;

/**
 * Told the Uri under which a picture was saved.
 */
public interface UriCallback {
  void onUriPicked(Uri uri);
}
