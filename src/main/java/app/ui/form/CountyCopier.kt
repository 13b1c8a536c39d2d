/*
 * Returns a copy of the Address with only county replaced by the given value.
 */
package app.ui.form

import com.valsaria.landlordstudio.data.model.Address

object CountyCopier { fun copy(value: String, address: Address) = address.copy(county = value) }
