package app.util

import app.landlord.ui.AccountJsonParser
import app.model.TemplateLoader

/** The signed-in state as the Compose screens read it. */
object SystemHelper {
    /** The signed-in account (organisation name, country...). */
    @JvmStatic
    fun getCurrentProfile(): TemplateLoader = AccountJsonParser.getAccount()
}
