/*
 * Places a hazard on a platform that is chosen at random or given by the caller. Kind 10 starts at
 * the top, and advance lowers it 20 px per call until it reaches that platform row's height.
 * advance returns true once lifetime reaches 280.
 */
package com.alrilix.drio;

import lzy.tool.Tool;

public class Missile extends Sprite {
	byte kind;
	short lifetime;

	/**
	 * Kind 10 drops from the top onto a random row; other kinds start on that row.
	 */
	public Missile(int kind, Stage stage) {
		super(0, 0, stage);
		this.kind = (byte) kind;
		this.lifetime = 0;
		byte row = (byte) (Math.random() * Level.platforms.length);
		if (this.kind == 10)
			posY = 0;
		else
			posY = Stage.groundY + Stage.rowHeight * row;
		platform = Level.platforms[row][(int) (Math.random() * Level.platforms[row].length)];
		// posX stays at least 10 px inside both platform ends.
		posX = platform.low + 10 + (float) (Math.random() * (platform.high - platform.low - 20));
	}

	public Missile(Stage stage, Interval platform, float targetX) {
		super(0, 0, stage);
		kind = 10;
		// Starting at -32600 keeps this missile alive for 32,880 advance calls.
		this.lifetime = -32600;
		this.posY = 0;
		this.platform = platform;
		this.posX = targetX;
	}

	public void render() {
		Game.effects.draw(kind, lifetime % Game.effects.frameCount(kind), posX, posY, (byte) 0);
		if (kind != 10)
			Game.effects.draw(Game.missileKind, lifetime % Game.effects.frameCount(Game.missileKind), posX, posY,
					(byte) 0);
	}

	public boolean collidesWith(Entity other) {
		return Tool.isPointColl(other.posX, other.posY - 10, posX - 20, posY - 40, 40, 40);
	}

	public boolean advance() {
		lifetime++;
		if (posY < platform.row * Stage.rowHeight + Stage.groundY)
			posY += 20;
		if (lifetime >= 280) {
			return true;
		}
		return false;
	}
}
