/*
 * Runs the game's Cocos2dx activity and drives a device camera from its GL surface. On create it
 * moves its task to the background, shows a loading toast, initializes the Facebook SDK and starts
 * AppActivity. It also registers itself as the surface holder callback and passes the FoodAttack
 * uid and token to native code. The surface callbacks then open the camera when the surface
 * appears, restart the preview when it changes and release the camera when it goes away. The
 * static camera and activity fields let other code reach this instance; stopCamera ends the
 * session by releasing the camera and finishing both activities.
 */
package com.talsavik.talsavik;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Toast;

import com.facebook.FacebookSdk;
import com.talsavik.foodattack.FoodAttack;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.cocos2dx.lib.Cocos2dxActivity;

@SuppressLint({ "InflateParams", "NewApi" })
@SuppressWarnings("deprecation")
public class CameraClass extends Cocos2dxActivity implements SurfaceHolder.Callback {
	// Null whenever no camera is held; releaseCameraAndPreview resets it so later null checks skip
	// work.
	public static Camera camera;
	SurfaceView surfaceView;
	SurfaceHolder surfaceHolder;
	public static Activity activity;
	public static boolean onstartcamera = false;
	boolean previewing = false;
	LayoutInflater controlInflater = null;
	public Camera.Parameters params;
	Intent i;

	public native void sendNotificationdetails(String uid, String token);

	// Holds the front facing, so surfaceCreated takes its else branch and opens the back camera.
	private int camId = Camera.CameraInfo.CAMERA_FACING_FRONT;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Set first because the lines below and the UI-thread runnables read this static field.
		activity = this;

		moveTaskToBack(true);

		Toast toast = Toast.makeText(activity, "Please wait! Game is loading...", Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();

		Log.d("AppActivity restart", "++++++++++++++");
		FacebookSdk.sdkInitialize(getApplicationContext());

		i = new Intent(this, AppActivity.class);
		activity.startActivity(i);

		// Cocos2dxActivity sets up mGLSurfaceView inside its onCreate, so this call must come
		// before the holder is read below.
		super.onCreate(savedInstanceState); 
		getWindow().setFormat(PixelFormat.RGBA_8888);

		surfaceHolder = mGLSurfaceView.getHolder();
		surfaceHolder.addCallback(this);
		// Deprecated, and ignored by newer Android releases, which set the surface type
		// themselves.
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

		// Reads the static uid and token as they stand at this moment.
		sendNotificationdetails(FoodAttack.uid, FoodAttack.token);
	}

	public void hidecamera() {
		Log.d("Hide activity", "++++++++");
		activity.runOnUiThread(new Runnable() {
			public void run() {
			}
		});
	}

	public void openCamenra() {
		Log.d("show activity", "++++++++");

		activity.runOnUiThread(new Runnable() {
			public void run() {
			}
		});
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Logs the hash of each signing certificate
		try {
			// Each signature is hashed on its own; "SHA" resolves to SHA-1, and Base64.DEFAULT
			// ends each logged string with a newline. Both exceptions are swallowed, so onStart
			// always returns normally.
			PackageInfo info = getPackageManager().getPackageInfo(
					"com.talsavik.talsavik",
					PackageManager.GET_SIGNATURES);
			for (Signature signature : info.signatures) {
				MessageDigest md = MessageDigest.getInstance("SHA");
				md.update(signature.toByteArray());
				Log.d("KeyHash:",
						Base64.encodeToString(md.digest(), Base64.DEFAULT));
			}
		}

		catch (PackageManager.NameNotFoundException e) {

		} catch (NoSuchAlgorithmException e) {

		}
	}

	@SuppressLint("NewApi")
	protected void onPause() {
		super.onPause();

		Log.d("onPause pressed", "++++++++++++++++++++++++");

	}

	@Override
	protected void onResume() {
		super.onResume();
		Log.d("onResume pressed", "++++++++++++++++++++++++++");
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		Log.d("BackPressed pressed", "++++++++++++++++++++");
	}

	@Override
	protected void onRestart() {
		super.onRestart();  // Always call the superclass method first

		// Activity being restarted from stopped state
		Log.d("onStartcamera called", "+++++++++");
	}

	// Calling it again does nothing, because the field is nulled after release.
	private void releaseCameraAndPreview() {
		if (camera != null) {
			camera.release();
			camera = null;
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		// Restarts the preview only if surfaceCreated left an open camera; on IOException the
		// trace is printed and the camera stays open.
		if (camera != null) {
			try {
				camera.setPreviewDisplay(surfaceHolder);
				camera.startPreview();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		surfaceHolder = holder;
		// A camera still held from an earlier surface is freed first, since Camera.open throws
		// while it is held.
		releaseCameraAndPreview();

		try {
			if (camId == Camera.CameraInfo.CAMERA_FACING_BACK) {
				camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_FRONT);
				// Rotates the preview 90 degrees clockwise.
				camera.setDisplayOrientation(90);
			} else {
				camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_BACK);
				camera.setDisplayOrientation(90);
			}
		} catch (RuntimeException e) {
			// The camera is busy in another app or absent: the game goes on without a preview.
			releaseCameraAndPreview();
			return;
		}

		try {
			camera.setPreviewDisplay(holder);
		} catch (IOException exception) {
			// Nulling the field makes the check below skip reading parameters.
			camera.release();
			camera = null;
		}

		if (camera != null) {
			params = camera.getParameters();
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Frees the camera for other apps; surfaceCreated opens it again when the surface returns.
		releaseCameraAndPreview();
	}   

	public void stopCamera()
	{
		Log.d("Camera stopped", "==============");
		activity.runOnUiThread(new Runnable() {
			public void run() {
				Intent intent = new Intent(activity, MainActivity.class);
			}
		});
		// Releases the camera before finishing, and requires AppActivity._activity to be set, or
		// the next lines throw.
		releaseCameraAndPreview();
		activity.finish();
		AppActivity._activity.finish();
		new FoodAttack().removeCallBack();
	}

	public void start(){
		Log.d("Camera start", "+++++++++++++");
	}

	public void startcamera()
	{
		Log.d("Camera start", "+++++++++++++");
	}
}
