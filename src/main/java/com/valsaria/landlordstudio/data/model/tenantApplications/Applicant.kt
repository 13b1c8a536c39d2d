/*
 * Applicant contact details read by Gson, with every field nullable, plus a name derived for
 * display.
 */
package com.valsaria.landlordstudio.data.model.tenantApplications

import com.google.gson.annotations.SerializedName

data class Applicant(
    @SerializedName("firstName")
    val firstName: String?,
    @SerializedName("lastName")
    val lastName: String?,
    @SerializedName("emailAddress")
    val emailAddress: String?,
    @SerializedName("phoneNumber")
    val phoneNumber: String?
) {
    /**
     * Gives firstName, then " lastName" only when a last name exists, and falls back to
     * emailAddress or an empty string when firstName is null, so "Ann" with "Lee" gives "Ann Lee"
     * and a lone lastName is dropped.
     */
    val displayName: String
        get() = firstName?.let { first -> "$first${lastName?.let { last -> " $last" } ?: ""}" } ?: emailAddress.orEmpty()
}
