/**
 * Plain stand-in for the Facebook SDK, a sign-in service that is not rebuilt here.
 */
package com.facebook;

import android.content.Context;

public final class FacebookSdk {
	public static void sdkInitialize(Context applicationContext) {
	}
}
