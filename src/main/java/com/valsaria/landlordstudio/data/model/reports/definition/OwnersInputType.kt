/*
 * Enum with one constant, which Gson matches by its name.
 */
package com.valsaria.landlordstudio.data.model.reports.definition

enum class OwnersInputType {

    OwnersList,
}
