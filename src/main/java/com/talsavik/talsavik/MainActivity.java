/*
 * An empty activity that adds nothing to the platform's Activity.
 */
package com.talsavik.talsavik;

import android.app.Activity;

public class MainActivity extends Activity {
}
