/*
 * Values for the date report input, read by Gson from exact constant names.
 */
package com.valsaria.landlordstudio.data.model.reports.definition

enum class DateInputType {
    FromTo,
    FromOnly
}
