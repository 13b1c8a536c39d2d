/*
 * Gson wrapper whose "data" array maps to a list of tenant applications.
 */
package com.valsaria.landlordstudio.data.model.tenantApplications

import com.google.gson.annotations.SerializedName

data class TenantApplicationData(
    @SerializedName("data") val data: List<TenantApplication>
)
