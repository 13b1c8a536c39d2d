/*
 * Reads county from an Address, giving an empty string instead of null.
 */
package app.ui.form

import com.valsaria.landlordstudio.data.model.Address

object CountyOrEmpty { fun map(address: Address) = address.county.orEmpty() }
