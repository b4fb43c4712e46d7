/*
 * An int rectangle with value equality, copying, a readable string form and a hit test against a
 * Point2. The hit test includes the left and top edges and excludes the right and bottom edges.
 */
package com.nortavel;

public class Rect2 {
	public int left;
	public int top;
	public int width;
	public int height;

	public Rect2() {
		this(0, 0, 0, 0);
	};

	public Rect2(int left, int top, int width, int height) {
		this.left = left;
		this.top = top;
		this.width = width;
		this.height = height;
	}

	public Rect2 clone() {
		return new Rect2(left, top, width, height);
	}

	/**
	 * 判断一个坐标是否在当前区中
	 */
	public boolean contains(Point2 p) {
		// For (10, 20, 5, 5), x = 14.5 is inside and x = 15 is not; a zero width or height
		// contains nothing.
		return left <= p.x && p.x < left + width && top <= p.y
				&& p.y < top + height;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if ((o instanceof Rect2) == false) {
			return false;
		}
		Rect2 s = (Rect2) o;
		return left == s.left && top == s.top && width == s.width
				&& height == s.height;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		long temp;
		// Widening equal ints gives equal double bits, so the hash stays consistent with equals.
		temp = Double.doubleToLongBits(height);
		result = prime * result + (int) (temp ^ (temp >>> 32));
		temp = Double.doubleToLongBits(width);
		result = prime * result + (int) (temp ^ (temp >>> 32));
		temp = Double.doubleToLongBits(left);
		result = prime * result + (int) (temp ^ (temp >>> 32));
		temp = Double.doubleToLongBits(top);
		result = prime * result + (int) (temp ^ (temp >>> 32));
		return result;
	}

	public String toString() {
		return "{" + left + ", " + top + ", " + width + "x" + height + "}";
	}
}
