/*
 * Hosts the Compose login screen on top of LoginActivityBase and passes screen mode, MFA prompts
 * and login results through a shared LoginViewModel. The overrides are the hooks of the base
 * class: setRegisterMode switches between register and log-in, onAccountSetupRequired turns a
 * server reply into an MFA prompt, and launchGoogleSignIn starts the Google flow. In the Compose
 * content, a non-null MFA response shows a full-width dialog. Each new login state is handed to
 * the base class's onAuthSuccess.
 */
package com.valsaria.landlordstudio.UI.view.login

import android.os.Bundle
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.landlord.ui.AppUtils
import app.landlord.ui.LoginActivityBase
import app.onboarding.LoginViewModel
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.valsaria.landlordstudio.ApiUtils
import com.valsaria.landlordstudio.R
import com.valsaria.landlordstudio.data.model.login.MFAResponse
import org.json.JSONObject
import org.koin.androidx.viewmodel.ext.android.viewModel
import ui.form.MFAScreen
import ui.login.LoginActivityType
import ui.login.LoginScreen

class LoginActivity :  LoginActivityBase() {

    val viewModel: LoginViewModel by viewModel()

    override fun launchGoogleSignIn() {
        // Signing out a cached Google account first makes the sign-in intent ask for an account
        // again instead of reusing the last one; the !! throws if the client was never set.
        if (GoogleSignIn.getLastSignedInAccount((applicationContext)) != null) {
            AppUtils.getInstance().googleSignInClient!!.signOut()
        }
        val signInIntent = AppUtils.getInstance().googleSignInClient!!.signInIntent
        startActivityForResult(signInIntent,9001)
    }

    override fun createGoogleSignInOptions(): GoogleSignInOptions {
        // Staging builds and other builds request the ID token with separate web client IDs, and
        // both also request the email address.
        val isStagingBuild = ApiUtils.isStagingBuild(applicationInfo)
        return if (isStagingBuild){
            GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestIdToken(
                    "YOUR_STAGING_WEB_CLIENT_ID.apps.googleusercontent.com"
                )
                .build() // Staging OAuth client
        } else {
            GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestIdToken(
                    "YOUR_PRODUCTION_WEB_CLIENT_ID.apps.googleusercontent.com"
                )
                .build() // Production OAuth client
        }
    }


    override fun setRegisterMode(isRegisterMode: Boolean) {
        setAuthMode(isRegisterMode)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)

        // super.onCreate must already have set a layout containing compose_view, or the !! throws
        // here.
        val composeView = findViewById<ComposeView>(R.id.compose_view)!!
        composeView.setContent {
            LoginScreen(viewModel.getCurrentScreen())

            val mfaResponse by viewModel.getMfaResponseFlow().collectAsState()

            // The dialog stays up while the flow holds a response; dismissing or closing it clears
            // the response, so the next recomposition removes it.
            mfaResponse?.let { response ->
                Dialog(
                    onDismissRequest = { viewModel.clearMfaResponse() },
                    properties = DialogProperties(
                        usePlatformDefaultWidth = false
                    )
                ) {
                    MFAScreen(
                        mfaRequest = response,
                        close = { viewModel.clearMfaResponse() }
                    )
                }
            }

            // Starting from null means nothing reaches onAuthSuccess until a real state arrives.
            val loginState by viewModel.getLoginState().collectAsState(initial = null)
            // Keying the effect on loginState runs it once per new value rather than on every
            // recomposition; the value is rebuilt as a JSONObject from its string form.
            LaunchedEffect(loginState) {
                loginState?.let { json ->
                    onAuthSuccess(JSONObject(json.toString()))
                }
            }
        }

        // Each creation of this screen resets the onboarding widget dismissal flag to false.
        val sharedPreferences = applicationContext.getSharedPreferences("MyPreferences", MODE_PRIVATE)
        sharedPreferences.edit().putBoolean("hasDismissedOnboardingWidget", false).apply()
    }

    override fun onAccountSetupRequired(response: JSONObject?) {
        // The progress dialog closes even for a null response, and then no MFA dialog appears;
        // getString throws if either key is missing.
        progressDialog.dismiss()
        if(response != null){
            val tokenString = response.getString("TwoFactorToken")
            val sentToString = response.getString("SentTo")
            viewModel.setMfaResponse(MFAResponse(tokenString, sentToString))
        }
    }

    fun setAuthMode(isSignup: Boolean) {
        // true maps to REGISTER and false to LOG_IN; the Compose content reads the mode back
        // through getCurrentScreen.
        val mode = if (isSignup) LoginActivityType.REGISTER else LoginActivityType.LOG_IN
        viewModel.setCurrentScreen(mode)
    }

}
