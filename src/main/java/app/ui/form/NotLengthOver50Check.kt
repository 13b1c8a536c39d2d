/*
 * Passes unless isLongerThan(50) is true for s, so the limit comes from that extension.
 */
package app.ui.form

import app.text.isLongerThan

object NotLengthOver50Check { fun test(s: String?) = !s.isLongerThan(50) }
