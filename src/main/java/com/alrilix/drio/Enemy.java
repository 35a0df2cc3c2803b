/*
 * Drives a computer-controlled fighter. update advances tick and patience, calls recover at
 * difficulty above 1 when no platform lies below, toggles aiming, and queues a short walk away
 * from platform edges while standing still. think sets firing and movement toward a target, or
 * roams between rows when target is null, but a move queued by setMoves is replayed for delay
 * calls first. Level.decide answers 0 to stand, 1 to jump, 2 to shoot, 3 to go left and 4 to go
 * right.
 */
package com.alrilix.drio;

import lzy.tool.Tool;

public class Enemy extends Entity {
	/**
	 * Both arrays are indexed by difficulty, which must be 0 to 5: at difficulty 2 the enemy fires
	 * while cooldown is 0 to 12, then at 13 cooldown drops to -28.
	 */
	static byte[] waitTicks = { 0, 4, 12, 16, 20, 24 };
	static byte[] resetTicks = { -100, -36, -28, -22, -15, -8 };
	int cooldown;
	byte idleMove;
	byte lastTarget;
	byte aimOffset;
	byte difficulty;
	byte delay;
	int tick;
	short patience;

	public Enemy(byte index, byte row, String name, Frames frames, float x, float y, byte platformIndex, Stage stage,
			byte difficulty) {
		super(index, row, name, frames, x, y, platformIndex, stage);
		this.difficulty = difficulty;
		delay = 4;
		tick = 0;
		patience = 100;
	}

	public void randomAction(int range) {
		// With range 17 the odds are walk 3/17, crouch 3/17, block 2/17, dodge and taunt 1/17
		// each; values 3 to 9 do nothing.
		switch ((int) (Math.random() * range)) {
		case 0:
		case 10:
		case 11:
			setWalk(true);
			break;
		case 1:
		case 12:
		case 13:
			setCrouch(true);
			break;
		case 2:
		case 14:
			setBlock(true);
			break;
		case 15:
			setDodge(true);
			break;
		case 16:
			setTaunt(true);
			break;
		}
	}

	public void setMoves(int direction, int duration) {
		idleMove = (byte) direction;
		delay = (byte) duration;
	}

	public void dodge(Hazard hitbox) {
		// Faces away from the hazard and steps away while the computed spot stays within the
		// platform edge; otherwise it jumps, drifting toward the hazard's side when the hazard is
		// over 10 px off.
		face((byte) (hitbox.posX - posX > 0 ? -1 : 1));
		switch ((hitbox.posX - posX > 0) ? (posX - 30 + (hitbox.posX + hitbox.width - posX) >= platform.low ? 3
				: 1) : (posX + 30 + hitbox.posX + hitbox.width - posX < platform.high ? 4 : 1)) {
		case 1:
			if (state() != 2 && state() != 3) {
				jump();
				if (hitbox.posX - posX > 10)
					moveDir = 1;
				else if (hitbox.posX - posX < -10)
					moveDir = -1;
			}
			break;
		case 2:
			shoot();
		case 0:
			moveDir = 0;
			break;
		case 3:
			moveDir = -1;
			break;
		case 4:
			moveDir = 1;
			break;
		default:
			break;
		}
	}

