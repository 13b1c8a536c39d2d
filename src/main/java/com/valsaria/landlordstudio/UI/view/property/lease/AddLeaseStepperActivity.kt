/*
 * Hosts the lease-creation stepper for one property, named by the "propertyID" string extra. The
 * view model drives the stepper, and once it reports completion the activity returns RESULT_OK
 * with an "orcSelected" boolean saying whether online rent collection was chosen.
 */
package com.valsaria.landlordstudio.UI.view.property.lease

import android.content.Intent
import android.os.Bundle
import androidx.compose.runtime.Composable
import lease.AddLeaseStepper
import app.onboarding.CreateLeaseViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.landlord.ui.GetStartedSheet
import app.landlord.ui.BaseComposeActivity

class AddLeaseStepperActivity : BaseComposeActivity() {
    private val viewModelLazy: CreateLeaseViewModel by viewModel()

    @Composable
    override fun Content() {
        // The result is set before finish() so that the caller receives it.
        if (getViewModel().isCompleted) {
            val dataIntent = Intent()
            dataIntent.putExtra("orcSelected", getViewModel().onlineRentCollectionSelected)
            setResult(RESULT_OK, dataIntent)
            finish()
        }

        AddLeaseStepper(
            viewModel = getViewModel(),
            showLearnMore = ::showAchLearnMore
        )
    }

    override fun getViewModel(): CreateLeaseViewModel {
        return viewModelLazy
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without a property id the activity closes with no result set, which the caller sees as
        // cancelled.
        val propertyId = intent.getStringExtra("propertyID")
        if (propertyId != null) {
            getViewModel().onPropertyIdChanged(propertyId)
        } else {
            finish()
        }
    }

    fun showAchLearnMore() {
        val dialog = GetStartedSheet()
        // Choosing to get started in the sheet turns online rent collection on. Dismissing it
        // changes nothing.
        dialog.setGetStartedBlock {
            getViewModel().onOnlineRentCollectionChanged(true)
        }
        dialog.setDismissBlock {

        }
        dialog.show(supportFragmentManager, "showACHLearnMore")
    }
}
