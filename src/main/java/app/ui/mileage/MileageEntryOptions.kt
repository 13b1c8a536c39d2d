/*
 * Holds one flag for showing route entry, which is on by default.
 */
package app.ui.mileage

data class MileageEntryOptions(val showRouteEntry: Boolean = true)
