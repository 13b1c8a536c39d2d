/*
 * Keeps a number as raw input text and parses it to Double when read.
 */
package com.valsaria.landlordstudio.data.model.listings

data class DecimalValue(val stringInput: String) {
    constructor(value: Double?) : this(value?.toString() ?: "")

    val value get() = stringInput.toDoubleOrNull()
}
