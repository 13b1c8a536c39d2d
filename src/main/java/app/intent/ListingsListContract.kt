/*
 * Starts the listings list screen for a result and reports whether it returned RESULT_OK.
 */
package app.intent

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

class ListingsListContract : ActivityResultContract<Boolean?, Boolean>() {
    override fun createIntent(context: Context, input: Boolean?): Intent {
        return  buildIntent(
            context = context,
            showFinishButton = input
        )
    }

    fun buildIntent(context: Context, showFinishButton: Boolean?): Intent {
        // The target activity is named by a string, so the compiler does not check it. If no
        // activity with that name is declared, launching throws ActivityNotFoundException.
        return Intent().setClassName(context, "com.valsaria.landlordstudio.UI.view.listings.ListingsListActivity")
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
        // RESULT_OK maps to true; anything else maps to false.
        return when {
            resultCode != Activity.RESULT_OK -> false
            else -> true
        }
    }
}
