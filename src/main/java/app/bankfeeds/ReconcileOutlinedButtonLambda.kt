/*
 * Shared row-slot body with the same output as ReconcileButtonLambda, "Reconcile" plus
 * AppTypography.buttonTextStyle() handed to m1_2.b; only its trace key and trace text differ.
 */
package app.bankfeeds

import K.m1_2
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import ui.typography.AppTypography

internal object ReconcileOutlinedButtonLambda : (RowScope, Composer, Int) -> Unit {
    override fun invoke(rowScope: RowScope, composer: Composer, changed: Int) {
        // Skipping requires both changed and 81 == 16, as for changed = 16, and a composer that
        // reports skipping.
        if ((changed and 81) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            traceEventStart(-730102018, changed, -1, "com.example.propertyapp.UI.view.form.cynoLix.ComposableSingletons\$CynoLixTransactionsPageKt.lambda-3.<anonymous> (CynoLixTransactionsPage.kt:409)")
        }
        // Label and style here are separate from ReconcileButtonLambda, so a change to one does
        // not reach the other.
        m1_2.b("Reconcile", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, AppTypography.buttonTextStyle(), composer, 6, 1572864, 65534)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
