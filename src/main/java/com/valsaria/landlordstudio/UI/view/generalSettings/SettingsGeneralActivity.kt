/*
 * Extends the base general settings activity with subscription gating for custom email templates.
 * Two Koin-injected view models back the FeatureBlockedElements interface through the getter
 * overrides. onCreate fills the pro chip, sets up the templates popup, then registers gating
 * observers that onDestroy removes again.
 */
package com.valsaria.landlordstudio.UI.view.generalSettings

import android.os.Bundle
import android.widget.LinearLayout
import androidx.compose.ui.platform.ComposeView
import com.valsaria.landlordstudio.R
import features.PayerChoice
import app.landlord.ui.FeatureBlockedElements
import theme.AppTheme
import com.valsaria.landlordstudio.data.model.currentSubscription.ProductFeatures
import org.koin.android.ext.android.inject
import app.onboarding.FlagViewModel
import app.onboarding.SubscriptionStatusViewModel
import kotlin.LazyThreadSafetyMode

class SettingsGeneralActivity : com.valsaria.landlordstudio.SettingsGeneralActivity(), FeatureBlockedElements {

    /**
     * SYNCHRONIZED lazy injection resolves each view model on first access, at most once even
     * across threads.
     */
    private val subscriptionStatusViewModel: SubscriptionStatusViewModel by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)
    private val featureFlags: FlagViewModel by inject(mode = LazyThreadSafetyMode.SYNCHRONIZED)

    override fun getFeatureViewModel() = featureFlags

    override fun getFeatureStore() = subscriptionStatusViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If an id is absent from the current content view, findViewById returns null and the !!
        // throws NullPointerException, crashing onCreate.
        val chipCompose = findViewById<ComposeView>(R.id.pro_compose)!!
        val emailTemplatesButton = findViewById<ComposeView>(R.id.email_templates_btn)!!
        // The ComposeView gets the popup, while this LinearLayout is what the PayerChoice below
        // gates, with refreshEmailTemplates as its callback.
        val emailTemplatesButtonXML = findViewById<LinearLayout>(R.id.email_templates_btn_layout)!!

        chipCompose.setContent {
            AppTheme {
                ProChip()
            }
        }

        setupPopup(emailTemplatesButton)
        // Locks the pro chip and the email templates button behind the custom email templates feature.
        attachFeatureBlockedObservers(
            listOf(chipCompose to ProductFeatures.CUSTOM_EMAIL_TEMPLATES),
            listOf(
                PayerChoice(
                    emailTemplatesButtonXML,
                    ProductFeatures.CUSTOM_EMAIL_TEMPLATES,
                    { refreshEmailTemplates() }
                )
            ),
            this
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the observers that attachFeatureBlockedObservers added with this activity, so they do not
        // outlive it.
        removeFeatureObservers(this)
    }
}
