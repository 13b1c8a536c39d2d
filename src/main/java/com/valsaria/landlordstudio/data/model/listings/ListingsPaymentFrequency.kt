/*
 * Payment period units; Gson reads either the capitalised or lower-case name and writes the
 * capitalised form.
 */
package com.valsaria.landlordstudio.data.model.listings

import com.google.gson.annotations.SerializedName

enum class ListingsPaymentFrequency {
    @SerializedName(value = "Week", alternate = ["week"])
    Week,

    @SerializedName(value = "Month", alternate = ["month"])
    Month
}
