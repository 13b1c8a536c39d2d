/*
 * Starts the cancel-subscription screen for a result, passing the subscription expiry as formatted
 * text rather than as a date value. parseResult reports whether the screen returned RESULT_OK.
 */
package app.intent

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.valsaria.landlordstudio.UI.view.settingsSubscription.CancelSubscriptionActivity
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

class CancelSubscriptionContract : ActivityResultContract<LocalDateTime, Boolean>() {
    override fun createIntent(context: Context, input: LocalDateTime): Intent {
        return buildIntent(
            context = context,
            subscriptionExpiryDate = input
        )
    }

    fun buildIntent(context: Context, subscriptionExpiryDate : LocalDateTime): Intent {
        val intent = Intent(context, CancelSubscriptionActivity::class.java)
        // The pattern keeps a two-digit day, the short month name and a four-digit year, and drops
        // the time. The month name follows the default locale, because ofPattern is called without
        // one.
        intent.putExtra("subscriptionExpiryDate", subscriptionExpiryDate.format(
            DateTimeFormatter.ofPattern("dd MMM yyyy")))
        return intent
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
        // Any result other than RESULT_OK maps to false.
        return when {
            resultCode != Activity.RESULT_OK -> false
            else -> true
        }
    }
}
