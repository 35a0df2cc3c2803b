/*
 * Cuts a sprite sheet into kinds rows by count columns and draws one cell with its bottom centre
 * on a point. Drawing goes through Tool.canvas, which must be set first.
 */
package com.alrilix.drio;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.RectF;

import lzy.tool.Tool;

/**
 * One sprite sheet, a row of equal cells for each kind.
 */
public class Frames {
	Bitmap sheet;
	int cellWidth;
	int cellHeight;
	int count;

	public Frames(Bitmap sheet, int kinds, int count) {
		this.sheet = sheet;
		this.count = count;
		// Integer division means leftover pixels at the right or bottom edge are never drawn.
		cellWidth = sheet.getWidth() / count;
		cellHeight = sheet.getHeight() / kinds;
	}

	public int frameCount(int kind) {
		return count;
	}

	/**
	 * Draws with the frame's bottom centre at (x, y), mirrored when flip is negative. A negative
	 * frame counts from the end.
	 */
	public void draw(int kind, int frame, float x, float y, byte flip) {
		// Wraps any frame into 0..count-1: with count 4, frame 9 gives 1 and frame -1 gives 3.
		frame = (frame % count + count) % count;
		Rect src = new Rect(frame * cellWidth, kind * cellHeight, (frame + 1) * cellWidth, (kind + 1) * cellHeight);
		Tool.save();
		if (flip < 0)
			Tool.canvas.scale(-1, 1, x, y);
		Tool.canvas.drawBitmap(sheet, src, new RectF(x - cellWidth / 2f, y - cellHeight, x + cellWidth / 2f, y),
				Game.paint);
		Tool.restore();
	}
}
