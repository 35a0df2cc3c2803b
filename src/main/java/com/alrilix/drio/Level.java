/*
 * Holds the fixed platform layout and links each platform to the overlapping platforms of the row
 * above. From those links it picks an enemy's next move toward a target row, x or platform. Row r
 * stands at Stage.groundY + r * Stage.rowHeight.
 */
package com.alrilix.drio;

/**
 * The rows of platforms, row 0 at the top, and the moves that lead an enemy from row to row.
 */
public class Level {
	static Interval[][] platforms = {
			{ new Interval(150, 350, 0), new Interval(450, 650, 0) },
			// No platform leads up from the ledge at 700–790.
			{ new Interval(50, 300, 1), new Interval(500, 640, 1), new Interval(700, 790, 1) },
			{ new Interval(200, 600, 2) },
			// The bottom row has a pit between 340 and 460.
			{ new Interval(0, 340, 3), new Interval(460, 800, 3) } };
	static {
		// Each platform's children are the platforms of the row above that overlap it.
		for (int i = 0; i < platforms.length; i++)
			for (Interval p : platforms[i]) {
				// Children are first gathered into an array as long as the row above, then trimmed
				// to the n found; row 0 gets none.
				int n = 0;
				Interval[] above = i == 0 ? new Interval[0] : platforms[i - 1];
				p.children = new Interval[above.length];
				for (Interval c : above)
					if (p.overlaps(c))
						p.children[n++] = c;
				p.children = java.util.Arrays.copyOf(p.children, n);
			}
	}

	static int maxIndex() {
		return platforms.length - 1;
	}

	/**
	 * 0 stay, 1 jump, 2 shoot, 3 left, 4 right: the move toward x on the given row.
	 */
	static byte decide(Enemy enemy, byte row, float x) {
		if (row == enemy.row)
			// Within 20 px of x by posX is where Missile.collidesWith picks a drop up.
			return (byte) (Math.abs(x - enemy.posX) <= 20 ? 0 : x < enemy.posX ? 3 : 4);
		float center = enemy.centerX();
		// Higher row numbers are lower on screen.
		if (row > enemy.row)
			// Walk off the nearer edge to drop to a lower row.
			return (byte) (center - enemy.platform.low < enemy.platform.high - center ? 3 : 4);
		Interval nearest = null;
		float distance = 10000;
		// Going up, standing under a child means jump; otherwise the enemy walks toward the
		// nearest child edge. A centre of 440 under 50–300 and 500–640 is 140 and 60 px away, so
		// it heads right. Only the row directly above is considered.
		for (Interval child : enemy.platform.children) {
			if (child.contains(center))
				return 1;
			float d = Math.min(Math.abs(child.low - center), Math.abs(child.high - center));
			if (d < distance) {
				distance = d;
				nearest = child;
			}
		}
		// The ledge at 700–790 has nothing above it, so an enemy there shoots instead of climbing.
		if (nearest == null)
			return 2;
		return (byte) (nearest.low > center ? 4 : 3);
	}

	static byte decide(Enemy enemy, byte row) {
		// With its own centre as x, the same-row branch answers 0 at once, because centre and posX
		// differ by exactly 20.
		return decide(enemy, row, enemy.centerX());
	}

	static byte decide(Enemy enemy, Interval p) {
		// A platform on the same row is approached by walking toward its midpoint.
		if (enemy.platform == p)
			return 0;
		return decide(enemy, p.row, (p.low + p.high) / 2f);
	}
}
