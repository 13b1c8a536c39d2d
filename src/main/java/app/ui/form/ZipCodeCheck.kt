/*
 * Passes exactly when InputValidator.isValidZipCode accepts s; unlike the other checks, the result
 * is not negated.
 */
package app.ui.form

import app.format.InputValidator

object ZipCodeCheck { fun test(s: String?) = InputValidator.isValidZipCode(s) }
