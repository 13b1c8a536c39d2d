/*
 * Starts the onboarding screen for a result and reports whether it returned RESULT_OK.
 * createIntent passes its input on to buildIntent, which targets the activity by its class name
 * string.
 */
package app.intent

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

class OnboardingContract : ActivityResultContract<Boolean?, Boolean>() {
    override fun createIntent(context: Context, input: Boolean?): Intent {
        return buildIntent(
            context = context,
            showFinishButton = input
        )
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
        return when {
            // A cancel or any non-OK code gives false.
            resultCode != Activity.RESULT_OK -> false
            else -> {
                true
            }
        }
    }

    fun buildIntent(context: Context, showFinishButton: Boolean?): Intent {
        // The class name is a plain string, so the compiler does not check it. If no activity with
        // that name is declared, launching throws ActivityNotFoundException.
        return Intent().setClassName(context, "com.valsaria.landlordstudio.UI.view.onboarding.OnboardingActivity")
    }
}
