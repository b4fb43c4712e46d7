/*
 * Callbacks that report taps on a watermark's edit and delete areas.
 */
package com.tencent.camera.WaterPrint.ui;

public interface WaterPrintListener {
    void onDeleteClick(AbstractWatermark abstractWatermark);

    void onEditClick(AbstractWatermark abstractWatermark);
}
