/*
 * Holds a tenant's display name, built from the required FirstName and LastName joined by one
 * space.
 */
package com.valsaria.landlordstudio

import org.json.JSONObject

class TenantInfo(val tenantName: String) {

    companion object {
        fun fromJson(obj: JSONObject): TenantInfo {
            val firstName = obj.getString("FirstName")
            val lastName = obj.getString("LastName")
            return TenantInfo("$firstName $lastName")
        }
    }
}
