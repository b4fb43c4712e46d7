/*
 * Gives the print layout a range from the current watermark, with the start from the preview
 * height and the end from the preview width, read fresh on every call.
 */
package com.tencent.camera;

class WaterPrintSizeProvider implements IntRange
{
  final WaterPrintMode host;

  WaterPrintSizeProvider(WaterPrintMode waterPrintMode)
  {
    host = waterPrintMode;
  }

  public int getStart()
  {
    return host.getCurrentWaterPrint().getScaledDimension(host.previewHeight2);
  }

  public int getEnd()
  {
    return host.getCurrentWaterPrint().scaleDimension(host.previewWidth2);
  }
}
