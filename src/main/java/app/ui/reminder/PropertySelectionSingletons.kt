/*
 * Provides one composable lambda, created once and held in a field, that shows the label Property.
 * It follows the usual skip-or-run flow with optional tracing. Unlike the plain labels elsewhere,
 * it takes its text color from the current MaterialTheme color scheme.
 */
package app.ui.reminder

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

object PropertySelectionSingletons {
    val lambda1: (Composer, Int) -> Any? =
        composableLambdaInstance(-813588781, false) { composer: Composer, i: Int ->
            if ((i and 11) != 2 || !composer.skipping) {
                if (isTraceInProgress()) {
                    traceEventStart(
                        -813588781,
                        i,
                        -1,
                        "com.sampleco.rentalapp.UI.view.reminder.addOrEditReminder.ComposableSingletons\$PropertySelectionEntryKt.lambda-1.<anonymous> (PropertySelectionEntry.kt:51)"
                    )
                }
                // The color is looked up during composition through the composer, so the label
                // follows whatever color scheme the surrounding MaterialTheme provides and picks
                // up a new scheme on recomposition; Text here is the material3 version, matching
                // the MaterialTheme it reads.
                Text(
                    text = "Property",
                    modifier = null,
                    color = MaterialTheme.colorScheme(composer, MaterialTheme.`$stable`).F(),
                    fontSize = 0L,
                    fontStyle = null,
                    fontWeight = null,
                    fontFamily = null,
                    letterSpacing = 0L,
                    textDecoration = null,
                    textAlign = null,
                    lineHeight = 0L,
                    overflow = 0,
                    softWrap = false,
                    maxLines = 0,
                    minLines = 0,
                    onTextLayout = null,
                    style = null,
                    composer,
                    6,
                    0,
                    131066
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
        }
}
