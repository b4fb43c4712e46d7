/*
 * Image data source that holds no images: the count and default index are zero, and every lookup
 * returns null.
 */
package com.tencent.camera;

import com.tencent.camera.gallery.ImageDataSource;
import com.tencent.camera.gallery.ImageItem;

class EmptyImageSource
  implements ImageDataSource
{
  @Override
  public int getDefaultIndex()
  {
    return 0;
  }

  @Override
  public int getCount()
  {
    return 0;
  }

  @Override
  public ImageItem getImageAt(int index)
  {
    return null;
  }
}
