package app.ui.form

import app.landlord.ui.AppUtils

/**
 * Passes only when s is in AppUtils.knownValues(), checked with contains.
 */
object KnownValueCheck {
    fun test(s: String?) = AppUtils.knownValues().contains(s)
}
