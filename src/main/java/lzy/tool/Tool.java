/*
 * Static drawing helpers around one shared Canvas, plus a point-in-rectangle test. Every helper
 * except isPointColl needs canvas set first, and each save must be paired with a restore.
 */
package lzy.tool;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * 绘图与碰撞工具
 */
public class Tool {
	/**
	 * Set by the game before each frame is drawn.
	 */
	public static Canvas canvas;

	public static void save() {
		canvas.save();
	}

	public static void restore() {
		canvas.restore();
	}

	/**
	 * Bit 1 of anchor centres the image horizontally on x, bit 2 vertically on y.
	 */
	public static void drawImage(Bitmap image, float x, float y, int anchor) {
		if ((anchor & 1) != 0)
			x -= image.getWidth() / 2;
		if ((anchor & 2) != 0)
			y -= image.getHeight() / 2;
		canvas.drawBitmap(image, x, y, null);
	}

	public static boolean isPointColl(float px, float py, float x, float y, float w, float h) {
		// All edges count as inside.
		return px >= x && px <= x + w && py >= y && py <= y + h;
	}
}
