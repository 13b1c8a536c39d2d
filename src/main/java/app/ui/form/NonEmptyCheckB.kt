/*
 * Passes when s is neither null nor empty, so a blank "  " still passes.
 */
package app.ui.form

object NonEmptyCheckB { fun test(s: String?): Boolean = !s.isNullOrEmpty() }
