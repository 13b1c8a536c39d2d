/*
 * Orderable whose two identifier properties both return the one given identifier.
 */
package com.valsaria.landlordstudio.data.model

class CustomOrderable(
  override val orderedBy: Int? = null,
  private val identifier: String? = null
) : Orderable {
  override val identifiedBy: String?
    get() = identifier

  override val identifiedByNoDuplicates: String?
    get() = identifier
}
