/*
 * Backs the lease form's online-payment and security-deposit options with a CreateLeaseViewModel.
 * In onCreate it seeds the online-rent toggle (from the tenancy in edit mode), hosts a Compose
 * options panel that reapplies deposit-field visibility when the deposit payer changes, and ties
 * lock icons and reminder spinners to feature observers that onDestroy removes. The deposit
 * getters read the view model first and fall back to the typed field. addLeaseViewModel is
 * lateinit and set only in initDependencies, so every method that reads it needs that call first.
 */
package com.valsaria.landlordstudio.UI.view.property.lease

import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import com.valsaria.landlordstudio.R
import com.valsaria.landlordstudio.data.model.currentSubscription.ProductFeatures
import ui.form.ORCLeaseOptions
import app.landlord.ui.FeatureBlockedElements
import features.PayerChoice
import java.math.BigDecimal
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.getViewModel
import theme.AppTheme
import app.landlord.ui.AppUtils
import app.onboarding.CreateLeaseViewModel
import app.onboarding.FlagViewModel
import app.onboarding.SubscriptionStatusViewModel

class AddLeaseActivity : com.valsaria.landlordstudio.AddLeaseActivity(), FeatureBlockedElements {

    /**
     * Koin-injected instances, handed back through getFeatureStore and getFeatureViewModel.
     */
    private val tenantRepository: SubscriptionStatusViewModel by inject()
    private val billingRepository: FlagViewModel by inject()

    private lateinit var addLeaseViewModel: CreateLeaseViewModel

    /**
     * Null or empty text gives null, as does text that does not parse; "1200.50" gives 1200.50.
     */
    override fun getDepositAmount(): BigDecimal? {
        val raw = addLeaseViewModel.depositAmount
        return raw?.takeIf { it.isNotEmpty() }?.toBigDecimalOrNull()
    }

    /**
     * The view model amount wins over securityDepositInput, and the locale separator becomes '.',
     * so with separator "," the text "1200,50" returns "1200.50". If both are empty, the result is
     * "0".
     */
    override fun getDepositScheme(): String {
        addLeaseViewModel.depositAmount?.takeIf { it.isNotEmpty() }?.let {
            return it.replace(AppUtils.getDecimalSeperator(), ".")
        }
        if (!securityDepositInput.text.isNullOrBlank()) {
            return securityDepositInput.text.toString().replace(AppUtils.getDecimalSeperator(), ".")
        }
        return "0"
    }

    /**
     * Null when no due date is set; otherwise the date is formatted with displayDateFormat.
     */
    override fun getDepositDueDate(): String? =
        addLeaseViewModel.depositDueDate?.let { AppUtils.getDateFormats().displayDateFormat.format(it) }

    override fun getAchFeeTenantPayable(): Boolean? =
        addLeaseViewModel.achFeeTenantPayable

    override fun getDepositTenantPayable(): Boolean? =
        addLeaseViewModel.depositTenantPayable

    override fun initDependencies() {
        addLeaseViewModel = getViewModel()
    }

    override fun isOnlinePaymentEnabled(): Boolean = addLeaseViewModel.onlineRentCollectionSelected

    /**
     * Does nothing without a tenancy. Online collection follows renewable. hasGuarantor sets the
     * ACH fee payer, and when it is missing a renewable tenancy forces false. autoRenew sets the
     * deposit payer and, when true, copies arrears and signedDate into amount and due date. When
     * autoRenew is missing, a renewable tenancy defaults it to true. Example: renewable,
     * hasGuarantor null, autoRenew null gives online on, ACH false, deposit payable true.
     */
    fun prefillFromLease() {
        val tenancy = property?.tenancy ?: return

        addLeaseViewModel.onOnlineRentCollectionChanged(tenancy.renewable)

        tenancy.hasGuarantor?.let { hasGuarantor ->
            addLeaseViewModel.onAchFeeTenantPayableChanged(hasGuarantor)
        } ?: run {
            if (tenancy.renewable) {
                addLeaseViewModel.onAchFeeTenantPayableChanged(false)
            }
        }
        tenancy.autoRenew?.let { tenantPayable ->
            addLeaseViewModel.onDepositTenantPayableChanged(tenantPayable)
            if (tenantPayable) {
                tenancy.arrears?.let { addLeaseViewModel.onDepositAmountDecimalChanged(it) }
                tenancy.signedDate?.let { addLeaseViewModel.onDepositDueDateChanged(it) }
            }
        } ?: run {
            if (tenancy.renewable) {
                addLeaseViewModel.onDepositTenantPayableChanged(true)
            }
        }
    }

