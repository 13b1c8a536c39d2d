/*
 * Shared stateless composable body: passes "Back" and P.i_2.a(L.d_2.a_2.a) to j0_2.b, skips when
 * allowed, and traces only while tracing is active.
 */
package app.bankfeeds

import K.j0_2
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

internal object BackIconButtonLambda : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        // Mask 11 keeps bits 0, 1 and 3, so changed = 2 gives 2 and, with a skipping composer, the
        // body is reused as is.
        if ((changed and 11) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            traceEventStart(-1216316825, changed, -1, "com.example.propertyapp.UI.view.form.cynoLix.ComposableSingletons\$CynoLixTransactionsPageKt.lambda-8.<anonymous> (CynoLixTransactionsPage.kt:594)")
        }
        j0_2.b(P.i_2.a(L.d_2.a_2.a), "Back", null, 0L, composer, 48, 12)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
