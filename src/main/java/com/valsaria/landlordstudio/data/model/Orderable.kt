/*
 * Exposes two nullable identifying strings and a nullable integer orderedBy.
 */
package com.valsaria.landlordstudio.data.model

interface Orderable {

    val identifiedBy: String?

    val identifiedByNoDuplicates: String?

    val orderedBy: Int?
}
