/*
 * Starts the add-expense screen for a result. The screen is scoped to the organisation or to one
 * property and, when an item is present, gets a value taken from a Schedule as expenseID.
 * parseResult reduces the outcome to whether the screen returned RESULT_OK.
 */
package app.intent

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import app.list.PropertyListAdapter
import app.model.Schedule
import com.valsaria.landlordstudio.UI.view.addExpense.AddExpenseActivity

class AddExpenseContract : ActivityResultContract<PropertyListAdapter, Boolean>() {
    override fun createIntent(context: Context, input: PropertyListAdapter): Intent {
        return buildIntent(
            context = context,
            propertyListItem = input
        )
    }

    fun buildIntent(context: Context, propertyListItem: PropertyListAdapter): Intent {
        val intent = Intent(context, AddExpenseActivity::class.java)
        when {
            // This branch is checked first, so an organisation selection suppresses propertyID
            // even when propertyId is non-null. With neither set, no scope extra is added.
            propertyListItem.isOrganisationSelected -> intent.putExtra("isOrganisationSelected", true)
            propertyListItem.propertyId != null -> intent.putExtra("propertyID", propertyListItem.propertyId)
        }
        (propertyListItem.item as Schedule?)?.let { block ->
            intent.putExtra("expenseID", block.endType)
        }
        // By this point a non-null item has been cast to Schedule and its endType stored as
        // expenseID. An item of any other type throws at the cast.
        return intent
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
        return when {
            // Any result other than RESULT_OK, including a cancel, maps to false.
            resultCode != Activity.RESULT_OK -> false
            else -> true
        }
    }
}
