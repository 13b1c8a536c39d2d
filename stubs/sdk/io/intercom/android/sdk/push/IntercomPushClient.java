// Stand-in for the Intercom SDK's push client (io.intercom.android:intercom-sdk): recognises
// Intercom's push payloads by their "receiver" key; with no Intercom workspace it shows nothing
// and sends no token.
package io.intercom.android.sdk.push;

import android.app.Application;
import java.util.Map;

public class IntercomPushClient {
    public boolean isIntercomPush(Map<String, String> data) {
        return "intercom_sdk".equals(data.get("receiver"));
    }

    public void handlePush(Application application, Map<String, String> data) {
    }

    public void sendTokenToIntercom(Application application, String token) {
    }
}
