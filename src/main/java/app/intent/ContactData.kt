package app.intent

/**
 * [ContactData] contains the details for a contact.
 *
 * @param salutation The [String] for the contact's salutation.
 * @param firstName The [String] for the contact's first name.
 * @param lastName The [String] for the contact's last name.
 * @param emailAddress The [String] for the contact's email address.
 * @param phoneNumber The [String] for the contact's phone number.
 * @param mobileNumber The [String] for the contact's mobile phone.
 * @param notes The [String] for the contact's notes.
 */
data class ContactData(
    val salutation: String?,
    val firstName: String?,
    val lastName: String?,
    val emailAddress: String?,
    val phoneNumber: String?,
    val mobileNumber: String?,
    val notes: String?,
) {

    /**
     * Returns a string of attributes of the contact.
     */
    override fun toString(): String {
        // Lists every field by name in declaration order, with null fields printed as null, and
        // labels the type Contact rather than ContactData.
        return "Contact(salutation=$salutation, " +
                "firstName=$firstName, " +
                "lastName=$lastName, " +
                "emailAddress=$emailAddress, " +
                "phoneNumber=$phoneNumber, " +
                "mobileNumber=$mobileNumber, " +
                "notes=$notes" +
                ")"
    }
}
