/*
 * Returns a copy of the Address with only suburb replaced by the given value.
 */
package app.ui.form

import com.valsaria.landlordstudio.data.model.Address

object SuburbCopier { fun copy(value: String, address: Address) = address.copy(suburb = value) }
