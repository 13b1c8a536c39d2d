/*
 * Shows the billing and subscription page in a themed, full-size scaffold with a back arrow that
 * finishes the activity. When the page reports a deletion through onDelete, the activity clears
 * the stored session and then opens the login screen in a new task. That task replaces this one
 * and everything under it.
 */
package com.valsaria.landlordstudio.UI.view.settingsSubscription

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.ui.Modifier
import com.valsaria.landlordstudio.UI.view.login.LoginActivity
import app.subscription.ui.BillingAndSubscriptionPage
import theme.AppTheme
import ui.form.scaffoldWithTopBar
import app.landlord.ui.AppUtils

class SettingsSubscriptionActivity : AppCompatActivity() {
    /**
     * CLEAR_TASK together with NEW_TASK empties the current task before LoginActivity starts. Back
     * from login then cannot return here, so no explicit finish() is needed.
     */
    private fun clearSessionAndGoToLogin() {
        // The session is cleared before the login activity is started, so login never opens while
        // the old session is still stored.
        AppUtils.clearSession()
        startActivity(Intent(this, LoginActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            AppTheme {
                scaffoldWithTopBar(
                    "Billing & Subscription",
                    {
                        IconButton(onClick = { finish() }) {
                            Icon(Icons.Filled.ArrowBack, contentDescription = null)
                        }
                    },
                    Modifier.fillMaxSize(),
                ) {
                    Box(
                        modifier = Modifier.fillMaxSize()
                    ) {
                        // This is the only route that logs the user out. Every other way out of
                        // the screen is a plain finish().
                        BillingAndSubscriptionPage(
                            onDelete = { clearSessionAndGoToLogin() },
                        )
                    }
                }
            }
        }
    }
}
