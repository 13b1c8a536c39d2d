package com.valsaria.landlordstudio;

import app.landlord.ui.LandlordApp;
import app.landlord.ui.AppUtils;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.res.ResourcesCompat;

import cn.refactor.library.SmoothCheckBox;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;

import ui.transition.LayoutTransitions;

import storage.PreferenceStore;

import java.io.IOException;
import java.util.Arrays;
import java.util.Date;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Login screen with two modes, login and register, chosen by _isRegisterMode. It also offers
 * password reset and Facebook or Google sign-in. Every successful flow ends in onAuthSuccess,
 * which stores the session and opens MainActivity.
 */
public class LoginActivity extends BaseActivity implements GoogleApiClient.OnConnectionFailedListener, GoogleApiClient.ConnectionCallbacks // Extending the BaseActivity
{
    // UI references.
    private AutoCompleteTextView _emailView;
    private EditText _passwordView;
    private SweetAlertDialog progressDialog;
    private Button _submitButton;
    private Button _switchFormButton;
    private Button _forgotPasswordButton;
    private TextView _welcomeFirstLineTextView;
    private ScrollView _loginFormView;
    private LinearLayout _socialLayout;
    private LinearLayout _privacyLayout;

    // Fields that are global to this class
    private boolean _isRegisterMode = false;

    // A string to store the last type of request called upon, so that we may potentially recall it in the event of a failure
    private String _lastRequestTag;

    // Facebook callback manager
    private CallbackManager callbackManager;

