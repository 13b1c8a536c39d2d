/*
 * Describes one form field: its type, required and editable flags, and optional nested fields.
 */
package app.form.entry

data class AddOrEditEntry(val type: EntryType, val isRequired: Boolean, val isEditable: Boolean = true, val nestedItems: List<AddOrEditEntry>? = null) {
    fun isEnabled(): Boolean = isEditable
}
