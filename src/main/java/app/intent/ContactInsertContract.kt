/*
 * Starts the system contact-insert flow, prefilled from a ContactData, and reports whether it
 * returned RESULT_OK. buildIntent sets the insert action and the raw-contact MIME type, then
 * putContactExtras adds the contact fields.
 */
package app.intent

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.provider.ContactsContract
import androidx.activity.result.contract.ActivityResultContract

internal class ContactInsertContract : ActivityResultContract<ContactData, Boolean>() {
    override fun createIntent(context: Context, input: ContactData): Intent {
        return buildIntent(
            context = context,
            contactData = input
        )
    }

    fun buildIntent(context: Context, contactData: ContactData): Intent {
        return Intent(
            Intent.ACTION_INSERT,
            ContactsContract.Contacts.CONTENT_URI
        ).apply {
            type = ContactsContract.RawContacts.CONTENT_TYPE
            // Each extra is added only when its field is non-null. The name is added only when
            // firstName is present, with salutation and lastName joined around it.
            putContactExtras(contact = contactData)
        }
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Boolean {
        // A cancelled insert gives false.
        return when {
            resultCode != Activity.RESULT_OK -> false
            else -> true
        }
    }
}
