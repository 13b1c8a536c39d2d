// Stand-in for the Intercom SDK's user Registration (io.intercom.android:intercom-sdk).
package io.intercom.android.sdk.identity;

/**
 * Unlike the SDK's, this Registration takes no user attributes.
 */
public class Registration {
    private String email;
    private String userId;

    public static Registration create() {
        return new Registration();
    }

    public Registration withEmail(String email) {
        this.email = email;
        return this;
    }

    public Registration withUserId(String userId) {
        this.userId = userId;
        return this;
    }
}
