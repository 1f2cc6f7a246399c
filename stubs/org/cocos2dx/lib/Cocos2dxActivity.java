/**
 * Plain stand-in for the cocos2d-x engine's activity, which is not rebuilt here: onCreate makes
 * the engine's view, a plain SurfaceView with no renderer, and shows it.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.view.SurfaceView;

public class Cocos2dxActivity extends Activity {
	protected SurfaceView mGLSurfaceView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mGLSurfaceView = new SurfaceView(this);
		setContentView(mGLSurfaceView);
	}
}
