/*
 * Drives a combined sign-in and sign-up screen: email/password login, email registration, Facebook
 * and Google OAuth registration, and password reset, each sent as an asynchronous POST to the
 * portal API. The registerMode flag decides which panel and button labels are shown and whether
 * submitting logs in or registers; it starts in register mode until a successful auth stores
 * hasLoggedInOnce. Each network method records pendingRequest before sending, so onResult("Retry")
 * can rerun login, email registration, password reset or Facebook registration. A 2xx reply goes
 * to onAccountSetupRequired when its status is 202 and to onAuthSuccess otherwise; onAuthSuccess
 * stores the token and user details and opens the main activity. Subclasses supply the Google
 * sign-in launch and options, the setRegisterMode hook and the account-setup handling.
 */
package app.landlord.ui;

import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import okhttp3.OkHttpClient;
import okhttp3.Call;
import okhttp3.Callback;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

import androidx.core.content.res.ResourcesCompat;

import cn.refactor.library.SmoothCheckBox;

import com.facebook.FacebookException;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.Task;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.valsaria.landlordstudio.R;
import com.valsaria.landlordstudio.ApiUtils;
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;

import java.io.IOException;
import java.util.Arrays;
import java.util.Date;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;
import org.koin.java.KoinJavaComponent;

import siftscience.android.Sift;

import identity.IdentityManager;

import storage.PreferenceStore;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

public abstract class LoginActivityBase extends BaseListenerActivity {
    /**
     * Resolved from Koin once, when the class loads, and shared by every instance; it is only used
     * to call markOnboardingNeeded after a new registration.
     */
    static OnboardingController accountService = KoinJavaComponent.get(OnboardingController.class);
    /**
     * Resolved from Koin per instance; onAuthSuccess passes the returned userId to it when the
     * reply includes one.
     */
    IdentityManager identityManager = KoinJavaComponent.get(IdentityManager.class);
    private AutoCompleteTextView emailField;
    private EditText passwordField;
    private Button switchModeButton;
    private Button forgotPasswordButton;
    private Button primaryButton;
    private ScrollView scrollView;
    /**
     * When true, the registration panel is shown, submitting calls registerWithEmail, and
     * isTermsAccepted enforces the checkbox; when false, the screen behaves as a login form.
     */
    private boolean registerMode;
    /**
     * Key of the most recent network call, set at the start of each request method before anything
     * is sent; onResult compares it case-insensitively to choose what to rerun.
     */
    private String pendingRequest;
    private LinearLayout loginPanel;
    private LinearLayout registerPanel;
    private SmoothCheckBox termsCheckBox;
    /**
     * Created as a non-cancelable progress dialog in onCreate; each request method retitles and
     * shows it, and success paths, the ApiUtils error helpers and onDestroy dismiss it.
     */
    public SweetAlertDialog progressDialog;
    /**
     * Created in onCreate; onActivityResult forwards every result whose request code is not 9001
     * to it, which is how the Facebook callback gets called.
     */
    private CallbackManager callbackManager;
    /**
     * Set in onActivityResult from a successful sign-in intent, just before registerWithGoogle
     * reads its ID token.
     */
    private GoogleSignInAccount googleAccount;


    /**
     * Static accessor used by the anonymous layout listeners in onCreate to reach the email field.
     */
    static AutoCompleteTextView getEmailInput(LoginActivityBase activity)
    {
        return activity.emailField;
    }

    static EditText getPasswordInput(LoginActivityBase activity)
    {
        return activity.passwordField;
    }

    /**
     * Static entry point called by the Facebook callback once the email permission has been
     * granted; it continues straight into registerWithFacebook.
     */
    static void onFacebookPermissionsGranted(LoginActivityBase activity)
    {
        activity.registerWithFacebook();
    }

    /**
     * Kicks off validation + network call triggered by the primary action button or pressing enter on the password field.
     */
    private void submitForm()
    {
        // verify that provided login details are valid, if so send login request
        if (validateInputs())
        {
            // Only reached after validateInputs passes. registerMode picks the endpoint:
            // /api/Account/Register when true, /api/Account/Login when false.
            if (registerMode)
            {
                // Register to the platform
                registerWithEmail();
            } else
            {
                // Login to the platform
                loginWithEmail();
            }
        }
    }

    /**
     * Handles password recovery requests, ensuring the user has entered an email address first.
     */
    private void handleForgotPassword()
    {
        // Only an empty field is caught here; the address is then sent as typed, without the
        // trimming and format checks that validateInputs applies to login and registration.
        if (emailField.getText().length() == 0)
        {
            AlertDialog alertDialog = new AlertDialog.Builder(this)
                    .setTitle("Forgot Password")
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setMessage("Please enter your email then tap on this button again.")
                    .setPositiveButton("Okay", null)
                    .show();
        } else
        {
            // send password reset link
            sendPasswordResetEmail();
        }
    }

