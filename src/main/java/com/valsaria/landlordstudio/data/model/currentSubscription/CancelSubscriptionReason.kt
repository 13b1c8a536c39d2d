/*
 * Lists the reasons a user can give for cancelling a subscription. Gson reads and writes each
 * constant by the name in its SerializedName, while displayText holds the label shown to users.
 */
package com.valsaria.landlordstudio.data.model.currentSubscription

import com.google.gson.annotations.SerializedName

enum class CancelSubscriptionReason(val displayText: String) {
    @SerializedName("UsingDifferentSoftware")
    UsingDifferentSoftware("Using different software"),

    @SerializedName("TooExpensive")
    TooExpensive("Costs too much"),

    @SerializedName("NotUsingEnough")
    NotUsingEnough("Don't use it enough"),

    @SerializedName("BugsOrSupportProblems")
    BugsOrSupportProblems("Didn't work properly"),

    @SerializedName("SoldMyRentals")
    SoldMyRentals("Sold my properties"),

    @SerializedName("Other")
    Other("Other"),
}
