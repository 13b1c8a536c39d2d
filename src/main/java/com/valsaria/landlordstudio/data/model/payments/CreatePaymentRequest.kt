/*
 * Holds the state of a payment being recorded and presents it as a form whose answers are keyed by
 * string ids. Each edit goes through copyWithId, which returns a new immutable copy, or the same
 * instance when the value has the wrong type; fetchFromId reads an answer back by the same keys.
 * The questions getter is rebuilt from the current state on every read, so rent-only, lease-only
 * and late-fee questions appear or vanish as answers change. Payment period, status and chosen
 * late fees all live in paymentScheduleOptions, which the first edit that needs it creates.
 */
package com.valsaria.landlordstudio.data.model.payments

import json.Exclude

import app.landlord.ui.AccountJsonParser

import androidx.compose.ui.unit.dp

import ui.typography.subtitleTextStyle

import com.google.gson.annotations.SerializedName
import com.valsaria.landlordstudio.data.faults.application.ValidationError
import com.valsaria.landlordstudio.data.model.forms.CurrencyFormQuestion
import com.valsaria.landlordstudio.data.model.forms.CurrencyFormQuestionSettings
import com.valsaria.landlordstudio.data.model.forms.CurrencyFormQuestionType
import com.valsaria.landlordstudio.data.model.forms.DateFormQuestion
import com.valsaria.landlordstudio.data.model.forms.DropdownFormQuestion
import com.valsaria.landlordstudio.data.model.forms.DropdownQuestionSettings
import com.valsaria.landlordstudio.data.model.forms.FormData
import com.valsaria.landlordstudio.data.model.forms.FormQuestion
import com.valsaria.landlordstudio.data.model.forms.FormQuestionSubtitle
import com.valsaria.landlordstudio.data.model.forms.SwitchFormQuestion
import com.valsaria.landlordstudio.data.model.forms.TextFormQuestion
import com.valsaria.landlordstudio.data.model.forms.TextFormQuestionSettings
import com.valsaria.landlordstudio.data.model.lease.PaymentIntervalDto
import com.valsaria.landlordstudio.data.model.locale.formatCurrency
import com.valsaria.landlordstudio.data.model.payments.paymentSchedule.OldApiPaymentSchedule

import ui.form.CurrencyValue

import java.math.BigDecimal
import java.time.LocalDate

/**
 * The Exclude-annotated fields are lookup context (periods, frequency, property, email flag,
 * available late fees) that feed the questions and checks. The SerializedName fields carry their
 * Gson JSON names. Edits never mutate; they go through copy.
 */
