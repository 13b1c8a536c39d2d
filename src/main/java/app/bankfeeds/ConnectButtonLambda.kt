/*
 * Shared stateless row-slot body that passes the label "Connect" to m1_2.b; its trace key
 * 2089091928 is the same key NoBankAccountsViewSingletons uses when wrapping this object.
 */
package app.bankfeeds

import K.m1_2
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

internal object ConnectButtonLambda : (RowScope, Composer, Int) -> Unit {
    override fun invoke(rowScope: RowScope, composer: Composer, changed: Int) {
        // Returns early only when changed and 81 equals 16, as for changed = 16, and the composer
        // reports skipping.
        if ((changed and 81) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
            return
        }
        if (isTraceInProgress()) {
            traceEventStart(2089091928, changed, -1, "com.example.propertyapp.UI.view.form.cynoLix.ComposableSingletons\$NoBankAccountsViewKt.lambda-1.<anonymous> (NoBankAccountsView.kt:102)")
        }
        m1_2.b("Connect", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composer, 6, 0, 131070)
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
