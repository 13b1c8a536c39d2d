/*
 * Composable lambda that shows the question's placeholder text, differing from the other variant
 * only in its trace key. If the changed flags allow it and the composer is skipping, the group is
 * skipped entirely. Otherwise a trace section may open, the placeholder, if any, goes to i2_2.b
 * with the composer, and the trace section closes.
 */
package app.ui.filterchip

import V.i2_2

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

import com.valsaria.landlordstudio.data.model.forms.FormQuestion

internal class PlaceholderTextFieldAlt(
    private val question: FormQuestion,
) : (Composer, Int) -> Unit {
    override fun invoke(
        composer: Composer,
        changed: Int,
    ) {
        // Masking changed with 11 and finding 2 while composer.skipping is true reuses the
        // previous output, with no emission and no tracing.
        if ((changed and 11) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    -49311082,
                    changed,
                    -1,
                    "com.valsaria.landlordstudio.UI.view.component.pages.SinglePageFormEntriesList.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous>.<anonymous> (SinglePageFormEntriesList.kt:258)",
                )
            }
            // Placeholder text is only drawn when the question defines one
            question.placeholder?.let {
                // Only the placeholder text and the composer vary in this call; when placeholder
                // is null the call is skipped and the group emits nothing.
                i2_2.b(
                    it,
                    null,
                    0L,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    null,
                    composer,
                    0,
                    0,
                    131070,
                )
            }
            // Pairs with the guarded traceEventStart above; both checks use isTraceInProgress so
            // the section always closes.
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    }
}
