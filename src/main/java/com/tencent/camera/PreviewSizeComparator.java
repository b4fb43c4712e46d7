package com.tencent.camera;

import java.util.Comparator;

/**
 * Orders sizes by area, largest first; long math prevents width*height from overflowing.
 */
public class PreviewSizeComparator implements Comparator {
    public int compare(Object obj, Object obj1) {
        CameraSize cameraSize = (CameraSize)obj;
        CameraSize cameraSize1 = (CameraSize)obj1;
        if((long)cameraSize.height * cameraSize.width < (long)cameraSize1.height * (long)cameraSize1.width)
            return 1;
        return (long)cameraSize.height * (long)cameraSize.width != (long)cameraSize1.height * (long)cameraSize1.width ? -1 : 0;
    }

    final PhotoSettings photoSettings;
    
    public PreviewSizeComparator(PhotoSettings photoSettings1)
    {
        photoSettings = photoSettings1;
    }
}
