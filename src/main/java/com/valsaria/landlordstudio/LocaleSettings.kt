package com.valsaria.landlordstudio

import app.landlord.ui.AccountJsonParser
import app.model.Listing
import app.model.Tenancy
import org.json.JSONArray
import org.json.JSONObject

/**
 * The signed-in account's data under the name the newer screens use; it is the same store that
 * AccountJsonParser fills and reads.
 */
object LocaleSettings {

    @JvmStatic fun getInstance() = AccountJsonParser.getAccount()

    @JvmStatic fun getSession() = AccountJsonParser.getAccount()

    /** The properties, each multi-unit property followed by its units, in address order. */
    @Suppress("UNCHECKED_CAST")
    @JvmStatic fun <T> getProperties(): ArrayList<T> = AccountJsonParser.getPropertyList() as ArrayList<T>

    /** Reads a property response into [property]. */
    @JvmStatic fun saveProperty(json: JSONObject, property: Listing, initPhotos: Boolean, expandUnits: Boolean,
                                initBookings: Boolean, initOther: Boolean) =
        AccountJsonParser.parseProperty(json, property, initPhotos, expandUnits, initBookings, initOther)

    /** Reads a lease's payment list into [lease]. */
    @JvmStatic fun saveLeases(payments: JSONArray, lease: Tenancy, init: Boolean) =
        AccountJsonParser.parseLeasePayments(payments, lease, init)
}
