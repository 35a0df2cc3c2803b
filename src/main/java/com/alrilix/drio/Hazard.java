/*
 * Stage builds one of these for each threatening bullet, 150 px along its flight, and passes it to
 * Enemy.dodge.
 */
package com.alrilix.drio;

/**
 * The span a bullet will sweep: from posX over width, a negative width for a bullet flying left.
 */
public class Hazard {
	float posX;
	float width;

	public Hazard(float posX, float width) {
		this.posX = posX;
		this.width = width;
	}
}
