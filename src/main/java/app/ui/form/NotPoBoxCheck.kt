/*
 * Passes exactly when InputValidator.isPoBox reports false for s.
 */
package app.ui.form

import app.format.InputValidator

object NotPoBoxCheck { fun test(s: String?) = !InputValidator.isPoBox(s) }
