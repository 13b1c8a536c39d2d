/*
 * Returns a copy of the Address with only stateOrProvince replaced by the given value.
 */
package app.ui.form

import com.valsaria.landlordstudio.data.model.Address

object StateCopier { fun copy(value: String, address: Address) = address.copy(stateOrProvince = value) }
