package com.nortavel;

/**
 * A double-valued 2D point with value equality, copying and a brace-style string. Its hash mixes
 * the bit patterns of x and y with the prime 31.
 */
public class Point2 {
	public double x;
	public double y;

	public Point2() {
		this(0, 0);
	}

	public Point2(double x, double y) {
		this.x = x;
		this.y = y;
	}

	public Point2 clone() {
		return new Point2(x, y);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if ((o instanceof Point2) == false) {
			return false;
		}
		Point2 p = (Point2) o;
		return x == p.x && y == p.y;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		long temp;
		temp = Double.doubleToLongBits(x);
		result = prime * result + (int) (temp ^ (temp >>> 32));
		temp = Double.doubleToLongBits(y);
		result = prime * result + (int) (temp ^ (temp >>> 32));
		return result;
	}

	@Override
	public String toString() {
		return "{" + x + ", " + y + "}";
	}
}
