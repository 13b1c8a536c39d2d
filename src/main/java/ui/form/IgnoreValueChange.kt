/*
 * A text-field change handler that discards every edit, so the shown value stays as given.
 */
package ui.form

import androidx.compose.ui.text.input.TextFieldValue

internal object IgnoreValueChange : (TextFieldValue) -> Unit {
    override fun invoke(it: TextFieldValue) = Unit
}
