/*
 * Payment states; LeaseOverviewDto.retrofittedStatus can yield each of the four values.
 */
package com.valsaria.landlordstudio.data.model.lease

enum class LeasePaymentStatus {
    Overdue, Processing, Completed, LeaseCompleted
}
