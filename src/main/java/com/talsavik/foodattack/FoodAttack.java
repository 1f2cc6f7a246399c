package com.talsavik.foodattack;

public class FoodAttack {
	/**
	 * The player's notification details, which CameraClass.onCreate hands to the game; null
	 * until set and again after removeCallBack.
	 */
	public static String uid;
	public static String token;

	// Called once the game has stopped, so that a later load hands on no details.
	public void removeCallBack() {
		uid = null;
		token = null;
	}
}
