package com.valsaria.landlordstudio

import app.landlord.ui.AccountJsonParser
import app.model.Listing
import app.model.Tenancy
import android.content.Context
import data.entities.PlaidBank
import data.entities.PlaidBankAccount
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

    /**
     * Replaces the linked banks and their accounts on the device with the server's list
     * ([{Id, GUID, Name, Provider, Accounts: [{Id, Balance, Mask, Name, Type}]}]); balances are kept in cents.
     */
    @JvmStatic fun saveBankAccounts(banks: JSONArray, context: Context) {
        val db = RoomSingleton.getInstance(context)
        db.runInTransaction {
            db.PlaidBankAccountDAO().deleteAll()
            db.PlaidBankDAO().deleteAll()
            for (i in 0 until banks.length()) {
                val bank = banks.getJSONObject(i)
                val bankId = bank.getInt("Id")
                db.PlaidBankDAO().insert(PlaidBank(bankId, bank.optString("GUID"), bank.optString("Name"), bank.optString("Provider")))
                val accounts = bank.optJSONArray("Accounts") ?: JSONArray()
                for (j in 0 until accounts.length()) {
                    val a = accounts.getJSONObject(j)
                    db.PlaidBankAccountDAO().insert(PlaidBankAccount(a.getString("Id"), Math.round(a.optDouble("Balance", 0.0) * 100),
                        a.optString("Mask"), a.optString("Name"), a.optString("Type"), bankId))
                }
            }
        }
    }
}
