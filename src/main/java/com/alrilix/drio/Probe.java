/*
 * A bullet fired by an Entity. Stage moves it each tick, drops it once it leaves the screen, and
 * tests it against every character except its owner.
 */
package com.alrilix.drio;

/**
 * A bullet: moves dx each tick, the sign of dx giving its direction.
 */
public class Probe {
	float x;
	float y;
	float dx;
	Entity owner;

	public Probe(Entity owner, float x, float y, float dx) {
		this.owner = owner;
		this.x = x;
		this.y = y;
		this.dx = dx;
	}

	/**
	 * True once the bullet has left the screen.
	 */
	public boolean move() {
		x += dx;
		// An x of exactly 0 or 800 still counts as on screen.
		return x < 0 || x > 800;
	}
}
