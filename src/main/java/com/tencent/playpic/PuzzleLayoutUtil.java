/*
 * Builds a fixed set of collage templates for two, three and four photos and hands them out by
 * photo count and index. initLayouts fills three instance lists with PuzzleFrameLayout objects,
 * each holding four PuzzleCellRect bounds. getLayout picks a list by count and returns one entry,
 * and getCell then reads one of its four cells by a 1-based number. getPreviewIds returns the
 * drawable ids for a count. Because the lists start empty, initLayouts must run before any lookup.
 */
package com.tencent.playpic;

import com.tencent.qqcamera.R;

import java.util.ArrayList;
import java.util.List;

public class PuzzleLayoutUtil
{
  /**
   * The array lengths are 2, 3 and 6, equal to the number of layouts initLayouts adds for each
   * photo count.
   */
  private static final int[] twoFramePreviews = {R.drawable.puzzle2frame_preview1, R.drawable.puzzle2frame_preview2};
  private static final int[] threeFramePreviews = {R.drawable.puzzle3frame_preview1, R.drawable.puzzle3frame_preview2, R.drawable.puzzle3frame_preview3};
  private static final int[] fourFramePreviews = {R.drawable.puzzle4frame_preview1, R.drawable.puzzle4frame_preview2, R.drawable.puzzle4frame_preview3, R.drawable.puzzle4frame_preview4, R.drawable.puzzle4frame_preview5, R.drawable.puzzle4frame_preview6};
  /**
   * Divided by 448, this gives 0.015625, the margin on the top and left edges.
   */
  private float borderWidth = 7.0F;
  /**
   * 441/448 = 0.984375 puts the right and bottom edges 7 units in from the far side, since 7 + 441
   * = 448.
   */
  private float innerSize = 441.0F;
  /**
   * These are raw lists filled only by initLayouts, so layoutAt casts each entry back to
   * PuzzleFrameLayout.
   */
  private List twoPanelLayouts = new ArrayList();
  private List threePanelLayouts = new ArrayList();
  private List fourPanelLayouts = new ArrayList();

