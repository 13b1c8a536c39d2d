/*
 * Shared stateless row-slot body that passes "Unreconcile" to m1_2.b with no text style, unlike
 * the Reconcile bodies, and every other argument zero, null or false.
 */
package app.bankfeeds

import K.m1_2
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

internal object UnreconcileOutlinedButtonLambda : (RowScope, Composer, Int) -> Unit {
    override fun invoke(rowScope: RowScope, composer: Composer, changed: Int) {
        // Bits 0, 4 and 6 of changed decide skipping: a masked value of 16 plus a skipping
        // composer returns here without emitting anything.
        if ((changed and 81) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            traceEventStart(-291824784, changed, -1, "com.example.propertyapp.UI.view.form.cynoLix.ComposableSingletons\$CynoLixTransactionsPageKt.lambda-4.<anonymous> (CynoLixTransactionsPage.kt:434)")
        }
        m1_2.b("Unreconcile", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
