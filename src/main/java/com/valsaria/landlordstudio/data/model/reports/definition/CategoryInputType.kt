/*
 * Values for the categories report input, matched by Gson on exact constant names.
 */
package com.valsaria.landlordstudio.data.model.reports.definition

enum class CategoryInputType {
    AllCategories,
    ExpensesOnly,
    IncomeOnly
}