    /**
     * Posts the email and password form-encoded. The callbacks run on an OkHttp thread, and a
     * parsed success body is handed to onAuthSuccess.
     */
    private void loginRequest()
    {
        // First, store the tag name of this request
        _lastRequestTag = "loginNetworkRequest";

        // Prepare the request...
        progressDialog.setTitleText("Signing In...");
        progressDialog.show();

        // Get an instance of the Network API Client
        LandlordApp.getInstance();
        OkHttpClient client = LandlordApp.httpClient;

        // Specify the current URL location
        String base_url = ApiUtils.getBaseUrl(getApplicationInfo());
        FormBody requestBody = new FormBody.Builder()
                .add("Email", _emailView.getText().toString())
                .add("Password", _passwordView.getText().toString())
                .build();

        // Create a POST request using the above values
        Request request = new Request.Builder()
                .url(base_url + "/api/Account/Login")
                .post(requestBody)
                .build();

        // Start the network call...
        FirebasePerfOkHttpClient.enqueue(client.newCall(request), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // The tag passed here matches the value stored in _lastRequestTag above, which
                // retryLastRequest uses to replay this request.
                ApiUtils.handleError(null, LoginActivity.this, progressDialog, true, "loginNetworkRequest");
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                try
                {
                    // Check if the response was actually successful
                    if (!response.isSuccessful()) {
                        ApiUtils.handleError(response, LoginActivity.this, progressDialog, true, "loginNetworkRequest");
                    } else {
                        // Get the response body as a String
                        final String result = response.body().string();

                        try
                        {
                            // Parse the String result into a JSONObject
                            JSONObject resObj = new JSONObject(result);

                            // Store the value for requiring the logging of the Firebase Login event
                            Context ctx = getApplicationContext(); SharedPreferences sharedPref = ctx.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE); SharedPreferences.Editor editor = sharedPref.edit();
                            // This flag is written only after the body parses, as in the
                            // register paths.
                            editor.putBoolean("require_fire_login_event", true);
                            editor.apply();

                            // Run code for when authentication is successful
                            onAuthSuccess(resObj);
                        }catch (org.json.JSONException ee) {
                            // Parse failures and any other exception both show the same generic
                            // error dialog.
                            ApiUtils.showError(LoginActivity.this, LoginActivity.this, progressDialog);
                        }
                    }
                }catch (Exception e) {
                    ApiUtils.showError(LoginActivity.this, LoginActivity.this, progressDialog);
                }
            }
        });
    }
    private void onAuthSuccess(final JSONObject user)
    {
        // This method is called from OkHttp's background callback thread, so every view, dialog
        // and activity call is posted to the main thread. The dismiss is skipped once the activity
        // is finishing or destroyed, because the response can arrive after the user has left this
        // screen.
        runOnUiThread(new Runnable() {
            public void run() {
                // Dismiss the progress dialog
                if (!LoginActivity.this.isFinishing() && LoginActivity.this.progressDialog != null)
                {
                    // isDestroyed needs API 17. Together with isFinishing it avoids touching a
                    // dialog whose window is going away.
                    if(!LoginActivity.this.isDestroyed()) {
                        LoginActivity.this.progressDialog.dismiss();
                    }
                }

                try
                {
                    // The server must send userName and access_token as JSON strings and
                    // privacyPolicyAgreed as a JSON boolean, or these casts fail. A missing key
                    // throws JSONException, which shows the generic error dialog and leaves the
                    // user on this screen.
                    String userName = (String) user.get("userName");
                    String accessToken = (String)user.get("access_token");
                    Boolean hasAgreed = (Boolean)user.get("privacyPolicyAgreed");

                    // Initialise the store of Preferences
                    PreferenceStore prefs = PreferenceStore.getInstance(LoginActivity.this);
                    // Clearing comes before the puts below, so nothing stored for a previous
                    // account is left once a different user signs in. Moving the clear after them
                    // would wipe the new token.
                    prefs.clear();

                    // Set and store the user's Access Token
                    PreferenceStore.put("access_token", accessToken);

                    // Store the user's email address
                    PreferenceStore.put("loggedInEmail", userName);

                    // Preset the property of privacy policy agreed, as a boolean
                    PreferenceStore.put("privacyPolicyAgreed", hasAgreed);

                    // Store the registration date
                    PreferenceStore.put("registerDate", AppUtils.getInstance().dateFormat.format(new Date()));

                    // Store the value in shared preferences that the user has logged in once
                    SharedPreferences sharedPref = getApplicationContext().getSharedPreferences("MyPreferences",Context.MODE_PRIVATE); SharedPreferences.Editor editor = sharedPref.edit();
                    editor.putBoolean("hasLoggedInOnce", true);
                    // commit() writes synchronously, so the flag is on disk before MainActivity
                    // starts. onCreate reads it to open this screen in login mode on later
                    // launches.
                    editor.commit();

                    // Start a seamless call to the MainActivity...
                    final Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                    startActivity(intent);

                    // Close the LoginActivity
                    finish();
                } catch (org.json.JSONException e) {
                    e.printStackTrace();
                    ApiUtils.showError(LoginActivity.this, LoginActivity.this, progressDialog);
                }
            }
        });
    }

    /**
     * Unlike loginRequest, this sends a JSON body. On success the registration flag and analytics
     * event are recorded before onAuthSuccess.
     */
    private void registerRequest()
    {
        // First, store the tag name of this request
        _lastRequestTag = "registerNetworkRequest";

        // Prepare the request..
        progressDialog.setTitleText("Registering...");
        progressDialog.show();

        // Get an instance of the Network API Client
        LandlordApp.getInstance();
        OkHttpClient client = LandlordApp.httpClient;

        JSONObject requestBodyJson = new JSONObject();

        try {
            requestBodyJson.put("Email", _emailView.getText().toString());
            requestBodyJson.put("Password", _passwordView.getText().toString());
        } catch (org.json.JSONException e) {
            // Let the user know about the error
            new AlertDialog.Builder(LoginActivity.this)
                    .setTitle("Error")
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setMessage("Please contact help@rentledger.example for further information on setting up your account")
                    .setPositiveButton("Okay", null)
                    .show();
        }

        JSONObject jsonBody = requestBodyJson;
        RequestBody body = RequestBody.create(ApiUtils.JSON_MEDIA_TYPE, jsonBody.toString());

        // Specify the current URL location
        String base_url = ApiUtils.getBaseUrl(getApplicationInfo());

        // Create a POST request using the above values
        Request request = new Request.Builder()
                .url(base_url + "/api/Account/Register")
                .post(body)
                .build();

        // Start the network call...
        FirebasePerfOkHttpClient.enqueue(client.newCall(request), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ApiUtils.handleError(null, LoginActivity.this, progressDialog, true, "registerNetworkRequest");
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                try
                {
                    // Check if the response was actually successful
                    if (!response.isSuccessful()) {
                        ApiUtils.handleError(response, LoginActivity.this, progressDialog, true, "registerNetworkRequest");
                    } else {
                        // Get the response body as a String
                        final String result = response.body().string();

                        try
                        {
                            // Parse the String result into a JSONObject
                            JSONObject resObj = new JSONObject(result);

                            // Store the value for requiring the logging of the Firebase Registration event
                            Context ctx = getApplicationContext(); SharedPreferences sharedPref = ctx.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE); SharedPreferences.Editor editor = sharedPref.edit();
                            editor.putBoolean("require_fire_registration_event", true);
                            editor.apply();
                            AnalyticsHelper.instance.trackRegistration();

                            // Run code for when authentication is successful
                            onAuthSuccess(resObj);

                        }catch (JSONException ee) {
                            ee.printStackTrace();
                            ApiUtils.showError(LoginActivity.this, LoginActivity.this, progressDialog);
                        }
                    }

                }catch (Exception e) {
                    ApiUtils.showError(LoginActivity.this, LoginActivity.this, progressDialog);
                }
            }
        });
    }

    /**
     * Returns true only when every check passes. At most one validation dialog is shown per call.
     */
    private boolean validateForm()
    {
        _emailView.setText(_emailView.getText().toString().trim()); // Remove spaces
        boolean hasErrors = false;
        String errorMessage = "";

        // The checks run in this order and only the first failure is reported, so an empty email
        // hides every password problem.
        if (_emailView.getText().toString().length() == 0)
        {
            // There was no email address specified
            hasErrors = true;
            errorMessage = "Please enter an email address to continue";
        }
        else if (_passwordView.getText().toString().length() == 0)
        {
            // There was no password specified
            hasErrors = true;
            errorMessage = "Please enter a password to continue";
        }
        else if (!AppUtils.isValidEmail(_emailView.getText().toString()))
        {
            // There was an invalid email address entered
            hasErrors = true;
            errorMessage = "Please enter a valid email address";
        }
        else if (_emailView.getText().toString().endsWith("gmail.con"))
        {
            // There was an invalid email address entered (Replacing a typo)
            hasErrors = true;
            errorMessage = "Your email address ends in gmail.con instead of gmail.com";
        }
        else if (!AppUtils.isValidPassword(_passwordView.getText().toString()))
        {
            // There was an invalid password entered, not enough length
            hasErrors = true;
            errorMessage = "Your password must be longer than 6 characters";
        }
        else if (!validateTerms())
        {
            // The terms were not accepted; validateTerms already showed its own dialog
            hasErrors = true;
            // The message is left empty so no second dialog appears. hasErrors alone still blocks
            // submission.
            errorMessage = "";
        }

        // A dialog is shown only for a non-empty message. The terms case relies on validateTerms
        // having shown its own.
        if (errorMessage.length() > 0)
        {
            // Show the error to the user
            new AlertDialog.Builder(this)
                    .setTitle("Validation Error")
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setMessage(errorMessage)
                    .setPositiveButton("Okay", null)
                    .show();
        }

        if (hasErrors) { return false; } // The form did not validate, hence return FALSE
        else { return true; } // Success! The form validated, return TRUE
    }
    private void submitForm()
    {
        if (validateForm())
        {
            // Register mode sends a JSON body to Register. Login mode sends a form-encoded body to
            // Login.
            if(_isRegisterMode) {
                registerRequest();
            } else {
                loginRequest();
            }
        }
    }
    private void updateFormMode()
    {
        // There are currently 2 modes for this login activity,
        // (1) Login Mode
        // (2) Register Mode

        if (_isRegisterMode)
        {
            // Update the form to show register related stuff...
            _passwordView.setImeOptions(EditorInfo.IME_ACTION_NEXT);
            LayoutTransitions.animateChanges(_loginFormView);

            // Show the privacy icon and hide social logins
            _privacyLayout.setVisibility(View.VISIBLE);
            _socialLayout.setVisibility(View.GONE);

            // Update text views
            _welcomeFirstLineTextView.setText("Let's quickly\ncreate an account"); // New line character is deliberate
            // Password reset is offered only in login mode.
            _forgotPasswordButton.setVisibility(View.GONE);
            _submitButton.setText("Register");
            _switchFormButton.setText(Html.fromHtml("Already have an account? <b>Log in</b>"));
            _submitButton.setText("Register");
        }
        else
        {
            // Update the form to show login related stuff...
            _passwordView.setImeOptions(EditorInfo.IME_ACTION_GO);
            LayoutTransitions.animateChanges(_loginFormView);

            // Hide the privacy icon and show social logins
            _privacyLayout.setVisibility(View.GONE);
            _socialLayout.setVisibility(View.VISIBLE);

            // Update text views
            _welcomeFirstLineTextView.setText("Hey there!\nWelcome back!"); // New line character is deliberate
            _forgotPasswordButton.setVisibility(View.VISIBLE);
            _submitButton.setText("Login");
            _switchFormButton.setText(Html.fromHtml("Don't have an account? <b>Sign up</b>"));
        }
    }
    private void onSubmitClicked(View view)
    {
        submitForm();
    }
    private void onSwitchFormClicked(View view)
    {
        // validateTerms and submitForm both read this flag, so toggling it changes which request
        // is sent and whether the terms box is enforced.
        _isRegisterMode = !_isRegisterMode; // Switch modes
        updateFormMode(); // Update the rest of the form based on the current mode
    }
    private void onForgotPasswordClicked(View view)
    {
        forgotPassword();
    }


    // Handle the AlertDialog button clicks
    @Override
    public void retryLastRequest(String buttonText)
    {
        // Was the current button the "Retry" button?
        if (buttonText.equalsIgnoreCase("Retry"))
        {
            // Retry the last request called
            if (_lastRequestTag.equalsIgnoreCase("loginNetworkRequest")) // (1) Retry the login request API call
            {
                loginRequest();
            }
            else if (_lastRequestTag.equalsIgnoreCase("registerNetworkRequest")) // (2) Retry the register request API call
            {
                registerRequest();
            }
            else if (_lastRequestTag.equalsIgnoreCase("forgotPasswordNetworkRequest")) // (3) Retry the Forgot Password API call
            {
                sendPasswordReset();
            }
            else if (_lastRequestTag.equalsIgnoreCase("registerAsFacebookToPlatform"))
            {
                registerFacebookToPlatform();
            }
            else if (_lastRequestTag.equalsIgnoreCase("registerAsGoogleToPlatform"))
            {
                registerGoogleToPlatform();
            }
        }
    }

    // FORGOT PASSWORD
    private void forgotPassword()
    {
        // Only emptiness is checked here. The address is sent without validateForm's trimming or
        // format checks.
        if (_emailView.getText().length() == 0)
        {
            // Let the user know about the error
            new AlertDialog.Builder(LoginActivity.this)
                    .setTitle("Forgot Password")
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setMessage("Please enter your email then tap on this button again.")
                    .setPositiveButton("Okay", null)
                    .show();
        }
        else
        {
            // Run the network procedure to recover the user's password
            sendPasswordReset();
        }
    }
    private void sendPasswordReset()
    {
        // First, store the tag name of this request
        _lastRequestTag = "forgotPasswordNetworkRequest";

        // Prepare the request...
        progressDialog.setTitleText("Sending Reset Email...");
        progressDialog.show();

        // Get an instance of the Network API Client
        LandlordApp.getInstance();
        OkHttpClient client = LandlordApp.httpClient;

        // Specify the current URL location
        String base_url = ApiUtils.getBaseUrl(getApplicationInfo());
        FormBody requestBody = new FormBody.Builder()
                .add("Email", _emailView.getText().toString())
                .build();

        // Create a POST request using the above values
        Request request = new Request.Builder()
                .url(base_url + "/api/Account/ForgotPassword")
                .post(requestBody)
                .build();

        // Start the network call...
        FirebasePerfOkHttpClient.enqueue(client.newCall(request), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ApiUtils.handleError(null, LoginActivity.this, progressDialog, true, "forgotPasswordNetworkRequest");
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                try{
                    // Check if the response was actually successful
                    if (!response.isSuccessful()) {
                        ApiUtils.handleError(response, LoginActivity.this, progressDialog, true, "forgotPasswordNetworkRequest");
                    } else {
                        // Run this on the UI thread, this has to happen on the main thread since I'm updating UI elements on this page
                        runOnUiThread(new Runnable() {
                            public void run() {
                                // Dismiss the progress dialog
                                progressDialog.dismiss();

                                // Let the user know about the success
                                new SweetAlertDialog(LoginActivity.this)
                                        .setTitleText("Success")
                                        .setContentText("Please check your email inbox for instructions on resetting your password.")
                                        .show();
                            }
                        });
                    }
                } catch (Exception e) { ApiUtils.handleError(null, LoginActivity.this, progressDialog, true, "forgotPasswordNetworkRequest"); }
            }
        });
    }

    // SOCIAL SIGNING
    private SmoothCheckBox _smoothCheckBox;

    private void onFacebookClicked(View view)
    {
        // validateTerms can only fail in register mode, where updateFormMode hides the social
        // buttons.
        if (!validateTerms()) { return; } // Validate terms before doing anything...
        LoginManager.getInstance().j(this, Arrays.asList("public_profile", "email"));
    }
    private void onGoogleClicked(View view)
    {
        if (!validateTerms()) { return; } // Validate terms before doing anything...
        GoogleApiClient insGoogleApiClient = AppUtils.getInstance().googleApiClient;
        // When the client is already connected, clearing the default account makes Google show the
        // account chooser again, rather than silently reusing the last account.
        if (insGoogleApiClient.isConnected()) { insGoogleApiClient.clearDefaultAccountAndReconnect(); }
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(insGoogleApiClient);
        // 9001 must match the request code checked in onActivityResult, or the result is passed to
        // the Facebook callback manager.
        startActivityForResult(signInIntent, 9001);
    }

    /**
     * Exchanges the current Facebook access token with the server through RegisterExternal. The
     * server's isNewRegistration decides which event flag is stored.
     */
    private void registerFacebookToPlatform()
    {
        // First, store the tag name of this request
        _lastRequestTag = "registerAsFacebookToPlatform";

        // Firstly, check if the user is logged into facebook...
        AccessToken _currentFacebookToken = AccessToken.getCurrentAccessToken();

        // With no current Facebook token, or when p() is true, the SDK session is logged out and
        // no request is sent.
        if (_currentFacebookToken == null || _currentFacebookToken.p())
        {
            // There was an error logging in, run the necessary logout
            LoginManager.getInstance().logOut();

            // Throw an error dialog
            new AlertDialog.Builder(LoginActivity.this)
                    .setTitle("Rent Ledger")
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setMessage("There was an error logging in, please try again.")
                    .setPositiveButton("Okay", null)
                    .show();
        }
        else
        {
            // Prepare the request...
            progressDialog.setTitleText("Signing In...");
            progressDialog.show();

            // Get an instance of the Network API Client
            LandlordApp.getInstance();
            OkHttpClient client = LandlordApp.httpClient;

            // Specify the current URL location
            String base_url = ApiUtils.getBaseUrl(getApplicationInfo());

            // Form values are collected here but the request below sends the JSON body
            FormBody.Builder requestBody = new FormBody.Builder()
                    .add("Token", _currentFacebookToken.m())
                    .add("OAuthProvider", "1");

            // Do some more work on the parameter creation
            JSONObject requestBodyJson = new JSONObject();

            try {
                requestBodyJson.put("Token", _currentFacebookToken.m());
                // The provider id is sent as the string "1", not a JSON number.
                requestBodyJson.put("OAuthProvider", "1"); // Facebook == 1
            } catch (org.json.JSONException e) {
                // Let the user know about the error
                new AlertDialog.Builder(LoginActivity.this)
                        .setTitle("Error")
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setMessage("Please contact help@rentledger.example for further information on setting up your account")
                        .setPositiveButton("Okay", null)
                        .show();
            }

            JSONObject jsonBody = requestBodyJson;
            RequestBody body = RequestBody.create(ApiUtils.JSON_MEDIA_TYPE, jsonBody.toString());

            // Create a POST request using the above values
            Request request = new Request.Builder()
                    .url(base_url + "/api/Account/RegisterExternal")
                    .post(body)
                    .build();

            // Start the network call...
            FirebasePerfOkHttpClient.enqueue(client.newCall(request), new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    ApiUtils.handleError(null, LoginActivity.this, progressDialog, true, "registerAsFacebookToPlatform");
                }

                @Override
                public void onResponse(Call call, final Response response) throws IOException
                {
                    try
                    {
                        // Check if the response was actually successful
                        if (!response.isSuccessful()) {
                            ApiUtils.handleError(response, LoginActivity.this, progressDialog, true, "registerAsFacebookToPlatform");
                        }
                        else
                        {
                            // Get the response body as a String
                            final String result = response.body().string();

                            try
                            {
                                // Parse the String result into a JSONObject
                                JSONObject resObj = new JSONObject(result);

                                Context ctx = getApplicationContext(); SharedPreferences sharedPref = ctx.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE); SharedPreferences.Editor editor = sharedPref.edit();
                                // Android's getString coerces a JSON boolean to "true" or "false",
                                // so either form of isNewRegistration works here. A missing key
                                // throws JSONException and leads to the error dialog below instead
                                // of signing in. Exactly one of the two event flags is set per
                                // successful response.
                                if(resObj.getString("isNewRegistration").equals("true"))
                                {
                                    editor.putBoolean("require_fire_registration_event", true);
                                    editor.apply();
                                    AnalyticsHelper.instance.trackRegistration();
                                }
                                else
                                {
                                    editor.putBoolean("require_fire_login_event", true);
                                    editor.apply();
                                }

                                // Run code for when authentication is successful
                                onAuthSuccess(resObj);

                            }catch (org.json.JSONException ee) {
                                ApiUtils.showError(LoginActivity.this, LoginActivity.this, progressDialog);
                            }
                        }
                    }catch (Exception e) {
                        ApiUtils.showError(LoginActivity.this, LoginActivity.this, progressDialog);
                    }

                }
            });
        }
    }
    /**
     * Exchanges the Google ID token with the server through the same RegisterExternal endpoint as
     * Facebook, with a different provider id.
     */
    private void registerGoogleToPlatform()
    {
        // First, store the tag name of this request
        _lastRequestTag = "registerAsGoogleToPlatform";

        // Prepare the request...
        progressDialog.setTitleText("Signing In...");
        progressDialog.show();

        // Get an instance of the Network API Client
        LandlordApp.getInstance();
        OkHttpClient client = LandlordApp.httpClient;

        // Specify the current URL location
        String base_url = ApiUtils.getBaseUrl(getApplicationInfo());

        // Do some more work on the parameter creation
        JSONObject requestBodyJson = new JSONObject();
        try {
            // Reads googleAccount, so this runs only after a successful sign-in result has been
            // stored in onActivityResult.
            requestBodyJson.put("Token", googleAccount.getIdToken());
            // The provider id is sent as the string "2". The server tells the two providers apart
            // by this value on the same endpoint.
            requestBodyJson.put("OAuthProvider", "2"); // Google == 2
        } catch (org.json.JSONException e) {
            // Let the user know about the error
            new AlertDialog.Builder(LoginActivity.this)
                    .setTitle("Error")
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setMessage("Please contact help@rentledger.example for further information on setting up your account")
                    .setPositiveButton("Okay", null)
                    .show();
        }
        JSONObject jsonBody = requestBodyJson;
        RequestBody body = RequestBody.create(ApiUtils.JSON_MEDIA_TYPE, jsonBody.toString());

        // Create a POST request using the above values
        Request request = new Request.Builder()
                .url(base_url + "/api/Account/RegisterExternal")
                .post(body)
                .build();

        // Start the network call...
        FirebasePerfOkHttpClient.enqueue(client.newCall(request), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ApiUtils.handleError(null, LoginActivity.this, progressDialog, true, "registerAsGoogleToPlatform");
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                try
                {
                    // Check if the response was actually successful
                    if (!response.isSuccessful()) {
                        ApiUtils.handleError(response, LoginActivity.this, progressDialog, true, "registerAsGoogleToPlatform");
                    } else {
                        // Get the response body as a String
                        final String result = response.body().string();

                        try
                        {
                            // Parse the String result into a JSONObject
                            JSONObject resObj = new JSONObject(result);

                            // Store the value for requiring the logging of the Firebase Registration event
                            Context ctx = getApplicationContext(); SharedPreferences sharedPref = ctx.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE); SharedPreferences.Editor editor = sharedPref.edit();
                            // Same rule as the Facebook path: isNewRegistration picks the
                            // registration flag and analytics call, anything else picks the login
                            // flag. A missing key throws and skips onAuthSuccess.
                            if(resObj.getString("isNewRegistration").equals("true"))
                            {
                                editor.putBoolean("require_fire_registration_event", true);
                                editor.apply();
                                AnalyticsHelper.instance.trackRegistration();
                            }
                            else
                            {
                                editor.putBoolean("require_fire_login_event", true);
                                editor.apply();
                            }

                            // Run code for when authentication is successful
                            onAuthSuccess(resObj);

                        }catch (JSONException ee) {
                            // Unlike the other flows, a body that is not valid JSON goes through
                            // handleError with this request's tag instead of showError.
                            ApiUtils.handleError(null, LoginActivity.this, progressDialog, true, "registerAsGoogleToPlatform");
                        }
                    }
                }catch (Exception e) {
                    ApiUtils.showError(LoginActivity.this, LoginActivity.this, progressDialog);
                }
            }
        });
    }

    // HANDLE ACTIVITY RESULTS
    @Override
    protected void onActivityResult(int _requestCode, int _resultCode, Intent _data)
    {
        super.onActivityResult(_requestCode, _resultCode, _data);

        // Check if this is the result of the Google Sign In button
        if (_requestCode == 9001)
        {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(_data);

            // getSignInResultFromIntent can return null, for example when the sign-in screen
            // returns no data. Both null and unsuccessful results show the same error dialog.
            if (result != null && result.isSuccess())
            {
                // Sign-in succeeded, register the Google account with the platform
                googleAccount = result.getSignInAccount();
                registerGoogleToPlatform();
            }
            else
            {
                // Throw an error dialog
                new AlertDialog.Builder(LoginActivity.this)
                        .setTitle("Rent Ledger")
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setMessage("There was an error logging in, please try again.")
                        .setPositiveButton("Okay", null)
                        .show();
            }
        }
        else
        {
            // For the Facebook Callback Manager...
            callbackManager.onActivityResult(_requestCode, _resultCode, _data);
        }
    }
    /**
     * Empty bodies are required by ConnectionCallbacks. Nothing here depends on the connection
     * state except the isConnected check in onGoogleClicked.
     */
    @Override public void onConnected(@Nullable Bundle bundle) {}
    @Override public void onConnectionSuspended(int i) {}
    @Override public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
        Log.d("", "onConnectionFailed:" + connectionResult);
    }

    /**
     * Terms are enforced only in register mode. In login mode this always returns true without
     * showing anything.
     */
    private boolean validateTerms()
    {
        // Firstly, check if the user is in register mode
        if (_isRegisterMode)
        {
            // Has the user accepted the terms?
            if (!_smoothCheckBox.isChecked())
            {
                // User is in register mode, but they have not checked the terms, hence show an alert dialog
                new AlertDialog.Builder(LoginActivity.this)
                        .setTitle("Validation Error")
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setMessage("You must accept our Terms & Conditions, and Privacy Policy to use our services. Simply tap on the checkbox to do so.")
                        .setPositiveButton("Okay", null)
                        .show();
                return false;
            }
        }

        // By default, return true
        return true;
    }
    private GoogleSignInAccount googleAccount;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Lazy boiler plate code... Geez :)
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        AppUtils.initialize();

        // Prepare the Google Sign In client
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestIdToken("YOUR_SERVER_CLIENT_ID.apps.googleusercontent.com")
                .build();
        GoogleApiClient mGoogleApiClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .addConnectionCallbacks(this)
                .build();
        // Stored on the shared AppUtils instance because onGoogleClicked reads the client from
        // there, not from a field of this activity.
        AppUtils.getInstance().googleApiClient = mGoogleApiClient;

        // Change the TextView for the clickable links of the terms and conditions/ privacy policy page
        TextView pp = (TextView)findViewById(R.id.txtAcceptLink);
        pp.setMovementMethod(LinkMovementMethod.getInstance());

        // Get the SmoothCheckBox from this class' XML layout
        _smoothCheckBox = (SmoothCheckBox) findViewById(R.id.checkPrivacy);
        _privacyLayout = (LinearLayout)findViewById(R.id.layoutPrivacy);
        _socialLayout = (LinearLayout)findViewById(R.id.layoutSocialLogins);
        // The box starts checked, so registration passes this check unless the user unticks it.
        _smoothCheckBox.setChecked(true);

        // Initialise the SweetAlertDialog and set default parameter...
        progressDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        // Back and outside taps cannot dismiss the progress dialog while a request is running. It
        // has to be dismissed in code.
        progressDialog.setCancelable(false);

        // Set up the login form
        _emailView = (AutoCompleteTextView) findViewById(R.id.email);
        _passwordView = (EditText) findViewById(R.id.password);

        // Set the Listener for the Enter Key on the keyboard
        _emailView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                // The email field's NEXT action moves focus to the password field.
                if (id == EditorInfo.IME_ACTION_NEXT) {
                    _passwordView.requestFocus();
                }
                // Returning false lets the keyboard's default handling of the action run as well.
                return false;
            }
        });
        _passwordView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
                // Only login mode sets the password field's IME action to GO. In register mode
                // updateFormMode sets NEXT, so the keyboard action submits the form only in login
                // mode.
                if (id == EditorInfo.IME_ACTION_GO) {
                    submitForm();
                }
                return false;
            }
        });

        // Get an instance of the necessary TextView(s)/ Button(s)
        _welcomeFirstLineTextView = (TextView)findViewById(R.id.lblWelcomeFirstLine);
        _switchFormButton = (Button)findViewById(R.id.loginBtnSwitchForm);
        _forgotPasswordButton = (Button)findViewById(R.id.loginForgotPassword);
        _submitButton = (Button)findViewById(R.id.email_sign_in_button);

        // Hook up the onClick handler for the Submit button
        _submitButton.setOnClickListener(view -> onSubmitClicked(view));
        _loginFormView = (ScrollView)findViewById(R.id.login_form);
        _switchFormButton.setOnClickListener(view -> onSwitchFormClicked(view));
        _forgotPasswordButton.setOnClickListener(view -> onForgotPasswordClicked(view));
        findViewById(R.id.facebook_sign_in_button).setOnClickListener(view -> onFacebookClicked(view));
        findViewById(R.id.google_sign_in_button).setOnClickListener(view -> onGoogleClicked(view));

        // Facebook Login Setup
        callbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                // Check if the user granted permission for their email address
                if (!loginResult.a().contains("email"))
                {
                    // The user did not permit the use of their email address, throw an error
                    new AlertDialog.Builder(LoginActivity.this)
                            .setTitle("Rent Ledger")
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .setMessage("We require access to your email in order to create your account.\n\nPlease try logging in again.")
                            .setPositiveButton("Okay", null)
                            .show();

                    // Run the necessary logout procedure
                    LoginManager.getInstance().logOut();
                }
                else
                {
                    // Email address permission granted, extract the details and log the user in...
                    registerFacebookToPlatform();
                }
            }

            @Override
            public void onCancel() { // Error logging in, show a dialog
                new AlertDialog.Builder(LoginActivity.this)
                        .setTitle("Rent Ledger")
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setMessage("There was an error logging in, please try again.")
                        .setPositiveButton("Okay", null)
                        .show();
            }

            @Override
            public void onError(FacebookException exception) {
                // Error logging in, run the necessary logout and show a dialog
                LoginManager.getInstance().logOut();

                new AlertDialog.Builder(LoginActivity.this)
                        .setTitle("Rent Ledger")
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setMessage("There was an error logging in, please try again.")
                        .setPositiveButton("Okay", null)
                        .show();
            }
        });

        // Hook on to the layout listener so that the icon can be correctly sized, and applied
        _emailView.getViewTreeObserver().addOnGlobalLayoutListener( new ViewTreeObserver.OnGlobalLayoutListener() {
            // removeOnGlobalLayoutListener needs API 16, hence the NewApi suppression.
            @SuppressLint("NewApi")
            @Override public void onGlobalLayout() {
                Drawable myBitmap = ResourcesCompat.getDrawable(getResources(), R.drawable.dark_man, null);
                // setCompoundDrawables draws using these explicit bounds: left 3dp, top 0, right
                // 25dp, bottom 22dp. That gives a 22×22dp icon inset 3dp. At density 2.0 this is
                // 6, 0, 50, 44 px.
                myBitmap.setBounds(AppUtils.dpToPx(getResources(), 3), AppUtils.dpToPx(getResources(), 0), AppUtils.dpToPx(getResources(), 25), AppUtils.dpToPx(getResources(), 22));
                _emailView.setCompoundDrawables(myBitmap, null, null, null);
                // The listener removes itself after the first layout pass, so the icon is set once
                // rather than on every layout.
                _emailView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
        _passwordView.getViewTreeObserver().addOnGlobalLayoutListener( new ViewTreeObserver.OnGlobalLayoutListener() {
            @SuppressLint("NewApi")
            @Override public void onGlobalLayout() {
                Drawable myBitmap = ResourcesCompat.getDrawable(getResources(), R.drawable.dark_lock, null);
                // The lock icon is 28×28dp from the origin. At density 2.0 the bounds are 0, 0,
                // 56, 56 px.
                myBitmap.setBounds(0, AppUtils.dpToPx(getResources(), 0), AppUtils.dpToPx(getResources(), 28), AppUtils.dpToPx(getResources(), 28));
                _passwordView.setCompoundDrawables(myBitmap, null, null, null);
                _passwordView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });

        // Check the SharedPreferences for whether or not this is the first login, and display the correct form mode accordingly..
        Context ctx = getApplicationContext();
        SharedPreferences sharedPref = ctx.getSharedPreferences("MyPreferences", Context.MODE_PRIVATE);
        boolean hasLoggedInOnce = sharedPref.getBoolean("hasLoggedInOnce", false);

        // A first launch, with no successful sign-in yet, opens in register mode. After any
        // successful sign-in onAuthSuccess sets hasLoggedInOnce, and the screen opens in login
        // mode.
        if(hasLoggedInOnce)
        {
            _isRegisterMode = false;
        }
        else
        {
            _isRegisterMode = true;
        }

        // Finally, update the layout to reflect the current form mode...
        updateFormMode();
    }
    @Override
    protected void onDestroy() {
        // A dialog still showing when its activity is destroyed leaks its window, so it is
        // dismissed first.
        if (progressDialog != null && progressDialog.isShowing())
        {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }
}
