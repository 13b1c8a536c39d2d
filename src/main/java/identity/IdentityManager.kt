package identity

/**
 * Ties analytics events to the signed-in user (plain stand-in for the analytics identity call):
 * keeps the identified user id.
 */
class IdentityManager {
    var userId: String? = null
        private set

    fun identify(userId: String) {
        this.userId = userId
    }
}
