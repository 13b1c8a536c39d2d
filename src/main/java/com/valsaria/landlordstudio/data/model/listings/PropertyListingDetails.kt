package com.valsaria.landlordstudio.data.model.listings

import com.google.gson.annotations.SerializedName
import com.valsaria.landlordstudio.data.model.Amount

import java.time.LocalDate

/**
 * Represents the details of a property's listing including various attributes such as title, description,
 * availability date, pet policies, smoking allowance, and more.
 *
 * @property additionalCosts The list of additional costs associated with the property.
 * @property amenities The list of amenities offered by the property.
 * @property amount The rental amount for the listing.
 * @property availableFrom The date from which the property is available for rent.
 * @property description The description of the property.
 * @property paymentFrequency The frequency at which the rent is paid.
 * @property title The title or name of the property listing.
 * @property petPolicies The list of pet policies for the property.
 * @property smokingAllowed Whether smoking is allowed on the property.
 */
data class PropertyListingDetails(
    @SerializedName("additionalCosts")
    val additionalCosts: List<AdditionalCostDto>? = null,
    @SerializedName("amenities")
    val amenities: List<String>? = null,
    @SerializedName("amount")
    val amount: Amount? = null,
    @SerializedName("availableFrom")
    val availableFrom: LocalDate? = null,
    @SerializedName("description")
    val description: String? = null,
    @SerializedName("paymentFrequency")
    val paymentFrequency: PaymentFrequency? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("petPolicies")
    val petPolicies: List<String>? = null,
    @SerializedName("smokingAllowed")
    val smokingAllowed: Boolean? = null
) {
    /**
     * A helper property to parse the string list of [amenities] to a parsed list of [Amenity]
     * for ease of use.
     */
    val amenitiesEnum: List<Amenity>
        get() {
            // Null and empty amenities both give an empty list, never null, unlike
            // petPoliciesEnums.
            val results = mutableListOf<Amenity>()
            // Looping over the enum rather than the input makes the result follow Amenity
            // declaration order, not the server's order. Strings that match no displayName are
            // dropped.
            for (item in Amenity.entries) {
                val amenitiesList = amenities ?: emptyList()
                if (amenitiesList.isNotEmpty()) {
                    for (string in amenitiesList) {
                        // Matching is on displayName, whereas pet policies match on
                        // serializedName, so amenity strings must equal the label exactly, case
                        // included.
                        if (item.displayName == string) {
                            results.add(item)
                            // Stopping at the first hit means a label listed twice still adds its
                            // amenity only once.
                            break
                        }
                    }
                }
            }
            return results
        }

    /**
     * A helper property to parse the string list of [petPolicies] to a parsed list of [PetPolicy]
     * for ease of use.
     */
    val petPoliciesEnums: List<PetPolicy>?
        get() = petPolicies?.mapNotNull { value -> PetPolicy.entries.find { it.serializedName == value } }
}
