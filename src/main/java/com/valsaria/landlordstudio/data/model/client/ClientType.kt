/*
 * Client kinds; Gson maps the JSON string "Tenant" to Tenant.
 */
package com.valsaria.landlordstudio.data.model.client

import com.google.gson.annotations.SerializedName

enum class ClientType {
    @SerializedName("Tenant") Tenant
}
