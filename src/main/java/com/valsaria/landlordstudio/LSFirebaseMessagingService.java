package com.valsaria.landlordstudio;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import io.intercom.android.sdk.push.IntercomPushClient;

import java.util.Map;

/**
 * Receives FCM push notifications. Messages addressed to Intercom are handed off to the Intercom
 * SDK; any other payload is ignored.
 */
public class LSFirebaseMessagingService extends FirebaseMessagingService {

  private final IntercomPushClient intercomClient = new IntercomPushClient();

  @Override
  public void onMessageReceived(RemoteMessage remoteMessage) {
    Map<String, String> data = remoteMessage.getData();
    // Payloads not recognised as Intercom pushes are dropped without any notification.
    if (intercomClient.isIntercomPush(data)) {
      intercomClient.handlePush(getApplication(), data);
    }
  }

  @Override
  public void onNewToken(String token) {
    // Each new FCM token is forwarded so Intercom keeps delivering pushes to this device.
    intercomClient.sendTokenToIntercom(getApplication(), token);
  }
}
