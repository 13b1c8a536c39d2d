/*
 * Starts the add-expense screen for a result and reports only whether it returned RESULT_OK.
 * createIntent passes its input to buildIntent. buildIntent adds either an organisation flag or a
 * property id, then an expense id read from the item. parseResult never reads the returned Intent.
 */
package app.intent

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import app.list.PropertyListAdapter
import com.valsaria.landlordstudio.UI.view.addExpense.AddExpenseActivity

class AddExpenseByIdContract : ActivityResultContract<PropertyListAdapter, Boolean>() {
    override fun createIntent(context: Context, input: PropertyListAdapter): Intent {
        return buildIntent(
            context = context,
            propertyListItem = input
        )
    }

    fun buildIntent(context: Context, propertyListItem: PropertyListAdapter): Intent {
        // A non-null item must be a String or the cast throws. A null item leaves expenseID out.
        return Intent(context, AddExpenseActivity::class.java).apply {
            when {
                // The organisation check comes first, so propertyID is not sent when
                // isOrganisationSelected is true, even if propertyId is set. If neither applies,
                // no scope extra is added.
                propertyListItem.isOrganisationSelected -> putExtra("isOrganisationSelected", true)
                propertyListItem.propertyId != null -> putExtra("propertyID", propertyListItem.propertyId)
            }
            (propertyListItem.item as String?)?.let { expenseId ->
                putExtra("expenseID", expenseId)
            }
        }


    }

    override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
        return when {
            // RESULT_CANCELED and any custom code map to false.
            resultCode != Activity.RESULT_OK -> false
            else -> true
        }
    }
}
