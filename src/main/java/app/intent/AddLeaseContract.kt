/*
 * Starts the add-lease screen for a result, passing the property id and, when given, an edit-mode
 * flag taken from the item. Success is reported only as whether the screen returned RESULT_OK.
 */
package app.intent

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import app.list.PropertyListAdapter
import com.valsaria.landlordstudio.UI.view.property.lease.AddLeaseActivity

class AddLeaseContract : ActivityResultContract<PropertyListAdapter, Boolean>() {
    override fun createIntent(context: Context, input: PropertyListAdapter): Intent {
        return buildIntent(
            context = context,
            propertyListItem = input
        )
    }

    fun buildIntent(context: Context, propertyListItem: PropertyListAdapter): Intent {
        val intent = Intent(context, AddLeaseActivity::class.java)
        when {
            // There is no organisation branch here; propertyID is sent whenever propertyId is
            // non-null.
            propertyListItem.propertyId != null -> intent.putExtra("propertyID", propertyListItem.propertyId)
        }
        (propertyListItem.item as Boolean?)?.let { block ->
            intent.putExtra("isEditMode", block)
        }
        // A non-null item has been cast to Boolean and sent as isEditMode. An item of any other
        // type throws, and a null item leaves the extra out.
        return intent
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
        return when {
            // Only RESULT_OK gives true; the returned Intent is not read.
            resultCode != Activity.RESULT_OK -> false
            else -> true
        }
    }
}
