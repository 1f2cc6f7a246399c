package com.talsavik.talsavik;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.Timer;
import java.util.TimerTask;

public class Second extends Activity {
	/**
	 * Set in onCreate to the most recently created instance.
	 */
	public static Activity second;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
	  super.onCreate(savedInstanceState);

	  setContentView(R.layout.second);

	  second = this;
	  // Starts CameraClass from the Timer's background thread after a 1 ms delay, then ends that
	  // thread.
	  final Timer timer = new Timer();
	  timer.schedule(new TimerTask() {          
			@Override
			public void run() {
				Intent i = new Intent(Second.this, CameraClass.class);
				startActivity(i);
				timer.cancel();
			}
	    }, 1);
	}
	
	public void close() {
		finish();
	}

}
