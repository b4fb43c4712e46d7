/*
 * Callback that LocationItemClickListener calls with the tapped row's name.
 */
package com.tencent.camera;

public abstract interface LocationSelectListener {

	/** 地点名 */
    public abstract void onLocationSelected(String locationName);
}
