/*
 * Single-method callback interface; onComplete takes no arguments and returns nothing.
 */
package com.tencent.qqcamera.share;

public interface  NetworkCheckListener{
		void onComplete();
}