    /**
     * A null toggle counts as unchecked.
     */
    override fun applyRentPaymentToggle(isChecked: Boolean?) {
        applyChecked(isChecked == true)
    }

    fun applyChecked(isChecked: Boolean) {
        addLeaseViewModel.onOnlineRentCollectionChanged(isChecked)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Edit mode requires property and tenancy to be non-null, or the !! throws. The toggle is
        // set again from renewable after prefill.
        if (isEditMode) {
            prefillFromLease()
            val isRenewable = property!!.tenancy!!.renewable
            applyChecked(isRenewable)
        } else {
            applyChecked(false)
        }

        // The layout must contain each of these ids; a missing one throws at the !!.
        val paymentRadioGroupText = findViewById<TextView>(R.id.paymentRadioGroupText)!!

        findViewById<ComposeView>(R.id.paymentRadioGroup)!!.setContent {
            val density = LocalDensity.current

            AppTheme {
                // Restarts whenever depositTenantPayable differs at recomposition, reapplying the
                // label's current visibility so the deposit fields hide or show for the new payer.
                LaunchedEffect(addLeaseViewModel.depositTenantPayable) {
                    setPaymentOptionsVisibility(paymentRadioGroupText.visibility)
                }

                // ACH clicks go to onRentPaymentToggled.
                ORCLeaseOptions(
                    leaseViewModel = addLeaseViewModel,
                    focusManager = LocalFocusManager.current,
                    onACHClicked = { onRentPaymentToggled(it) },
                    learnMoreACH = { showAchLearnMore() },
                )
            }
        }

        val picCompose = findViewById<ComposeView>(R.id.picCompose)!!
        setupPopup(picCompose)

        val achLockCompose = findViewById<ComposeView>(R.id.rentStatementLockCompose)!!
        val sdLockCompose = findViewById<ComposeView>(R.id.securityDepositLockCompose)!!

        achLockCompose.setContent { AppTheme { ProLockIcon() } }
        sdLockCompose.setContent { AppTheme { ProLockIcon() } }

        // All four entries use RENT_DUE_TENANT_NOTIFICATIONS, with the spinners' click handling
        // routed through PayerChoice and observers tied to this activity's lifecycle.
        attachFeatureBlockedObservers(
            listOf(
                achLockCompose to ProductFeatures.RENT_DUE_TENANT_NOTIFICATIONS,
                sdLockCompose to ProductFeatures.RENT_DUE_TENANT_NOTIFICATIONS,
            ),
            overrideClickFunction = listOf(
                PayerChoice(
                    view = findViewById<Spinner>(R.id.rentReminderSpinner)!!,
                    feature = ProductFeatures.RENT_DUE_TENANT_NOTIFICATIONS,
                    callback = { },
                ),
                PayerChoice(
                    view = findViewById<Spinner>(R.id.overdueReminderSpinner)!!,
                    feature = ProductFeatures.RENT_DUE_TENANT_NOTIFICATIONS,
                    callback = { },
                ),
            ),
            lifecycleOwner = this,
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removes the observers attached in onCreate.
        removeFeatureObservers(this)
    }

    /**
     * Null depositTenantPayable counts as false, so label and input take the given visibility.
     * When it is true, both are hidden whatever is passed: VISIBLE still yields GONE.
     */
    override fun setPaymentOptionsVisibility(visibility: Int) {
        val securityDepositLabel = findViewById<TextView>(R.id.securityDepositLabel)!!
        val securityDepositInput = findViewById<EditText>(R.id.security_deposit)!!

        val depositTenantPayable = addLeaseViewModel.depositTenantPayable ?: false
        if (!depositTenantPayable) {
            securityDepositLabel.visibility = visibility
            securityDepositInput.visibility = visibility
        } else if (depositTenantPayable) {
            // Clearing the field drops any typed deposit once the tenant pays it.
            securityDepositInput.text = null
            securityDepositLabel.visibility = View.GONE
            securityDepositInput.visibility = View.GONE
        }
    }

    /**
     * Supplies the injected instances to FeatureBlockedElements.
     */
    override fun getFeatureViewModel(): FlagViewModel = billingRepository
    override fun getFeatureStore(): SubscriptionStatusViewModel = tenantRepository
}
