// Stand-in for Firebase Cloud Messaging's service base class (com.google.firebase:firebase-messaging):
// a plain Service; with no Firebase project no push or token arrives, the callbacks are for subclasses.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseMessagingService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    public void onNewToken(String token) {
    }
}
