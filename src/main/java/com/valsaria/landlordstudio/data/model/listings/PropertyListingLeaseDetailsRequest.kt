/*
 * Models the lease-details step of a property listing as a form: the class lists its questions,
 * reads the current answer for a question key through fetchFromId, and applies an edited answer by
 * returning a modified copy through copyWithId. The keys link the three parts, so each question
 * key needs a matching branch in both methods or its answer is neither shown nor stored. The
 * pet-types question appears only while petPolicies is non-null, so answering the pets question
 * adds or removes it the next time questions is read. A trailing extension wraps an entered
 * CurrencyValue as an AmountValue in that value's currency.
 */
package com.valsaria.landlordstudio.data.model.listings

import com.google.gson.annotations.SerializedName
import com.valsaria.landlordstudio.data.faults.application.ValidationError
import com.valsaria.landlordstudio.data.model.AmountValue
import com.valsaria.landlordstudio.data.model.forms.CurrencyFormQuestion
import com.valsaria.landlordstudio.data.model.forms.CurrencyFormQuestionSettings
import com.valsaria.landlordstudio.data.model.forms.CurrencyFormQuestionType
import com.valsaria.landlordstudio.data.model.forms.DateFormQuestion
import com.valsaria.landlordstudio.data.model.forms.DropdownFormQuestion
import com.valsaria.landlordstudio.data.model.forms.DropdownQuestionSettings
import com.valsaria.landlordstudio.data.model.forms.FormData
import com.valsaria.landlordstudio.data.model.forms.FormQuestion
import com.valsaria.landlordstudio.data.model.forms.FormQuestionType
import com.valsaria.landlordstudio.data.model.forms.MultiSelectQuestionSettings
import com.valsaria.landlordstudio.data.model.forms.RadioFormQuestion
import ui.form.CurrencyValue

import java.math.BigDecimal
import java.time.LocalDate

/**
 * Every field is nullable, so a partly filled form can be held; the property field is serialized
 * under the name propertyDetails.
 */
