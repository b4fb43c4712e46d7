/*
 * Holds a FaceDetector.Face array with room for exactly one face.
 */
package com.tencent.camera;

import android.media.FaceDetector;

public class FaceHolder {
public FaceHolder(){
	faces = new FaceDetector.Face[faceCount];
	}
private final int faceCount = 1;
FaceDetector.Face[] faces = null;
}
