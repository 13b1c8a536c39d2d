/*
 * Reads suburb from an Address, giving an empty string instead of null.
 */
package app.ui.form

import com.valsaria.landlordstudio.data.model.Address

object SuburbOrEmpty { fun map(address: Address) = address.suburb.orEmpty() }
