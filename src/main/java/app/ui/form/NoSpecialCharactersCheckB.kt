/*
 * Passes exactly when InputValidator.hasSpecialCharacters reports false for s.
 */
package app.ui.form

import app.format.InputValidator

object NoSpecialCharactersCheckB { fun test(s: String?) = !InputValidator.hasSpecialCharacters(s) }
