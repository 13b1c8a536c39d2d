/*
 * Holds the body of a report generation request, with every field nullable and each bound by Gson
 * to a JSON key of the same name. The secondary constructor turns a report definition's Inputs
 * into starting values, reading dates and category names from AccountJsonParser's account and
 * dashboard at the moment it runs. withDefaults then builds a new request that merges a second
 * request over this one. Fields that no input maps to, such as clientId or supplierIds, start
 * null, while requestType and outputFormat start as "File" and "Pdf".
 */
package com.valsaria.landlordstudio.data.model.reports.generate

import app.landlord.ui.AccountJsonParser
import com.google.gson.annotations.SerializedName
import com.valsaria.landlordstudio.data.model.reports.definition.CapexInputType
import com.valsaria.landlordstudio.data.model.reports.definition.CategoryInputType
import com.valsaria.landlordstudio.data.model.reports.definition.ColumnByInputType
import com.valsaria.landlordstudio.data.model.reports.definition.DateInputType
import com.valsaria.landlordstudio.data.model.reports.definition.GroupByInputType
import com.valsaria.landlordstudio.data.model.reports.definition.IncludeMileageInputType
import com.valsaria.landlordstudio.data.model.reports.definition.IncludeTaxColumnInputType
import com.valsaria.landlordstudio.data.model.reports.definition.Inputs
import com.valsaria.landlordstudio.data.model.reports.definition.OwnersInputType
import com.valsaria.landlordstudio.data.model.reports.definition.ProcessingStatusesInputType
import com.valsaria.landlordstudio.data.model.reports.definition.TenantPayableInputType
import java.time.LocalDate
import app.dates.DateUtils

// Request for generating a report
data class GenerateReportRequest(
    @SerializedName("capexOption")
    val capexOption: CapexOptions? = null,
    @SerializedName("clientId")
    val clientId: Int? = null,
    @SerializedName("columnBy")
    val columnBy: ColumnBy? = null,
    @SerializedName("emailAddress")
    val emailAddress: String? = null,
    @SerializedName("endDate")
    val endDate: LocalDate? = null,
    @SerializedName("expenseCategories")
    val expenseCategories: List<String>? = null,
    @SerializedName("paymentCategories")
    val paymentCategories: List<String>? = null,
    @SerializedName("includeOrganisation")
    val includeOrganisation: Boolean? = null,
    @SerializedName("includeTenantPayableExpenses")
    val includeTenantPayableExpenses: Boolean? = null,
    @SerializedName("includeMileageDeductibleAmount")
    val includeMileageDeductibleAmount: Boolean? = null,
    @SerializedName("isPaid")
    val isPaid: Boolean? = null,
    @SerializedName("ownerIds")
    val ownerIds: List<Int>? = null,
    @SerializedName("processingStatuses")
    val processingStatuses: List<ProcessingStatus>? = null,
    @SerializedName("propertyIds")
    val propertyIds: List<Int>? = null,
    @SerializedName("startDate")
    val startDate: LocalDate? = null,
    @SerializedName("supplierIds")
    val supplierIds: List<Int>? = null,
    @SerializedName("referrer")
    val referrer: String? = null,
    @SerializedName("requestType")
    val requestType: String? = "File",
    @SerializedName("outputFormat")
    val outputFormat: String? = "Pdf",
    @SerializedName("groupBy")
    val groupBy: GroupBy? = null,
    @SerializedName("includeTaxColumn")
    val includeTaxColumn: Boolean? = null
) {

    // Each when here is an expression, so it must cover every constant of its input type plus
    // null, and adding a constant to one of those enums stops this from compiling until it is
    // mapped. A null input always yields a null field.
    constructor(
        reportInputs: Inputs
    ) : this(
        capexOption = when(reportInputs.capexOption) {
            // IncludeExcludeCapexOnly is the only Capex input type, and it starts the request at
            // Both, so Capex is included.
            CapexInputType.IncludeExcludeCapexOnly -> CapexOptions.Both
            null -> null
        },
        columnBy = when (reportInputs.columnBy) {
            // MonthProperty, the only column input type, starts columns by Month.
            ColumnByInputType.MonthProperty -> ColumnBy.Month
            null -> null
        },
        endDate = when (reportInputs.date) {
            // FromTo takes the end bound from the dashboard period, converted by
            // DateUtils.toLocalDate, while FromOnly leaves endDate null and relies on startDate
            // alone.
            DateInputType.FromTo ->
                DateUtils.toLocalDate(AccountJsonParser.getDashboard().periodEnd)
            DateInputType.FromOnly -> null
            null -> null
        },
        expenseCategories = when (reportInputs.categories) {
            // AllCategories and ExpensesOnly fill expense names from the name of each entry in the
            // account's tenants list, while IncomeOnly leaves expenses null, the reverse of
            // paymentCategories below.
            CategoryInputType.AllCategories -> AccountJsonParser.getAccount().tenants.map { it.name }
            CategoryInputType.ExpensesOnly -> AccountJsonParser.getAccount().tenants.map { it.name }
            CategoryInputType.IncomeOnly -> null
            null -> null
        },
        paymentCategories = when (reportInputs.categories) {
            // Payment names come from the account's paymentCategories for AllCategories and
            // IncomeOnly, so AllCategories sets both lists and each one-sided choice sets only
            // one.
            CategoryInputType.AllCategories -> AccountJsonParser.getAccount().paymentCategories.map { it.name }
            CategoryInputType.IncomeOnly -> AccountJsonParser.getAccount().paymentCategories.map { it.name }
            CategoryInputType.ExpensesOnly -> null
            null -> null
        },
        includeTenantPayableExpenses = when (reportInputs.tenantPayable) {
            // Both include switches start as true whenever their input type is present.
            TenantPayableInputType.IncludeExclude -> true
            null -> null
        },
        includeMileageDeductibleAmount = when (reportInputs.includeMileage) {
            IncludeMileageInputType.IncludeExclude -> true
            null -> null
        },
        ownerIds = when (reportInputs.owners) {
            // OwnersList starts as an empty list rather than null, so the request carries an owner
            // selection with no ids in it.
            OwnersInputType.OwnersList -> emptyList()
            null -> null
        },
        processingStatuses = when (reportInputs.processingStatuses) {
            // values() lists all four statuses in declaration order: Completed, Failed,
            // Processing, Scheduled.
            ProcessingStatusesInputType.CompletedFailedProcessingScheduled ->
                ProcessingStatus.values().toList()
            null -> null
        },
        startDate = when (reportInputs.date) {
            DateInputType.FromTo ->
                DateUtils.toLocalDate(AccountJsonParser.getDashboard().periodStart)
            // FromOnly starts at today's date, taken from the system clock in the default time
            // zone, while FromTo pairs the dashboard start with the dashboard end set above.
            DateInputType.FromOnly -> LocalDate.now()
            null -> null
        },
        groupBy = when (reportInputs.groupBy) {
            // Two input types start as Category and NoneOrRentDue starts as None, so IncomeExpense
            // and Property are never chosen here.
            GroupByInputType.NoneOrCategory -> GroupBy.Category
            GroupByInputType.CategoryOrIncomeAndExpenseOrProperty -> GroupBy.Category
            GroupByInputType.NoneOrRentDue -> GroupBy.None
            null -> null
        },
        includeTaxColumn = when (reportInputs.includeTaxColumn) {
            // CombineOrSplit starts includeTaxColumn at false.
            IncludeTaxColumnInputType.CombineOrSplit -> false
            null -> null
        },
    )
}

