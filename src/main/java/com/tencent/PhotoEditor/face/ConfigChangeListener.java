/*
 * Callback that receives the edited face beauty settings.
 */
package com.tencent.PhotoEditor.face;

public interface ConfigChangeListener {
	void onConfigChanged(FaceBeautyParams config);
}
