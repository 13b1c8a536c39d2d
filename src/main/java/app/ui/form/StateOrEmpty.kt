/*
 * Reads stateOrProvince from an Address, giving an empty string instead of null.
 */
package app.ui.form

import com.valsaria.landlordstudio.data.model.Address

object StateOrEmpty { fun map(address: Address) = address.stateOrProvince.orEmpty() }
