/*
 * Runs the app under Robolectric, from the launcher through the loading screen and CameraClass to
 * the game screen, and checks each step. Each test first calls launch, which fills the fields with
 * the activities it built in order. The camera tests call the surface callbacks by hand, and one
 * test swaps in a shadow whose Camera.open throws, to check the game keeps running without a
 * preview.
 */
package com.talsavik.talsavik;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.ViewGroup;

import com.talsavik.foodattack.FoodAttack;

import java.security.MessageDigest;
import java.util.Base64;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSurfaceView.FakeSurfaceHolder;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
	/**
	 * Two keys, so the hash test can check one log entry per key in order; each string is read as
	 * hex, so "0102" becomes the bytes 0x01 0x02.
	 */
	static final Signature[] SIGNATURES = { new Signature("0102"), new Signature("0a0b0c") };
	Second second;
	ActivityController<CameraClass> controller;
	CameraClass camera;
	AppActivity game;

	// Starts the manifest's launcher as installed and signed, and follows the Intents it sends.
	void launch() throws Exception {
		PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
		// Sets the package's signing keys before any activity starts, so the key-hash logging has
		// keys to read.
		shadowOf(pm).getInternalMutablePackageInfo("com.talsavik.talsavik").signatures = SIGNATURES;
		Intent start = pm.getLaunchIntentForPackage("com.talsavik.talsavik");
		assertEquals(Second.class.getName(), start.getComponent().getClassName());
		second = Robolectric.buildActivity(Second.class, start).setup().get();
		Intent loading = null;
		// Polls because the loading screen may start CameraClass after a delay; 500 tries of 10 ms
		// allow about five seconds before loading stays null.
		for (int i = 0; loading == null && i < 500; i++) {
			Thread.sleep(10);
			loading = shadowOf(second).getNextStartedActivity();
		}
		assertEquals(CameraClass.class.getName(), loading.getComponent().getClassName());
		controller = Robolectric.buildActivity(CameraClass.class, loading).setup();
		camera = controller.get();
		// Read with no wait: CameraClass's setup must already have started the game screen.
		Intent play = shadowOf(camera).getNextStartedActivity();
		assertEquals(AppActivity.class.getName(), play.getComponent().getClassName());
		game = Robolectric.buildActivity(AppActivity.class, play).setup().get();
	}

	FakeSurfaceHolder holder() {
		// The cast holds only under Robolectric, where a SurfaceView hands out a
		// FakeSurfaceHolder.
		return (FakeSurfaceHolder) camera.surfaceHolder;
	}

	@Test
	public void launcherShowsLoadingScreenThenStartsTheGame() throws Exception {
		launch();
		assertSame(second, Second.second);
		// The loading screen's content holds exactly one child view.
		assertEquals(1, ((ViewGroup) second.findViewById(android.R.id.content)).getChildCount());
		second.close();
		assertTrue(second.isFinishing());
	}

	@Test
	public void cameraClassLoadsTheGameBehindTheCamera() throws Exception {
		launch();
		assertEquals("Please wait! Game is loading...", ShadowToast.getTextOfLatestToast());
		assertSame(game, AppActivity._activity);
		// CameraClass must be registered on its own surface to open and release the camera.
		assertTrue(holder().getCallbacks().contains(camera));
	}

	@Test
	public void onStartLogsEachSigningKeyHash() throws Exception {
		launch();
		for (int i = 0; i < SIGNATURES.length; i++) {
			byte[] sha1 = MessageDigest.getInstance("SHA-1").digest(SIGNATURES[i].toByteArray());
			// java.util.Base64 adds no line breaks, so the trailing "\n" matches the newline that
			// Android's Base64.DEFAULT puts at the end.
			assertEquals(Base64.getEncoder().encodeToString(sha1) + "\n",
					ShadowLog.getLogsForTag("KeyHash:").get(i).msg);
		}
	}

	@Test
	public void surfaceOpensTheBackCameraAndStartsItsPreview() throws Exception {
		launch();
		// A front camera already held must be released before the back one opens.
		Camera front = CameraClass.camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_FRONT);
		FakeSurfaceHolder holder = holder();
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			callback.surfaceCreated(holder);
		}
		assertTrue(shadowOf(front).isReleased());
		assertEquals(Camera.CameraInfo.CAMERA_FACING_BACK, ShadowCamera.getLastOpenedCameraId());
		ShadowCamera back = shadowOf(CameraClass.camera);
		// 90 degrees turns the back camera's image to portrait.
		assertEquals(90, back.getDisplayOrientation());
		assertSame(holder, back.getPreviewDisplay());
		assertNotNull(camera.params);
		// The preview starts only once the surface has a size, here 480 by 640.
		holder.emitSurfaceChanged(0, 480, 640);
		assertTrue(back.isPreviewing());
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			callback.surfaceDestroyed(holder);
		}
		assertTrue(back.isReleased());
		// Destroying the surface releases the camera and clears the static field, so a later
		// surface opens a fresh one.
		assertNull(CameraClass.camera);
	}

	// A camera that another app holds, or that the device lacks: Camera.open throws.
	@Implements(Camera.class)
	public static class BusyCamera extends ShadowCamera {
		@Implementation
		protected static Camera open(int cameraId) {
			// Stands in for every Camera.open call while this shadow is active.
			throw new RuntimeException("Fail to connect to camera service");
		}
	}

	@Test
	@Config(shadows = BusyCamera.class)
	public void busyCameraLeavesTheGameRunningWithoutPreview() throws Exception {
		launch();
		FakeSurfaceHolder holder = holder();
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			callback.surfaceCreated(holder);
		}
		holder.emitSurfaceChanged(0, 480, 640);
		assertNull(CameraClass.camera);
		// The failed open is absorbed: no camera is held and CameraClass stays open.
		assertFalse(camera.isFinishing());
	}

	@Test
	public void stopCameraReleasesItAndEndsTheGame() throws Exception {
		launch();
		Camera held = CameraClass.camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_BACK);
		FoodAttack.uid = "player";
		FoodAttack.token = "token";
		// One call must release the camera, finish both screens and clear the player's details.
		camera.stopCamera();
		assertTrue(shadowOf(held).isReleased());
		assertNull(CameraClass.camera);
		assertTrue(camera.isFinishing());
		assertTrue(game.isFinishing());
		assertNull(FoodAttack.uid);
		assertNull(FoodAttack.token);
	}

	@Test
	public void gameHooksAndLifecycleLog() throws Exception {
		launch();
		camera.hidecamera();
		camera.openCamenra();
		camera.start();
		camera.startcamera();
		controller.pause().stop().restart();
		camera.onBackPressed();
		// Exactly two "Camera start" entries are expected from the calls and lifecycle steps
		// above; each other tag needs at least one entry.
		assertEquals(2, ShadowLog.getLogsForTag("Camera start").size());
		for (String tag : new String[] { "Hide activity", "show activity", "onPause pressed",
				"onResume pressed", "onStartcamera called", "BackPressed pressed" }) {
			assertFalse(tag, ShadowLog.getLogsForTag(tag).isEmpty());
		}
	}
}
