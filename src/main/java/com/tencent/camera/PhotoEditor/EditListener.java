/*
 * Marker interface that declares no methods.
 */
package com.tencent.camera.PhotoEditor;

public interface EditListener {

}
