/*
 * Parcelable creator that rebuilds ImageManager.ImageListParam objects from a parcel and allocates
 * ImageListParam arrays. The untyped interface methods delegate to these typed helpers.
 */
package com.tencent.camera;

import android.os.Parcel;
import android.os.Parcelable;

final class ImageListParamCreator
  implements Parcelable.Creator
{
  public ImageManager.ImageListParam createImageListParam(Parcel parcel)
  {
    return new ImageManager.ImageListParam(parcel);
  }

  public ImageManager.ImageListParam[] newImageListParamArray(int size) {
    return new ImageManager.ImageListParam[size]; }

  @Override
  public Object createFromParcel(Parcel parcel) {
    return createImageListParam(parcel);
  }
  @Override
  public Object[] newArray(int size) {
    return newImageListParamArray(size);
  }
}
