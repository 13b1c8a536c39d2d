/*
 * Logs the Facebook app events "complete registration" event with an empty parameter bundle,
 * through a logger built from the application context on each call.
 */
package app.landlord.ui;

import core.AppContextHolder;

import com.facebook.appevents.AppEventsLogger;

import android.os.Bundle;

public abstract class RegistrationTracker {
    public static void logRegistrationComplete() {
        Bundle parameters = new Bundle();

        AppEventsLogger logger = AppEventsLogger.newLogger(AppContextHolder.getAppContext());

        logger.logEvent("fb_mobile_complete_registration", parameters);
    }
}
