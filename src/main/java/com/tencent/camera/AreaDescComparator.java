/*
 * Sorts Camera.Size objects by pixel area, largest first.
 */
package com.tencent.camera;

import android.hardware.Camera;

import java.util.Comparator;

class AreaDescComparator implements Comparator {
	
	final CameraModule2 owner;

	AreaDescComparator(CameraModule2 preview) {
		this.owner = preview;
	}

	@Override
	public int compare(Object object1, Object object2) {
		Camera.Size size1 = (Camera.Size) object1;
		Camera.Size size2 = (Camera.Size) object2;
		// Each area is computed as a long so it cannot overflow. A smaller first area returns 1,
		// so a sort puts the biggest sizes first.
		return ((long) size1.height * size1.width < (long) size2.height
				* size2.width ? 1
				: (long) size1.height * size1.width == (long) size2.height
						* size2.width ? 0 : -1);
	}
}