	public void think(Entity target) {
		byte choice;
		if (target == null) {
			// 不存在活着的玩家角色（不存在待选的攻击目标）
			if (posY > Stage.groundY - 150 && cooldown >= 0 && difficulty != 0) {
				fire(true);
				if (cooldown > 10) {
					// 超过冷却时长后重置冷却
					fire(false);
					// Difficulty 3 gives -51, so after firing through cooldown 0 to 10 it waits
					// about 51 calls.
					cooldown = difficulty * 3 - 60;
				}
			}
			cooldown++;
			if (delay > 0) {
				delay--;
				moveDir = idleMove;
				return;
			}
			if (tick % 25 == 0)
				lastTarget = (byte) (Math.random() * Level.platforms.length);
			choice = Level.decide(this, lastTarget);
			switch (choice) {
			case 0:
				moveDir = 0;
				break;
			case 1:
				if (state() == 2 || state() == 3)
					break;
				jump();
				moveDir = 0;
				break;
			case 2:
				shoot();
				moveDir = 0;
				break;
			case 3:
				moveDir = -1;
				break;
			case 4:
				moveDir = 1;
				break;
			default:
				break;
			}
			return;
		}
		face((byte) (target.posX - posX > 0 ? 1 : -1));
		// Weapons 11–14 fire only within 200 px horizontally and a vertical offset of -3 to
		// 59.
		if (weapon > 10 && weapon < 15) {
			if (posY - target.posY < 60 && posY - target.posY > -4 && Math.abs(posX - target.posX) < 200) {
				fire(true);
			} else
				fire(false);
		} else {
			if (posY - target.posY < 60 && posY - target.posY >= 0) {
				if (cooldown >= 0) {
					if (row == 0 && target.posY < Stage.groundY - 10) {
						if (jumps == 0)
							jump();
					}
					fire(true);
					if (cooldown > waitTicks[difficulty]) {
						// 超过冷却时长后重置冷却
						fire(false);
						cooldown = resetTicks[difficulty];
					}
				}
			} else
				fire(false);
		}
		cooldown++;
		if (delay > 0) {
			delay--;
			moveDir = idleMove;
			return;
		}
		// When the target moves to another row, a new aimOffset of 40 to 81 is drawn, and the
		// chase resumes only on ticks where tick % 25 equals difficulty * 4, e.g. 8 at difficulty
		// 2.
		if (lastTarget == row && target.row != lastTarget) {
			aimOffset = (byte) (40 + Math.random() * 14 * 3);
			if (tick % 25 - difficulty * 4 != 0)
				return;
		}
		if (weapon > 10 && weapon < 15)
			choice = Level.decide(this, target.platform);
		else
			choice = Level.decide(this, target.row);
		lastTarget = target.row;
		switch (choice) {
		case 0:
			// 根据所选目标的位置微调
			if (target.posX - posX < 30 && target.posX - posX >= 0) {
				if (target.posX - 100 > platform.low)
					moveDir = -1;
				else if (target.posX + 100 < platform.high)
					moveDir = 1;
				break;
			} else if (posX - target.posX < 30 && posX - target.posX >= 0) {
				if (target.posX + 100 < platform.high)
					moveDir = 1;
				else if (target.posX - 100 > platform.low)
					moveDir = -1;
				break;
			}
			if (weapon > 10 && weapon < 15) {
				if (centerX() - 130 > target.posX)
					moveDir = -1;
				else if (centerX() + 130 < target.posX)
					moveDir = 1;
				else
					moveDir = 0;
				break;
			}
			// Repositioning waits until patience, which hits reset, exceeds (5 - difficulty) * 15,
			// that is 30 at difficulty 3; then the enemy keeps aimOffset from the target, pulling
			// inward while that spot lies in the outer 0.3 + 0.04 * difficulty of the span and is
			// over 30 px from the target.
			if (patience > (5 - difficulty) * 15) {
				if (posX - aimOffset > platform.high
						- (platform.high - platform.low) * (0.3 + difficulty * 0.04f)
						&& Math.abs(posX - aimOffset - target.posX) > 30)
					moveDir = -1;
				else if (posX + aimOffset < platform.low + (platform.high - platform.low)
						* (0.3 + difficulty * 0.04f) && Math.abs(posX + aimOffset - target.posX) > 30)
					moveDir = 1;
				else
					moveDir = 0;
			} else
				moveDir = 0;
			break;
		case 1:
			if (state() == 2 || state() == 3)
				break;
			jump();
			moveDir = 0;
			break;
		case 2:
			// 发射
			shoot();
			moveDir = 0;
			break;
		case 3:
			moveDir = -1;
			break;
		case 4:
			moveDir = 1;
			break;
		default:
			break;
		}
	}

