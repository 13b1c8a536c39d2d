package app.list

/**
 * What the reminder screens are opened with: organisation or property (the id as text, as the
 * screens read it back), and the item to edit (a reminder id, a schedule id), if any.
 */
data class PropertyListAdapter(
    val isOrganisationSelected: Boolean,
    val propertyId: String?,
    val item: Any? = null,
)
