/*
 * Loads the page named by the "checkoutLocation" intent extra in a WebView with JavaScript
 * enabled. It returns RESULT_OK, with an intent that has no extras, when the close icon is tapped
 * or when the page navigates to the site's root URL.
 */
package com.valsaria.landlordstudio

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import app.binding.WebPageBinding

class PLA_ScreeningWebView : AppCompatActivity() {

    lateinit var bnd: WebPageBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bnd = WebPageBinding.inflate(layoutInflater)
        setContentView(bnd.root)

        bnd.iconImage.setOnClickListener(View.OnClickListener {this.onDoneClick(it)})

        bnd.webView.settings.javaScriptEnabled = true
        bnd.webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                // Only an exact match of the whole URL string ends the screen, and returning true
                // stops the WebView from loading it. Any other URL returns false, so the WebView
                // loads it itself.
                if("${request?.url}" == "https://www.rental-app.example/") {
                    val intent = Intent()
                    setResult(Activity.RESULT_OK, intent)
                    finish()
                    return true
                }
                return false
            }
        }
        bnd.webView.loadUrl(getCheckoutLocation())
    }

    private fun onDoneClick(it: View?) {
        val intent = Intent()
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    fun getCheckoutLocation(): String {
        // A missing extra gives an empty string.
        return intent.getStringExtra("checkoutLocation") ?: ""
    }
}
