/*
 * Report grouping choices sent under each Gson name, with displayText giving a label such as
 * "Income & Expense" for IncomeExpense.
 */
package com.valsaria.landlordstudio.data.model.reports.generate

import com.google.gson.annotations.SerializedName

enum class GroupBy(val displayText: String) {
    @SerializedName("None") None("None"),
    @SerializedName("Category") Category("Category"),
    @SerializedName("IncomeExpense") IncomeExpense("Income & Expense"),
    @SerializedName("Property") Property("Property")
}
