/*
 * Starts the payment screen for a result and turns its reply into RefreshOptions, which tell the
 * caller how much of its data to reload. buildIntent sends either the organisation flag or lease
 * and property ids, plus an optional payment id. parseResult reads back the paymentId,
 * singleUpdated and deleted extras.
 */
package app.intent

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import app.payment.LogPaymentInput
import com.valsaria.landlordstudio.UI.view.property.orgPayments.NewOrEditTormeDexActivity

class PaymentContract : ActivityResultContract<LogPaymentInput, RefreshOptions>() {
    override fun createIntent(context: Context, input: LogPaymentInput): Intent {
        return buildIntent(
            context = context,
            propertyListItem = input
        )
    }

    fun buildIntent(context: Context, propertyListItem: LogPaymentInput): Intent {
        return Intent(context, NewOrEditTormeDexActivity::class.java).apply {
            when {
                // The organisation branch leaves out leaseId and propertyId entirely. Otherwise
                // each one is added separately when it is non-null.
                propertyListItem.isOrganisation -> putExtra("isOrganisationSelected", true)
                else -> {
                    when {
                        propertyListItem.leaseId != null -> putExtra("leaseId", propertyListItem.leaseId)
                    }
                    when {
                        propertyListItem.propertyId != null -> putExtra("propertyId", propertyListItem.propertyId)
                    }
                }
            }
            // Reorder-to-front brings an existing instance of this activity in the task forward
            // instead of starting a new one.
            addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)

            (propertyListItem.item as Int?)?.let { propertyID ->
                putExtra("paymentId", propertyID)
            }
        }.also {
            // Before this returns, a non-null item has been cast to Int, which throws for any
            // other type, and sent as paymentId.
            return it
        }
    }

    override fun parseResult(resultCode: Int, intent: Intent?): RefreshOptions {
        if (resultCode != Activity.RESULT_OK) {
            // A cancel or any non-OK code skips every extra and asks for no refresh.
            return RefreshOptions(RefreshType.NoRefreshRequired, null)
        }

        // -1 is the default for a missing paymentId and is turned into null, so an id of -1 is
        // read as absent too.
        val receivedPaymentId = intent?.getIntExtra("paymentId", -1)?.takeIf { it != -1 }
        return when {
            // singleUpdated is checked before deleted, so if both are true the update wins. For
            // example, singleUpdated with paymentId 7 gives SingleItemUpdated with 7; without an
            // id it gives RefreshAll.
            intent?.getBooleanExtra("singleUpdated", false) == true -> {
                when {
                    receivedPaymentId != null -> RefreshOptions(RefreshType.SingleItemUpdated, receivedPaymentId)
                    else -> RefreshOptions(RefreshType.RefreshAll, null)
                }
            }
            // A delete can carry a null id. RESULT_OK with a null intent, or with neither flag,
            // gives NoRefreshRequired.
            intent?.getBooleanExtra("deleted", false) == true -> RefreshOptions(RefreshType.SingleItemDeleted, receivedPaymentId)
            else -> RefreshOptions(RefreshType.NoRefreshRequired, null)
        }
    }
}
