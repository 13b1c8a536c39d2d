/*
 * Shared stateless composable body that emits no content: apart from the early skip, it only opens
 * and closes a trace event while tracing is active.
 */
package app.bankfeeds

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

internal object EmptyScreenPlaceholderLambda : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // changed = 2 gives changed and 11 = 2, so with a skipping composer the group ends at
        // once.
        if ((changed and 11) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            traceEventStart(1469163249, changed, -1, "com.example.propertyapp.UI.view.form.cynoLix.ComposableSingletons\$CynoLixTransactionsPageKt.lambda-9.<anonymous> (CynoLixTransactionsPage.kt:758)")
        }
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
