/*
 * Starts the maintenance request screen for a result, passing only a request id taken from the
 * item. It reports whether the screen returned RESULT_OK.
 */
package app.intent

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import app.list.PropertyListAdapter
import com.valsaria.landlordstudio.UI.view.maintenance.MaintenanceRequestActivity

class MaintenanceRequestContract : ActivityResultContract<PropertyListAdapter, Boolean>() {
    override fun createIntent(context: Context, input: PropertyListAdapter): Intent {
        return buildIntent(
            context = context,
            propertyListItem = input
        )
    }

    fun buildIntent(context: Context, propertyListItem: PropertyListAdapter): Intent {
        // No organisation or property scope is sent here. A null item opens the screen without
        // maintenanceRequestId, and a non-String item makes the cast throw.
        val intent = Intent(context, MaintenanceRequestActivity::class.java)
        (propertyListItem.item as String?)?.let { maintenanceRequestId ->
            intent.putExtra("maintenanceRequestId",maintenanceRequestId)
        }
        return intent
    }


    override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
        // Only RESULT_OK gives true, and the returned Intent is not read.
        return when {
            resultCode != Activity.RESULT_OK -> false
            else -> true
        }
    }
}
