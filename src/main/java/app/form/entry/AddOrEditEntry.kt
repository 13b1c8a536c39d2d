package app.form.entry

/**
 * Enabled unless told otherwise; nested stays null when no sub-entries.
 */
data class AddOrEditEntry(val type: EntryType, val required: Boolean, val enabled: Boolean = true, val nested: List<AddOrEditEntry?>? = null)
