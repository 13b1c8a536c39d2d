/*
 * Values for the groupBy report input; SerializedName pins each JSON string, and Gson yields null
 * for unknown strings.
 */
package com.valsaria.landlordstudio.data.model.reports.definition

import com.google.gson.annotations.SerializedName

enum class GroupByInputType {
    @SerializedName("NoneOrCategory") NoneOrCategory,
    @SerializedName("CategoryOrIncomeAndExpenseOrProperty") CategoryOrIncomeAndExpenseOrProperty,
    @SerializedName("NoneOrRentDue") NoneOrRentDue,
}
