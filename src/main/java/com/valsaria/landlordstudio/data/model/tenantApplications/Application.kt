/*
 * Tenant application as parsed by Gson: ids, viewed and declined timestamps as java.util.Date,
 * landlord contact fields and a list of PrescreeningAnswer entries. Every field except that list
 * is nullable.
 */
package com.valsaria.landlordstudio.data.model.tenantApplications

import com.google.gson.annotations.SerializedName
import java.util.Date

data class Application(
    @SerializedName("id")
    val id: String?,
    @SerializedName("propertyListingId")
    val propertyListingId: String?,
    @SerializedName("viewedAt")
    val viewedAt: Date?,
    @SerializedName("declinedAt")
    val declinedAt: Date?,
    @SerializedName("landlordPhoneNumber")
    val landlordPhoneNumber: String?,
    @SerializedName("landlordEmailAddress")
    val landlordEmailAddress: String?,
    @SerializedName("prescreeningAnswers")
    val prescreeningAnswers: List<PrescreeningAnswer>
)
