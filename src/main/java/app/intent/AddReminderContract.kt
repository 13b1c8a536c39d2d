package app.intent

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import app.list.PropertyListAdapter
import app.model.Task
import com.valsaria.landlordstudio.UI.view.reminder.addOrEditReminder.AddOrEditReminderActivity

/**
 * Starts the add-or-edit reminder screen for a result, scoped to the organisation or to a
 * property, and reports whether it returned RESULT_OK. buildIntent adds the scope extra first,
 * then the reminderID taken from a Task item.
 */
class AddReminderContract : ActivityResultContract<PropertyListAdapter, Boolean>() {
    override fun createIntent(context: Context, input: PropertyListAdapter): Intent {
        return buildIntent(
            context = context,
            propertyListItem = input
        )
    }

    fun buildIntent(context: Context, propertyListItem: PropertyListAdapter): Intent {
        // A non-null item must be a Task, or the cast throws; its assignee is sent as reminderID.
        val intent = Intent(context, AddOrEditReminderActivity::class.java)
        when {
            // The organisation check comes first, so propertyID is dropped whenever
            // isOrganisationSelected is true. With neither set, no scope extra is sent.
            propertyListItem.isOrganisationSelected -> intent.putExtra("isOrganisationSelected", true)
            propertyListItem.propertyId != null -> intent.putExtra("propertyID", propertyListItem.propertyId)
        }
        (propertyListItem.item as Task?)?.let { block ->
            intent.putExtra("reminderID", block.assignee)
        }
        // The same activity is also started by ReminderByIdContract, which sends reminderID from a
        // String item, and by ReminderScheduleContract, which uses its own key.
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
