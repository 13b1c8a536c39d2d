/*
 * Wraps any content in a Material 3 Surface with 8dp rounded corners and the widget surface color
 * from ColorTokens. Padding comes before fillMaxWidth, so the surface fills its parent's width
 * less 14dp on each side.
 */
package app.cashflow

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ui.theme.ColorTokens

/**
 * WidgetSurface is a full-width Surface with horizontal padding and rounded corners for widgets.
 */
@Composable
fun WidgetSurface(
  modifier: Modifier = Modifier,
  content: @Composable () -> Unit,
) {
  Surface(
    modifier =
      modifier.padding(horizontal = 14.dp).fillMaxWidth(),
    shape = RoundedCornerShape(8.dp),
    color = ColorTokens.widgetSurface(),
  ) {
    content()
  }
}
