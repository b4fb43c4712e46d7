package com.nortavel;

/**
 * A width and height pair held as doubles, settable from an array as returned by the native size
 * call. It supports copying and value equality, and its string form truncates both values to ints.
 */
public class Size {
	public double width;
	public double height;

	public Size() {
		this(0, 0);
	}

	public Size(double width, double height) {
		this.width = width;
		this.height = height;
	}

	public Size(double[] vals) {
		setFromArray(vals);
	}

	public Size clone() {
		return new Size(width, height);
	}

	public void setFromArray(double[] vals) {
		if (vals != null) {
			// Missing entries become 0, so {640} gives 640x0 and null gives 0x0.
			width = (vals.length > 0) ? vals[0] : 0;
			height = (vals.length > 1) ? vals[1] : 0;
		} else {
			width = 0;
			height = 0;
		}
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if ((o instanceof Size) == false) {
			return false;
		}
		Size s = (Size) o;
		return width == s.width && height == s.height;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		long temp;
		temp = Double.doubleToLongBits(height);
		result = prime * result + (int) (temp ^ (temp >>> 32));
		temp = Double.doubleToLongBits(width);
		result = prime * result + (int) (temp ^ (temp >>> 32));
		return result;
	}

	@Override
	public String toString() {
		// Casting drops fractions, so 640.9 by 480.2 prints as 640x480.
		return "" + (int) width + "x" + (int) height;
	}
}
