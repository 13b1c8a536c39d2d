/*
 * Loads the property list from the portal API and turns the JSON reply into list items that carry
 * their rent bills. fetchProperties shows a progress dialog and sends an authorized GET. It parses
 * the reply through parseProperties and parseProperty, then hands the result to a callback on the
 * UI thread. Each unit becomes a RentBill built by RentBill.fromJson.
 */
package com.valsaria.landlordstudio

import android.app.Activity
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog
import okhttp3.Request
import org.json.JSONArray
import org.json.JSONObject
import storage.PreferenceStore as SessionStore
import app.landlord.ui.optStringOrNull

data class PropertyListItem(
    val address: String,
    val isArchived: Boolean,
    val units: List<RentBill>,
    val isMultiUnit: Boolean,
    val subtitle: String?,
    val id: Int
) {
    /**
     * These three are declared in the body, so the data class's equals, hashCode, copy and
     * toString ignore them; displayUnits starts as a mutable copy of units.
     */
    var enabled: Boolean = true
    var visible: Boolean = true
    var displayUnits: MutableList<RentBill> = units.toMutableList()

    companion object {
        fun fetchProperties(
            progressDialog: SweetAlertDialog,
            activity: Activity,
            completion: PropertiesLoadCallback
        ) {
            progressDialog.setTitleText("Loading...")
            progressDialog.show()

            // The token is read from the session store each time the request is built, so a
            // retried fetch sends whatever token is stored at that point.
            val request = Request.Builder()
                .url("${ApiUtils.getPortalBaseUrl(activity.applicationInfo)}/api/properties")
                .get()
                .header("Authorization", "BEARER ${SessionStore.getString("access_token")}")
                .build()

            ApiUtils.enqueueRequest(
                request,
                activity,
                progressDialog,
                { json ->
                    try {
                        // Parsing runs before the switch to the UI thread, so a malformed reply
                        // lands in the catch; a null body dismisses the dialog without calling
                        // completion.
                        val propertyList = json?.let { parseProperties(it) }
                        activity.runOnUiThread {
                            progressDialog.dismiss()
                            propertyList?.let { completion.onLoaded(it) }
                        }
                    } catch (e: Exception) {
                        ApiUtils.showUnexpectedError(activity, activity, progressDialog)
                    }
                },
                {
                    // This callback starts the whole fetch again with the same dialog and
                    // completion.
                    fetchProperties(progressDialog, activity, completion)
                },
                {}
            )
        }

        // Archived properties are left out of the list.
        fun parseProperties(jsonData: String): MutableList<PropertyListItem> {
            val properties = mutableListOf<PropertyListItem>()
            val array = JSONArray(jsonData)
            for (i in 0 until array.length()) {
                val obj = array.getJSONObject(i)
                val property = parseProperty(obj)
                // Example: a reply of three properties, one with IsArchived true, yields a list of
                // two.
                if (!property.isArchived) {
                    properties.add(property)
                }
            }
            return properties
        }

        // Address, AddressLine1, Id, IsArchived and IsMultiUnit are required, since the get calls
        // throw JSONException when a key is missing; fetchProperties catches that.
        fun parseProperty(obj: JSONObject): PropertyListItem {
            val address = obj.getJSONObject("Address")
            val line1 = address.getString("AddressLine1")
            val city = address.optStringOrNull("City")

            // Subtitle is "AddressLine2, City", skipping whichever part is missing.
            val subtitle = StringBuilder(address.optStringOrNull("AddressLine2").orEmpty()).apply {
                // Example: AddressLine2 "Apt 4" and City "Springfield" give "Apt 4, Springfield";
                // only City gives "Springfield"; neither gives an empty string, not null.
                if (city != null) {
                    if (isNotEmpty()) append(", ")
                    append(city)
                }
            }.toString()

            val id = obj.getInt("Id")
            val isArchived = obj.getBoolean("IsArchived")
            val isMultiUnit = obj.getBoolean("IsMultiUnit")
            val units = mutableListOf<RentBill>()

            if (isMultiUnit) {
                val unitsArray = obj.getJSONArray("Units")
                for (j in 0 until unitsArray.length()) {
                    val unitObj = unitsArray.getJSONObject(j)
                    units.add(RentBill.fromJson(unitObj))
                }
            } else {
                // A single-unit property is read as its own bill, so its object must also carry
                // the fields RentBill.fromJson requires, such as IsAchEnabled and Address.
                units.add(RentBill.fromJson(obj))
            }

            return PropertyListItem(line1, isArchived, units, isMultiUnit, subtitle, id)
        }

        fun interface PropertiesLoadCallback {
            fun onLoaded(properties: List<PropertyListItem>)
        }
    }
}
