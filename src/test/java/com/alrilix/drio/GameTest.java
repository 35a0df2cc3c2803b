/*
 * Robolectric tests that launch MainActivity and drive the game with looper time and synthetic
 * touches. They check movement, shooting, enemy moves, drops, purchases, and the exit and
 * more-games menus. Each test starts from a fresh activity whose SIM operator is set before setup,
 * and reaches the live Stage through activity.game.stage. Tests that need a controlled scene clear
 * the enemies and place one with alone, or call Stage and Entity methods directly instead of
 * ticking.
 */
package com.alrilix.drio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.ViewGroup;

import cn.cmgame.billing.api.GameInterface;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import lzy.tool.GPoint;
import lzy.tool.SmsHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
	MainActivity activity;
	Stage stage;

	@Before
	public void start() {
		start("");
	}

	void start(String simOperator) {
		// The operator must be set before the activity is built, because onCreate runs SmsHelper's
		// setup; the unpaid-purchase test reads the result from SmsHelper.bSIM.
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class))
				.setSimOperator(simOperator);
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		stage = activity.game.stage;
	}

	void ticks(int count) {
		// Game's ticker reposts itself every 40 ms, so idling 40 ms per tick runs exactly count
		// ticks.
		ShadowLooper.idleMainLooper(40L * count, TimeUnit.MILLISECONDS);
	}

	void touch(int action, float x, float y) {
		Game view = activity.game;
		// Takes world coordinates and scales them to view pixels, the inverse of
		// Game.onTouchEvent's scaling.
		view.dispatchTouchEvent(
				MotionEvent.obtain(0, 0, action, x * view.getWidth() / 800, y * view.getHeight() / 480, 0));
	}

	/**
	 * Makes a new enemy the only one on the stage.
	 */
	Enemy alone(int row, float x, int difficulty) {
		stage.enemies.clear();
		// The enemy is placed on platform index 0 of its row with its feet on that row's line; x
		// should lie on that platform.
		Enemy enemy = new Enemy((byte) 1, (byte) row, "E", stage.enemyFrames, x, Stage.groundY + Stage.rowHeight * row,
				(byte) 0, stage, (byte) difficulty);
		stage.enemies.add(enemy);
		return enemy;
	}

	@Test
	public void theGameStartsAndTicksEvery40Ms() {
		assertSame(activity.game, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0));
		// The first nextWave makes three enemies.
		assertEquals(3, stage.enemies.size());
		assertTrue(stage.player.grounded && stage.player.platform.contains(stage.player.centerX()));
		int tick = stage.tick;
		ticks(10);
		assertEquals(tick + 10, stage.tick);
		// Drawing a whole frame must not throw.
		activity.game.draw(new Canvas(Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888)));
	}

	@Test
	public void theJoystickWalksAndJumpsThePlayer() {
		for (Enemy enemy : stage.enemies)
			enemy.stun = 1 << 20;
		Entity player = stage.player;
		float x = player.posX;
		// The stick sits at (110, 370); dragging 190 px right leaves the knob 80 px from it.
		touch(MotionEvent.ACTION_DOWN, 110, 370);
		touch(MotionEvent.ACTION_MOVE, 300, 370);
		assertEquals(80, GPoint.length(activity.game.joystick.getPosition()), 0.01);
		// Five ticks at 4 px each move the player 20 px right, and later 20 px back.
		ticks(5);
		assertEquals(x + 20, player.posX, 0);
		touch(MotionEvent.ACTION_MOVE, 30, 370);
		ticks(5);
		assertEquals(x, player.posX, 0);
		// Dragging up makes the player jump, and after one tick it is rising.
		touch(MotionEvent.ACTION_MOVE, 110, 290);
		ticks(1);
		assertEquals(2, player.state());
	}

	@Test
	public void heldFireHitsAnEnemyUntilItBursts() {
		// The player's centre is 320, facing right. Its first shot starts at x 340, y 290 and
		// moves into the enemy's 350–390 box on its first step.
		stage.player.posX = 300;
		Enemy enemy = alone(2, 350, 3);
		// A touch on the right half holds fire.
		touch(MotionEvent.ACTION_DOWN, 600, 240);
		ticks(1);
		assertEquals(2, enemy.hp);
		assertEquals(9, enemy.state());
		// Shots come every 8 ticks while fire is held; the enemy's 3 hp run out and it bursts into
		// 6 pieces.
		ticks(17);
		assertFalse(stage.enemies.contains(enemy));
		assertEquals(6, stage.debris.size());
		List<Debris> burst = new ArrayList<Debris>(stage.debris);
		// 51 ticks later, none of those pieces remain.
		ticks(51);
		assertTrue(Collections.disjoint(burst, stage.debris));
	}

	@Test
	public void anEnemyClimbsToThePlayersRowAndShootsIt() {
		// The enemy starts on row 3's 0–340 platform, below the player's row.
		Enemy enemy = alone(3, 250, 3);
		ticks(50);
		assertEquals(2, enemy.row);
		assertTrue(stage.player.hp < 3);
	}

	@Test
	public void withoutAPlayerEnemiesFireAndAClearedWaveBringsAHarderOne() {
		// With no player, enemies still shoot, and a touch respawns the player.
		stage.player = null;
		Enemy enemy = alone(2, 300, 1);
		ticks(2);
		assertSame(enemy, stage.bullets.get(0).owner);
		// Emptying the enemies makes the next tick start wave 2 with difficulty 2.
		stage.enemies.clear();
		ticks(1);
		assertEquals(2, stage.wave);
		assertEquals(3, stage.enemies.size());
		for (Enemy next : stage.enemies)
			assertEquals(2, next.difficulty);
		touch(MotionEvent.ACTION_DOWN, 600, 240);
		assertNotNull(stage.player);
	}

	@Test
	public void dropsComeEvery150TicksAndArePickedUp() {
		// update raises tick to 150 first, so this single call spawns a drop.
		stage.tick = 149;
		stage.player = null;
		stage.enemies.clear();
		stage.update();
		Missile drop = stage.missiles.get(0);
		// A shield (kind 10) starts at y 20; any other kind sits on its platform's line.
		assertEquals(drop.kind == 10 ? 20 : Stage.groundY + Stage.rowHeight * drop.platform.row, drop.posY, 0);
		stage.missiles.clear();
		stage.newPlayer();
		Entity player = stage.player;
		// A kind-7 drop placed on the player is picked up on the next tick.
		Missile gun = new Missile(7, stage);
		gun.platform = player.platform;
		gun.posX = player.posX;
		gun.posY = player.posY;
		stage.missiles.add(gun);
		// The enemy heads for the crate, nearer than the player, and picks it up.
		Enemy enemy = alone(2, 210, 1);
		// The enemy takes this drop as a shield, like the purchased one.
		stage.missiles.add(new Missile(stage, player.platform, 300));
		ticks(50);
		assertEquals(7, player.weapon);
		assertTrue(enemy.shielded);
		assertTrue(stage.missiles.isEmpty());
	}

	@Test
	public void decideLeadsAnEnemyTowardARow() {
		// posX 260, centre 280, on the 200–600 platform; Level's comments trace these answers.
		Enemy enemy = alone(2, 260, 3);
		assertEquals(0, Level.decide(enemy, (byte) 2));
		assertEquals(0, Level.decide(enemy, enemy.platform));
		assertEquals(4, Level.decide(enemy, (byte) 2, 500));
		assertEquals(3, Level.decide(enemy, (byte) 2, 200));
		// 50–300 on row 1 lies over centre 280, so the answer is jump.
		assertEquals(1, Level.decide(enemy, (byte) 1));
		assertEquals(3, Level.decide(enemy, (byte) 3));
		// With centre 440, 500–640 is the nearest child and 600 is the nearer lower edge, so the
		// answer is right both times.
		enemy.posX = 420;
		assertEquals(4, Level.decide(enemy, (byte) 0));
		assertEquals(4, Level.decide(enemy, (byte) 3));
		// Nothing is above the 700–790 ledge, so the answer is shoot.
		Enemy ledge = new Enemy((byte) 2, (byte) 1, "L", stage.enemyFrames, 720, 240, (byte) 2, stage, (byte) 3);
		assertEquals(2, Level.decide(ledge, (byte) 0));
	}

	@Test
	public void blockDodgeShieldAndCrouchStopHits() {
		Entity player = stage.player;
		// The player's body spans 380–420 by 270–340 and faces right, so (400, 290) is inside, and
		// fromLeft flies right into its back.
		Probe fromLeft = new Probe(null, 400, 290, 12);
		player.setBlock(true);
		// A shot flying left into the faced side is blocked.
		assertFalse(player.checkHit(new Probe(null, 400, 290, -12)));
		assertTrue(player.checkHit(fromLeft));
		player.setDodge(true);
		assertFalse(player.checkHit(fromLeft));
		// Each setter replaces the previous pose. Crouched, the top is at 300, so y 290 passes
		// over.
		player.setCrouch(true);
		assertFalse(player.checkHit(fromLeft));
		player.setCrouch(false);
		player.shielded = true;
		assertFalse(player.checkHit(fromLeft));
		assertFalse(player.shielded);
		// The shield was spent on the previous shot, so this one hits: 3 - 2 = 1 hp and a 15-tick
		// stun.
		assertTrue(player.checkHit(fromLeft));
		assertEquals(1, player.hp);
		assertEquals(9, player.state());
	}

	@Test
	public void platformsCatchFromAboveOnly() {
		Entity player = stage.player;
		player.posX = 240;
		// From 340, the jump peaks 123.5 px up after 13 ticks at 216.5, passing row 1's line at
		// 240 without being caught.
		player.jump();
		for (int i = 0; i < 13; i++)
			player.update((byte) 1);
		assertTrue(player.posY < 240);
		// Falling, the player lands on row 1's 50–300 platform.
		for (int i = 0; i < 30; i++)
			player.update((byte) 1);
		assertEquals(1, player.row);
		assertEquals(240, player.posY, 0);
		// Walking right at 4 px per tick, its centre leaves 50–300 and it falls to row 2's line at
		// 340.
		player.moveDir = 1;
		for (int i = 0; i < 40; i++)
			player.update((byte) 1);
		assertEquals(2, player.row);
		assertEquals(340, player.posY, 0);
	}

	@Test
	public void enemiesBackOffAfterAStunDodgeShotsAndJumpOverPits() {
		Enemy enemy = alone(2, 450, 3);
		// After this hit, the assertions expect the enemy to hold still through 33 updates and
		// then move right.
		assertTrue(enemy.checkHit(new Probe(stage.player, 455, 290, 12)));
		for (int i = 0; i < 33; i++)
			stage.update();
		assertEquals(450, enemy.posX, 0);
		for (int i = 0; i < 5; i++)
			stage.update();
		assertTrue(enemy.posX > 450);

		enemy = alone(2, 300, 3);
		// The bullet at 200 flies right toward a centre at 320: 120 px ahead, inside the 150 px
		// window.
		stage.bullets.add(new Probe(stage.player, 200, 290, 12));
		stage.update();
		assertEquals(1, enemy.moveDir);
		enemy = alone(2, 500, 3);
		// The centre is 520 and the bullet 100 px behind it; here the dodge is a jump.
		stage.bullets.add(new Probe(stage.player, 420, 290, 12));
		stage.update();
		assertEquals(2, enemy.state());

		// A centre of 365 is already past the 0–340 platform, over the pit, yet the enemy is
		// expected to rise rather than fall.
		enemy = alone(3, 345, 3);
		enemy.update((byte) 1);
		assertEquals(2, enemy.state());
	}

	@Test
	public void anUnpaidPurchaseOnEachCarrierDropsNothing() {
		// There is one run per operator code, and the loop index is the expected SmsHelper.bSIM.
		String[] operators = { "46000", "46001", "46003" };
		for (int sim = 0; sim < 3; sim++) {
			start(operators[sim]);
			assertEquals(sim, SmsHelper.bSIM);
			// With no payment, a toast appears and nothing is dropped.
			shadowOf(activity).clickMenuItem(R.string.buy_shield);
			assertTrue(stage.missiles.isEmpty());
			assertEquals(activity.getString(R.string.purchase_failed), ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void aPaidShieldFallsOntoThePlayer() {
		start("46000");
		// A stunned enemy far away on row 0 cannot take the crate or shoot.
		Enemy far = alone(0, 160, 0);
		far.stun = 1 << 20;
		// With paidNext set, the menu purchase adds one crate, which reaches the player within 20
		// ticks as a shield.
		GameInterface.paidNext = true;
		shadowOf(activity).clickMenuItem(R.string.buy_shield);
		assertEquals(1, stage.missiles.size());
		ticks(20);
		assertTrue(stage.player.shielded);
		assertTrue(stage.missiles.isEmpty());
	}

	@Test
	public void backAsksBeforeExiting() {
		// Back opens a dialog: the negative button keeps the activity and the positive button
		// finishes it.
		activity.onBackPressed();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(activity.isFinishing());
		activity.onBackPressed();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void moreGamesOpensThePageWithTheAppKeys() {
		// The started page is lzy.tool.Game and carries SmsHelper's APPID and APPKEY as extras.
		shadowOf(activity).clickMenuItem(R.string.more_games);
		Intent page = shadowOf(activity).getNextStartedActivity();
		assertEquals(lzy.tool.Game.class.getName(), page.getComponent().getClassName());
		assertEquals(SmsHelper.APPID, page.getStringExtra(lzy.tool.Game.KEY_APPID));
		assertEquals(SmsHelper.APPKEY, page.getStringExtra(lzy.tool.Game.KEY_APPKEY));
	}
}
