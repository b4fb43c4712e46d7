/*
 * Mutable box for one ImageInfo; the no-argument constructor leaves value null.
 */
package LorlaRa;

public final class ImageInfoHolder
{
  public ImageInfo value;

  public ImageInfoHolder()
  {
  }

  public ImageInfoHolder(ImageInfo value)
  {
    this.value = value;
  }
}
