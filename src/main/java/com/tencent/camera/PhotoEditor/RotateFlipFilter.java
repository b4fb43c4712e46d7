/*
 * Collects rotate and flip edits into one packed orientation value and renders them as a single
 * rotation followed by an optional flip. setConfig2 permutes the four bytes of orientation for
 * each incoming effect. updateParams maps the result to rotation, flipHorizontal and flipVertical,
 * which process and renderTo apply in that order. Each of isReady, process and renderTo refreshes
 * these params first.
 */
package com.tencent.camera.PhotoEditor;

import com.valtetor.filter.FlipFilter;
import com.valtetor.filter.Frame;
import com.valtetor.filter.QImage;
import com.valtetor.filter.RotateFilter;
import com.tencent.camera.PhotoEditor.filters.BaseEffect;
import com.tencent.camera.PhotoEditor.filters.FlipEffect;
import com.tencent.camera.PhotoEditor.filters.RotateEffect;

public class RotateFlipFilter extends BaseFilter2<BaseEffect>
{
  private final int stateFour = 4;
  private final int stateOne = 1;
  private final int stateThree = 3;
  private final int stateTwo = 2;
  boolean dirty = false;
  int extraFlag = 0;
  int flipHorizontal = 0;
  int flipVertical = 0;
  private com.tencent.camera.PhotoEditor.filters.FlipEffect flipOp;
  /**
   * Same value that orientation starts from; updateParams maps it to no rotation and no flip, so a
   * fresh filter reports not ready.
   */
  int initialOrientation = 67305985;
  // four corner indices packed one per byte
  int orientation = 67305985;
  private com.tencent.camera.PhotoEditor.filters.RotateEffect rotateOp;
  int rotation = 0;

  public RotateFlipFilter()
  {
    this.rotateOp = new com.tencent.camera.PhotoEditor.filters.RotateEffect();
    this.flipOp = new com.tencent.camera.PhotoEditor.filters.FlipEffect();
  }

  /**
   * Rotates the bytes right by one so the low byte moves to the top, e.g. bytes [d c b a] become
   * [a d c b].
   */
  private void cycleOrientationBackward()
  {
    int i = 0xFF & this.orientation;
    this.orientation >>= 8;
    this.orientation = (i << 24 | this.orientation);
  }

  /**
   * Rotates the bytes left by one so the top byte moves to the bottom, e.g. [d c b a] becomes [c b
   * a d].
   */
  private void cycleOrientationForward()
  {
    int i = (0xFF000000 & this.orientation) >> 24;
    this.orientation <<= 8;
    this.orientation = (i | this.orientation);
  }

  /**
   * Swaps the two bytes inside each 16-bit half and keeps the halves in place, e.g. [d c b a]
   * becomes [c d a b].
   */
  private void swapOrientationBytes()
  {
    int i = this.orientation & 0xFFFF;
    int j = this.orientation >> 16;
    this.orientation = (i >> 8 | (i & 0xFF) << 8 | (j >> 8 | (j & 0xFF) << 8) << 16);
  }

  /**
   * Reverses all four bytes, e.g. [d c b a] becomes [a b c d].
   */
  private void swapOrientationBytesAndHalves()
  {
    int i = this.orientation & 0xFFFF;
    int j = this.orientation >> 16;
    this.orientation = ((i >> 8 | (i & 0xFF) << 8) << 16 | (j >> 8 | (j & 0xFF) << 8));
  }

  /**
   * Maps each of eight known orientations to a rotation in degrees plus flip flags; any other
   * value leaves the previous params untouched.
   */
  private void updateParams()
  {
    switch (this.orientation)
    {
    default:
      return;
    case 67305985:
      this.rotation = 0;
      this.flipHorizontal = 0;
      this.flipVertical = 0;
      return;
    case 16909060:
      this.rotation = 0;
      this.flipHorizontal = 0;
      this.flipVertical = 1;
      return;
    case 33620995:
      this.rotation = -180;
      this.flipHorizontal = 0;
      this.flipVertical = 0;
      return;
    case 17040130:
      this.rotation = -90;
      this.flipHorizontal = 0;
      this.flipVertical = 0;
      return;
    case 50594050:
      this.rotation = 0;
      this.flipHorizontal = 1;
      this.flipVertical = 0;
      return;
    case 33752065:
      this.rotation = 90;
      this.flipHorizontal = 1;
      this.flipVertical = 0;
      return;
    case 50462980:
      this.rotation = 90;
      this.flipHorizontal = 0;
      this.flipVertical = 0;
      return;
    // This value drops out of the switch into the assignments below, giving rotation 90 with a
    // vertical flip.
    case 67174915:
    }
    this.rotation = 90;
    this.flipHorizontal = 0;
    this.flipVertical = 1;
  }

  @Override
  public boolean isReady()
  {
    updateParams();
    return (this.rotation != 0) || (this.flipHorizontal != 0) || (this.flipVertical != 0);
  }
  @Override
  public void process(Frame frame, QImage image) {
    updateParams();
    new RotateFilter(this.rotation).newFilter().ApplyFilter(image);
new FlipFilter(this.flipHorizontal != 0, this.flipVertical != 0).newFilter().ApplyFilter(image);    
	}

  @Override
  public void release()
  {
  }

  @Override
  public void renderTo(EditImage source, EditImage target)
  {
    updateParams();
    EditImage rotated;
    // Rotations of plus or minus 90 swap width and height, e.g. a 640x480 source gives a 480x640
    // intermediate; 0 and 180 keep the size.
    if (this.rotation % 180 == 0)
      rotated = EditImage.create(source.width(), source.height());
    else
      rotated = EditImage.create(source.height(), source.width());
    this.rotateOp.setRotationDegrees(this.rotation);
    this.rotateOp.render(source, rotated);
    FlipEffect flipEffect = this.flipOp;
    flipEffect.setFlip(this.flipHorizontal != 0, this.flipVertical != 0);
    this.flipOp.render(rotated, target);
    rotated.clear();
  }

  @Override
  public boolean needsUpdate()
  {
    return true;
  }

  @Override
  public void setConfig2(BaseEffect effect)
  {
    // Flip direction 0 swaps bytes within each half; any other direction reverses all four bytes.
    if ((effect instanceof FlipEffect))
    {
      if (((FlipEffect)effect).getDirection() == 0)
        swapOrientationBytes();
      else
        swapOrientationBytesAndHalves();
      return;
    }
    if (!(effect instanceof RotateEffect))
      return;
    // Only exactly 90 cycles forward; every other rotation value, not just -90, cycles backward.
    if (((RotateEffect)effect).getRotationDegrees() == 90)
    {
      cycleOrientationForward();
      return;
    }
    cycleOrientationBackward();
  }
}
