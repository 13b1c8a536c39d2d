/*
 * Starts the add-or-edit reminder screen for a result, scoped to the organisation or to a
 * property, and passes a reminder id given directly as a String item. parseResult reports whether
 * the screen returned RESULT_OK.
 */
package app.intent

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import app.list.PropertyListAdapter
import com.valsaria.landlordstudio.UI.view.reminder.addOrEditReminder.AddOrEditReminderActivity

class ReminderByIdContract : ActivityResultContract<PropertyListAdapter, Boolean>() {
    override fun createIntent(context: Context, input: PropertyListAdapter): Intent {
        return buildIntent(
            context = context,
            propertyListItem = input
        )
    }

    fun buildIntent(context: Context, propertyListItem: PropertyListAdapter): Intent {
        val intent = Intent(context, AddOrEditReminderActivity::class.java)
        when {
            // The organisation check comes first, so propertyID is not sent when
            // isOrganisationSelected is true. With neither set, no scope extra is added.
            propertyListItem.isOrganisationSelected -> intent.putExtra("isOrganisationSelected", true)
            propertyListItem.propertyId != null -> intent.putExtra("propertyID", propertyListItem.propertyId)
        }
        (propertyListItem.item as String?)?.let { block ->
            intent.putExtra("reminderID", block)
        }
        // A non-null item must be a String or the cast throws; it goes out as reminderID. A null
        // item leaves the extra out.
        return intent
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
        // RESULT_OK maps to true and every other code to false.
        return when {
            resultCode != Activity.RESULT_OK -> false
            else -> true
        }
    }
}
