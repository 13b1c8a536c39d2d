// Stand-in for the Facebook SDK core (com.facebook.android:facebook-core): sign-in and app events
// run without Facebook; the application context is the running Application.
package com.facebook;

import android.annotation.SuppressLint;
import android.content.Context;

public class FacebookSdk {
    @SuppressLint("PrivateApi")
    public static Context getApplicationContext() {
        try {
            return (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
