/*
 * Shared stateless row-slot body that passes "Reconcile" to m1_2.b together with
 * AppTypography.buttonTextStyle(), which is called again on every run that is not skipped.
 */
package app.bankfeeds

import K.m1_2
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import ui.typography.AppTypography

internal object ReconcileButtonLambda : (RowScope, Composer, Int) -> Unit {
    override fun invoke(rowScope: RowScope, composer: Composer, changed: Int) {
        // Mask 81 leaves 16 for changed = 16, so a skipping composer returns here; changed = 0
        // gives 0 and runs the body.
        if ((changed and 81) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            traceEventStart(2038364755, changed, -1, "com.example.propertyapp.UI.view.form.cynoLix.ComposableSingletons\$CynoLixTransactionsPageKt.lambda-2.<anonymous> (CynoLixTransactionsPage.kt:341)")
        }
        m1_2.b("Reconcile", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, AppTypography.buttonTextStyle(), composer, 6, 1572864, 65534)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
