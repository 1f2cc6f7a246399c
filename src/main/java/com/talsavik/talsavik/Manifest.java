/*
 * Holds the app's custom permission names as string constants, read as Manifest.permission.NAME.
 */
package com.talsavik.talsavik;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE = "com.talsavik.talsavik.permission.C2D_MESSAGE";
        public static final String PushHandlerActivity = "com.talsavik.talsavik.permission.PushHandlerActivity";
    }
}
