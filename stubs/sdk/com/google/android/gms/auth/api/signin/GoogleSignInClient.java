// Stand-in for Google Sign-In's client (com.google.android.gms:play-services-auth), which needs Google
// Play services: no Google account picker exists offline, so whoever answers the sign-in intent (a
// test) hands back the result (see GoogleSignIn.getSignedInAccountFromIntent). The options and account
// classes are Google's own, from play-services-base.
package com.google.android.gms.auth.api.signin;

import android.content.Intent;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class GoogleSignInClient {
    public static final String ACTION_SIGN_IN = "com.google.android.gms.auth.GOOGLE_SIGN_IN";

    public Intent getSignInIntent() {
        return new Intent(ACTION_SIGN_IN);
    }

    public Task<Void> signOut() {
        GoogleSignIn.lastAccount = null;
        return Tasks.forResult(null);
    }
}
