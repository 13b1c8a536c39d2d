package app.ui.form

import app.landlord.ui.AppUtils

/**
 * Passes only when s is in AppUtils.getStates(), checked with contains.
 */
object KnownValueCheck {
    fun test(s: String?) = AppUtils.getStates().contains(s)
}
