/*
 * Holds one tenant application read by Gson and derives comma-joined applicant name strings plus a
 * ScreeningTenant built from the first applicant.
 */
package com.valsaria.landlordstudio.data.model.tenantApplications

import app.intent.ScreeningTenant
import com.google.gson.annotations.SerializedName
import java.util.Date

data class TenantApplication(
    @SerializedName("propertyId") val propertyId: Int,
    @SerializedName("propertyAddress") val propertyAddress: PropertyAddress?,
    @SerializedName("applicants") val applicants: List<Applicant>?,
    @SerializedName("melneTra") val tenantScreening: TenantScreening?,
    @SerializedName("application") val application: Application?,
    @SerializedName("createdAt") val createdAt: Date?
) {
    /**
     * Joined with a comma and no space; a null applicants list gives "" here, while the two
     * getters below return null instead.
     */
    val applicantsDisplayName: String
        get() = applicants?.joinToString(",") { it.displayName } ?: ""

    val applicantsFirstNames: String?
        get() {
            // toString on a null firstName yields the text "null".
            return applicants?.joinToString(",") { it.firstName.toString() }
        }

    val applicantsFullNames: String?
        get() {
            return applicants?.joinToString(",") { "${it.firstName} ${it.lastName}" }
        }

    fun toScreeningTenant(): ScreeningTenant? {
        // Only the first applicant is used; a null or empty list makes the result null.
        val primaryApplicant = applicants?.firstOrNull()
        // Missing names or email become empty strings, while application?.id is passed on and may
        // be null.
        return primaryApplicant?.let { applicant ->
            ScreeningTenant(
                applicant.firstName ?: "",
                applicant.lastName ?: "",
                applicant.emailAddress ?: "",
                propertyId,
                application?.id
            )
        }
    }
}
