/*
 * Kinds of identity document, each holding a fixed requestString value.
 */
package com.valsaria.landlordstudio.data.model

enum class IdType(val requestString: String) {
    ID_CARD("IdCard"),
    LICENSE("License"),
    PASSPORT("Passport"),
    OTHER("Other")
}
