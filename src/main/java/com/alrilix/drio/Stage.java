/*
 * Owns the world and its tick. update advances the player and enemies and removes the dead with a
 * burst of debris. It then lets each unstunned enemy escape the nearest drop or chase the player,
 * and dodge bullets. After that it moves bullets, resolves hits, spawns and collects drops, and
 * starts a new wave when no enemy is left. render draws the same collections. Platform lines sit
 * at 140, 240, 340 and 440.
 */
package com.alrilix.drio;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import lzy.tool.Tool;

/**
 * The world on an 800×480 screen: rows of platforms from groundY down, rowHeight apart, and all
 * that moves on them.
 */
public class Stage {
	static int groundY = 140;
	static int rowHeight = 100;
	Frames heroFrames;
	Frames enemyFrames;
	Entity player;
	ArrayList<Enemy> enemies = new ArrayList<Enemy>();
	ArrayList<Probe> bullets = new ArrayList<Probe>();
	ArrayList<Missile> missiles = new ArrayList<Missile>();
	ArrayList<Debris> debris = new ArrayList<Debris>();
	int tick;
	int wave;

	public Stage(Frames heroFrames, Frames enemyFrames) {
		this.heroFrames = heroFrames;
		this.enemyFrames = enemyFrames;
		newPlayer();
		nextWave();
	}

	void newPlayer() {
		// The player spawns on row 2's 200–600 platform with feet at 340 and posX 380.
		player = new Entity((byte) 0, (byte) 2, "P1", heroFrames, 380, groundY + rowHeight * 2, (byte) 0, this);
	}

	/**
	 * Three enemies on random platforms, difficulty growing with the wave up to 5.
	 */
	void nextWave() {
		wave++;
		for (int i = 1; i <= 3; i++) {
			// Any row and platform can be picked. x is low plus up to high - low - 40, so the 40
			// px body fits on the platform.
			byte row = (byte) (Math.random() * Level.platforms.length);
			byte index = (byte) (Math.random() * Level.platforms[row].length);
			Interval p = Level.platforms[row][index];
			enemies.add(new Enemy((byte) i, row, "E" + i, enemyFrames,
					p.low + (float) (Math.random() * (p.high - p.low - 40)), groundY + rowHeight * row, index, this,
					(byte) Math.min(wave, 5)));
		}
	}

	List<Entity> characters() {
		// A fresh list, so enemy removals cannot disturb it; the player comes last.
		List<Entity> all = new ArrayList<Entity>(enemies);
		if (player != null)
			all.add(player);
		return all;
	}

	static float distance(Sprite a, Sprite b) {
		return (float) Math.hypot(a.posX - b.posX, a.posY - b.posY);
	}

	void burst(Entity dead) {
		for (int i = 0; i < 6; i++)
			debris.add(new Debris(dead.centerX(), dead.posY - 35));
	}

	public void update() {
		tick++;
		// The player is updated first, so its shots join bullets before enemies look for threats
		// this tick.
		if (player != null && player.update((byte) 1)) {
			burst(player);
			player = null;
		}
		for (Iterator<Enemy> it = enemies.iterator(); it.hasNext();) {
			Enemy enemy = it.next();
			if (enemy.update((byte) 1)) {
				burst(enemy);
				it.remove();
			}
		}
		for (Enemy enemy : enemies) {
			// A stunned enemy does nothing, so the retreat set by its hit starts when it recovers.
			if (enemy.stun > 0)
				continue;
			Missile nearest = null;
			// A drop counts only if it is nearer than the player; with no player, any drop is
			// nearer.
			float range = player == null ? Float.MAX_VALUE : distance(enemy, player);
			for (Missile m : missiles) {
				float d = distance(enemy, m);
				if (d < range) {
					nearest = m;
					range = d;
				}
			}
			if (nearest != null)
				enemy.evadeMissile(nearest);
			else
				enemy.think(player);
			for (int i = 0; i < bullets.size(); i++) {
				Probe b = bullets.get(i);
				// This is the bullet's distance to the enemy's centre along its flight, positive
				// while the bullet is still coming. A bullet at 200 flying right and a centre at
				// 320 give 120, inside the 150 px window, so the enemy dodges.
				float ahead = (enemy.centerX() - b.x) * Math.signum(b.dx);
				if (b.owner != enemy && ahead > 0 && ahead < 150 && b.y >= enemy.posY - enemy.height()
						&& b.y <= enemy.posY)
					enemy.dodge(new Hazard(b.x, Math.signum(b.dx) * 150));
			}
			// Every 50 ticks, each unstunned enemy also gets a random action.
			if (tick % 50 == 0)
				enemy.randomAction(17);
		}
		// The list is taken after deaths are removed, so dead characters cannot be hit.
		List<Entity> characters = characters();
		for (Iterator<Probe> it = bullets.iterator(); it.hasNext();) {
			Probe b = it.next();
			if (b.move()) {
				it.remove();
				continue;
			}
			// A bullet hits at most one character and never its owner. A bullet added this tick
			// already moves this tick.
			for (Entity c : characters)
				if (c != b.owner && c.checkHit(b)) {
					it.remove();
					break;
				}
		}
		// Every 150 ticks a drop of random kind 0–14 is added.
		if (tick % 150 == 0)
			missiles.add(new Missile((int) (Math.random() * 15), this));
		for (Iterator<Missile> it = missiles.iterator(); it.hasNext();) {
			Missile m = it.next();
			if (m.advance()) {
				it.remove();
				continue;
			}
			for (Entity c : characters)
				if (m.collidesWith(c)) {
					// Kind 10 gives a shield; any other kind becomes the weapon.
					if (m.kind == 10)
						c.shielded = true;
					else
						c.weapon = m.kind;
					it.remove();
					break;
				}
		}
		for (Iterator<Debris> it = debris.iterator(); it.hasNext();)
			if (it.next().step())
				it.remove();
		// A cleared wave is replaced in the same tick.
		if (enemies.isEmpty())
			nextWave();
	}

	void render() {
		Game.paint.setColor(Color.rgb(140, 90, 40));
		for (Interval[] row : Level.platforms)
			for (Interval p : row) {
				float y = groundY + rowHeight * p.row;
				// Each platform is drawn as a 10 px bar just below its line.
				Tool.canvas.drawRect(p.low, y, p.high, y + 10, Game.paint);
			}
		// White stays set for names, bullets and the HUD.
		Game.paint.setColor(Color.WHITE);
		for (Entity c : characters())
			c.render();
		for (Missile m : missiles)
			m.render();
		for (Probe b : bullets)
			Tool.canvas.drawCircle(b.x, b.y, 4, Game.paint);
		for (Debris d : debris)
			d.draw(Game.gibs);
		Tool.canvas.drawText("HP " + (player == null ? 0 : player.hp) + "   Wave " + wave, 400, 30, Game.paint);
	}
}
