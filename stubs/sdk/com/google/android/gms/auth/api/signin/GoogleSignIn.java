// Stand-in for Google Sign-In (com.google.android.gms:play-services-auth), which needs Google Play
// services: the sign-in result is read from the returned intent's extra "idToken"; a result without
// an id token is a cancelled sign-in (status 12501). The account is Google's own class
// (play-services-base), made from its JSON form.
package com.google.android.gms.auth.api.signin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GoogleSignIn {
    static GoogleSignInAccount lastAccount;

    public static GoogleSignInClient getClient(Activity activity, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    public static GoogleSignInAccount getLastSignedInAccount(Context context) {
        return lastAccount;
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        String idToken = data == null ? null : data.getStringExtra("idToken");
        if (idToken == null) return Tasks.forException(new ApiException(new Status(12501)));
        try {
            lastAccount = GoogleSignInAccount.zab(new JSONObject().put("tokenId", idToken)
                    .put("expirationTime", String.valueOf(Long.MAX_VALUE / 1000))
                    .put("grantedScopes", new JSONArray()).put("obfuscatedIdentifier", idToken).toString());
        } catch (JSONException e) {
            return Tasks.forException(e);
        }
        return Tasks.forResult(lastAccount);
    }
}
