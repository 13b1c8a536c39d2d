/*
 * Holds the fields needed to create a lease as one immutable value that Gson turns into JSON. Each
 * key is fixed by SerializedName, so renaming a Kotlin property leaves its JSON name unchanged.
 * Furnishing is sent through the Furnishings enum's numeric string names.
 */
package com.valsaria.landlordstudio.data.model.lease

import com.google.gson.annotations.SerializedName

import java.math.BigDecimal
import java.time.LocalDate

/**
 * Only PropertyId, StartDate, EndDate, PaymentFrequency, DayOfMonth, RentAmount, LogPastPayments
 * and IsRentPaymentEnabled have no defaults. The last two follow defaulted parameters, so a caller
 * who skips the defaults must pass them by name. Reminders start off with zero days, the deposit
 * starts at BigDecimal.ZERO, and the text fields start empty. With Gson's default settings, a null
 * EndDate or isAchFeeTenantPayable is left out of the JSON.
 */
data class CreateLease(
    @SerializedName("PropertyId")
    val PropertyId: String,
    @SerializedName("StartDate")
    val StartDate: LocalDate,
    @SerializedName("EndDate")
    val EndDate:  LocalDate?,
    @SerializedName("PaymentFrequency")
    val PaymentFrequency: PaymentFrequency,
    @SerializedName("DayOfMonth")
    val DayOfMonth: String,
    @SerializedName("RentAmount")
    val RentAmount: BigDecimal,

    @SerializedName("FirstPaymentIsProRata")
    val FirstPaymentIsProRata: Boolean = false,

    @SerializedName("LeaseExpiryReminder")
    val LeaseExpiryReminder: Boolean = false,
    @SerializedName("LeaseExpiryReminderDays")
    val LeaseExpiryReminderDays: Int = 0,
    @SerializedName("TenantRentReminder")
    val TenantRentReminder: Boolean = false,
    @SerializedName("TenantRentReminderDays")
    val TenantRentReminderDays: Int = 0,
    @SerializedName("TenantOverdueReminder")
    val TenantOverdueReminder: Boolean = false,

    @SerializedName("TenantOverdueReminderDays")
    val TenantOverdueReminderDays: Int = 0,

    @SerializedName("PaymentReferenceType")
    val PaymentReferenceType: Int = 0,
    @SerializedName("DepositAmount")
    val DepositAmount: BigDecimal = BigDecimal.ZERO,
    @SerializedName("DepositScheme")
    val DepositScheme: String = "",
    @SerializedName("DepositSchemeReference")
    val DepositSchemeReference: String = "",
    @SerializedName("Furnishing")
    val Furnishing: Furnishings = Furnishings.OTHER,
    @SerializedName("Notes")
    val Notes: String = "",
    @SerializedName("LogPastPayments")
    val LogPastPayments: Boolean,
    @SerializedName("IsRentPaymentEnabled")
    val IsRentPaymentEnabled: Boolean,
    @SerializedName("isAchFeeTenantPayable")
    val isAchFeeTenantPayable: Boolean? = null,
)
