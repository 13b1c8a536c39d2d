/*
 * Starts the add-note screen for a result, scoped to the organisation or to one property. When the
 * item is a Note, its id is passed so that note is opened. parseResult reports only whether the
 * screen returned RESULT_OK.
 */
package app.intent

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import app.list.PropertyListAdapter
import app.model.Note
import com.valsaria.landlordstudio.AddNoteActivity

class AddNoteContract : ActivityResultContract<PropertyListAdapter, Boolean>() {
    override fun createIntent(context: Context, input: PropertyListAdapter): Intent {
        return buildIntent(
            context = context,
            propertyListItem = input
        )
    }

    fun buildIntent(context: Context, propertyListItem: PropertyListAdapter): Intent {
        // A null item sends no noteID. A non-null item that is not a Note makes the cast throw.
        return Intent(context, AddNoteActivity::class.java).apply {
            when {
                // The organisation check comes first, so propertyID is not sent when
                // isOrganisationSelected is true. If neither applies, no scope extra is added.
                propertyListItem.isOrganisationSelected -> putExtra("isOrganisationSelected", true)
                propertyListItem.propertyId != null -> putExtra("propertyID", propertyListItem.propertyId)
            }
            (propertyListItem.item as Note?)?.let { note ->
                putExtra("noteID", note.id)
            }

        }


    }

    override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
        return when {
            // Every code other than RESULT_OK maps to false, and the returned Intent is ignored.
            resultCode != Activity.RESULT_OK -> false
            else -> true
        }
    }
}
