/*
 * Runs the game loop and input. A posted Runnable calls tick every 40 ms; tick turns the
 * joystick's direction into the player's moveDir, facing and jumps, advances the Stage and
 * requests a redraw. onDraw sets the shared Tool.canvas and scales it so Stage draws in fixed
 * 800×480 coordinates, and onTouchEvent maps touches back into those coordinates. Two pointer ids
 * are tracked so the stick and fire can be held at once.
 */
package com.alrilix.drio;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import lzy.tool.GPoint;
import lzy.tool.Joystick;
import lzy.tool.SmsCallBack;
import lzy.tool.Tool;

/**
 * The game's view: ticks the stage every 40 ms and draws its 800×480 world scaled to the view.
 * The left half of the screen drives the joystick, the right half fires while held.
 */
public class Game extends View implements SmsCallBack {
	/**
	 * Every draw call shares this paint, and Stage.render changes its colour each frame.
	 */
	static Paint paint = new Paint();
	static Frames effects;
	/**
	 * The item frame drawn over every drop but kind 10.
	 */
	static byte missileKind = 15;
	static Bitmap gibs;
	Stage stage;
	Joystick joystick;
	/**
	 * These are the pointer ids that own the stick and the fire button, or -1 when free.
	 */
	int stickPointer = -1;
	int firePointer = -1;

	Runnable ticker = new Runnable() {
		public void run() {
			tick();
			// Each run posts the next one; the constructor's post starts the chain.
			postDelayed(this, 40);
		}
	};

	public Game(Context context) {
		super(context);
		paint.setTextSize(20);
		paint.setTextAlign(Paint.Align.CENTER);
		effects = new Frames(image(R.drawable.effects), 16, 4);
		gibs = image(R.drawable.gibs);
		stage = new Stage(new Frames(image(R.drawable.hero), 10, 4), new Frames(image(R.drawable.foe), 10, 4));
		joystick = new Joystick(110, 370, image(R.drawable.ball), image(R.drawable.pad));
		post(ticker);
	}

	Bitmap image(int id) {
		return BitmapFactory.decodeResource(getResources(), id);
	}

	void tick() {
		Entity player = stage.player;
		if (player != null) {
			GPoint direction = joystick.getDirection();
			// Only a push past 0.3 either way moves the player; facing keeps the last direction
			// when the stick is centred.
			player.moveDir = (byte) (direction.x > 0.3f ? 1 : direction.x < -0.3f ? -1 : 0);
			if (player.moveDir != 0)
				player.face(player.moveDir);
			// A push up past 0.7 jumps. Skipping this while rising (state 2) keeps one held push
			// from spending both jumps at once, so the second jump comes once the fall begins.
			if (direction.y < -0.7f && player.state() != 2)
				player.jump();
		}
		stage.update();
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Entity, Frames, Stage and Joystick all draw through Tool.canvas, so it must be set
		// before stage.render.
		Tool.canvas = canvas;
		canvas.drawColor(Color.BLACK);
		canvas.save();
		// Scaling to 800×480 lets the world ignore screen size; onTouchEvent scales touches the
		// other way.
		canvas.scale(getWidth() / 800f, getHeight() / 480f);
		stage.render();
		joystick.draw();
		canvas.restore();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float scaleX = 800f / getWidth(), scaleY = 480f / getHeight();
		int index = event.getActionIndex();
		int id = event.getPointerId(index);
		float x = event.getX(index) * scaleX, y = event.getY(index) * scaleY;
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_POINTER_DOWN:
			// With no player, any touch respawns one instead of steering or firing.
			if (stage.player == null)
				stage.newPlayer();
			else if (x < 400) {
				stickPointer = id;
				joystick.touch(x, y, TouchType.TOUCH_DOWN);
				// The move right after the press puts the knob under the finger at once.
				joystick.touch(x, y, TouchType.TOUCH_MOVE);
			} else {
				firePointer = id;
				stage.player.fire(true);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// ACTION_MOVE reports every pointer together, so the stick's pointer is found by id.
			for (int i = 0; i < event.getPointerCount(); i++)
				if (event.getPointerId(i) == stickPointer)
					joystick.touch(event.getX(i) * scaleX, event.getY(i) * scaleY, TouchType.TOUCH_MOVE);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
		case MotionEvent.ACTION_CANCEL:
			// Lifting a finger that owns neither role does nothing.
			if (id == stickPointer) {
				stickPointer = -1;
				joystick.touch(x, y, TouchType.TOUCH_UP);
			} else if (id == firePointer) {
				firePointer = -1;
				if (stage.player != null)
					stage.player.fire(false);
			}
			break;
		}
		return true;
	}

	/**
	 * A paid shield drops a crate onto the living player.
	 */
	@Override
	public void smsReslut(boolean success) {
		// On success with no living player, nothing is dropped.
		if (!success)
			Toast.makeText(getContext(), R.string.purchase_failed, Toast.LENGTH_SHORT).show();
		else if (stage.player != null)
			stage.missiles.add(new Missile(stage, stage.player.platform, stage.player.posX));
	}
}