data class CreatePaymentRequest(
    @field:Exclude
    val paymentPeriods: List<OldApiPaymentSchedule>?,
    @field:Exclude
    val paymentFrequency: PaymentIntervalDto?,
    @field:Exclude
    val propertyId: Int?,
    @field:Exclude
    val canEmailTenants: Boolean,
    @field:Exclude
    val lateFeeOptions: List<LateFee>? = null,
    @SerializedName("leaseId")
    val leaseId: Int?,
    @SerializedName("amount")
    val amount: CurrencyValue,
    @SerializedName("category")
    val category: String,
    @SerializedName("notes")
    val notes: String?,
    @SerializedName("paymentDate")
    val paymentDate: LocalDate,
    @SerializedName("paymentId")
    val paymentId: Int? = null,
    @SerializedName("paymentScheduleOptions")
    val paymentScheduleOptions: PaymentScheduleOptionsDto? =null,
    @SerializedName("sendReceipt")
    val sendReceipt: Boolean? = null,
) : FormData<CreatePaymentRequest>(){
    /**
     * Every branch falls back to returning this unchanged when value is not the type the key
     * expects, so an unexpected value is silently ignored.
     */
    override fun copyWithId(id: String, value: Any): CreatePaymentRequest {

        when (id) {
            "amount" -> {
                return if (value is CurrencyValue) {
                    copy(amount = value)
                } else {
                    this
                }
            }
            "category" -> {
                return if (value is String) {
                    // Switching to any category other than rent (compared case-insensitively)
                    // drops paymentScheduleOptions, so a period, status or late fees chosen
                    // earlier do not remain attached to a non-rent payment.
                    if (value.lowercase() != "rent") {
                        copy(category = value, paymentScheduleOptions = null)
                    } else {
                        copy(category = value)
                    }
                } else {
                    this
                }
            }
            "paymentPeriod" -> {
                // The value is the period label shown in the dropdown, not an id. The code finds
                // the period by formatting each period's date with paymentFrequency and comparing
                // the strings.
                return if (value is String) {
                    val paymentPeriod = paymentPeriods?.find {
                        it.paymentDate?.toLocalDate()
                            ?.let { it1 -> paymentFrequency?.getPaymentPeriodString(it1) } == value
                    }

                    // When no period matches, find yields null, so paymentScheduleId becomes null.
                    // In that case the late fees also become null, because getValidLateFees is
                    // never called.
                    if (paymentScheduleOptions == null) {
                        this.copy(
                            paymentScheduleOptions = PaymentScheduleOptionsDto(
                                paymentScheduleId = paymentPeriod?.id,
                                lateFees = lateFeeOptions?.let {
                                    // Late fees are replaced, not merged, with the ones valid for
                                    // the newly chosen period, so fees picked for a previous
                                    // period are discarded.
                                    paymentPeriod?.getValidLateFees(
                                        it
                                    )
                                }
                            )
                        )
                    } else {
                        this.copy(
                            paymentScheduleOptions = paymentScheduleOptions.copy(
                                paymentScheduleId = paymentPeriod?.id,
                                lateFees = lateFeeOptions?.let {
                                    paymentPeriod?.getValidLateFees(
                                        it
                                    )
                                }
                            )
                        )
                    }
                } else {
                    this
                }
            }
            "status" -> {
                return if (value is String) {
                    // first throws when no entry has this serializedName, so the value must be one
                    // of the names offered by the status dropdown.
                    val paymentStatus: PaymentStatus = PaymentStatus.entries.first {
                        it.serializedName == value
                    }

                    if (paymentScheduleOptions == null) {
                        this.copy(
                            paymentScheduleOptions = PaymentScheduleOptionsDto(
                                paymentStatus = paymentStatus.serializedName
                            )
                        )
                    } else {
                        this.copy(
                            paymentScheduleOptions = paymentScheduleOptions.copy(
                                paymentStatus = paymentStatus.serializedName
                            )
                        )
                    }
                } else {
                    this
                }
            }
            "notes" -> {
                return if (value is String) {
                    copy(notes = value)
                } else {
                    this
                }
            }
            "paymentDate" -> {
                return if (value is LocalDate) {
                    copy(paymentDate = value)
                } else {
                    this
                }
            }
            "lateFees" -> {
                return if (value is Boolean) {
                    // Late fees are judged against the period already selected in
                    // paymentScheduleOptions. Without a selected period, currentPaymentPeriod is
                    // null and the filter keeps nothing.
                    val currentPaymentPeriod = getCurrentPaymentPeriod()

                    val lateFees =
                        if (value ) {
                            // A fee is kept when the period's daysOverdue is at least the fee's
                            // daysLate. For example, with 10 days overdue and options at 5 and 15
                            // days, only the 5-day fee stays. A null on either side drops the fee.
                            lateFeeOptions?.filter {
                                it.daysLate?.toInt()?.let { it1 ->
                                    currentPaymentPeriod?.daysOverdue?.toInt()
                                        ?.let { it2 ->
                                            it2 >= it1
                                        }
                                } == true
                            }
                        } else {
                            // Turning the switch off stores null rather than an empty list,
                            // because fetchFromId("lateFees") reports the switch as on whenever
                            // the list is non-null.
                            null
                        }

                    return copy(
                        paymentScheduleOptions = paymentScheduleOptions?.copy(lateFees = lateFees) ?: PaymentScheduleOptionsDto(
                            lateFees = lateFees
                        )
                    )
                } else {
                    this
                }
            }
            "sendReceipt" -> {
                return if (value is Boolean) {
                    copy(sendReceipt = value)
                } else {
                    this
                }
            }
            else -> {
                // Per-fee switches use ids of the form "lateFee_<daysLate>_days"
                if (id.startsWith("lateFee_") && value is Boolean) {
                    // For example, "lateFee_5_days" splits into "lateFee", "5" and "days", so
                    // daysLate is 5. A non-numeric middle part makes toInt throw.
                    val daysLate = id.split("_")[1].toInt()
                    // Starting from an empty list makes the switch count as enabled once a single
                    // fee is toggled.
                    val scheduleOptions = paymentScheduleOptions ?: PaymentScheduleOptionsDto(
                        lateFees = emptyList()
                    )

                    return if (value) {
                        copy(
                            paymentScheduleOptions =
                                scheduleOptions.copy(
                                    lateFees = scheduleOptions.lateFees.orEmpty()
                                        .plus(listOfNotNull(lateFeeOptions.orEmpty()
                                            .find {
                                                // find yields null when no option has that daysLate;
                                                // no fee is added then.
                                                it.daysLate?.toInt() == daysLate
                                            }))
                                )
                        )
                    } else {
                        // Switching off removes every stored fee with that daysLate, including
                        // duplicates added by repeated toggles.
                        copy(
                            paymentScheduleOptions = scheduleOptions.copy(
                                lateFees = scheduleOptions.lateFees.orEmpty()
                                    .filter {
                                        it?.daysLate?.toInt() != daysLate
                                    }
                            )
                        )
                    }
                } else {
                    return this
                }
            }
        }
    }

    /**
     * Resolves the selected period by matching paymentScheduleId against the ids in
     * paymentPeriods. The result is null when either is absent.
     */
    private fun getCurrentPaymentPeriod(): OldApiPaymentSchedule? =
        paymentScheduleOptions?.paymentScheduleId?.let { pId ->
            paymentPeriods?.find { it.id == pId }
        }

    /**
     * A negative result means the payment exceeds what is outstanding, and a positive one means
     * part stays unpaid. For example, 500 outstanding minus a 600 payment gives -100. An
     * unparsable amount counts as zero, and a missing period or outstanding amount yields null.
     */
    private fun getPaymentPeriodRemainder(): BigDecimal? {
        val currentPaymentPeriod = getCurrentPaymentPeriod()
        val outstanding = currentPaymentPeriod?.amountOutstanding ?: return null
        return outstanding - (amount.toDecimal() ?: BigDecimal.ZERO)

    }

    /**
     * Delegates to the selected period to choose which of lateFeeOptions apply. The result is null
     * when there are no options or no period is selected.
     */
    private fun getValidLatefeeOptions(): List<LateFee>? {
        val currentPaymentPeriod = getCurrentPaymentPeriod()

        return lateFeeOptions?.let {
            currentPaymentPeriod?.getValidLateFees(
                it
            )
        }
    }

    override fun fetchFromId(id: String): Any? {

        when (id) {
            "amount" -> {
                return amount
            }
            "category" -> {
                return category
            }
            "paymentPeriod" -> {
                // Performs the reverse of the copyWithId lookup: it turns the stored schedule id
                // back into the same formatted label the dropdown shows.
                val periods = paymentPeriods ?: return null

                val paymentPeriod = periods.find {
                    it.id == paymentScheduleOptions?.paymentScheduleId
                }
                return paymentPeriod?.paymentDate?.toLocalDate()?.let {
                    paymentFrequency?.getPaymentPeriodString(
                        it
                    )
                }
            }
            "status" -> {
                return paymentScheduleOptions?.paymentStatusEnum?.serializedName
            }
            "notes" -> {
                return notes
            }
            "paymentDate" -> {
                return paymentDate
            }
            "sendReceipt" -> {
                // A null sendReceipt reads as false, so the switch always gets a Boolean.
                return sendReceipt == true
            }
            "lateFees" -> {
                // Returns true when any late-fee list exists, even an empty one, so the master
                // switch stays on after every individual fee is switched off.
                return paymentScheduleOptions?.lateFees != null
            }
            else -> {
                // Uses the same id format as copyWithId. The switch is on when any stored fee has
                // the parsed daysLate, and the result is null when no schedule options or fees are
                // stored.
                return if(id.startsWith("lateFee_")) {
                    val daysLate = id.split("_")[1].toInt()
                    paymentScheduleOptions?.lateFees?.any {
                        it?.daysLate?.toInt() == daysLate
                    }
                } else {
                    null
                }
            }
        }
    }

    /**
     * The getter builds an array with nulls for questions that do not apply, spreads in the
     * per-fee switches, and then drops the nulls.
     */
    override val questions: List<FormQuestion>
        get() = arrayOf(
            DateFormQuestion(
                title = "Payment Date",
                key = "paymentDate"
            ),
            CurrencyFormQuestion(
                title = "Amount",
                key = "amount",
                placeholder = "Enter amount",
                settings = CurrencyFormQuestionSettings(
                    type = CurrencyFormQuestionType.STANDARD
                )
            ),

            DropdownFormQuestion(
                title = "Category",
                key = "category",
                settings = DropdownQuestionSettings(
                    options = AccountJsonParser.getAccount().paymentCategories.toList().map {
                        // The category options come from the account's configured payment
                        // categories, read on every access to questions.
                        it.name
                    },
                    enabled = paymentId == null || leaseId == null
                ),
                subtitle = if (paymentId == null || leaseId == null) {
                    null
                } else {
                    FormQuestionSubtitle(
                        content = "The category cannot be changed. If it needs to be changed, delete the payment and re-add it."
                    )
                }
            ),
            if (leaseId == null || category.lowercase() != "rent") {
                null
            } else {
                DropdownFormQuestion(
                    title = "Payment period",
                    key = "paymentPeriod",
                    settings = DropdownQuestionSettings(
                        options = paymentPeriods?.mapNotNull {
                            (if (it.isClosed == true && paymentScheduleOptions?.paymentScheduleId != it.id) {
                                null
                            } else {
                                it.paymentDate
                            })?.toLocalDate()?.let {
                                paymentFrequency?.getPaymentPeriodString(
                                    it
                                )
                            }
                        }.orEmpty()

                    )
                )
            },
            if (leaseId == null || category.lowercase() != "rent") {
                null
            } else {
                DropdownFormQuestion(
                    title = "Status",
                    key = "status",
                    settings = DropdownQuestionSettings(
                        options = PaymentStatus.entries.filter { it != PaymentStatus.Unknown }
                            .map {
                                it.serializedName ?: ""
                            }
                    )
                )
            },
            TextFormQuestion(
                title = "Notes",
                key = "notes",
                placeholder = "Enter notes",
                settings = TextFormQuestionSettings(
                    height = 150.dp
                )
            ),
            if (leaseId == null || paymentId != null) {
                null
            } else {
                SwitchFormQuestion(
                    title = "Send Receipt",
                    key = "sendReceipt",
                    subtitle = FormQuestionSubtitle(
                        content = "Enable this to send your tenant an email receipt for this payment.\n"
                    )
                )
            },
            if (leaseId == null || paymentId != null || category.lowercase() != "rent" || getValidLatefeeOptions().isNullOrEmpty()) {
                null
            } else {
                SwitchFormQuestion(
                    title = "Late fees",
                    key = "lateFees",
                    subtitle = FormQuestionSubtitle(
                        content = "This payment is overdue, the following late fees will be logged. Toggle the switches for any days not charged."
                    )
                )
            },
            *(getValidLatefeeOptions().orEmpty().plus(paymentScheduleOptions?.lateFees.orEmpty())
                .distinct()
                .map {
                    SwitchFormQuestion(
                        title = "Overdue by ${it?.daysLate} day - ${it?.amount.formatCurrency()}",
                        key = "lateFee_${it?.daysLate.toString()}_days"
                    )
                }.takeIf {
                // The per-fee switches are shown only when there is a lease and the master switch
                // reads true. Otherwise takeIf yields null and nothing is spread.
                leaseId != null && fetchFromId("lateFees") == true
            } ?: emptyList()).toTypedArray()
        ).toList().filterNotNull()

/**
 * True for a new rent payment on a property with a period selected, when the amount exceeds that
 * period's outstanding balance, for example 600 against 500 outstanding.
 */
fun shouldPromptForOverflowToNextPaymentPeriod(): Boolean {
    return category.lowercase() == "rent" && propertyId != null &&
            paymentScheduleOptions?.paymentScheduleId != null
            &&  (getPaymentPeriodRemainder()?.let {
        it < BigDecimal.ZERO
    } == true) && paymentId == null
}

/**
 * True for a new rent payment marked Complete, when the amount leaves part of the selected period
 * unpaid, for example 400 against 500 outstanding.
 */
fun shouldPromptForUncoveredComplete(): Boolean {
    return category.lowercase() == "rent" && propertyId != null
            && paymentScheduleOptions?.paymentScheduleId != null
            &&  (getPaymentPeriodRemainder()?.let {
        it > BigDecimal.ZERO
    } == true) && paymentScheduleOptions.paymentStatusEnum == PaymentStatus.Complete
            && paymentId == null
}

    /**
     * Returns the first problem as a ValidationError instead of throwing, or null when the state
     * passes.
     */
    fun validate(): Throwable? {
        // The comparison with false catches both a negative amount and an amount that toDecimal
        // cannot turn into a number (null), so an empty or invalid amount also fails. Zero passes.
        return if (amount.toDecimal()?.let {
                (it < BigDecimal.ZERO)
            } != false) {
            ValidationError(message = "Amount must be greater than or equal to 0")
        } else {
            val isRent = category.lowercase() == "rent"
            // Rent on a lease needs both a status and a period. For example, a status chosen with
            // no period still fails.
            if (isRent && leaseId != null && (paymentScheduleOptions?.paymentStatus == null || paymentScheduleOptions.paymentScheduleId == null)) {
                return ValidationError(message = "A payment status and a payment period must be selected when payment category is \"Rent\"")
            } else {
                null
            }
        }
    }
}
