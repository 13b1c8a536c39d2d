package ui.form

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.formui.TextEntryByText

/**
 * A text entry that can't be typed in: it shows [value], and a tap runs [onClick] (null: the
 * field does nothing), e.g. to open a selection dialog.
 */
@Composable
fun fakeTextEntry(
    modifier: Modifier = Modifier,
    label: String,
    value: String,
    placeholder: String = "",
    isError: Boolean = false,
    onClick: (() -> Unit)? = null,
) {
    Box(modifier) {
        TextEntryByText(label = label, value = value, placeholder = placeholder, isError = isError, readOnly = true, enabled = onClick != null)
        if (onClick != null) Box(Modifier.matchParentSize().clickable { onClick() })
    }
}