data class PropertyListingLeaseDetailsRequest(
    @SerializedName("availableFrom") val availableFrom: LocalDate?,
    @SerializedName("amount") val amount: AmountValue?,
    @SerializedName("paymentFrequency") val paymentFrequency: PaymentFrequency?,
    @SerializedName("additionalCosts") val additionalCosts: List<AdditionalCostRequest>?,
    @SerializedName("propertyDetails") val property: PropertyPropertyListingRequest?,
    @SerializedName("petPolicies") val petPolicies: List<PetPolicy>?,
    @SerializedName("smokingAllowed") val smokingAllowed: Boolean?
) : FormData<PropertyListingLeaseDetailsRequest>() {

    /**
     * Rebuilt on each read so it follows the current petPolicies; listOfNotNull drops the null
     * placeholder left when the pet-types question is hidden.
     */
    override val questions: List<FormQuestion>
        get() = listOfNotNull(
            DateFormQuestion(
                title = "Date Available",
                key = "dateAvailable",
                validation = {
                    when (it) {
                        is LocalDate -> null

                        else -> ValidationError("Date available is required")
                    }
                }
            ),
            CurrencyFormQuestion(
                title = "Rent",
                key = "rent",
                validation = {
                    val amount = (it as? CurrencyValue)?.toDecimal()

                    if (amount == null || amount <= BigDecimal.ZERO) {
                        // A missing or non-currency answer and a zero amount both fail here; for
                        // example 0 fails and 0.01 passes.
                        ValidationError("Rent amount must be greater than 0")
                    } else {
                        null
                    }
                },
                settings = CurrencyFormQuestionSettings(type = CurrencyFormQuestionType.STANDARD)
            ),

            DropdownFormQuestion(
                title = "Payment Frequency",
                key = "paymentFrequency",
                validation = {
                    if (it != null && (it as String?) in paymentFrequencyOptionsForListingPayments.map { it.name }) {
                        // Only names from paymentFrequencyOptionsForListingPayments pass, the same
                        // list that fills the dropdown, so a PaymentFrequency outside that list is
                        // rejected.
                        null
                    } else {
                        ValidationError("Payment frequency required")
                    }
                },
                settings = DropdownQuestionSettings(options =paymentFrequencyOptionsForListingPayments.map { it.name } )
            ),
            CurrencyFormQuestion(
                title = "Deposit",
                key = "deposit",
                settings = CurrencyFormQuestionSettings(type = CurrencyFormQuestionType.STANDARD)
            ),

            RadioFormQuestion(
                type = FormQuestionType.Chips,
                key = "petsAllowed",
                title = "Are pets allowed?",
                settings = MultiSelectQuestionSettings(options = YesNoRadioOptions.map { it.first }),
            ),

            // Only asked once pets are allowed
            if (petPolicies != null) {
                // Policies whose displayName is null are left out of the options by mapNotNull.
                DropdownFormQuestion(
                    title = "Types of pets allowed",
                    key = "petTypes",
                    settings = DropdownQuestionSettings(options = PetPolicy.entries.mapNotNull { it.displayName }, canSelectMultiple = true)
                )
            } else null,
            RadioFormQuestion(
                type = FormQuestionType.Chips,
                title = "Is smoking allowed?",
                key = "smokingAllowed",
                settings = MultiSelectQuestionSettings(options = YesNoRadioOptions.map { it.first }),
            )
        )

    override fun fetchFromId(id: String): Any? {
        // Each answer comes back in the shape its question uses: a LocalDate, a CurrencyValue, an
        // enum name, a map of the selected option to true for radios, or a list of names for pet
        // types; unknown ids give null. The deposit is the first additional cost whose description
        // equals "deposit" in any case, or else an empty value in the rent's currency. The pets
        // answer depends only on whether petPolicies is non-null, so an empty list still reads as
        // the option paired with true.
        return when (id) {
            "dateAvailable" -> availableFrom
            "rent" -> amount?.value
            "paymentFrequency" -> paymentFrequency?.name
            "deposit" -> additionalCosts?.find { it.description.lowercase() == "deposit" }?.amount?.value
                ?: CurrencyValue(stringInput = "", currency = amount?.currency)

            // Radio answers are a map of the selected option to true
            "petsAllowed" -> YesNoRadioOptions.find { it.second == (petPolicies != null) }
                ?.let { mapOf(Pair(it.first, true)) }
                ?: emptyMap<String, Boolean>()

            "smokingAllowed" -> YesNoRadioOptions.find { it.second == (smokingAllowed) }
                ?.let { mapOf(Pair(it.first, true)) }
                ?: emptyMap<String, Boolean>()

            "petTypes" -> petPolicies?.map { it.displayName }
            else -> null
        }
    }

    /**
     * Never changes this object; a value of the wrong type or an unknown id returns this
     * unchanged.
     */
    override fun copyWithId(id: String, value: Any): PropertyListingLeaseDetailsRequest {
        return when (id) {
            "dateAvailable" -> {
                if (value !is LocalDate) {
                    this
                } else {
                    this.copy(availableFrom = value)
                }
            }


            "rent" -> {
                if (value !is CurrencyValue) {
                    this
                } else {
                    // An existing amount keeps its own currency and only takes the new value; the
                    // entered value's currency is used only when no amount exists yet.
                    val newAmount = this.amount?.copy(value = value) ?: value.toAmountValue()
                    this.copy(amount = newAmount)
                }
            }

            "paymentFrequency" -> {
                if (value !is String) {
                    this
                } else {
                    // A name that matches no listed option sets paymentFrequency to null, clearing
                    // it.
                    this.copy(paymentFrequency = paymentFrequencyOptionsForListingPayments.find { it.name == value })

                }
            }

            "deposit" -> {
                if (value !is CurrencyValue) {
                    this
                } else {
                    // Every existing cost described as deposit, in any case, is removed and one
                    // "Deposit" entry is appended, so at most one remains and it moves to the end;
                    // for example [Deposit, Cleaning] becomes [Cleaning, Deposit].
                    this.copy(
                        additionalCosts = (this.additionalCosts?.filter {
                            it.description.lowercase() != "deposit"
                        } ?: listOf()).plus(AdditionalCostRequest(value.toAmountValue(), description = "Deposit"))
                    )

                }
            }
            "petsAllowed" -> {
                if (value !is String) {
                    this
                } else {
                    // A string that matches no option gives null, which clears petPolicies just as
                    // a no answer does.
                    val petsAllowed: Boolean? = YesNoRadioOptions.find { it.first == value }?.second as Boolean?

                    // Allowing pets preselects every known policy
                    this.copy(petPolicies = if (petsAllowed == true) {
                        // Answering yes again resets the selection to all policies except Unknown,
                        // dropping earlier picks.
                        PetPolicy.entries.filter { it != PetPolicy.Unknown }
                    } else {
                        null
                    })

                }
            }

            "petTypes" -> {
                // A single name toggles that policy; a list replaces the selection
                if (value is String) {
                    // A name that matches no policy falls through to the list check, which a
                    // String fails, so this is returned. Removing the last selected policy leaves
                    // an empty list rather than null, so pets still read as allowed.
                    PetPolicy.entries.find { it.displayName == value }?.let { petPolicy ->

                        return this.copy(petPolicies = if (petPolicies?.contains(petPolicy) == true) {
                            petPolicies.filterNot { it == petPolicy }
                        } else {
                            petPolicies?.plus(petPolicy) ?: listOf(petPolicy)
                        })
                    }
                }

                // Entries that are not strings or that name no policy are dropped; an empty result
                // is still non-null and keeps pets allowed.
                if (value is List<*>) {
                    val stringOptions = value.filterIsInstance<String>()
                    val petPolicies = stringOptions.mapNotNull {
                        PetPolicy.entries.find { policy -> policy.displayName == it }
                    }
                    this.copy(petPolicies = petPolicies)
                } else {
                    this
                }
            }

            "smokingAllowed" -> {
                if (value !is String) {
                    this
                } else {

                    // A string that matches no option sets smokingAllowed to null.
                    this.copy(smokingAllowed = (YesNoRadioOptions.find { it.first == value }?.second as Boolean?))

                }
            }

            else -> this
        }
    }
}

/** An entered currency value as an amount in its own currency. */
internal fun CurrencyValue.toAmountValue() = AmountValue(currency = currency, value = this)
