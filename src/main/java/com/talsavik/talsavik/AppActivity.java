package com.talsavik.talsavik;

import android.app.Activity;
import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;

public class AppActivity extends Cocos2dxActivity {
	/**
	 * Set in onCreate to the running game screen, which CameraClass.stopCamera finishes.
	 */
	public static Activity _activity;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		_activity = this;
	}
}
