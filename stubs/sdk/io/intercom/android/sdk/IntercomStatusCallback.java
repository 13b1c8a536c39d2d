// Stand-in for the Intercom SDK's IntercomStatusCallback (io.intercom.android:intercom-sdk).
package io.intercom.android.sdk;

public interface IntercomStatusCallback {
    void onSuccess();

    void onFailure(IntercomError intercomError);
}
