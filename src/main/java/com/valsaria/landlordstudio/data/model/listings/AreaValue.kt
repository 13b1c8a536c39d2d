/*
 * Holds the area as raw input text with its unit, parsing the number on read and building an Area.
 */
package com.valsaria.landlordstudio.data.model.listings

data class AreaValue(val stringInput: String, val unit: AreaUnit?) {
    constructor(area: Double?, unit: AreaUnit?) : this(
        area?.toString() ?: "", unit
    )

    val area get() = stringInput.toDoubleOrNull()
    fun toArea() = Area(unit, area)
}
