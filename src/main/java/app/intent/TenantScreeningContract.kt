/*
 * Starts the PLA_MelneTraConfirmActivity screen with a ScreeningTenant's name, email and property
 * id, plus an optional listing application id. It reports whether that screen returned RESULT_OK.
 */
package app.intent

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.valsaria.landlordstudio.PLA_MelneTraConfirmActivity

class TenantScreeningContract : ActivityResultContract<ScreeningTenant, Boolean>() {
    override fun createIntent(context: Context, input: ScreeningTenant): Intent {
        return buildIntent(
            context = context,
            tenant = input
        )
    }

    fun buildIntent(context: Context, tenant: ScreeningTenant): Intent {
        val intent = Intent(context, PLA_MelneTraConfirmActivity::class.java)
        intent.putExtra("firstName",tenant.firstName)
        intent.putExtra("lastName",tenant.lastName)
        intent.putExtra("emailAddress",tenant.emailAddress)
        // propertyId is sent in its string form, so the receiver has to read propertyID as a
        // String.
        intent.putExtra("propertyID",tenant.propertyId.toString())
        // This extra is added only when the id is non-null, so it may be absent.
        tenant.propertyListingApplicationId?.let { propertyListingApplicationId ->
            intent.putExtra("propertyListingApplicationId",propertyListingApplicationId)
        }
        return intent
    }


    override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
        // RESULT_OK maps to true; every other code maps to false.
        return when {
            resultCode != Activity.RESULT_OK -> false
            else -> true
        }
    }
}
