/*
 * Callbacks for the start and end of a comparison press.
 */
package com.tencent.camera.PhotoEditor;

interface CompareListener {
	
	/*** 开始比较 */
	public void onComparePressed();

	/*** 结束比较 */
    public void onCompareReleased();
	
}
