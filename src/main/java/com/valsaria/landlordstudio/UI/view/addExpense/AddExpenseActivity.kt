/*
 * Puts the add-expense screen's views under feature gating. The FeatureBlockedElements getters
 * expose two Koin view models. onCreate shows a ProChip, sets up a popup on the payer area, and
 * registers the chip view and the payer spinner against the recurring-expenses feature. onDestroy
 * removes those observers again.
 */
package com.valsaria.landlordstudio.UI.view.addExpense

import android.os.Bundle
import android.widget.Spinner
import androidx.compose.ui.platform.ComposeView
import com.valsaria.landlordstudio.R
import com.valsaria.landlordstudio.data.model.currentSubscription.ProductFeatures
import app.landlord.ui.FeatureBlockedElements
import features.PayerChoice
import org.koin.androidx.viewmodel.ext.android.viewModel
import theme.AppTheme
import app.onboarding.FlagViewModel
import app.onboarding.SubscriptionStatusViewModel

class AddExpenseActivity : com.valsaria.landlordstudio.AddExpenseActivity(), FeatureBlockedElements {
    /**
     * Koin's viewModel() delegate resolves both view models lazily, on first access, for example
     * through the getters below.
     */
    private val recurringViewModel: SubscriptionStatusViewModel by viewModel()
    private val expenseViewModel: FlagViewModel by viewModel()

    override fun getFeatureViewModel(): FlagViewModel {
        return expenseViewModel
    }

    override fun getFeatureStore(): SubscriptionStatusViewModel {
        return recurringViewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val composeView = findViewById<ComposeView>(R.id.add_expense_compose)!!
        val payerView = findViewById<ComposeView>(R.id.add_tenant_top_payer)!!

        val payer = findViewById<Spinner>(R.id.payerSelector)!!

        composeView.setContent {
            AppTheme {
                ProChip()
            }
        }

        setupPopup(payerView)

        val recurringFeatures = listOf(
            composeView to ProductFeatures.RECURRING_EXPENSES
        )

        // The payer spinner is tied to the same RECURRING_EXPENSES feature as the chip view and is
        // given an empty callback.
        val singleFeatures = listOf(PayerChoice(payer, ProductFeatures.RECURRING_EXPENSES, {}))

        attachFeatureBlockedObservers(recurringFeatures, singleFeatures, this)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with attachFeatureBlockedObservers in onCreate; both calls receive this activity.
        removeFeatureObservers(this)
    }
}
