/*
 * Describes the filters for an expense analytics query: a date range, category names, property ids
 * and whether to include the organisation, written under the keys given here.
 */
package com.valsaria.landlordstudio.data.model.widget.expenseAnalytics

import com.google.gson.annotations.SerializedName
import java.time.LocalDate

/**
 * Nothing here checks that the start date precedes the end date or that either list is non-empty.
 */
data class ExpenseAnalyticsRequest (

    @SerializedName("expenseAnalyticsEndDate"   )
    val expenseAnalyticsEndDate   : LocalDate,

    @SerializedName("expenseAnalyticsStartDate" )
    val expenseAnalyticsStartDate : LocalDate,

    @SerializedName("expenseCategories"         )
    val expenseCategories         : List<String>,

    @SerializedName("includeOrganisation"       )
    val includeOrganisation       : Boolean,

    @SerializedName("propertyIds"               )
    val propertyIds               : List<Int>
)
