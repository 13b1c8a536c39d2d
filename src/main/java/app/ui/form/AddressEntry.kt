package app.ui.form

import java.util.UUID

/** One location of a mileage route: the address text and, once picked from the search, its place id. */
data class AddressEntry(
    val address: String = "",
    val placeId: String? = null,
    val viewState: String = UUID.randomUUID().toString(),
)
