/*
 * Values for the capexOption report input; Gson maps JSON by constant name.
 */
package com.valsaria.landlordstudio.data.model.reports.definition

enum class CapexInputType {
    IncludeExcludeCapexOnly
}
