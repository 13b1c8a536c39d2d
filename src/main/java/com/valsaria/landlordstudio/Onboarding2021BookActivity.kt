package com.valsaria.landlordstudio

import app.landlord.ui.AccountJsonParser as AppSession
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.webkit.WebView
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity

class Onboarding2021BookActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_onboarding2021_book)

        // Build the calendly booking link, prefilled with the user's name and email
        val calendlyUrl = Uri.Builder()
            .scheme("https")
            .authority("calendly.com")
            .appendPath("examplecompany")
            .appendPath("demo")
            .appendQueryParameter("name", AddressStore.getFirstName() + " " + AddressStore.getLastName())
            .appendQueryParameter("email", AppSession.getInstance().email)
            .build()

        // Fill our web view with the calendly url
        findViewById<WebView>(R.id.webViewBook).loadUrl(calendlyUrl.toString())
        findViewById<WebView>(R.id.webViewBook).settings.javaScriptEnabled = true

        // Button to return to the bonus screen (personalisation button)
        findViewById<Button>(R.id.btnPersonalise).setOnClickListener {
            // The booking is recorded before returning, whatever happened in the web view.
            AddressStore.onBookingDone()
            // Just return to the previous screen
            setResult(RESULT_OK, Intent())
            finish()
        }
    }
}
