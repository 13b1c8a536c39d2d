/*
 * Returns a copy of the Address with only zipOrPostcode replaced by the given value.
 */
package app.ui.form

import com.valsaria.landlordstudio.data.model.Address

object PostcodeCopier { fun copy(value: String, address: Address) = address.copy(zipOrPostcode = value) }
