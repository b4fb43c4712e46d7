package com.tencent.playpic;

import com.tencent.qqcamera.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds and serves the cell geometry for the 2-, 3- and 4-photo puzzle frames. Each frame has a
 * row of preview drawables.
 */
public class PuzzleLayoutUtil
{
  private static final int[] twoFramePreviews = {R.drawable.puzzle2frame_preview1, R.drawable.puzzle2frame_preview2};
  private static final int[] threeFramePreviews = {R.drawable.puzzle3frame_preview1, R.drawable.puzzle3frame_preview2, R.drawable.puzzle3frame_preview3};
  private static final int[] fourFramePreviews = {R.drawable.puzzle4frame_preview1, R.drawable.puzzle4frame_preview2, R.drawable.puzzle4frame_preview3, R.drawable.puzzle4frame_preview4, R.drawable.puzzle4frame_preview5, R.drawable.puzzle4frame_preview6};
  /**
   * Frame margin in 448-unit space. 7/448 = 0.015625 is the outer edge that most cells start from.
   */
  private float borderWidth = 7.0F;
  /**
   * 7 + 441 = 448, so 441/448 = 0.984375 leaves the same 7-unit margin on the far side.
   */
  private float innerSize = 441.0F;
  /**
   * These stay empty until initLayouts runs. Their sizes (2, 3, 6) match the preview arrays above.
   */
  private List twoPanelLayouts = new ArrayList();
  private List threePanelLayouts = new ArrayList();
  private List fourPanelLayouts = new ArrayList();

