/*
 * Returns a copy of the Address with only country replaced by the given value.
 */
package app.ui.form

import com.valsaria.landlordstudio.data.model.Address

object CountryCopier { fun copy(value: String, address: Address) = address.copy(country = value) }
