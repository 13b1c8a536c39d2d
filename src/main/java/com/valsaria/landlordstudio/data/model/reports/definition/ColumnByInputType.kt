/*
 * Values for the columnBy report input; MonthProperty is the only one.
 */
package com.valsaria.landlordstudio.data.model.reports.definition

enum class ColumnByInputType {
    MonthProperty,
}
