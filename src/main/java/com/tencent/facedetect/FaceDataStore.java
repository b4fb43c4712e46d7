/*
 * Eagerly created singleton holding shared face-recognition state: the on/off flag, the latest
 * face node array and the rotation angle.
 */
package com.tencent.facedetect;

import com.tencent.qqface.QQFaceNode;

import java.util.HashMap;

/**
 * 存储人脸识别数据
 */
public class FaceDataStore {

    private final static FaceDataStore instance = new FaceDataStore();

    private final static String TAG = FaceDataStore.class.getSimpleName();

    private FaceDataStore() {

    }

    public static FaceDataStore getInstance() {
        return instance;
    }

    public boolean faceEnabled = false; // 是否开启了人脸识别开关

    private QQFaceNode[] faceNodes; // 人脸识别结果集合

    private QQFaceNode[] lastFaceNodes = null;

    private HashMap nodeCache = new HashMap();
    private HashMap nodeIndex = new HashMap(); 

    public void setFaceNodes(QQFaceNode[] faceNodes) {
        // The old array's lock is taken while the reference is cleared, so this waits for any code
        // synchronized on that array before the new array is stored.
        if (this.faceNodes != null) {
            synchronized (this.faceNodes) {
                this.faceNodes = null;
            }
        }
        this.faceNodes = faceNodes;
    }

    private int rotation; // 旋转角度

    public int getRotation() {
        return rotation;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }
}
