/*
 * Lists the fixed payment frequencies a listing can offer, in order: weekly, bi-weekly and
 * monthly.
 */
@file:JvmName("PaymentFrequencyKt")

package com.valsaria.landlordstudio.data.model.listings

/**
 * The getter builds a new list on every read.
 */
val paymentFrequencyOptionsForListingPayments: List<PaymentFrequency> get() {
    return listOf(
        PaymentFrequency(
            unit = ListingsPaymentFrequency.Week,
            value = 1
        ),
        PaymentFrequency(
            unit = ListingsPaymentFrequency.Week,
            value = 2
        ),
        PaymentFrequency(
            unit = ListingsPaymentFrequency.Month,
            value = 1
        )
    )
}
