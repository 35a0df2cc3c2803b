/*
 * Drives an on-screen joystick: touch() turns each move into a unit direction plus a distance
 * capped at 80, and draw() paints the base at the center with the ball pushed out along that
 * direction. getDirection and getPosition read the same state.
 */
package lzy.tool;

import android.graphics.Bitmap;

import com.alrilix.drio.TouchType;

/**
 * 摇杆
 */
public class Joystick {

	GPoint pCen; // 中心点
	/**
	 * Relative to pCen; after a move this holds the normalized direction, and it is zero after
	 * release.
	 */
	GPoint pCur; // 当前触摸点

	Bitmap image[]; // 图像资源
	boolean isVisible; // 是否显示

	/**
	 * Distance of the ball from the center, from 0 up to 80.
	 */
	float radius; // 半径

	public Joystick(float x, float y, Bitmap image_ball, Bitmap image_bg) {
		pCen = new GPoint(x, y);
		pCur = new GPoint(0, 0);
		image = new Bitmap[2];
		image[0] = image_bg;
		image[1] = image_ball;
		isVisible = false;
		radius = 0;
	}

	public void draw() {
		Tool.drawImage(image[0], pCen.x, pCen.y, 3);
		// The ball sits at center + direction * radius, so at rest it overlaps the base.
		Tool.drawImage(image[1], pCen.x + pCur.x * radius, pCen.y + pCur.y
				* radius, 3);
	}

	/**
	 * 获取当前方向
	 */
	public GPoint getDirection() {
		return pCur;
	}

	/**
	 * 得到圆心到球心的矢量
	 * 
	 * @return 圆心到球心的矢量
	 */
	public GPoint getPosition() {
		return new GPoint(pCur.x * radius, pCur.y * radius);
	}

	/**
	 * 触摸/移动/抬起 事件
	 * 
	 * @param x
	 *            横坐标
	 * @param y
	 *            纵坐标
	 */
	public void touch(float x, float y, TouchType eTouch) {
		switch (eTouch) {
		case TOUCH_DOWN:
			isVisible = true;
			break;
		case TOUCH_MOVE:
			// Example: a touch 50 units from the center gives radius 50, and one 200 units away
			// clamps to 80. The length is taken before normalizing because normalizing would throw
			// the distance away.
			pCur.x = x - pCen.x;
			pCur.y = y - pCen.y;
			radius = Math.min(GPoint.length(pCur), 80.0F);
			pCur = GPoint.Normalize(pCur);
			break;
		case TOUCH_UP:
			isVisible = false;
			pCur.x = 0;
			pCur.y = 0;
			radius = 0;
			break;
		}
	}
}
