/*
 * Holds three composable lambdas for a reminder form: two that each draw a Close icon and one that
 * shows the text Save as RowScope content. Each is created once and kept in a field. Each follows
 * the same flow: skip when the composer allows it, otherwise emit one element between optional
 * trace events.
 */
package app.ui.reminder

import P.s_2
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

object ReminderFormSingletons {
    /**
     * Uses the Icon from androidx.compose.material with the filled Close vector; the description
     * Close labels it for accessibility services, and a null description would leave it unlabeled.
     */
    val closeIconLambda: (Composer, Int) -> Any? =
        composableLambdaInstance(753890815, false) { composer: Composer, i: Int ->
            if ((i and 11) != 2 || !composer.skipping) {
                if (isTraceInProgress()) {
                    traceEventStart(
                        753890815,
                        i,
                        -1,
                        "com.sampleco.rentalapp.UI.view.reminder.addOrEditReminder.ComposableSingletons\$AddOrEditReminderKt.lambda-1.<anonymous> (AddOrEditReminder.kt:213)"
                    )
                }
                Icon(
                    imageVector = Icons.Filled.Close,
                    contentDescription = "Close",
                    modifier = null,
                    tint = 0L,
                    composer,
                    48,
                    12
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
        }

    /**
     * Same Icon call and description as closeIconLambda, but the vector comes from s_2.a applied
     * to Icons.Filled, so the drawn shape depends on that function.
     */
    val closeIconAltLambda: (Composer, Int) -> Any? =
        composableLambdaInstance(-1228661683, false) { composer: Composer, i: Int ->
            if ((i and 11) != 2 || !composer.skipping) {
                if (isTraceInProgress()) {
                    traceEventStart(
                        -1228661683,
                        i,
                        -1,
                        "com.sampleco.rentalapp.UI.view.reminder.addOrEditReminder.ComposableSingletons\$AddOrEditReminderKt.lambda-2.<anonymous> (AddOrEditReminder.kt:220)"
                    )
                }
                Icon(
                    imageVector = s_2.a(Icons.Filled),
                    contentDescription = "Close",
                    modifier = null,
                    tint = 0L,
                    composer,
                    48,
                    12
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
        }

    /**
     * Takes the RowScope receiver, the composer and the flags; with three parameters the flags are
     * masked with 81 and compared with 16, and the receiver is never read.
     */
    val saveButtonLambda: (RowScope, Composer, Int) -> Any? =
        composableLambdaInstance(491651201, false) { button: RowScope, composer: Composer, i: Int ->
            if ((i and 81) != 16 || !composer.skipping) {
                if (isTraceInProgress()) {
                    traceEventStart(
                        491651201,
                        i,
                        -1,
                        "com.sampleco.rentalapp.UI.view.reminder.addOrEditReminder.ComposableSingletons\$AddOrEditReminderKt.lambda-3.<anonymous> (AddOrEditReminder.kt:247)"
                    )
                }
                // Save uses the material3 Text while both icons use the material Icon, so the
                // label and the icons take their defaults from different theme packages.
                Text(
                    text = "Save",
                    modifier = null,
                    color = 0L,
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
                    131070
                )
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                // When skipped, the existing Save label stays as composed; nothing here depends on
                // state, so skipping loses no update.
                composer.skipToGroupEnd()
            }
        }

}