    /**
     * Requests a password reset email for the entered address from the API.
     */
    private void sendPasswordResetEmail()
    {
        // Recorded before the dialog and request so that a Retry from the error dialog reruns this
        // method with the field's current text.
        pendingRequest = "forgotPasswordNetworkRequest";
        progressDialog.setTitleText("Sending Reset Email...");
        // Shown before the call is enqueued; the success runnable dismisses it, and on failure it
        // is handed to ApiUtils.showResponseError.
        progressDialog.show();

        OkHttpClient httpClient = LandlordApp.httpClient;

        // Form-encoded body with a single Email field, unlike the registration calls, which post
        // JSON.
        FormBody.Builder bodyBuilder = new FormBody.Builder();
        bodyBuilder.add("Email", emailField.getText().toString());

        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(ApiUtils.getPortalBaseUrl(getApplicationInfo()) + "/api/Account/ForgotPassword");
        requestBuilder.post(bodyBuilder.build());

        // The call is enqueued through the Firebase Performance wrapper, so both callbacks run on
        // an OkHttp worker thread, not the UI thread.
        FirebasePerfOkHttpClient.enqueue(httpClient.newCall(requestBuilder.build()), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // No response exists on a transport failure, so null is passed along with the same
                // key that was stored in pendingRequest.
                ApiUtils.showResponseError(null, LoginActivityBase.this, progressDialog, true, "forgotPasswordNetworkRequest");
            }

            @Override
            public void onResponse(Call call, Response response) {
                try
                {
                    // Any non-2xx status goes to the error helper with the response itself, so the
                    // helper can read the server's reply.
                    if (!response.isSuccessful())
                    {
                        ApiUtils.showResponseError(response, LoginActivityBase.this, progressDialog, true, "forgotPasswordNetworkRequest");
                    } else
                    { // display success alert
                        // The success body is never read, so the response is closed here to
                        // release its connection.
                        response.close();

                        // Dialogs can only be touched on the UI thread, and this callback runs on
                        // a background thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                progressDialog.dismiss();
                                new SweetAlertDialog(LoginActivityBase.this)
                                        .setTitleText("Success")
                                        .setContentText("Please check your email inbox for instructions on resetting your password.")
                                        .show();
                            }
                        });
                    }
                } catch (Exception e)
                {
                    // Any exception thrown while handling the reply ends up at the same error
                    // helper as a transport failure.
                    ApiUtils.showResponseError(null, LoginActivityBase.this, progressDialog, true, "forgotPasswordNetworkRequest");
                }
            }
        });

    }

    /**
     * Responds to the email field's "next" IME action by shifting focus to the password input.
     */
    private boolean onEmailEditorAction(TextView textView, int id, KeyEvent keyEvent) {
        // Moves focus to the password field. The listener returns false in both branches, so the
        // action is never reported as consumed.
        if (id == EditorInfo.IME_ACTION_NEXT) {
            passwordField.requestFocus();
            return false;
        }
        return false;
    }

    /**
     * Responds to the password field's "go" IME action by attempting a login or registration.
     */
    private boolean onPasswordEditorAction(TextView textView, int id, KeyEvent keyEvent) {
        // GO is the password field's IME action only in login mode (see updateModeUi), so pressing
        // enter submits there; in register mode the field uses NEXT and this branch is not taken.
        if (id == EditorInfo.IME_ACTION_GO) {
            submitForm();
            return false;
        }
        return false;
    }

    /**
     * Triggered by the primary button click.
     */
    private void onSubmitClicked(View view) {
        submitForm();
    }

    /**
     * Toggles between login and registration modes when the switch button is tapped.
     */
    private void onModeToggleClicked(View view) {
        // The flag is flipped first, then the subclass is told through setRegisterMode, then
        // updateModeUi redraws; onCreate uses the same order for the initial mode.
        boolean newMode = !registerMode;
        registerMode = newMode;
        setRegisterMode(newMode);
        updateModeUi();
    }

    /**
     * Handles password recovery initiation.
     */
    private void onForgotPasswordClicked(View view) {
        handleForgotPassword();
    }

    /**
     * Begins the Facebook OAuth flow once the user accepts the Terms & Conditions.
     */
    private void onFacebookClicked(View view) {
        // In login mode isTermsAccepted returns true at once, so the checkbox only blocks Facebook
        // sign-in in register mode.
        if (!isTermsAccepted()) {
            return;
        }
        // Asks for the public_profile and email permissions. The outcome comes back through
        // onActivityResult to callbackManager and then to the FacebookCallback registered in
        // onCreate, which checks that email was actually granted.
        LoginManager.getInstance().logIn(
                this,
                Arrays.asList("public_profile", "email")
        );
    }

    /**
     * Starts Google Sign-In after the Terms & Conditions acceptance requirement is met.
     */
    private void onGoogleClicked(View view) {
        if (!isTermsAccepted()) {
            return;
        }
        // Delegated to the subclass; onActivityResult treats results with request code 9001 as
        // Google Sign-In results.
        launchGoogleSignIn();
    }

    /**
     * Logs in using the email address and password provided in the text fields.
     */
    private void loginWithEmail() {
        // handle login with email and password
        pendingRequest = "loginNetworkRequest";
        // Progress is shown before the request, and the dialog stays up until onAuthSuccess or an
        // error helper dismisses it.
        progressDialog.setTitleText("Signing In...");
        progressDialog.show();

        OkHttpClient httpClient = LandlordApp.httpClient;

        FormBody.Builder bodyBuilder = new FormBody.Builder();
        bodyBuilder.add("Email", emailField.getText().toString());
        // Sent form-encoded; the email was already trimmed and written back by validateInputs,
        // while the password is sent exactly as typed.
        bodyBuilder.add("Password", passwordField.getText().toString());

        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(ApiUtils.getPortalBaseUrl(getApplicationInfo()) + "/api/Account/Login");
        requestBuilder.post(bodyBuilder.build());

        FirebasePerfOkHttpClient.enqueue(httpClient.newCall(requestBuilder.build()), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ApiUtils.showResponseError(null, LoginActivityBase.this, progressDialog, true, "loginNetworkRequest");
            }

            @Override
            public void onResponse(Call call, Response response) {
                try
                {
                    if (!response.isSuccessful())
                    {
                        ApiUtils.showResponseError(response, LoginActivityBase.this, progressDialog, true, "loginNetworkRequest");
                    } else
                    {
                        // The body is read once as a string; OkHttp bodies can be consumed only
                        // once and are closed by string().
                        String responseString = response.body().string();

                        SharedPreferences sharedPrefs = getApplicationContext().getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sharedPrefs.edit();
                        // Stored as soon as any 2xx arrives and before the JSON is parsed, so the
                        // flag is saved even if parsing then fails.
                        editor.putBoolean("require_fire_login_event", true);
                        editor.apply();

                        try
                        {

                            JSONObject data = new JSONObject(responseString);

                            // The 202 status separates accounts that still need setup from
                            // completed logins. For example, 200 goes to onAuthSuccess, while 202
                            // goes to the subclass's onAccountSetupRequired with the same parsed
                            // object.
                            if (response.code() == 202) // detect HTTP status code
                            {
                                onAccountSetupRequired(data);
                            } else
                            {
                                onAuthSuccess(data);
                            }
                        } catch (JSONException e)
                        {
                            // A body that is not a JSON object is reported through the timeout
                            // error helper, not the response error helper.
                            ApiUtils.showTimeoutError(LoginActivityBase.this, LoginActivityBase.this, progressDialog);
                        }
                    }
                } catch (Exception e)
                {
                    // The outer catch covers failures while reading the body and any exception
                    // escaping the handlers above.
                    ApiUtils.showTimeoutError(LoginActivityBase.this, LoginActivityBase.this, progressDialog);
                }
            }
        });
    }

    /*
        Shows an alert requesting the user accept the Terms & Conditions and Privacy Policy.
     */
    private boolean isTermsAccepted() {
        // Returns true in login mode whatever the checkbox says, and in register mode only when it
        // is checked. For example, register mode with the box unchecked shows the alert below and
        // returns false.
        if (!registerMode || termsCheckBox.isChecked()) {
            return true;
        }
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setTitle("Validation Error")
                .setIcon(android.R.drawable.ic_dialog_alert)
                .setMessage("You must accept our Terms & Conditions, and Privacy Policy to use our services. Simply tap on the checkbox to do so.")
                .setPositiveButton("Okay", null)
                .show();
        return false;
    }

    /*
        Login with Facebook Step 2
        User has accepted terms, begin Facebook registration.
     */
    private void registerWithFacebook() {
        // handle login with facebook token
        pendingRequest = "registerAsFacebookToPlatform";
        // Reads the token that the Facebook SDK stored after the login flow that led here.
        AccessToken accessToken = AccessToken.getCurrentAccessToken();

        // With no usable token, the Facebook session is cleared and an alert is shown, and no
        // request is sent; pendingRequest is already set, so a later Retry comes back here.
        if (accessToken == null || accessToken.isExpired())
        {
            LoginManager.getInstance().logOut();
            new AlertDialog.Builder(this)
                    .setTitle("Keyhold")
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setMessage("There was an error logging in, please try again.")
                    .setPositiveButton("Okay", null)
                    .show();
        } else
        {
            progressDialog.setTitleText("Signing In...");
            progressDialog.show();

            OkHttpClient httpClient = LandlordApp.httpClient;

            FormBody.Builder bodyBuilder = new FormBody.Builder();
            bodyBuilder.add("Token", accessToken.getToken());
            bodyBuilder.add("OAuthProvider", "1");
            JSONObject jsonRequest = new JSONObject();
            try
            {
                // The Facebook path sends OAuthProvider "1" and the Google path sends "2"; both
                // use the same RegisterExternal endpoint, so this field is what tells the two
                // providers apart.
                jsonRequest.put("Token", accessToken.getToken());
                jsonRequest.put("OAuthProvider", "1");
            } catch (JSONException e)
            {
                AlertDialog alertDialog = new AlertDialog.Builder(this)
                        .setTitle("Error")
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setMessage("Please contact help@support.example for further information on setting up your account")
                        .setPositiveButton("Okay", null)
                        .show();
            }

            // The request is built from the JSON object, so the server receives Token and
            // OAuthProvider as a JSON document.
            RequestBody body = RequestBody.create(ApiUtils.jsonMediaType, jsonRequest.toString());

            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(ApiUtils.getPortalBaseUrl(getApplicationInfo()) + "/api/Account/RegisterExternal");
            requestBuilder.post(body);

            FirebasePerfOkHttpClient.enqueue(httpClient.newCall(requestBuilder.build()), new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    ApiUtils.showResponseError(null, LoginActivityBase.this, progressDialog, true, "registerAsFacebookToPlatform");
                }

                @Override
                public void onResponse(Call call, Response response) {
                    try
                    {
                        if (!response.isSuccessful())
                        {
                            ApiUtils.showResponseError(response, LoginActivityBase.this, progressDialog, true, "registerAsFacebookToPlatform");
                        } else
                        { // logged in, start a new activity

                            String responseString = response.body().string();

                            try
                            {
                                JSONObject data = new JSONObject(responseString);

                                // The editor is obtained before the status check but is written
                                // only in the non-202 branch.
                                SharedPreferences sharedPrefs = getApplicationContext().getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = sharedPrefs.edit();

                                if (response.code() == 202) // detect HTTP status code
                                {
                                    onAccountSetupRequired(data);
                                } else
                                {


                                    // getString turns a JSON boolean into the text "true", so both
                                    // true and "true" count as a new registration; a missing key
                                    // throws JSONException and leads to the timeout error.
                                    if (data.getString("isNewRegistration").equals("true"))
                                    {
                                        // A new account stores the registration-event flag and
                                        // marks onboarding as needed; an existing account stores
                                        // the login-event flag instead. Either way, onAuthSuccess
                                        // runs next.
                                        editor.putBoolean("require_fire_registration_event", true);
                                        editor.apply();
                                        accountService.markOnboardingNeeded();
                                    } else
                                    {
                                        editor.putBoolean("require_fire_login_event", true);
                                        editor.apply();
                                    }
                                    onAuthSuccess(data);
                                }
                            } catch (JSONException e)
                            {
                                ApiUtils.showTimeoutError(LoginActivityBase.this, LoginActivityBase.this, progressDialog);
                            }
                        }
                    } catch (Exception e)
                    {
                        ApiUtils.showTimeoutError(LoginActivityBase.this, LoginActivityBase.this, progressDialog);
                    }
                }
            });
        }
    }

    /**
     * Subclass starts the Google sign-in UI; it is only called after the terms check in
     * onGoogleClicked passes.
     */
    public abstract void launchGoogleSignIn();

    /**
     * Called once in onCreate, before the GoogleSignIn client is built from its result.
     */
    public abstract GoogleSignInOptions createGoogleSignInOptions();

    /*
    Register with google Step 2
    User has accepted terms , begin registering with Google.
     */
    private void registerWithGoogle() {
        // handle login with google token
        pendingRequest = "registerAsGoogleToPlatform";
        progressDialog.setTitleText("Signing In...");
        progressDialog.show();

        OkHttpClient httpClient = LandlordApp.httpClient;

        JSONObject jsonRequest = new JSONObject();
        try
        {
            // Reads the ID token of the account saved by onActivityResult; Google includes an ID
            // token only when the sign-in options request one.
            jsonRequest.put("Token", googleAccount.getIdToken());
            jsonRequest.put("OAuthProvider", "2");
        } catch (JSONException e)
        {
            AlertDialog alertDialog = new AlertDialog.Builder(this)
                    .setTitle("Error")
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setMessage("Please contact help@support.example for further information on setting up your account")
                    .setPositiveButton("Okay", null)
                    .show();
        }

        // Sent as JSON to the same RegisterExternal endpoint as the Facebook path, with provider
        // value "2".
        RequestBody body = RequestBody.create(ApiUtils.jsonMediaType, jsonRequest.toString());

        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(ApiUtils.getPortalBaseUrl(getApplicationInfo()) + "/api/Account/RegisterExternal");
        requestBuilder.post(body);

        FirebasePerfOkHttpClient.enqueue(httpClient.newCall(requestBuilder.build()), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ApiUtils.showResponseError(null, LoginActivityBase.this, progressDialog, true, "registerAsGoogleToPlatform");
            }

            @Override
            public void onResponse(Call call, Response response) {
                try
                {
                    if (!response.isSuccessful())
                    {
                        ApiUtils.showResponseError(response, LoginActivityBase.this, progressDialog, true, "registerAsGoogleToPlatform");
                    } else
                    { // logged in, start a new activity

                        String responseString = response.body().string();

                        try
                        {
                            JSONObject data = new JSONObject(responseString);

                            SharedPreferences sharedPrefs = getApplicationContext().getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedPrefs.edit();

                            if (response.code() == 202) // detect HTTP status code
                            {
                                onAccountSetupRequired(data);
                            } else
                            {
                                // Same new-versus-existing split as the Facebook path: a new
                                // registration sets the registration flag and onboarding, an
                                // existing account sets the login flag.
                                if (data.getString("isNewRegistration").equals("true"))
                                {
                                    editor.putBoolean("require_fire_registration_event", true);
                                    editor.apply();
                                    accountService.markOnboardingNeeded();
                                } else
                                {
                                    editor.putBoolean("require_fire_login_event", true);
                                    editor.apply();
                                }
                                onAuthSuccess(data);
                            }
                        } catch (JSONException e)
                        {
                            // A JSON parse failure here goes to showResponseError with a null
                            // response and this request's key, not to the timeout helper used by
                            // the other flows.
                            ApiUtils.showResponseError(null, LoginActivityBase.this, progressDialog, true, "registerAsGoogleToPlatform");
                        }
                    }
                } catch (Exception e)
                {
                    ApiUtils.showTimeoutError(LoginActivityBase.this, LoginActivityBase.this, progressDialog);
                }
            }
        });
    }

    /*
    Register with Email Step 2
    User has accepted terms , begin registering with email.
     */
    private void registerWithEmail() {
        // handle registration with email and password
        pendingRequest = "registerNetworkRequest";
        progressDialog.setTitleText("Registering...");
        progressDialog.show();

        OkHttpClient httpClient = LandlordApp.httpClient;

        JSONObject jsonRequest = new JSONObject();
        try
        {
            // Email registration sends a JSON body, while email login sends the same two fields
            // form-encoded.
            jsonRequest.put("Email", emailField.getText().toString());
            jsonRequest.put("Password", passwordField.getText().toString());
        } catch (JSONException e)
        {
            AlertDialog alertDialog = new AlertDialog.Builder(this)
                    .setTitle("Error")
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setMessage("Please contact help@support.example for further information on setting up your account")
                    .setPositiveButton("Okay", null)
                    .show();
        }

        RequestBody body = RequestBody.create(ApiUtils.jsonMediaType, jsonRequest.toString());

        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(ApiUtils.getPortalBaseUrl(getApplicationInfo()) + "/api/Account/Register");
        requestBuilder.post(body);

        FirebasePerfOkHttpClient.enqueue(httpClient.newCall(requestBuilder.build()), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ApiUtils.showResponseError(null, LoginActivityBase.this, progressDialog, true, "registerNetworkRequest");

            }

            @Override
            public void onResponse(Call call, Response response) {
                try
                {
                    if (!response.isSuccessful())
                    {
                        ApiUtils.showResponseError(response, LoginActivityBase.this, progressDialog, true, "registerNetworkRequest");
                    } else
                    { // logged in, start a new activity

                        String responseString = response.body().string();

                        try
                        {
                            JSONObject data = new JSONObject(responseString);

                            SharedPreferences sharedPrefs = getApplicationContext().getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
                            SharedPreferences.Editor editor = sharedPrefs.edit();
                            // The registration flag and markOnboardingNeeded run before the 202
                            // check, so both the setup-required and the completed paths get them.
                            editor.putBoolean("require_fire_registration_event", true);
                            editor.apply();
                            accountService.markOnboardingNeeded();

                            if (response.code() == 202) // detect HTTP status code
                            {
                                onAccountSetupRequired(data);
                            } else
                            {
                                onAuthSuccess(data);
                            }

                        } catch (JSONException e)
                        {
                            ApiUtils.showTimeoutError(LoginActivityBase.this, LoginActivityBase.this, progressDialog);
                        }
                    }
                } catch (Exception e)
                {
                    ApiUtils.showTimeoutError(LoginActivityBase.this, LoginActivityBase.this, progressDialog);
                }
            }
        });

    }

    /**
     * Subclass hook that receives each mode change before updateModeUi redraws, both from onCreate
     * and from the toggle button.
     */
    public abstract void setRegisterMode(Boolean registerMode);

    /**
     * Toggles which panel is visible and adjusts button text + copy when switching modes.
     */
    private void updateModeUi() {
        String linkHtml;
        if (registerMode) {
            // In register mode the password key shows NEXT, so onPasswordEditorAction does not
            // submit; in login mode it shows GO, which submits.
            passwordField.setImeOptions(EditorInfo.IME_ACTION_NEXT);
            // Show register layout
            androidx.transition.TransitionManager.beginDelayedTransition(scrollView);
            registerPanel.setVisibility(View.VISIBLE);
            loginPanel.setVisibility(View.GONE);
            forgotPasswordButton.setVisibility(View.GONE);

            primaryButton.setText("Register");
            linkHtml = "Already have an account? <b>Log in</b>";

            // fromHtml renders the <b> tag, so only the action words of the link text appear bold.
            switchModeButton.setText(Html.fromHtml(linkHtml));
            primaryButton.setText("Register");
        } else {
            passwordField.setImeOptions(EditorInfo.IME_ACTION_GO);
            // Show login layout
            androidx.transition.TransitionManager.beginDelayedTransition(scrollView);
            registerPanel.setVisibility(View.GONE);
            loginPanel.setVisibility(View.VISIBLE);
            forgotPasswordButton.setVisibility(View.VISIBLE);

            primaryButton.setText("Login");
            linkHtml = "Don't have an account? <b>Sign up</b>";

            switchModeButton.setText(Html.fromHtml(linkHtml));
        }
    }

    /**
     * Ensures all user inputs are present, structured correctly, and pass client-side validation before hitting the API.
     */
    private boolean validateInputs() {
        // The email is trimmed and written back before any check, so the checks, the field and the
        // later request all use the trimmed value.
        emailField.setText(emailField.getText().toString().trim());

        // An empty string means no error was found; each branch below replaces it with the message
        // to show.
        String errorMessage = "";

        // Checks run in order and the first failure wins. For example, with both fields empty,
        // only the email message appears.
        if (emailField.getText().toString().length() == 0) {
            errorMessage = "Please enter an email address to continue";
        } else if (passwordField.getText().toString().length() == 0) {
            errorMessage = "Please enter a password to continue";
        } else if (!AppUtils.isValidEmail(emailField.getText().toString())) {
            errorMessage = "Please enter a valid email address";
        } else if (emailField.getText().toString().endsWith("gmail.con")) {
            // This only runs after the general format check has passed, to catch a common
            // misspelling that is still well-formed.
            errorMessage = "Your email address ends in gmail.con instead of gmail.com";
        } else if (!AppUtils.isValidPassword(passwordField.getText().toString())) {
            // The message names a length, but the rule itself is decided inside
            // AppUtils.isValidPassword.
            errorMessage = "Your password must be longer than 6 characters";
        } else if (!isTermsAccepted()) {
            // The terms check shows its own alert, so this returns at once to avoid a second
            // dialog.
            return false;
        }

        if (errorMessage.length() > 0)
        {
            AlertDialog alertDialog = new AlertDialog.Builder(this)
                    .setTitle("Validation Error")
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setMessage(errorMessage)
                    .setPositiveButton("Okay", null)
                    .show();
            return false;
        }

        return true;
    }


    /**
     * Called with a key from the error dialogs. Only "Retry" does anything: it reruns the request
     * method that stored the matching pendingRequest, and any other key is ignored.
     */
    @Override
    public void onResult(String key) {

        if (key.equalsIgnoreCase("Retry"))
        {
            if (this.pendingRequest.equalsIgnoreCase("loginNetworkRequest"))
            {
                loginWithEmail(); // retry email login operation
            } else if (this.pendingRequest.equalsIgnoreCase("registerNetworkRequest"))
            {
                registerWithEmail(); // retry email register operation
            } else if (this.pendingRequest.equalsIgnoreCase("forgotPasswordNetworkRequest"))
            {
                sendPasswordResetEmail();
            } else if (this.pendingRequest.equalsIgnoreCase("registerAsFacebookToPlatform"))
            {
                registerWithFacebook();
            }
        }
    }


    /**
     * Forwards Google Sign-In and Facebook callback results to their respective handlers.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 9001 is handled as a Google Sign-In result; every other code is passed to
        // the Facebook callback manager.
        if (requestCode == 9001)
        {

            // The task returned for a sign-in result intent is already complete, so isSuccessful
            // can be checked right away without a listener.
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            if (task.isSuccessful())
            {// signed in successfully, register with the platform
                // Stored before registerWithGoogle, which reads the ID token from this field.
                googleAccount = task.getResult();

                this.registerWithGoogle();


            } else
            {
                new AlertDialog.Builder(this)
                        .setTitle("Keyhold")
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setMessage("There was an error logging in, please try again.")
                        .setPositiveButton("Okay", null)
                        .show();
            }
        } else
        {
            // Pass the activity result back to the Facebook SDK
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }


    /**
     * Gathers views, configures Facebook + Google auth callbacks, and picks the initial mode.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any of the findViewById calls below.
        setContentView(R.layout.activity_account);
        AppUtils.initialize();
        GoogleSignInOptions gso = createGoogleSignInOptions();
        // The Google client is stored in the shared app state rather than in a field of this
        // activity.
        AppUtils.getAppState().googleSignInClient = GoogleSignIn.getClient(this, gso);

        TextView termsTextView = (TextView) findViewById(R.id.textTerms);
        // Without LinkMovementMethod, links inside the terms text would not respond to taps.
        termsTextView.setMovementMethod(LinkMovementMethod.getInstance());

        termsCheckBox = (SmoothCheckBox) findViewById(R.id.checkBoxAcceptTerms);
        registerPanel = (LinearLayout) findViewById(R.id.layoutRegisterPanel);
        loginPanel = (LinearLayout) findViewById(R.id.layoutLoginPanel);

        // Initialise Checkbox to be checked
        termsCheckBox.setChecked(true);

        progressDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        // The progress dialog cannot be dismissed by the user; only code dismisses it, once a
        // request ends.
        progressDialog.setCancelable(false);

        // initialise UI elements
        emailField = (AutoCompleteTextView) findViewById(R.id.editEmail);
        passwordField = (EditText) findViewById(R.id.editPassword);

        // Editor actions go to the two handlers that move focus or submit, depending on the IME
        // action set by updateModeUi.
        emailField.setOnEditorActionListener((view, id, event) -> LoginActivityBase.this.onEmailEditorAction(view, id, event));
        passwordField.setOnEditorActionListener((view, id, event) -> LoginActivityBase.this.onPasswordEditorAction(view, id, event));
        switchModeButton = (Button) findViewById(R.id.buttonRegister);
        forgotPasswordButton = (Button) findViewById(R.id.btnForgetPassword);

        primaryButton = (Button) findViewById(R.id.email_login_button);
        primaryButton.setOnClickListener(view -> LoginActivityBase.this.onSubmitClicked(view));

        // Used as the root for the panel transitions in updateModeUi.
        scrollView = (ScrollView) findViewById(R.id.scrollView);

        // Toggle Login to Register
        switchModeButton.setOnClickListener(view -> LoginActivityBase.this.onModeToggleClicked(view));

        // Forget Password
        forgotPasswordButton.setOnClickListener(view -> LoginActivityBase.this.onForgotPasswordClicked(view));

        // Register with Facebook button
        View fbLoginButton = findViewById(R.id.btnLoginFB);
        // Facebook and Google clicks both pass through isTermsAccepted before any sign-in starts.
        fbLoginButton.setOnClickListener(view -> LoginActivityBase.this.onFacebookClicked(view));

        // Register with Gmail button
        View gmailLoginButton = findViewById(R.id.btnLoginGmail);
        gmailLoginButton.setOnClickListener(view -> LoginActivityBase.this.onGoogleClicked(view));


        // initialise Facebook and register callback
        callbackManager = CallbackManager.Factory.create();

        // The callback is registered with the raw FacebookCallback type, so onSuccess receives an
        // Object and casts it to LoginResult.
        LoginManager.getInstance().registerCallback(callbackManager,
                new FacebookCallback() {
                    public void handleSuccess(LoginResult result) {
                        // Only permissions granted in this login count. If email was declined, the
                        // session is logged out and no registration request is made.
                        if (!result.getRecentlyGrantedPermissions().contains("email")) {
                            new AlertDialog.Builder(LoginActivityBase.this)
                                    .setTitle("Keyhold")
                                    .setIcon(android.R.drawable.ic_dialog_alert)
                                    .setMessage("We require access to your email in order to create your account.\n\nPlease try logging in again.")
                                    .setPositiveButton("Okay", null)
                                    .show();

                            LoginManager.getInstance().logOut();
                        } else {
                            // Email was granted, so registration continues with the token that the
                            // SDK now holds.
                            LoginActivityBase.onFacebookPermissionsGranted(LoginActivityBase.this);
                        }
                    }

                    @Override
                    public void onSuccess(Object result) {
                        handleSuccess((LoginResult) result);
                    }

                    @Override
                    public void onCancel() {
                        // A cancel only shows an alert; unlike onError, it does not log out of the
                        // Facebook session.
                        new AlertDialog.Builder(LoginActivityBase.this)
                                .setTitle("Keyhold")
                                .setIcon(android.R.drawable.ic_dialog_alert)
                                .setMessage("There was an error logging in, please try again.")
                                .setPositiveButton("Okay", null)
                                .show();
                    }

                    @Override
                    public void onError(FacebookException exception) {
                        // The session is cleared on error before the alert, so the next attempt
                        // starts from a fresh login.
                        LoginManager.getInstance().logOut();

                        new AlertDialog.Builder(LoginActivityBase.this)
                                .setTitle("Keyhold")
                                .setIcon(android.R.drawable.ic_dialog_alert)
                                .setMessage("There was an error logging in, please try again.")
                                .setPositiveButton("Okay", null)
                                .show();
                    }

                });

        // add image to the email textbox
        emailField.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        Drawable emailDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_envelope_17px, null);
                        // Bounds are set explicitly because setCompoundDrawables uses the
                        // drawable's own bounds. Here that is 3 to 25 dp across and 0 to 22 dp
                        // down, a 22 by 22 dp icon.
                        emailDrawable.setBounds(
                                AppUtils.dpToPx(getResources(), 3),
                                AppUtils.dpToPx(getResources(), 0),
                                AppUtils.dpToPx(getResources(), 25),
                                AppUtils.dpToPx(getResources(), 22));
                        LoginActivityBase.getEmailInput(LoginActivityBase.this).setCompoundDrawables(emailDrawable, null, null, null);
                        // The listener removes itself after the first layout pass, so the icon is
                        // set only once.
                        LoginActivityBase.getEmailInput(LoginActivityBase.this).getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
        // add image to the password textbox
        passwordField.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        Drawable passwordDrawable = ResourcesCompat.getDrawable(getResources(), R.drawable.ic_key_22px, null);
                        // The key icon spans 0 to 28 dp in both directions, a 28 dp square.
                        passwordDrawable.setBounds(
                                0,
                                AppUtils.dpToPx(getResources(), 0),
                                AppUtils.dpToPx(getResources(), 28),
                                AppUtils.dpToPx(getResources(), 28));
                        LoginActivityBase.getPasswordInput(LoginActivityBase.this).setCompoundDrawables(passwordDrawable, null, null, null);
                        // Same one-shot removal as for the email field.
                        LoginActivityBase.getPasswordInput(LoginActivityBase.this).getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });

        SharedPreferences sharedPrefs = getApplicationContext().getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
        // Register mode is the default until onAuthSuccess has stored hasLoggedInOnce. For
        // example, on a first launch the key is missing, so the default false gives registerMode
        // true.
        registerMode = !sharedPrefs.getBoolean("hasLoggedInOnce", false);
        setRegisterMode(registerMode);
        updateModeUi();
    }

    @Override
    protected void onDestroy() {
        // dismiss the progress dialog if it is still showing
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }


    /**
     * Completes the auth flow after the backend validates credentials, persisting tokens and navigating into the app.
     */
    public void onAuthSuccess(JSONObject auth) {

        // Callers run on OkHttp worker threads, so all UI work and navigation are moved onto the
        // UI thread.
        runOnUiThread(new Runnable() {
            public void run() {

                Activity activity = LoginActivityBase.this;

                // The dialog is only dismissed while the activity is neither finishing nor
                // destroyed, so the call never reaches a window that is being torn down.
                if (!activity.isFinishing()) {
                    // dismiss the progress dialog
                    if (progressDialog != null && !activity.isDestroyed()) {
                        progressDialog.dismiss();
                    }
                }

                try {


                    // get throws JSONException when userName, access_token or privacyPolicyAgreed
                    // is missing; the catch below then only prints the trace, with nothing stored
                    // and no navigation.
                    String email = (String) auth.get("userName");
                    String token = (String) auth.get("access_token");
                    Boolean privacyPolicyAgreed = (Boolean) auth.get("privacyPolicyAgreed");

                    // The store is cleared before the new values are written, so nothing from an
                    // earlier account remains.
                    PreferenceStore.getInstance(LoginActivityBase.this).clear();
                    PreferenceStore.put("access_token", token);
                    PreferenceStore.put("loggedInEmail", email);
                    PreferenceStore.put("privacyPolicyAgreed", privacyPolicyAgreed);

                    // registerDate is written on every successful auth, logins included, using the
                    // date format in the shared app state.
                    PreferenceStore.put("registerDate", AppUtils.getAppState().dateFormat.format(new Date()));


                    // Initialising SharedPreferences
                    SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);

                    // Using SharedPreferences.Editor for editing preferences
                    SharedPreferences.Editor editor = sharedPreferences.edit();


                    // Storing the value to tell app that user has logged in
                    editor.putBoolean("hasLoggedInOnce", true);
                    // commit writes synchronously, so hasLoggedInOnce is saved before this
                    // activity finishes; the other flags use apply.
                    editor.commit();


                    // userId is optional. Only when it is present is it stored, set as the Sift
                    // user and passed to identityManager.
                    if (auth.has("userId"))
                    {
                        String userId = auth.optString("userId");
                        PreferenceStore.put("userId", userId);
                        Sift.setUserId(userId);
                        identityManager.identify(userId);
                    }

                    // The main screen is started by class name, and finish removes the login
                    // screen from the back stack.
                    Intent intent = new Intent().setClassName(LoginActivityBase.this, "com.valsaria.landlordstudio.UI.view.main.MainActivity");
                    startActivity(intent);
                    finish();

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Subclass handles a 202 reply from any of the login or registration endpoints; it receives
     * the parsed body and is called on the OkHttp worker thread.
     */
    public abstract void onAccountSetupRequired(JSONObject auth);
}
