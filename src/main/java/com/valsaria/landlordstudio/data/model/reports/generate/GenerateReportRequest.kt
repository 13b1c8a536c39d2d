package com.valsaria.landlordstudio.data.model.reports.generate

/**
 * Non-null fields of defaults take precedence over this; a null defaults returns a copy of this.
 * Only the fields shown with ?: can be replaced. For example, this.startDate = A and
 * defaults.startDate = B gives B. propertyIds, ownerIds and the other plain fields always come
 * from this.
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
)
