/*
 * Starts the add-or-edit reminder screen for a result, scoped to the organisation or to a
 * property, and passes a schedule id taken from an Int item. parseResult reports whether the
 * screen returned RESULT_OK.
 */
package app.intent

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import app.list.PropertyListAdapter
import com.valsaria.landlordstudio.UI.view.reminder.addOrEditReminder.AddOrEditReminderActivity

class ReminderScheduleContract : ActivityResultContract<PropertyListAdapter, Boolean>() {
    override fun createIntent(context: Context, input: PropertyListAdapter): Intent {
        return buildIntent(
            context = context,
            propertyListItem = input
        )
    }

    fun buildIntent(context: Context, propertyListItem: PropertyListAdapter): Intent {
        val intent = Intent(context, AddOrEditReminderActivity::class.java)
        when {
            // The organisation check comes first, so propertyID is dropped whenever
            // isOrganisationSelected is true. If neither applies, no scope extra is sent.
            propertyListItem.isOrganisationSelected -> intent.putExtra("isOrganisationSelected", true)
            propertyListItem.propertyId != null -> intent.putExtra("propertyID", propertyListItem.propertyId)
        }
        (propertyListItem.item as Int?)?.let { block ->
            intent.putExtra("reminderScheduleID", block)
        }
        // A non-null item has been cast to Int and sent as reminderScheduleID, not reminderID. A
        // non-Int item throws at the cast.
        return intent
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
        // Any non-OK code gives false.
        return when {
            resultCode != Activity.RESULT_OK -> false
            else -> true
        }
    }
}
