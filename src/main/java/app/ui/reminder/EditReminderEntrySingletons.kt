/*
 * Supplies five fixed text labels for a reminder edit form (Date/time, Category, Notes, Recurring
 * frequency and End Date), each as a composable lambda created once and held in a field. Every
 * lambda has the same flow: skip when the composer allows it, otherwise bracket a single Text call
 * with optional trace events. None takes arguments beyond the composer and its flags, so a label
 * can only change by editing its string here.
 */
package app.ui.reminder

import androidx.compose.material.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

object EditReminderEntrySingletons {
    /**
     * The field is initialized with the object, so every read returns the same lambda instance for
     * the object's lifetime.
     */
    val lambda1: (Composer, Int) -> Any? =
        composableLambdaInstance(-2056154695, false) { composer: Composer, i: Int ->
            if ((i and 11) != 2 || !composer.skipping) {
                // Trace events record this lambda only while a trace is active; the matching end
                // call is guarded the same way.
                if (isTraceInProgress()) {
                    traceEventStart(
                        -2056154695,
                        i,
                        -1,
                        "com.sampleco.rentalapp.UI.view.reminder.addOrEditReminder.ComposableSingletons\$EditReminderEntryKt.lambda-1.<anonymous> (EditReminderEntry.kt:116)"
                    )
                }
                // Text comes from the material package rather than material3, so its defaults come
                // from that package's theme locals.
                Text(
                    text = "Date/time",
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
                // Skipping jumps past the group, leaving the label already in place untouched.
                composer.skipToGroupEnd()
            }
        }

    /**
     * Category label; identical to lambda1 apart from its key, trace text and string, so a style
     * change made in one has to be copied to the others to keep the labels alike.
     */
    val lambda2: (Composer, Int) -> Any? =
        composableLambdaInstance(233321722, false) { composer: Composer, i: Int ->
            if ((i and 11) != 2 || !composer.skipping) {
                // The trace name passed here only labels the span for tracing tools and does not
                // affect what is drawn.
                if (isTraceInProgress()) {
                    traceEventStart(
                        233321722,
                        i,
                        -1,
                        "com.sampleco.rentalapp.UI.view.reminder.addOrEditReminder.ComposableSingletons\$EditReminderEntryKt.lambda-2.<anonymous> (EditReminderEntry.kt:143)"
                    )
                }
                Text(
                    text = "Category",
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
                composer.skipToGroupEnd()
            }
        }

    /**
     * Notes label, built the same way; each lambda has its own key, so composition keeps their
     * groups apart even though the bodies match.
     */
    val lambda3: (Composer, Int) -> Any? =
        composableLambdaInstance(-1772169157, false) { composer: Composer, i: Int ->
            if ((i and 11) != 2 || !composer.skipping) {
                if (isTraceInProgress()) {
                    traceEventStart(
                        -1772169157,
                        i,
                        -1,
                        "com.sampleco.rentalapp.UI.view.reminder.addOrEditReminder.ComposableSingletons\$EditReminderEntryKt.lambda-3.<anonymous> (EditReminderEntry.kt:175)"
                    )
                }
                // Nothing here reads state, so the output depends only on this string.
                Text(
                    text = "Notes",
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
                composer.skipToGroupEnd()
            }
        }

    /**
     * Recurring frequency label; since it takes no parameters besides the composer and flags, text
     * that varies at runtime would need a lambda of a different shape.
     */
    val lambda4: (Composer, Int) -> Any? =
        composableLambdaInstance(-1488183619, false) { composer: Composer, i: Int ->
            if ((i and 11) != 2 || !composer.skipping) {
                if (isTraceInProgress()) {
                    traceEventStart(
                        -1488183619,
                        i,
                        -1,
                        "com.sampleco.rentalapp.UI.view.reminder.addOrEditReminder.ComposableSingletons\$EditReminderEntryKt.lambda-4.<anonymous> (EditReminderEntry.kt:244)"
                    )
                }
                Text(
                    text = "Recurring frequency",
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
                composer.skipToGroupEnd()
            }
        }

    /**
     * End Date label, the last of the five in the object.
     */
    val lambda5: (Composer, Int) -> Any? =
        composableLambdaInstance(801292798, false) { composer: Composer, i: Int ->
            if ((i and 11) != 2 || !composer.skipping) {
                if (isTraceInProgress()) {
                    traceEventStart(
                        801292798,
                        i,
                        -1,
                        "com.sampleco.rentalapp.UI.view.reminder.addOrEditReminder.ComposableSingletons\$EditReminderEntryKt.lambda-5.<anonymous> (EditReminderEntry.kt:283)"
                    )
                }
                // As with every label here, the Text is the lambda's only emission, so the lambda
                // adds no layout node around it.
                Text(
                    text = "End Date",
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
                // Closes the trace span opened at the top of this lambda, under the same
                // condition.
                if (isTraceInProgress()) {
                    traceEventEnd()
                }
            } else {
                composer.skipToGroupEnd()
            }
        }
}