/**
 * Builds a new request in which, for nine fields (capexOption, clientId, columnBy, emailAddress,
 * both dates, both category lists and includeOrganisation), a non-null value in defaults wins and
 * a null falls back to this, while every other field is copied from this. For example,
 * this.columnBy = Month with defaults.columnBy = Property gives Property, and defaults = null
 * returns an equal copy of this.
 */
fun GenerateReportRequest.withDefaults(defaults: GenerateReportRequest?): GenerateReportRequest = GenerateReportRequest(
    capexOption = defaults?.capexOption ?: this.capexOption,
    clientId = defaults?.clientId ?: this.clientId,
    columnBy = defaults?.columnBy ?: this.columnBy,
    emailAddress = defaults?.emailAddress ?: this.emailAddress,
    endDate = defaults?.endDate ?: this.endDate,
    expenseCategories = defaults?.expenseCategories ?: this.expenseCategories,
    paymentCategories = defaults?.paymentCategories ?: this.paymentCategories,
    includeOrganisation = defaults?.includeOrganisation ?: this.includeOrganisation,
    includeTenantPayableExpenses = this.includeTenantPayableExpenses,
    includeMileageDeductibleAmount = this.includeMileageDeductibleAmount,
    isPaid = this.isPaid,
    ownerIds = this.ownerIds,
    processingStatuses = this.processingStatuses,
    propertyIds = this.propertyIds,
    startDate = defaults?.startDate ?: this.startDate,
    supplierIds = this.supplierIds,
    referrer = this.referrer,
    requestType = this.requestType,
    outputFormat = this.outputFormat,
    groupBy = this.groupBy,
    includeTaxColumn = this.includeTaxColumn,
)