  // Cell bounds are fractions of a 448-unit square frame.
  public void initLayouts()
  {
    // Clearing first lets initLayouts be called again without duplicating templates.
    this.twoPanelLayouts.clear();
    // This builds left and right halves: 0.49107143 is 220/448 and 0.5089286 is 228/448, which
    // leaves an 8-unit gap in the middle.
    PuzzleCellRect cell1 = new PuzzleCellRect(this.borderWidth / 448.0F, this.borderWidth / 448.0F, 0.49107143F, this.innerSize / 448.0F);
    PuzzleCellRect cell2 = new PuzzleCellRect(0.5089286F, this.borderWidth / 448.0F, this.innerSize / 448.0F, this.innerSize / 448.0F);
    // Unused slots get all-zero rects rather than null, so getCell returns a rect for every number
    // from 1 to 4.
    PuzzleCellRect cell3 = new PuzzleCellRect(0.0F, 0.0F, 0.0F, 0.0F);
    PuzzleCellRect cell4 = new PuzzleCellRect(0.0F, 0.0F, 0.0F, 0.0F);
    PuzzleFrameLayout layout1 = new PuzzleFrameLayout(cell1, cell2, cell3, cell4);
    this.twoPanelLayouts.add(layout1);
    // The same split turned on its side gives top and bottom halves.
    PuzzleCellRect cell5 = new PuzzleCellRect(this.borderWidth / 448.0F, this.borderWidth / 448.0F, this.innerSize / 448.0F, 0.49107143F);
    PuzzleCellRect cell6 = new PuzzleCellRect(this.borderWidth / 448.0F, 0.5089286F, this.innerSize / 448.0F, this.innerSize / 448.0F);
    PuzzleCellRect cell7 = new PuzzleCellRect(0.0F, 0.0F, 0.0F, 0.0F);
    PuzzleCellRect cell8 = new PuzzleCellRect(0.0F, 0.0F, 0.0F, 0.0F);
    PuzzleFrameLayout layout2 = new PuzzleFrameLayout(cell5, cell6, cell7, cell8);
    this.twoPanelLayouts.add(layout2);
    this.threePanelLayouts.clear();
    // A tall left half sits beside a right half that is split into top and bottom cells.
    PuzzleCellRect cell9 = new PuzzleCellRect(this.borderWidth / 448.0F, this.borderWidth / 448.0F, 0.49107143F, this.innerSize / 448.0F);
    PuzzleCellRect cell10 = new PuzzleCellRect(0.5089286F, this.borderWidth / 448.0F, this.innerSize / 448.0F, 0.49107143F);
    PuzzleCellRect cell11 = new PuzzleCellRect(0.5089286F, 0.5089286F, this.innerSize / 448.0F, this.innerSize / 448.0F);
    PuzzleCellRect cell12 = new PuzzleCellRect(0.0F, 0.0F, 0.0F, 0.0F);
    PuzzleFrameLayout layout3 = new PuzzleFrameLayout(cell9, cell10, cell11, cell12);
    this.threePanelLayouts.add(layout3);
    // A wide top half sits above a bottom half that is split into left and right cells.
    PuzzleCellRect cell13 = new PuzzleCellRect(this.borderWidth / 448.0F, this.borderWidth / 448.0F, this.innerSize / 448.0F, 0.49107143F);
    PuzzleCellRect cell14 = new PuzzleCellRect(this.borderWidth / 448.0F, 0.5089286F, 0.49107143F, this.innerSize / 448.0F);
    PuzzleCellRect cell15 = new PuzzleCellRect(0.5089286F, 0.5089286F, this.innerSize / 448.0F, this.innerSize / 448.0F);
    PuzzleCellRect cell16 = new PuzzleCellRect(0.0F, 0.0F, 0.0F, 0.0F);
    PuzzleFrameLayout layout4 = new PuzzleFrameLayout(cell13, cell14, cell15, cell16);
    this.threePanelLayouts.add(layout4);
    // Three columns, with edges at about 150.3 and 156.3, then 291.6 and 297.6 units, so the
    // columns are about 143, 135 and 143 units wide with 6-unit gaps.
    PuzzleCellRect cell17 = new PuzzleCellRect(this.borderWidth / 448.0F, this.borderWidth / 448.0F, 0.3354911F, this.innerSize / 448.0F);
    PuzzleCellRect cell18 = new PuzzleCellRect(0.34888393F, this.borderWidth / 448.0F, 0.65089285F, this.innerSize / 448.0F);
    PuzzleCellRect cell19 = new PuzzleCellRect(0.6642857F, this.borderWidth / 448.0F, this.innerSize / 448.0F, this.innerSize / 448.0F);
    PuzzleCellRect cell20 = new PuzzleCellRect(0.0F, 0.0F, 0.0F, 0.0F);
    PuzzleFrameLayout layout5 = new PuzzleFrameLayout(cell17, cell18, cell19, cell20);
    this.threePanelLayouts.add(layout5);
    this.fourPanelLayouts.clear();
    // A 2x2 grid that uses the 220/228 split on both axes.
    PuzzleCellRect cell21 = new PuzzleCellRect(this.borderWidth / 448.0F, this.borderWidth / 448.0F, 0.49107143F, 0.49107143F);
    PuzzleCellRect cell22 = new PuzzleCellRect(0.5089286F, this.borderWidth / 448.0F, this.innerSize / 448.0F, 0.49107143F);
    PuzzleCellRect cell23 = new PuzzleCellRect(this.borderWidth / 448.0F, 0.5089286F, 0.49107143F, this.innerSize / 448.0F);
    PuzzleCellRect cell24 = new PuzzleCellRect(0.5089286F, 0.5089286F, this.innerSize / 448.0F, this.innerSize / 448.0F);
    PuzzleFrameLayout layout6 = new PuzzleFrameLayout(cell21, cell22, cell23, cell24);
    this.fourPanelLayouts.add(layout6);
    // A full-width top band ends at 228/448, then three columns start at 0.52678573 = 236/448 and
    // reuse the column edges of the three-column layout.
    PuzzleCellRect cell25 = new PuzzleCellRect(this.borderWidth / 448.0F, this.borderWidth / 448.0F, this.innerSize / 448.0F, 0.5089286F);
    PuzzleCellRect cell26 = new PuzzleCellRect(this.borderWidth / 448.0F, 0.52678573F, 0.3354911F, this.innerSize / 448.0F);
    PuzzleCellRect cell27 = new PuzzleCellRect(0.34888393F, 0.52678573F, 0.65089285F, this.innerSize / 448.0F);
    PuzzleCellRect cell28 = new PuzzleCellRect(0.6642857F, 0.52678573F, this.innerSize / 448.0F, this.innerSize / 448.0F);
    PuzzleFrameLayout layout7 = new PuzzleFrameLayout(cell25, cell26, cell27, cell28);
    this.fourPanelLayouts.add(layout7);
    // The same pattern turned on its side: three rows stacked on the left with their right edge at
    // 228/448, and one tall cell from 236/448 to the right edge.
    PuzzleCellRect cell29 = new PuzzleCellRect(this.borderWidth / 448.0F, this.borderWidth / 448.0F, 0.5089286F, 0.3354911F);
    PuzzleCellRect cell30 = new PuzzleCellRect(this.borderWidth / 448.0F, 0.34888393F, 0.5089286F, 0.65089285F);
    PuzzleCellRect cell31 = new PuzzleCellRect(this.borderWidth / 448.0F, 0.6642857F, 0.5089286F, this.innerSize / 448.0F);
    PuzzleCellRect cell32 = new PuzzleCellRect(0.52678573F, this.borderWidth / 448.0F, this.innerSize / 448.0F, this.innerSize / 448.0F);
    PuzzleFrameLayout layout8 = new PuzzleFrameLayout(cell29, cell30, cell31, cell32);
    this.fourPanelLayouts.add(layout8);
    // An uneven 2x2: the top row splits at 170/178 units, the bottom row at 270/278, and the rows
    // split at 191/199.
    PuzzleCellRect cell33 = new PuzzleCellRect(this.borderWidth / 448.0F, this.borderWidth / 448.0F, 0.3794643F, 0.4263393F);
    PuzzleCellRect cell34 = new PuzzleCellRect(0.39732143F, this.borderWidth / 448.0F, this.innerSize / 448.0F, 0.4263393F);
    PuzzleCellRect cell35 = new PuzzleCellRect(this.borderWidth / 448.0F, 0.44419643F, 0.6026786F, this.innerSize / 448.0F);
    PuzzleCellRect cell36 = new PuzzleCellRect(0.62053573F, 0.44419643F, this.innerSize / 448.0F, this.innerSize / 448.0F);
    PuzzleFrameLayout layout9 = new PuzzleFrameLayout(cell33, cell34, cell35, cell36);
    this.fourPanelLayouts.add(layout9);
    // Cell 1 fills the whole inner area, and cells 2 to 4 lie inside it in a strip along the
    // bottom, so they overlap the first cell.
    PuzzleCellRect cell37 = new PuzzleCellRect(this.borderWidth / 448.0F, this.borderWidth / 448.0F, this.innerSize / 448.0F, this.innerSize / 448.0F);
    // The strip cells run from about 288.6 to 426 units vertically, and each is about 131 units
    // wide and 137 tall, starting 22 units in.
    PuzzleCellRect cell38 = new PuzzleCellRect(0.04910714F, 0.64419645F, 0.3408482F, 0.95089287F);
    PuzzleCellRect cell39 = new PuzzleCellRect(0.35424107F, 0.64419645F, 0.64598215F, 0.95089287F);
    PuzzleCellRect cell40 = new PuzzleCellRect(0.659375F, 0.64419645F, 0.95089287F, 0.95089287F);
    cell38.keepAspect = true;
    cell39.keepAspect = true;
    cell40.keepAspect = true;
    PuzzleFrameLayout layout10 = new PuzzleFrameLayout(cell37, cell38, cell39, cell40);
    this.fourPanelLayouts.add(layout10);
    // Same overlay idea, with the three small cells stacked in a column along the left edge, 22
    // units in.
    PuzzleCellRect cell41 = new PuzzleCellRect(this.borderWidth / 448.0F, this.borderWidth / 448.0F, this.innerSize / 448.0F, this.innerSize / 448.0F);
    PuzzleCellRect cell42 = new PuzzleCellRect(0.04910714F, 0.04910714F, 0.35558036F, 0.3408482F);
    PuzzleCellRect cell43 = new PuzzleCellRect(0.04910714F, 0.35424107F, 0.35558036F, 0.64598215F);
    PuzzleCellRect cell44 = new PuzzleCellRect(0.04910714F, 0.659375F, 0.35558036F, 0.95089287F);
    cell42.keepAspect = true;
    cell43.keepAspect = true;
    cell44.keepAspect = true;
    PuzzleFrameLayout layout11 = new PuzzleFrameLayout(cell41, cell42, cell43, cell44);
    this.fourPanelLayouts.add(layout11);
  }

