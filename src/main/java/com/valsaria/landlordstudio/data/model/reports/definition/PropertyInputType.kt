/*
 * Enum with two constants, which Gson matches by their names.
 */
package com.valsaria.landlordstudio.data.model.reports.definition

enum class PropertyInputType {

    AllProperties,

    NoUnits,
}
