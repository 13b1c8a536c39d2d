/*
 * Builds PaymentAccount objects from server JSON, with one parser for customer accounts keyed by
 * "Id" and one for landlord accounts keyed by a different id field. The fields are lateinit, so an
 * instance is complete only after a parser has set them all. Both parsers cast raw JSON values
 * directly, so a missing key throws JSONException and a value of another type throws
 * ClassCastException.
 */
package app.model

import org.json.JSONObject

class PaymentAccount {
    lateinit var achAccountID: Integer

    lateinit var bank: String

    lateinit var name: String

    lateinit var mask: String

    lateinit var accountType: String

    companion object PaymentAccountParser {
        fun parseAccount(jsonObject: JSONObject): PaymentAccount {
            val account = PaymentAccount()
            account.achAccountID = jsonObject.get("Id") as Integer
            account.bank = jsonObject.get("BankName") as String
            account.name = jsonObject.get("AccountName") as String
            account.mask = jsonObject.get("AccountMask") as String
            account.accountType = jsonObject.get("AccountType") as String
            return account
        }

        fun parseLandlordAccount(jsonObject: JSONObject): PaymentAccount {
            val account = PaymentAccount()
            account.achAccountID = jsonObject.get("DwollaLandlordPaymentAccountId") as Integer
            account.bank = jsonObject.get("BankName") as String
            account.name = jsonObject.get("AccountName") as String
            account.mask = jsonObject.get("AccountMask") as String
            account.accountType = jsonObject.get("AccountType") as String
            return account
        }
    }
}
