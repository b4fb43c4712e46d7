/*
 * Turns a single tap on a watermark view into an edit or delete callback. The tap point is moved
 * into the coordinate space of the print bitmap, which the view draws centered inside its padding.
 * The point is then tested against every slot area of the view's current print. A slot of type 1
 * reports an edit to the view's listener and a slot of type 2 reports a delete, when a listener is
 * set.
 */
package com.tencent.camera.WaterPrint.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;

import java.util.Iterator;
import java.util.List;

class WaterPrintGestureListener extends GestureDetector.SimpleOnGestureListener {
    final WaterPrintView printView;

    WaterPrintGestureListener(WaterPrintView watermarkView) {
        printView = watermarkView;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent event) {
        int[] local = new int[2];
        printView.getLocationOnScreen(local);
        // Offsets of the centered print content inside the padded view
        int top = (((printView.getHeight() - printView.getPaddingTop()) - printView.getPaddingBottom()) - printView.bitmapHeight) / 2;
        int offsetY = top + printView.getPaddingTop();
        int offsetX = ((((printView.getWidth() - printView.getPaddingLeft()) - printView.getPaddingRight()) - printView.bitmapWidth) / 2) + printView.getPaddingLeft();
        float x;
        float y;
        // Raw coordinates are measured on the screen, so the view's screen position from
        // getLocationOnScreen is subtracted first. View-relative coordinates only need the content
        // offset removed.
        if (printView.useRawCoordinates) {
            x = (event.getRawX() - ((float) local[0])) - ((float) offsetX);
            y = (event.getRawY() - ((float) local[1])) - ((float) offsetY);
        } else {
            x = event.getX() - ((float) offsetX);
            y = event.getY() - ((float) offsetY);
        }
        List watermarkSlots = printView.mPrint.getItems();
        // With no items the tap is not consumed; otherwise true is returned even when no slot was
        // hit.
        if (watermarkSlots == null) {
            return false;
        }
        Iterator iterator = watermarkSlots.iterator();
        // Every slot that contains the point is handled, so overlapping slots can fire more than
        // one callback for a single tap.
        while (iterator.hasNext()) {
            WatermarkSlot slot = (WatermarkSlot) iterator.next();
            if (slot.area.contains(x, y)) {
                switch (slot.type) {
                    case 1:
                        if (printView.printListener != null) {
                            printView.printListener.onEditClick(printView.mPrint);
                            break;
                        }
                        break;
                    case 2:
                        if (printView.printListener != null) {
                            printView.printListener.onDeleteClick(printView.mPrint);
                            break;
                        }
                        break;
                    default:
                        break;
                }
            }
        }
        return true;
    }
}