  // Cell bounds are fractions of a 448-unit square frame.
  public void initLayouts()
  {
    // Each list is cleared before refilling, so calling initLayouts again does not add duplicate
    // layouts.
    this.twoPanelLayouts.clear();
    // 0.49107143 is 220/448 and 0.5089286 is 228/448. That leaves an 8-unit gap centred on 224.
    PuzzleCellRect localPuzzleCellRect1 = new PuzzleCellRect(this.borderWidth / 448.0F, this.borderWidth / 448.0F, 0.49107143F, this.innerSize / 448.0F);
    PuzzleCellRect localPuzzleCellRect2 = new PuzzleCellRect(0.5089286F, this.borderWidth / 448.0F, this.innerSize / 448.0F, this.innerSize / 448.0F);
    // Every layout takes exactly four cells. Unused slots get all-zero rects, so getCell returns
    // an empty rect here rather than null.
    PuzzleCellRect localPuzzleCellRect3 = new PuzzleCellRect(0.0F, 0.0F, 0.0F, 0.0F);
    PuzzleCellRect localPuzzleCellRect4 = new PuzzleCellRect(0.0F, 0.0F, 0.0F, 0.0F);
    PuzzleFrameLayout localPuzzleFrameLayout1 = new PuzzleFrameLayout(localPuzzleCellRect1, localPuzzleCellRect2, localPuzzleCellRect3, localPuzzleCellRect4);
    this.twoPanelLayouts.add(localPuzzleFrameLayout1);
    PuzzleCellRect localPuzzleCellRect5 = new PuzzleCellRect(this.borderWidth / 448.0F, this.borderWidth / 448.0F, this.innerSize / 448.0F, 0.49107143F);
    PuzzleCellRect localPuzzleCellRect6 = new PuzzleCellRect(this.borderWidth / 448.0F, 0.5089286F, this.innerSize / 448.0F, this.innerSize / 448.0F);
    PuzzleCellRect localPuzzleCellRect7 = new PuzzleCellRect(0.0F, 0.0F, 0.0F, 0.0F);
    PuzzleCellRect localPuzzleCellRect8 = new PuzzleCellRect(0.0F, 0.0F, 0.0F, 0.0F);
    PuzzleFrameLayout localPuzzleFrameLayout2 = new PuzzleFrameLayout(localPuzzleCellRect5, localPuzzleCellRect6, localPuzzleCellRect7, localPuzzleCellRect8);
    this.twoPanelLayouts.add(localPuzzleFrameLayout2);
    this.threePanelLayouts.clear();
    PuzzleCellRect localPuzzleCellRect9 = new PuzzleCellRect(this.borderWidth / 448.0F, this.borderWidth / 448.0F, 0.49107143F, this.innerSize / 448.0F);
    PuzzleCellRect localPuzzleCellRect10 = new PuzzleCellRect(0.5089286F, this.borderWidth / 448.0F, this.innerSize / 448.0F, 0.49107143F);
    PuzzleCellRect localPuzzleCellRect11 = new PuzzleCellRect(0.5089286F, 0.5089286F, this.innerSize / 448.0F, this.innerSize / 448.0F);
    PuzzleCellRect localPuzzleCellRect12 = new PuzzleCellRect(0.0F, 0.0F, 0.0F, 0.0F);
    PuzzleFrameLayout localPuzzleFrameLayout3 = new PuzzleFrameLayout(localPuzzleCellRect9, localPuzzleCellRect10, localPuzzleCellRect11, localPuzzleCellRect12);
    this.threePanelLayouts.add(localPuzzleFrameLayout3);
    PuzzleCellRect localPuzzleCellRect13 = new PuzzleCellRect(this.borderWidth / 448.0F, this.borderWidth / 448.0F, this.innerSize / 448.0F, 0.49107143F);
    PuzzleCellRect localPuzzleCellRect14 = new PuzzleCellRect(this.borderWidth / 448.0F, 0.5089286F, 0.49107143F, this.innerSize / 448.0F);
    PuzzleCellRect localPuzzleCellRect15 = new PuzzleCellRect(0.5089286F, 0.5089286F, this.innerSize / 448.0F, this.innerSize / 448.0F);
    PuzzleCellRect localPuzzleCellRect16 = new PuzzleCellRect(0.0F, 0.0F, 0.0F, 0.0F);
    PuzzleFrameLayout localPuzzleFrameLayout4 = new PuzzleFrameLayout(localPuzzleCellRect13, localPuzzleCellRect14, localPuzzleCellRect15, localPuzzleCellRect16);
    this.threePanelLayouts.add(localPuzzleFrameLayout4);
    // Three columns. 0.3354911 is about 150.3/448, 0.34888393 about 156.3/448, 0.65089285 about
    // 291.6/448 and 0.6642857 about 297.6/448. That gives two gaps of about 6 units.
    PuzzleCellRect localPuzzleCellRect17 = new PuzzleCellRect(this.borderWidth / 448.0F, this.borderWidth / 448.0F, 0.3354911F, this.innerSize / 448.0F);
    PuzzleCellRect localPuzzleCellRect18 = new PuzzleCellRect(0.34888393F, this.borderWidth / 448.0F, 0.65089285F, this.innerSize / 448.0F);
    PuzzleCellRect localPuzzleCellRect19 = new PuzzleCellRect(0.6642857F, this.borderWidth / 448.0F, this.innerSize / 448.0F, this.innerSize / 448.0F);
    PuzzleCellRect localPuzzleCellRect20 = new PuzzleCellRect(0.0F, 0.0F, 0.0F, 0.0F);
    PuzzleFrameLayout localPuzzleFrameLayout5 = new PuzzleFrameLayout(localPuzzleCellRect17, localPuzzleCellRect18, localPuzzleCellRect19, localPuzzleCellRect20);
    this.threePanelLayouts.add(localPuzzleFrameLayout5);
    this.fourPanelLayouts.clear();
    PuzzleCellRect localPuzzleCellRect21 = new PuzzleCellRect(this.borderWidth / 448.0F, this.borderWidth / 448.0F, 0.49107143F, 0.49107143F);
    PuzzleCellRect localPuzzleCellRect22 = new PuzzleCellRect(0.5089286F, this.borderWidth / 448.0F, this.innerSize / 448.0F, 0.49107143F);
    PuzzleCellRect localPuzzleCellRect23 = new PuzzleCellRect(this.borderWidth / 448.0F, 0.5089286F, 0.49107143F, this.innerSize / 448.0F);
    PuzzleCellRect localPuzzleCellRect24 = new PuzzleCellRect(0.5089286F, 0.5089286F, this.innerSize / 448.0F, this.innerSize / 448.0F);
    PuzzleFrameLayout localPuzzleFrameLayout6 = new PuzzleFrameLayout(localPuzzleCellRect21, localPuzzleCellRect22, localPuzzleCellRect23, localPuzzleCellRect24);
    this.fourPanelLayouts.add(localPuzzleFrameLayout6);
    // The top cell ends at 228/448, and the bottom row starts at 0.52678573 = 236/448. The gap
    // here is 8 units, not centred on 224.
    PuzzleCellRect localPuzzleCellRect25 = new PuzzleCellRect(this.borderWidth / 448.0F, this.borderWidth / 448.0F, this.innerSize / 448.0F, 0.5089286F);
    PuzzleCellRect localPuzzleCellRect26 = new PuzzleCellRect(this.borderWidth / 448.0F, 0.52678573F, 0.3354911F, this.innerSize / 448.0F);
    PuzzleCellRect localPuzzleCellRect27 = new PuzzleCellRect(0.34888393F, 0.52678573F, 0.65089285F, this.innerSize / 448.0F);
    PuzzleCellRect localPuzzleCellRect28 = new PuzzleCellRect(0.6642857F, 0.52678573F, this.innerSize / 448.0F, this.innerSize / 448.0F);
    PuzzleFrameLayout localPuzzleFrameLayout7 = new PuzzleFrameLayout(localPuzzleCellRect25, localPuzzleCellRect26, localPuzzleCellRect27, localPuzzleCellRect28);
    this.fourPanelLayouts.add(localPuzzleFrameLayout7);
    PuzzleCellRect localPuzzleCellRect29 = new PuzzleCellRect(this.borderWidth / 448.0F, this.borderWidth / 448.0F, 0.5089286F, 0.3354911F);
    PuzzleCellRect localPuzzleCellRect30 = new PuzzleCellRect(this.borderWidth / 448.0F, 0.34888393F, 0.5089286F, 0.65089285F);
    PuzzleCellRect localPuzzleCellRect31 = new PuzzleCellRect(this.borderWidth / 448.0F, 0.6642857F, 0.5089286F, this.innerSize / 448.0F);
    PuzzleCellRect localPuzzleCellRect32 = new PuzzleCellRect(0.52678573F, this.borderWidth / 448.0F, this.innerSize / 448.0F, this.innerSize / 448.0F);
    PuzzleFrameLayout localPuzzleFrameLayout8 = new PuzzleFrameLayout(localPuzzleCellRect29, localPuzzleCellRect30, localPuzzleCellRect31, localPuzzleCellRect32);
    this.fourPanelLayouts.add(localPuzzleFrameLayout8);
    // Unequal grid. The columns split at 170/448 to 178/448 on top and at 270/448 to 278/448
    // below. The rows split at 191/448 to 199/448.
    PuzzleCellRect localPuzzleCellRect33 = new PuzzleCellRect(this.borderWidth / 448.0F, this.borderWidth / 448.0F, 0.3794643F, 0.4263393F);
    PuzzleCellRect localPuzzleCellRect34 = new PuzzleCellRect(0.39732143F, this.borderWidth / 448.0F, this.innerSize / 448.0F, 0.4263393F);
    PuzzleCellRect localPuzzleCellRect35 = new PuzzleCellRect(this.borderWidth / 448.0F, 0.44419643F, 0.6026786F, this.innerSize / 448.0F);
    PuzzleCellRect localPuzzleCellRect36 = new PuzzleCellRect(0.62053573F, 0.44419643F, this.innerSize / 448.0F, this.innerSize / 448.0F);
    PuzzleFrameLayout localPuzzleFrameLayout9 = new PuzzleFrameLayout(localPuzzleCellRect33, localPuzzleCellRect34, localPuzzleCellRect35, localPuzzleCellRect36);
    this.fourPanelLayouts.add(localPuzzleFrameLayout9);
    // The first cell covers the whole inner frame. The other three sit on top of it, so these
    // cells overlap rather than tile.
    PuzzleCellRect localPuzzleCellRect37 = new PuzzleCellRect(this.borderWidth / 448.0F, this.borderWidth / 448.0F, this.innerSize / 448.0F, this.innerSize / 448.0F);
    PuzzleCellRect localPuzzleCellRect38 = new PuzzleCellRect(0.04910714F, 0.64419645F, 0.3408482F, 0.95089287F);
    PuzzleCellRect localPuzzleCellRect39 = new PuzzleCellRect(0.35424107F, 0.64419645F, 0.64598215F, 0.95089287F);
    PuzzleCellRect localPuzzleCellRect40 = new PuzzleCellRect(0.659375F, 0.64419645F, 0.95089287F, 0.95089287F);
    // Only the overlaid small cells are flagged keepAspect. The flag stays false on every other
    // rect.
    localPuzzleCellRect38.keepAspect = true;
    localPuzzleCellRect39.keepAspect = true;
    localPuzzleCellRect40.keepAspect = true;
    PuzzleFrameLayout localPuzzleFrameLayout10 = new PuzzleFrameLayout(localPuzzleCellRect37, localPuzzleCellRect38, localPuzzleCellRect39, localPuzzleCellRect40);
    this.fourPanelLayouts.add(localPuzzleFrameLayout10);
    // Same overlay scheme as the previous layout, with the three small cells stacked down the left
    // side.
    PuzzleCellRect localPuzzleCellRect41 = new PuzzleCellRect(this.borderWidth / 448.0F, this.borderWidth / 448.0F, this.innerSize / 448.0F, this.innerSize / 448.0F);
    PuzzleCellRect localPuzzleCellRect42 = new PuzzleCellRect(0.04910714F, 0.04910714F, 0.35558036F, 0.3408482F);
    PuzzleCellRect localPuzzleCellRect43 = new PuzzleCellRect(0.04910714F, 0.35424107F, 0.35558036F, 0.64598215F);
    PuzzleCellRect localPuzzleCellRect44 = new PuzzleCellRect(0.04910714F, 0.659375F, 0.35558036F, 0.95089287F);
    localPuzzleCellRect42.keepAspect = true;
    localPuzzleCellRect43.keepAspect = true;
    localPuzzleCellRect44.keepAspect = true;
    PuzzleFrameLayout localPuzzleFrameLayout11 = new PuzzleFrameLayout(localPuzzleCellRect41, localPuzzleCellRect42, localPuzzleCellRect43, localPuzzleCellRect44);
    this.fourPanelLayouts.add(localPuzzleFrameLayout11);
  }

