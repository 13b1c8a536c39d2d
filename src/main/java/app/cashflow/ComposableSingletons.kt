/*
 * Holds a shared composable lambda that draws a small selection button. The caller passes the
 * label text and a click handler, and the lambda forwards both to the form library's small
 * selection button with a fixed 25 dp height.
 */
package app.cashflow

import P.I_2
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ui.form.TextViewButtonActionSelectionSmall

/**
 * Because the lambda lives in an object, it is created once and every caller reuses that same
 * instance.
 */
object ComposableSingletons {

    // Small selection button showing the given text; clicking it runs onClick.
    val selectionButton: @Composable (String, () -> Unit) -> Unit = { value, onClick ->
        TextViewButtonActionSelectionSmall(
            { onClick() },
            value,
            I_2.a(L.d_2.a.a()),
            Modifier.height(25.dp).wrapContentWidth()
        )
    }
}
