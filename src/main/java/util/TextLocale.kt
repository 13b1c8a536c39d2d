package util

import app.format.InputValidator
import java.util.Locale

/** The locale of an ISO country code ("US", "gb"); null when the text is no known country code. */
fun String?.toLocale(): Locale? =
    this?.uppercase()?.takeIf { it in Locale.getISOCountries() }?.let { Locale("", it) }

/** Text with characters the forms refuse (see InputValidator.hasSpecialCharacters). */
fun String?.isInvalidText(): Boolean = InputValidator.hasSpecialCharacters(this)
