/*
 * Shared stateless row-slot body that passes the label "Undo Ignore" with
 * AppTypography.buttonTextStyle() to m1_2.b, skipping when allowed and tracing only while tracing
 * is active.
 */
package app.bankfeeds

import K.m1_2
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import ui.typography.AppTypography

internal object UndoIgnoreButtonLambda : (RowScope, Composer, Int) -> Unit {
    override fun invoke(rowScope: RowScope, composer: Composer, changed: Int) {
        // changed = 16 masks to 16 under 81, so with a skipping composer this body returns early;
        // changed = 17 masks to 17 and runs.
        if ((changed and 81) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            traceEventStart(2118113337, changed, -1, "com.example.propertyapp.UI.view.form.cynoLix.ComposableSingletons\$CynoLixTransactionsPageKt.lambda-1.<anonymous> (CynoLixTransactionsPage.kt:310)")
        }
        m1_2.b("Undo Ignore", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, AppTypography.buttonTextStyle(), composer, 6, 1572864, 65534)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
