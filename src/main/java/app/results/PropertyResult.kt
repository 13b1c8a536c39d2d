package app.results

/** The property a screen hands back to its caller (the id as the screens pass it, as text). */
data class PropertyResult(val propertyId: String)
