/*
 * Plain data record for one detected face: bounding box, rotation angle, eye positions, ratios,
 * integer attribute codes such as gender and the facePoem category, plus string ids. Fields are
 * public and mutable; the copy constructor duplicates a node, scale resizes its box, and toString
 * formats a subset of the fields for logging.
 */
package com.tencent.qqface;

/**
 * 人脸检测结果
 */
public class QQFaceNode {

    /**
     * Gender codes stored in gender; -1 is the default and means there is no valid result.
     */
    public static final int FaceGenderInvalid = -1;         // error
    public static final int FaceGenderMale = 0; // 男
    public static final int FaceGenderFemale = 1; // 女
    public static final int FaceGenderFemaleChunGe = 2; // 女萌

    /**
     * Codes for facePoem: -1 for unknown and 0 to 24 for the named categories; the facePoem field
     * itself defaults to 0, not -1.
     */
    public static final int FMFacePoemUnknown = -1;
    public static final int FMFacePoemHanQingMu = 0;
    public static final int FMFacePoemTaoHuaYan = 1;
    public static final int FMFacePoemGouHunYan = 2;
    public static final int FMFacePoemMeiRenMu = 3;
    public static final int FMFacePoemFangDianYan = 4;
    public static final int FMFacePoemYingTaoKou = 5;
    public static final int FMFacePoemHaoYaKou = 6;
    public static final int FMFacePoemShanJieWen = 7;
    public static final int FMFacePoemDuoCaiZui = 8;
    public static final int FMFacePoemXingGanChun = 9;
    public static final int FMFacePoemLuoLiBi = 10;
    public static final int FMFacePoemChiHuoBi = 11;
    public static final int FMFacePoemBaGuaBi = 12;
    public static final int FMFacePoemYinYuanBi = 13;

    public static final int FMFacePoemFuGuiBi = 14;
    public static final int FMFacePoemDiaoChanMe = 15;
    public static final int FMFacePoemFeiWenMei = 16;
    public static final int FMFacePoemZhengQiMei = 17;
    public static final int FMFacePoemGuoMeiMei = 18;
    public static final int FMFacePoemDuoZhiMei = 19;
    public static final int FMFacePoemDuoQingLian = 20;
    public static final int FMFacePoemBaiBaiHe = 21;
    public static final int FMFacePoemTaoHuaMian = 22;
    public static final int FMFacePoemYanRuYu = 23;
    public static final int FMFacePoemQingChengMian = 24;

    private static final String TAG = "QQFaceNode";

    /**
     * Face box in pixels; after construction, scale is the only method here that changes these
     * four values.
     */
    public int x = 0;
    public int y = 0;
    public int w = 0;
    public int h = 0;

    public float angle = 0.0f;

    public float xRatio = 0f;
    public float yRatio = 0f;

    public int eyeLeftX = 0;
    public int eyeLeftY = 0;
    public int eyeRightX = 0;
    public int eyeRightY = 0;

    public int gender = FaceGenderInvalid; // 属性 -1代表无效  0 男 1 女 2，萌
    public int expression = 0;  // 属性
    public int beauty = 0;

    public int honey = 0;

    public float XRatio = 0f;
    public float YRatio = 0f;

    public int width = 0;
    public int height = 0;

    /**
     * Left null unless assigned; the copy constructor and toString both handle the null case.
     */
    public int[] fiveLines = null;

    public int impression = 0; // 属性
    public int facePoem = 0;

    public String[] fiveLinesId;
    public String impressionId;

    public String impressionHorseLuckyId;

    public QQFaceNode() {

    }

    /**
     * 拷贝构造
     */
    public QQFaceNode(QQFaceNode faceNode) {
        // faceNode must be non-null. Every field is copied, primitives by value and strings by
        // reference, and the two arrays are cloned so the copy can change their elements without
        // touching the source.
        this();

        this.x = faceNode.x;
        this.y = faceNode.y;
        this.w = faceNode.w;
        this.h = faceNode.h;
        this.angle = faceNode.angle;
        this.eyeLeftX = faceNode.eyeLeftX;
        this.eyeLeftY = faceNode.eyeLeftY;
        this.eyeRightX = faceNode.eyeRightX;
        this.eyeRightY = faceNode.eyeRightY;

        this.gender = faceNode.gender;
        this.expression = faceNode.expression;
        this.beauty = faceNode.beauty;
        this.honey = faceNode.honey;

        this.facePoem = faceNode.facePoem;
        this.impression = faceNode.impression;

        this.xRatio = faceNode.xRatio;
        this.yRatio = faceNode.yRatio;
        this.XRatio = faceNode.XRatio;
        this.YRatio = faceNode.YRatio;
        this.width = faceNode.width;
        this.height = faceNode.height;

        this.impressionId = faceNode.impressionId;
        this.impressionHorseLuckyId = faceNode.impressionHorseLuckyId;
        // A null source array stays null in the copy.
        if (null != faceNode.fiveLinesId) {
            this.fiveLinesId = faceNode.fiveLinesId.clone();
        }

        if (null != faceNode.fiveLines) {
            this.fiveLines = faceNode.fiveLines.clone();
        }
    }

    /**
     * 缩放
     */
    public void scale(float xScale, float yScale) {

        // Only the box is scaled, and each product is truncated toward zero by the int cast: x =
        // 101 with xScale 0.5 gives 50. Eye points, width and height keep their values.
        this.x = (int) (this.x * xScale);
        this.y = (int) (this.y * yScale);
        this.w = (int) (this.w * xScale);
        this.h = (int) (this.h * yScale);
    }

    @Override
    public String toString() {
        // fiveLines prints as space-separated values with a trailing space, e.g. {3, 7} becomes "3
        // 7 ", and as an empty string when null.
        String fiveStr = "";
        if (null != this.fiveLines) {
            for (int i : this.fiveLines) {
                fiveStr += ("" + i + " ");
            }
        }

        // Angle, eye coordinates, width, height, facePoem and the id strings are left out of the
        // output.
        return "QQFaceNode{x=" + x + ", y=" + y + ", w=" + w + ", h=" + h + ", xRatio=" + xRatio
                + ", yRatio=" + yRatio + ", " + "XRatio=" + XRatio + ", YRatio=" + YRatio
                + ", gender=" + gender + ", expression=" + expression
                + ", beauty=" + beauty + ", honey=" + honey + ", impression=" + impression
                + ", fiveLines=" + fiveStr
                + "}";
    }
}
