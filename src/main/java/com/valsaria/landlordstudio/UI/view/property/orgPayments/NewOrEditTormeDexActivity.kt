/*
 * Opens the payment create or edit screen with optional payment, lease and property ids taken from
 * the launching intent. A running instance that gets a new intent reads these ids again and
 * replaces its content. When the organisation flag is set, the lease and property ids are dropped.
 * On finish, the activity returns RESULT_OK carrying the update and delete flags.
 */
package com.valsaria.landlordstudio.UI.view.property.orgPayments

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.remember
import app.payment.CreatePaymentScreen
import theme.AppSurface
import theme.AppTheme

class NewOrEditTormeDexActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handleIntent(intent)
    }
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        handleIntent(intent)
    }
    fun handleIntent(intent: Intent?) {
        // A missing extra gives -1 and a null intent gives null, and both become null. For
        // example, 42 stays 42, while -1 becomes null.
        val rawPaymentId = intent?.getIntExtra("paymentId", -1)
        val paymentId = rawPaymentId.takeIf { it != -1 }

        // This defaults to false, so the lease and property ids pass through unless the caller
        // sets the flag.
        val isOrganisationSelected = intent?.getBooleanExtra("isOrganisationSelected", false) ?: false
        val rawLeaseId = intent?.getIntExtra("leaseId", -1)
        val leaseId = rawLeaseId.takeIf { it != -1 }
        val rawPropertyId = intent?.getIntExtra("propertyId", -1)
        val propertyId = rawPropertyId.takeIf { it != -1 }
        // Calling setContent again replaces the composition with the ids from the latest intent.
        setContent {
            AppTheme {
                AppSurface {
                    CreatePaymentScreen(
                        paymentId = paymentId,
                        leaseId = if(isOrganisationSelected) null else leaseId ,
                        rentalId = if(isOrganisationSelected) null else propertyId,
                        finish = remember(paymentId, this@NewOrEditTormeDexActivity) { {
                            singleUpdated: Boolean, deleted: Boolean ->
                            val resultIntent = Intent()
                            // Set the result code and optionally data
                            // If a payment was updated or deleted, add its ID to the result intent
                            if ((singleUpdated || deleted)) {
                                // A new payment has a null id, so only the two flags are added.
                                paymentId?.let { id ->
                                    resultIntent.putExtra("paymentId", id)
                                }
                                resultIntent.putExtra("singleUpdated", singleUpdated)
                                resultIntent.putExtra("deleted", deleted)
                            }

                            // If nothing was updated or deleted, the result intent carries no
                            // extras.
                            setResult(RESULT_OK, resultIntent)
                            // Finish the current activity
                            finish()
                        }}
                    )
                }
            }
        }
    }
}
