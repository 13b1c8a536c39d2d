/*
 * Gson model of the inputs a report definition declares: each key names an input, and its enum
 * says which variant applies. Every field is nullable, so a missing key or an unrecognised enum
 * string leaves that input null instead of failing parsing.
 */
package com.valsaria.landlordstudio.data.model.reports.definition

import com.google.gson.annotations.SerializedName

/**
 * Gson builds this class without calling its constructor, so the null defaults only matter when it
 * is constructed from Kotlin.
 */
data class Inputs(
    @SerializedName("capexOption")
    val capexOption: CapexInputType?,
    @SerializedName("categories")
    val categories: CategoryInputType?,
    @SerializedName("date")
    val date: DateInputType?,
    @SerializedName("columnBy")
    val columnBy: ColumnByInputType?,
    @SerializedName("owners")
    val owners: OwnersInputType?,
    @SerializedName("paid")
    val paid: PaidInputType?,
    @SerializedName("properties")
    val properties: PropertyInputType?,
    @SerializedName("includeOrganisation")
    val includeOrganisation: OrganisationInputType?,
    @SerializedName("processingStatuses")
    val processingStatuses: ProcessingStatusesInputType?,
    @SerializedName("suppliers")
    val suppliers: SuppliersInputType?,
    @SerializedName("tenant")
    val tenant: TenantInputType?,
    @SerializedName("tenantPayable")
    val tenantPayable: TenantPayableInputType?,
    @SerializedName("includeMileage")
    val includeMileage: IncludeMileageInputType?,
    @SerializedName("groupBy")
    val groupBy: GroupByInputType? = null,
    @SerializedName("includeTaxColumn")
    val includeTaxColumn: IncludeTaxColumnInputType? = null,
)
