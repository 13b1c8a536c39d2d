package app.ui.form

import com.valsaria.landlordstudio.data.model.Address

/**
 * Gives the form an empty string whenever city is null on address.
 */
object CityOrEmpty { fun map(address: Address) = address.city.orEmpty() }
