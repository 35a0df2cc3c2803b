/*
 * A closed integer span from low to high on one row; contains and overlaps both count touching
 * endpoints as inside.
 */
package com.alrilix.drio;

public class Interval {
	Interval[] children;
	int low;
	int high;
	byte row;

	public Interval(int low, int high, int row) {
		this.low = low;
		this.high = high;
		this.row = (byte) row;
	}

	public boolean contains(float x) {
		if (x < low || x > high)
			return false;
		return true;
	}

	public boolean overlaps(Interval other) {
		if (other.low > this.high || other.high < this.low)
			return false;
		return true;
	}
}
