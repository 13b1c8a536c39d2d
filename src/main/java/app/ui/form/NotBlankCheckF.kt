/*
 * Passes exactly when the isTooShort extension reports false for s, null included.
 */
package app.ui.form

import app.text.isTooShort

object NotBlankCheckF { fun test(s: String?) = !s.isTooShort() }
