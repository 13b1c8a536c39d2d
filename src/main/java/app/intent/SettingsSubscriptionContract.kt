/*
 * Starts the subscription settings screen with no extras and reports whether it returned
 * RESULT_OK. createIntent forwards only the context to buildIntent.
 */
package app.intent

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.valsaria.landlordstudio.UI.view.settingsSubscription.SettingsSubscriptionActivity

class SettingsSubscriptionContract : ActivityResultContract<Unit, Boolean>() {
    override fun createIntent(context: Context, input: Unit): Intent {
        return buildIntent(context)
    }

    fun buildIntent(context: Context): Intent {
        return Intent(context, SettingsSubscriptionActivity::class.java)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
        // A cancel or any other non-OK code maps to false, and the returned Intent is ignored.
        return when {
            resultCode != Activity.RESULT_OK -> false
            else -> true
        }
    }
}
