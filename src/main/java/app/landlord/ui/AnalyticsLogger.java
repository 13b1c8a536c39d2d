/*
 * Sends analytics events through the Firebase Analytics instance of the application context,
 * tagging them with identifiers from AccountJsonParser's current account. logEvent only forwards
 * to logEvent2, logLogin applies the same two tags to the standard login event, and logSignUp adds
 * just the organisation ID.
 */
package app.landlord.ui;

import core.AppContextHolder;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public abstract class AnalyticsLogger {

    // log event - with account ID
    public static void logEvent2(String eventId, Bundle bundle) {

        if (bundle == null)
            bundle = new Bundle();

        bundle.putString("user_id", AccountJsonParser.getAccount().organisationId);
        bundle.putString("stripe_id", AccountJsonParser.getAccount().stripeId);

        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(AppContextHolder.getAppContext());
        mFirebaseAnalytics.logEvent(eventId, bundle);
    }

    // log event - the same event with account ID
    public static void logEvent(String eventId, Bundle bundle) {
        logEvent2(eventId, bundle);
    }

    /**
     * Sets the user ID that Firebase attaches to later events; it is separate from the "user_id"
     * bundle parameter the other methods add.
     */
    public static void setAnalyticsUserId(String userId) {
        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(AppContextHolder.getAppContext());
        mFirebaseAnalytics.setUserId(userId);
    }

    // log sign up
    public static void logSignUp() {

        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(AppContextHolder.getAppContext());

        Bundle bundle = new Bundle();

        bundle.putString("user_id", AccountJsonParser.getAccount().organisationId);

        // Unlike login and other events, sign-up carries no "stripe_id" entry.
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SIGN_UP, bundle);
    }

    public static void logLogin(Bundle bundle) {

        if (bundle == null)
            bundle = new Bundle();

        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(AppContextHolder.getAppContext());

        bundle.putString("user_id", AccountJsonParser.getAccount().organisationId);
        bundle.putString("stripe_id", AccountJsonParser.getAccount().stripeId);

        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.LOGIN, bundle);
    }
}
