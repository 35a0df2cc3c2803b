/*
 * The three touch phases that Game passes to Joystick.touch.
 */
package com.alrilix.drio;

public enum TouchType {
	TOUCH_DOWN, TOUCH_MOVE, TOUCH_UP
}
