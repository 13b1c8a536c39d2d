/*
 * Starts the mileage tracking screen for a result, scoped to the organisation or to one property.
 * When a Rental item is present, its label is passed as mileageID. parseResult reports whether the
 * screen returned RESULT_OK.
 */
package app.intent

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import app.list.PropertyListAdapter
import app.model.Rental
import com.valsaria.landlordstudio.UI.view.mileage.MileageTrackingActivity

class MileageTrackingContract : ActivityResultContract<PropertyListAdapter, Boolean>() {
    override fun createIntent(context: Context, input: PropertyListAdapter): Intent {
        return buildIntent(
            context = context,
            propertyListItem = input
        )
    }

    fun buildIntent(context: Context, propertyListItem: PropertyListAdapter): Intent {
        val intent = Intent(context, MileageTrackingActivity::class.java)
        when {
            // The organisation check comes first, so propertyID is skipped when
            // isOrganisationSelected is true.
            propertyListItem.isOrganisationSelected -> intent.putExtra("isOrganisationSelected", true)
        // The inner when has only an else branch, so a non-null propertyId is always sent as
        // propertyID once the organisation branch has not matched.
        propertyListItem.propertyId != null -> when {
            else -> intent.putExtra("propertyID", propertyListItem.propertyId)
        }
    }
        (propertyListItem.item as Rental?)?.let { rental ->
            intent.putExtra("mileageID", rental.label)
        }
        // By here a non-null item has been cast to Rental and its label sent as mileageID. An item
        // of any other type throws at the cast.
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
