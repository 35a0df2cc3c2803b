/*
 * A player or enemy character. Each Stage tick, update counts down the pose, stun and fire timers,
 * auto-fires while fire is held, walks, and applies gravity until the feet cross a platform line
 * from above. state() folds these fields into one number, and render uses that number as the
 * sprite-sheet row. Stage calls checkHit for every bullet this character did not fire.
 */
package com.alrilix.drio;

import lzy.tool.Tool;

/**
 * A character, 40 wide and 70 tall: posX is its left edge, posY its feet, row the one it stands
 * or last stood on.
 */
public class Entity extends Sprite {
	byte index;
	byte row;
	String name;
	Frames frames;
	int hp = 3;
	/**
	 * -1, 0 or 1; update multiplies it by 4 px per tick, so one tick to the right moves 4 px.
	 */
	byte moveDir;
	/**
	 * 1 is right and -1 is left. It signs the bullet speed and spawn offset, mirrors the sprite,
	 * and picks the side a block covers.
	 */
	byte facing = 1;
	byte weapon;
	/**
	 * Jumps since the last landing.
	 */
	int jumps;
	boolean grounded = true;
	/**
	 * -1, or 0 while aiming.
	 */
	byte mode = -1;
	int stun;
	boolean shielded;
	float speedY;
	byte pose;
	int poseTicks;
	boolean firing;
	int fireClock;

	public Entity(byte index, byte row, String name, Frames frames, float x, float y, byte platformIndex,
			Stage stage) {
		super(x, y, stage);
		this.index = index;
		this.row = row;
		this.name = name;
		this.frames = frames;
		platform = Level.platforms[row][platformIndex];
	}

	float centerX() {
		return posX + 20;
	}

	float height() {
		// A crouch (pose 4) makes the body 40 tall. A character standing at 340 then has its top
		// at 300, so a shot at y 290 flies over it.
		return pose == 4 ? 40 : 70;
	}

	void face(byte direction) {
		facing = direction;
	}

	void setAim(boolean on) {
		mode = (byte) (on ? 0 : -1);
	}

	/**
	 * A pose lasts 20 ticks.
	 */
	void setPose(int kind, boolean on) {
		// Turning a pose off clears it only while it is still the current pose, so releasing walk
		// after a crouch has begun keeps the crouch.
		if (on) {
			pose = (byte) kind;
			poseTicks = 20;
		} else if (pose == kind)
			pose = 0;
	}

	void setWalk(boolean on) {
		setPose(1, on);
	}

	void setCrouch(boolean on) {
		setPose(4, on);
	}

	void setBlock(boolean on) {
		setPose(5, on);
	}

	void setDodge(boolean on) {
		setPose(6, on);
	}

	void setTaunt(boolean on) {
		setPose(7, on);
	}

	/**
	 * 9 stunned, 2 rising, 3 falling, 8 aiming, else the pose, else 1 moving or 0 standing.
	 */
	int state() {
		// The checks run in priority order: a stunned character shows 9 even in mid-air, and
		// aiming hides any pose.
		if (stun > 0)
			return 9;
		if (!grounded)
			return speedY < 0 ? 2 : 3;
		if (mode == 0)
			return 8;
		if (pose != 0)
			return pose;
		return moveDir != 0 ? 1 : 0;
	}

	void jump() {
		// jumps resets only on landing, so two jumps fit in one flight. Starting at -20 px/tick
		// with 1.5 px/tick² of gravity, a jump climbs 123.5 px in 13 ticks, enough to pass the 100
		// px up to the next row.
		if (jumps < 2 && stun <= 0) {
			speedY = -20;
			jumps++;
			grounded = false;
		}
	}

	void shoot() {
		// The shot leaves 20 px past the centre on the facing side and 20 px below the top, so a
		// standing character at posY 340 fires at y 290. No shot is made while stunned.
		if (stun <= 0)
			stage.bullets.add(new Probe(this, centerX() + facing * 20, posY - height() + 20, facing * 12));
	}

	void fire(boolean on) {
		firing = on;
	}

	/**
	 * Dodging lets every bullet through, blocking stops those from the side faced, a shield
	 * absorbs one hit.
	 */
	boolean checkHit(Probe hitbox) {
		// The box runs from posX to posX+40 and from posY-height() to posY, edges included. A
		// block needs dx and facing of opposite sign: facing 1 with dx -12 gives -12 < 0, so the
		// shot is blocked.
		if (!Tool.isPointColl(hitbox.x, hitbox.y, posX, posY - height(), 40, height()) || pose == 6
				|| pose == 5 && hitbox.dx * facing < 0)
			return false;
		// This is checked after dodge and block, so those do not use up the shield.
		if (shielded) {
			shielded = false;
			return false;
		}
		hp--;
		stun = 15;
		return true;
	}

	/**
	 * True when the character is dead: no hp left, or fallen below the screen.
	 */
	boolean update(byte tickInterval) {
		// When poseTicks reaches 0, any pose ends, so a pose that should last must be set again
		// within 20 ticks.
		if (poseTicks > 0 && --poseTicks == 0)
			pose = 0;
		if (stun > 0)
			stun--;
		if (fireClock > 0)
			fireClock--;
		// fireClock is counted down first, so the tick that starts firing with a zero clock shoots
		// at once; after that, one shot follows every 8 ticks while fire is held.
		if (firing && fireClock == 0 && stun == 0) {
			shoot();
			fireClock = 8;
		}
		if (stun == 0 && mode != 0)
			posX = Math.max(0, Math.min(760, posX + moveDir * 4 * tickInterval));
		// Walking until the centre leaves the platform starts a fall.
		if (grounded && !platform.contains(centerX()))
			grounded = false;
		if (!grounded) {
			float last = posY;
			// Gravity is added to the downward speed before the move.
			speedY += 1.5f;
			posY += speedY;
			// Platforms catch a character only from above.
			for (Interval[] rowPlatforms : Level.platforms)
				for (Interval p : rowPlatforms) {
					float line = Stage.groundY + Stage.rowHeight * p.row;
					// last <= line <= posY means the feet crossed the line during this tick;
					// speedY > 0 lets a rising character pass through.
					if (speedY > 0 && last <= line && posY >= line && p.contains(centerX())) {
						posY = line;
						speedY = 0;
						grounded = true;
						platform = p;
						row = p.row;
						jumps = 0;
					}
				}
		}
		// The top, posY - 70, is past 480 once posY exceeds 550.
		return hp <= 0 || posY - 70 > 480;
	}

	void render() {
		// stage.tick / 4 holds each animation frame for 4 ticks; the name is drawn 80 px above the
		// feet.
		frames.draw(state(), stage.tick / 4, centerX(), posY, facing);
		Tool.canvas.drawText(name, centerX(), posY - 80, Game.paint);
	}
}
