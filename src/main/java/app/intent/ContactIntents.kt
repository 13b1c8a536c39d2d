package app.intent

import android.content.Intent
import android.provider.ContactsContract

/**
 * Adds contact extras to a given [Intent].
 *
 * @param contact The [ContactData] containing contact details to be added to the Intent.
 */
// This function is used to add extras to the Intent for creating a new contact.
fun Intent.putContactExtras(contact: ContactData) {

    // If the contact has a first name, add the full name to the Intent
    contact.firstName?.let { firstName ->
        putExtra(
            ContactsContract.Intents.Insert.NAME,
            "${contact.salutation?.let { "$it " } ?: ""}$firstName${contact.lastName?.let { " $it" } ?: ""}"
        )
    }

    // If the contact has an email address, add it to the Intent
    contact.emailAddress?.let { email ->
        putExtra(ContactsContract.Intents.Insert.EMAIL, email)
        // Email is always labelled as a home address, and the type extra is only added alongside
        // an email.
        putExtra(ContactsContract.Intents.Insert.EMAIL_TYPE, ContactsContract.CommonDataKinds.Email.TYPE_HOME)
    }

    // If the contact has a phone number, add it to the Intent
    contact.phoneNumber?.let { phone ->
        putExtra(ContactsContract.Intents.Insert.PHONE, phone)
        // The landline goes in the primary phone slot, typed home.
        putExtra(ContactsContract.Intents.Insert.PHONE_TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_HOME)
    }

    // If the contact has a mobile number, add it to the Intent
    contact.mobileNumber?.let { mobile ->
        putExtra(ContactsContract.Intents.Insert.SECONDARY_PHONE, mobile)
        // The mobile uses the secondary phone slot so both numbers can be inserted together.
        putExtra(ContactsContract.Intents.Insert.SECONDARY_PHONE_TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE)
    }

    // If the contact has notes, add it to the Intent
    contact.notes?.let { notes ->
        putExtra(ContactsContract.Intents.Insert.NOTES, notes)
    }
}
