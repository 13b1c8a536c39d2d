/*
 * Shared composable body with nothing to draw: when not skipped, it only brackets an empty body
 * with trace start and end while tracing is on.
 */
package app.bankfeeds

import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

internal object PlaceholderContentLambda : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // Skip test: for changed = 2, masking with 11 leaves 2, and a skipping composer then jumps
        // to the group end.
        if ((changed and 11) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            traceEventStart(1827020837, changed, -1, "com.example.propertyapp.UI.view.form.cynoLix.ComposableSingletons\$CynoLixTransactionsPageKt.lambda-6.<anonymous> (CynoLixTransactionsPage.kt:584)")
        }
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