	public void evadeMissile(Missile missile) {
		face((byte) (missile.posX - posX > 0 ? 1 : -1));
		switch (Level.decide(this, missile.platform.row, missile.posX)) {
		case 0:
			moveDir = 0;
			break;
		case 1:
			if (state() == 2 || state() == 3)
				break;
			jump();
			moveDir = 0;
			break;
		case 2:
			shoot();
			moveDir = 0;
			break;
		case 3:
			moveDir = -1;
			break;
		case 4:
			moveDir = 1;
			break;
		default:
			break;
		}
	}

	boolean onPlatform() {
		boolean check = false;
		// The row index is the offset below groundY, rounded up by adding rowHeight - 1 before
		// truncating; a row past maxIndex means no platform.
		byte rowBelow = (byte) ((posY - Stage.groundY + Stage.rowHeight - 1) / Stage.rowHeight);
		if (rowBelow < 0)
			rowBelow = 0;
		else if (rowBelow > Level.maxIndex())
			return false;
		// Returns true if any row from rowBelow down has a platform under posX.
		for (int i = rowBelow; i <= Level.maxIndex(); i++) {
			for (int l = 0; l < Level.platforms[i].length; l++) {
				if (Level.platforms[i][l].contains(posX)) {
					check = true;
					break;
				}
			}
		}
		return check;
	}

	@Override
	public boolean update(byte tickInterval) {
		tick++;
		if (onPlatform()) {
			if (grounded)
				grounded = false;
		} else if (difficulty > 1)
			recover();
		patience++;
		// With mode -1, every 100th tick has a 5% chance to start aiming; otherwise aiming drops
		// every 10th tick.
		if (mode == -1) {
			if (tick % 100 == 0 && Math.random() * 100 < 5)
				setAim(true);
		} else if (tick % 10 == 0)
			setAim(false);
		// When idle within 30 px of an edge, it walks inward for 10 ticks if over 300 px of
		// platform remain, else for 5.
		if (moveDir == 0 && difficulty > 1) {
			if (centerX() - 30 <= platform.low) {
				if (centerX() + 300 < platform.high)
					setMoves(1, 10);
				else
					setMoves(1, 5);
			} else if (centerX() + 30 >= platform.high) {
				if (centerX() - 300 > platform.low)
					setMoves(-1, 10);
				else
					setMoves(-1, 5);
			}
		}
		return super.update(tickInterval);
	}

	@Override
	public boolean checkHit(Probe hitbox) {
		if (super.checkHit(hitbox)) {
			// Retreats along dx for (difficulty - 1) * 2 + difficulty ticks, 7 at difficulty 3.
			setMoves(hitbox.dx > 0 ? 1 : -1, (difficulty - 1) * 2 + difficulty);
			patience = 0;
			stun = 33;
			return true;
		} else if (difficulty > 1 && Math.random() * (84 - difficulty * 12) < 4) {
			if (Tool.isPointColl(hitbox.x, hitbox.y, posX - (facing > 0 ? -135 : 174), posY - 68, 80, 50))
				jump();
		}
		return false;
	}

	// 离最近平台边缘过远或落在平台行以下时跳起
	void recover() {
		// At difficulty 2 recovery is skipped while jumps exceed the shielded allowance.
		if (difficulty == 2 && jumps > (shielded ? 1 : 0)) {
			return;
		}
		float minDistance = 10000;
		// Uses the row below the one onPlatform computes: the index is clamped to 0 to maxIndex,
		// and lowered by one when it is in range and above 0.
		byte nearRow = (byte) ((posY - Stage.groundY + Stage.rowHeight - 1) / Stage.rowHeight);
		if (nearRow < 0)
			nearRow = 0;
		else if (nearRow > Level.maxIndex())
			nearRow = (byte) Level.maxIndex();
		else if (nearRow > 0)
			nearRow--;
		for (byte o = 0; o < Level.platforms[nearRow].length; o++) {
			float distance = Math
					.min(Math.abs(Level.platforms[nearRow][o].low - posX), Math.abs(Level.platforms[nearRow][o].high - posX));
			if (distance < minDistance)
				minDistance = distance;
		}
		// An empty row keeps minDistance at 10000, so the jump always fires.
		if (minDistance > 90 || posY - 75 > nearRow * Stage.rowHeight + Stage.groundY)
			jump();
	}
}
