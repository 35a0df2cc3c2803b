/*
 * A 2D point or vector with length and unit-vector helpers.
 */
package lzy.tool;

public class GPoint {
	public float x;
	public float y;

	public GPoint(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public static float length(GPoint p) {
		return (float) Math.sqrt(p.x * p.x + p.y * p.y);
	}

	/**
	 * (0,0) has no direction and stays (0,0).
	 */
	public static GPoint Normalize(GPoint p) {
		float len = length(p);
		// (3, 4) has length 5 and normalises to (0.6, 0.8).
		return len == 0 ? new GPoint(0, 0) : new GPoint(p.x / len, p.y / len);
	}
}
