/*
 * Kinds of record an EntityLink can point to; each JSON string matches its constant name exactly.
 */
package com.valsaria.landlordstudio.data.model.bankAccounts

import com.google.gson.annotations.SerializedName

enum class EntityLinkType {
    @SerializedName("TenantPayment")
    TenantPayment,

    @SerializedName("Expense")
    Expense,

    @SerializedName("Payment")
    Payment
}
