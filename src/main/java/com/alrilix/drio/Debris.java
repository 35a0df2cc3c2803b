/*
 * A flying fragment: the constructor randomizes size and heading, step moves it 24 px along its
 * heading per call while turning it toward 180 degrees, and step reports expiry on the 51st call.
 */
package com.alrilix.drio;

import android.graphics.Bitmap;

import lzy.tool.Tool;

public class Debris {
	float posX;
	float posY;
	float scale;
	float angle;
	byte age;
	float spin;

	public Debris(float x, float y) {
		posX = x;
		posY = y;
		scale = 0.6f + (float) (Math.random() * 50 / 100);
		angle = 45 + (float) (Math.random() * 270);
		age = 0;
		// The farther the angle is from 180, the faster it turns: angle 90 gives 90 / 19 ≈ 4.7
		// degrees per step.
		spin = Math.abs(180 - angle) / (10 + Math.abs(180 - angle) * 0.1f);
	}

	public void draw(Bitmap gibs) {
		Tool.save();
		Tool.canvas.translate(posX, posY);
		Tool.canvas.scale(scale, scale);
		Tool.canvas.rotate(angle);
		Tool.canvas.drawBitmap(gibs, -(gibs.getWidth() / 2), 0, Game.paint);
		Tool.restore();
	}

	public boolean step() {
		age++;
		if (age > 50)
			return true;
		posY -= (float) (Math.cos(angle / 180 * Math.PI) * 24);
		posX += (float) (Math.sin(angle / 180 * Math.PI) * 24);
		if (angle < 180) {
			angle += spin;
			if (angle > 180)
				angle = 180;
		} else if (angle > 180) {
			angle -= spin;
			if (angle < 180)
				angle = 180;
		}
		return false;
	}
}
