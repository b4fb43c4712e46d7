/*
 * Orders CameraSize objects by area, largest first. Products are taken as long so they cannot
 * overflow int, and equal areas compare as 0, so Collections.sort keeps their input order.
 */
package com.tencent.camera;

import java.util.Comparator;

public class PreviewSizeComparator implements Comparator {
    public int compare(Object lhs, Object rhs) {
        CameraSize leftSize = (CameraSize)lhs;
        CameraSize rightSize = (CameraSize)rhs;
        if((long)leftSize.height * leftSize.width < (long)rightSize.height * (long)rightSize.width)
            return 1;
        return (long)leftSize.height * (long)leftSize.width != (long)rightSize.height * (long)rightSize.width ? -1 : 0;
    }

    final PhotoSettings photoSettings;
    
    public PreviewSizeComparator(PhotoSettings photoSettings)
    {
        this.photoSettings = photoSettings;
    }
}
