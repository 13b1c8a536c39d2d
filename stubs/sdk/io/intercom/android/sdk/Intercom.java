// Stand-in for the Intercom chat SDK (io.intercom.android:intercom-sdk): with no Intercom workspace
// the messenger is not shown; login succeeds locally and events go to Android's log.
package io.intercom.android.sdk;

import android.app.Application;
import android.util.Log;
import io.intercom.android.sdk.identity.Registration;
import java.util.Map;

public class Intercom {
    private static final String TAG = "Intercom";
    private static final Intercom CLIENT = new Intercom();

    public static void initialize(Application application, String apiKey, String appId) {
    }

    public static Intercom client() {
        return CLIENT;
    }

    public void setBottomPadding(int bottomPadding) {
    }

    public void setUserHash(String userHash) {
    }

    public void loginIdentifiedUser(Registration registration, IntercomStatusCallback callback) {
        callback.onSuccess();
    }

    public void logEvent(String name, Map<String, ?> metaData) {
        Log.i(TAG, name + " " + metaData);
    }

    public void displayMessageComposer() {
        Log.i(TAG, "message composer not available offline");
    }

    public void displayHelpCenter() {
        Log.i(TAG, "help center not available offline");
    }
}