  /**
   * paramInt1 is the panel count (2 to 4) and paramInt2 is a zero-based layout index. Any other
   * count, an out-of-range index, or a call before initLayouts gives null.
   */
  public PuzzleFrameLayout getLayout(int paramInt1, int paramInt2)
  {
    if (paramInt1 == 2)
      return layoutAt(this.twoPanelLayouts, paramInt2);
    if (paramInt1 == 3)
      return layoutAt(this.threePanelLayouts, paramInt2);
    if (paramInt1 == 4)
      return layoutAt(this.fourPanelLayouts, paramInt2);
    return null;
  }

  private PuzzleFrameLayout layoutAt(List paramList, int paramInt)
  {
    // A bounds check instead of letting List.get throw, so bad indices become null.
    if ((paramInt >= 0) && (paramInt < paramList.size()))
      return (PuzzleFrameLayout)paramList.get(paramInt);
    return null;
  }

  /**
   * Returns the shared static array itself, so writes by a caller change it for every later call.
   */
  public int[] getPreviewIds(int paramInt)
  {
    if (paramInt == 2)
      return twoFramePreviews;
    if (paramInt == 3)
      return threeFramePreviews;
    if (paramInt == 4)
      return fourFramePreviews;
    return null;
  }

  /**
   * Cell numbers are 1-based (1 to 4). A null layout or any other number gives null.
   */
  public PuzzleCellRect getCell(PuzzleFrameLayout paramPuzzleFrameLayout, int paramInt)
  {
    PuzzleCellRect localPuzzleCellRect = null;
    if (paramPuzzleFrameLayout != null)
      switch (paramInt)
      {
      default:
        break;
      case 1:
        localPuzzleCellRect = paramPuzzleFrameLayout.firstCell;
        break;
      case 2:
        localPuzzleCellRect = paramPuzzleFrameLayout.secondCell;
        break;
      case 3:
        localPuzzleCellRect = paramPuzzleFrameLayout.thirdCell;
        break;
      case 4:
        localPuzzleCellRect = paramPuzzleFrameLayout.fourthCell;
      }
    return localPuzzleCellRect;
  }

  class PuzzleCellRect
  {
    public boolean keepAspect;
    public float left;
    public float top;
    public float right;
    public float bottom;

    public PuzzleCellRect(float left, float top, float right, float bottom)
    {
      this.left = left;
      this.top = top;
      this.right = right;
      this.bottom = bottom;
    }
  }

  class PuzzleFrameLayout
  {
    public PuzzleLayoutUtil.PuzzleCellRect firstCell;
    public PuzzleLayoutUtil.PuzzleCellRect secondCell;
    public PuzzleLayoutUtil.PuzzleCellRect thirdCell;
    public PuzzleLayoutUtil.PuzzleCellRect fourthCell;

    public PuzzleFrameLayout(PuzzleLayoutUtil.PuzzleCellRect firstCell, PuzzleLayoutUtil.PuzzleCellRect secondCell, PuzzleLayoutUtil.PuzzleCellRect thirdCell, PuzzleLayoutUtil.PuzzleCellRect fourthCell)
    {
      this.firstCell = firstCell;
      this.secondCell = secondCell;
      this.thirdCell = thirdCell;
      this.fourthCell = fourthCell;
    }
  }
}
