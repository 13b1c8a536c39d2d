/*
 * Payment intervals with display labels, which Gson serializes as the names in @SerializedName;
 * they cover the same thirteen periods, in the same order, as PaymentFrequency, but with word
 * codes instead of numbers.
 */
package com.valsaria.landlordstudio.data.model.lease

import com.google.gson.annotations.SerializedName

enum class PaymentInterval(val displayValue: String) {
    @SerializedName("OneOff")
    OneOff("One-Time"),

    @SerializedName("Weekly")
    Weekly("Weekly"),

    @SerializedName("Fortnightly")
    Fortnightly("Bi-Weekly (Fortnightly)"),

    @SerializedName("Monthly")
    Monthly("Monthly"),

    @SerializedName("FourWeeks")
    FourWeeks("4 Weeks"),

    /**
     * Wire names are not consistently plural (TwoMonth, FourMonth and EighteenMonth against
     * FiveMonths and TwentyFourMonths), so JSON must match each spelling exactly.
     */
    @SerializedName("TwoMonth")
    TwoMonth("2 Months"),

    @SerializedName("Quarterly")
    Quarterly("Quarterly"),

    @SerializedName("FourMonth")
    FourMonth("4 Months"),

    @SerializedName("FiveMonths")
    FiveMonths("5 Months"),

    @SerializedName("HalfYearly")
    HalfYearly("Bi-Annually (6 months)"),

    @SerializedName("Yearly")
    Yearly("Annually"),

    @SerializedName("EighteenMonth")
    EighteenMonth("18 Months"),

    @SerializedName("TwentyFourMonths")
    TwentyFourMonths("24 Months"),
}
