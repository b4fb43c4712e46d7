/*
 * Keeps a list of rectangles and a parallel list of center points, keyed by index, and tracks
 * which item a touch is pressing. A caller records the touch start with setLastPosition and
 * hit-tests with contains, which remembers the pressed index. It previews a drag with
 * getCenter(index, curX, curY) and commits it with savePosition, which shifts that item and
 * recomputes the angle and size from centers 0 and 1. setRects then builds two rectangles around
 * the rotated center 0. tmpPoint is shared scratch, so each returned point is overwritten by the
 * next call.
 */
package com.garbelix.face;

import com.nortavel.Point2;
import com.nortavel.Rect2;

import java.util.LinkedList;
import java.util.List;

public class AjustFaceArea {
	public final int LEFT_EYE = 0;// 左眼
	public final int RIGHT_EYE = 1;// 右眼
	public final int LEFT_MOUTH = 2;// 左嘴
	public final int RIGHT_MOUTH = 3;// 右嘴
	/**
	 * NON_PRESS is one past the last index of the four items that haveInit expects, so it doubles
	 * as the "nothing pressed" marker.
	 */
	public final int NON_PRESS = 4;// 未按下

	public List rects;// 存储初始以中心为矩形时的位置list
	public List centers;// 各项中心点，[0]：左眼、[1]：右眼
	Point2 tmpPoint;

	private int lastX, lastY;// 保存最后一次位置
	private int eWidth;// 人脸初始宽度
	private int eHeight;// 人脸初始高度
	private int faceAnlge;// 旋转角度
	private int pressItem;// 按下项
	private boolean change;// 是否有变化
	private double scaleW;
	private double scaleH;

	public AjustFaceArea() {
		rects = new LinkedList();
		centers = new LinkedList();
		tmpPoint = new Point2();
		lastX = lastY = eWidth = eHeight = faceAnlge = 0;
		pressItem = NON_PRESS;
		change = false;
		scaleW = 1;
		scaleH = 1;
	}

	/**
	 * 计算角度
	 */
	private void countAngle() {
		// Needs at least two centers. atan only covers -90..90, so vectors pointing left are
		// moved: x=-10, y=-10 gives 45, then -(180-45) = -135.
		float x = (float) (((Point2) centers.get(1)).x - ((Point2) centers
				.get(0)).x);
		float y = (float) (((Point2) centers.get(1)).y - ((Point2) centers
				.get(0)).y);

		faceAnlge = (int) (Math.atan(y / x) * 180 / Math.PI);
		if (x < 0 && y < 0) {
			faceAnlge = -(180 - faceAnlge);
		} else if (x < 0 && y > 0) {
			faceAnlge = faceAnlge - 180;
		}

		// A center distance of 60 gives eWidth 90 and eHeight 20 after integer truncation.
		eWidth = (int) (Math.sqrt(x * x + y * y) + 30);
		eHeight = (int) (eWidth / 4.5);
	}

	/**
	 * Rotates (x, y) about (x_0, y_0) by af radians, truncates to int and writes into tmpPoint.
	 */
	private Point2 rotatePoint(int x, int y, int x_0, int y_0, double af) {
		double cos = Math.cos(af);
		double sin = Math.sin(af);

		x -= x_0;
		y -= y_0;
		tmpPoint.x = (int) (cos * x + sin * y) + x_0;
		tmpPoint.y = (int) (-sin * x + cos * y) + y_0;
		return tmpPoint;
	}

	public void addItem(int p, Rect2 r, Point2 c) {
		// List.add(index, ...) inserts and shifts later items, so p must be in 0..size, and both
		// lists must get the same p to stay aligned.
		rects.add(p, r);
		centers.add(p, c);
	}

	/**
	 * 判断坐标是在哪个区域
	 */
	public int contains(Point2 ptd) {
		// The first hit wins, so overlapping regions favor lower indices; a miss leaves pressItem
		// unchanged.
		for (int i = 0; i < rects.size(); i++) {
			if (((Rect2) rects.get(i)).contains(ptd)) {
				pressItem = i;
				return i;
			}
		}
		return NON_PRESS;
	}

	public Point2 getCenter(int index) {
		return (Point2) centers.get(index);
	}

	public Point2 getCenter(int index, int curX, int curY) {
		Point2 c = (Point2) centers.get(index);

		// Only the pressed item is offset: center (100, 50), last (10, 10) and current (15, 20)
		// give (105, 60).
		if (index == pressItem) {
			tmpPoint.x = c.x + curX - lastX;
			tmpPoint.y = c.y + curY - lastY;
		} else {
			tmpPoint.x = c.x;
			tmpPoint.y = c.y;
		}
		return tmpPoint;
	}

	public int getFaceAngle() {
		return faceAnlge;
	}

	public Rect2 getItem(int index) {
		return (Rect2) rects.get(index);
	}

	public int getPressItem() {
		return pressItem;
	}

	public boolean haveChanged() {
		return change;
	}

	public boolean haveInit() {
		return rects.size() == 4;
	}

	public void savePosition(int curX, int curY) {
		// Resets pressItem, so a repeated call without a new contains does nothing; the angle is
		// recomputed even when item 2 or 3 moved.
		if (pressItem != NON_PRESS) {
			((Point2) centers.get(pressItem)).x = ((Point2) centers
					.get(pressItem)).x
					+ curX - lastX;
			((Point2) centers.get(pressItem)).y = ((Point2) centers
					.get(pressItem)).y
					+ curY - lastY;

			((Rect2) rects.get(pressItem)).left = ((Rect2) rects.get(pressItem)).left
					+ curX - lastX;
			((Rect2) rects.get(pressItem)).top = ((Rect2) rects.get(pressItem)).top
					+ curY - lastY;
			pressItem = NON_PRESS;
			change = true;
			countAngle();
		}
	}

	public void setLastPosition(int x, int y) {
		change = false;
		lastX = x;
		lastY = y;
	}

	public void setPicScale(double sw, double sh) {
		scaleW = sw;
		scaleH = sh;
	}

	/**
	 * 设置AJust区域
	 */
	public void setRects(Rect2 left, Rect2 right) {
		double x_0 = ((Point2) centers.get(0)).x
				+ (((Point2) centers.get(1)).x - ((Point2) centers.get(0)).x)
				/ 2;
		double y_0 = ((Point2) centers.get(0)).y
				+ (((Point2) centers.get(1)).y - ((Point2) centers.get(0)).y)
				/ 2; // 中点位置
		Point2 p = rotatePoint((int) ((Point2) centers.get(0)).x,
				(int) ((Point2) centers.get(0)).y, (int) x_0, (int) y_0,
				faceAnlge * Math.PI / 180);

		// eWidth and eHeight are 0 until savePosition has run countAngle.
		left.left = (int) p.x - 15;
		left.top = (int) p.y - eHeight / 2;
		left.width = eWidth;
		left.height = eHeight;

		// With eWidth 90 the second rectangle starts 30 left of the first, 60 above p.y, and is
		// 150 square.
		right.left = left.left - eWidth / 3;
		right.top = (int) p.y - eWidth / 3 * 2;
		right.width = eWidth * 5 / 3;
		right.height = eWidth * 5 / 3;

		// Horizontal values are divided by scaleW, vertical values by scaleH.
		left.left = (int) (left.left / scaleW);
		left.top = (int) (left.top / scaleH);
		left.width = (int) (left.width / scaleW);
		left.height = (int) (left.height / scaleH);

		right.left = (int) (right.left / scaleW);
		right.top = (int) (right.top / scaleH);
		right.width = (int) (right.width / scaleW);
		right.height = (int) (right.height / scaleH);
	}
}