  /**
   * panelCount is the panel count (2 to 4) and layoutIndex is a zero-based layout index. Any other
   * count, an out-of-range index, or a call before initLayouts gives null.
   */
  public PuzzleFrameLayout getLayout(int panelCount, int layoutIndex)
  {
    if (panelCount == 2)
      return layoutAt(this.twoPanelLayouts, layoutIndex);
    if (panelCount == 3)
      return layoutAt(this.threePanelLayouts, layoutIndex);
    if (panelCount == 4)
      return layoutAt(this.fourPanelLayouts, layoutIndex);
    return null;
  }

  /**
   * The bounds check turns a negative or too-large index into null instead of the exception
   * ArrayList.get would throw.
   */
  private PuzzleFrameLayout layoutAt(List layouts, int index)
  {
    if ((index >= 0) && (index < layouts.size()))
      return (PuzzleFrameLayout)layouts.get(index);
    return null;
  }

  /**
   * Returns the shared static array itself, so a caller that writes into it changes what later
   * calls return. Counts other than 2 to 4 give null.
   */
  public int[] getPreviewIds(int panelCount)
  {
    if (panelCount == 2)
      return twoFramePreviews;
    if (panelCount == 3)
      return threeFramePreviews;
    if (panelCount == 4)
      return fourFramePreviews;
    return null;
  }

  /**
   * cellNumber is 1-based and follows the constructor order of PuzzleFrameLayout. A null layout or
   * any number outside 1 to 4 leaves cell null. For two-panel layouts, cells 3 and 4 come back as
   * zero rects, not null.
   */
  public PuzzleCellRect getCell(PuzzleFrameLayout layout, int cellNumber)
  {
    PuzzleCellRect cell = null;
    if (layout != null)
      switch (cellNumber)
      {
      default:
        break;
      case 1:
        cell = layout.firstCell;
        break;
      case 2:
        cell = layout.secondCell;
        break;
      case 3:
        cell = layout.thirdCell;
        break;
      case 4:
        cell = layout.fourthCell;
      }
    return cell;
  }

  /**
   * Holds cell bounds as fractions of the frame, where right and bottom are edges, not width and
   * height. As a non-static inner class, it can only be built with an enclosing PuzzleLayoutUtil
   * instance.
   */
  class PuzzleCellRect
  {
    /**
     * This is false by default. initLayouts sets it only on the small overlay cells of the last
     * two four-photo layouts.
     */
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

  /**
   * Holds four cell slots in the order getCell numbers them 1 to 4. Layouts with fewer photos fill
   * the spare slots with zero rects.
   */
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
