/*
 * Reads zipOrPostcode from an Address, giving an empty string instead of null.
 */
package app.ui.form

import com.valsaria.landlordstudio.data.model.Address

object PostcodeOrEmpty { fun map(address: Address) = address.zipOrPostcode.orEmpty() }
