package app.ui.form

import com.valsaria.landlordstudio.data.model.Address

/**
 * Returns an Address with city replaced; every other field carries over unchanged.
 */
object CityCopier { fun copy(value: String, address: Address) = address.copy(city = value) }
