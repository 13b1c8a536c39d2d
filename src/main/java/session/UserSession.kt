package session

import app.landlord.ui.AccountJsonParser
import storage.PreferenceStore

/**
 * The signed-in user as the verification screens see it: the identity verification status is the
 * account's status (AccountJsonParser.getAccount(), read by its isSubmitted/isRejected), the e-mail
 * is the one the user signed in with.
 */
class UserSession private constructor() {

    var verificationStatus: String?
        get() = AccountJsonParser.getAccount().status
        set(value) { AccountJsonParser.getAccount().status = value }

    val email: String? get() = PreferenceStore.getString("loggedInEmail")

    companion object {
        private val instance = UserSession()

        @JvmStatic
        fun getInstance(): UserSession = instance
    }
}
