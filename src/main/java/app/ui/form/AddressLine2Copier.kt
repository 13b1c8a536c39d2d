/*
 * Returns a copy of the Address with only addressLine2 replaced by the given value; the original
 * is left unchanged.
 */
package app.ui.form

import com.valsaria.landlordstudio.data.model.Address

object AddressLine2Copier {
    fun copy(value: String, address: Address) = address.copy(addressLine2 = value)
}
