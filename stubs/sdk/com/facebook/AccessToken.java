// Stand-in for the Facebook SDK's AccessToken (com.facebook.android:facebook-core): the stand-in
// sign-in never logs in, so there is no current token.
package com.facebook;

import java.util.Date;

public class AccessToken {
    private final String token;
    private final Date expires;

    public AccessToken(String token, Date expires) {
        this.token = token;
        this.expires = expires;
    }

    public static AccessToken getCurrentAccessToken() {
        return null;
    }

    public String getToken() {
        return token;
    }

    public boolean isExpired() {
        return new Date().after(expires);
    }
}
