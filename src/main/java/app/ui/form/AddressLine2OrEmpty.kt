/*
 * Reads addressLine2 from an Address, giving an empty string instead of null.
 */
package app.ui.form

import com.valsaria.landlordstudio.data.model.Address

object AddressLine2OrEmpty { fun map(address: Address) = address.addressLine2.orEmpty() }
