// Stand-in for the Facebook SDK's AppEventsLogger (com.facebook.android:facebook-core): app events
// go to Android's log.
package com.facebook.appevents;

import android.content.Context;
import android.util.Log;

public class AppEventsLogger {
    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logEvent(String eventName) {
        Log.i("AppEventsLogger", eventName);
    }

    public void logEvent(String eventName, android.os.Bundle parameters) {
        Log.i("AppEventsLogger", eventName + " " + parameters);
    }
}
