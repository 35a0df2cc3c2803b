/*
 * Base for things placed in a Stage: position, current platform and owning stage.
 */
package com.alrilix.drio;

public class Sprite {
	float posX;
	float posY;
	Interval platform;
	Stage stage;

	public Sprite(float x, float y, Stage stage) {
		posX = x;
		posY = y;
		this.stage = stage;
	}
}
