/*
 * Payment frequencies with display labels; Gson reads and writes each constant as the numeric
 * string in its @SerializedName, not by its name or position.
 */
package com.valsaria.landlordstudio.data.model.lease

import com.google.gson.annotations.SerializedName

enum class PaymentFrequency(val text: String) {
    /**
     * Wire codes do not follow declaration order: ONE_TIME is declared first yet maps to "10", and
     * TWO_MONTHS sits between codes "4" and "5" as "11". Each code must stay unique so that JSON
     * reads back to one constant.
     */
    @SerializedName("10")
    ONE_TIME("One-Time (Airbnb)"),

    @SerializedName("1")
    WEEKLY("Weekly"),

    @SerializedName("2")
    BI_WEEKLY("Bi-Weekly (Fortnightly)"),

    @SerializedName("3")
    MONTHLY("Monthly (Calendar Month)"),

    @SerializedName("4")
    FOUR_WEEKS("4 Weeks"),

    @SerializedName("11")
    TWO_MONTHS("2 Months"),

    @SerializedName("5")
    QUARTERLY("Quarterly"),

    @SerializedName("12")
    FOUR_MONTHS("4 Months"),

    @SerializedName("13")
    FIVE_MONTHS("5 Months"),

    @SerializedName("6")
    BI_ANNUALLY("Bi-Annually (6 months)"),

    @SerializedName("7")
    ANNUALLY("Annually"),

    @SerializedName("8")
    EIGHTEEN_MONTHS("18 Months"),

    @SerializedName("9")
    TWENTY_FOUR_MONTHS("24 Months"),
}
