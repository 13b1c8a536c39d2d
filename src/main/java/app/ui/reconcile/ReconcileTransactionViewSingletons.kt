/*
 * Holds reusable composable pieces for the reconcile-transaction screen: a centred loading
 * spinner, back and complete icons, and button labels for new transaction, reconcile and ignore.
 * Each lambda is created once with the object and reused on every use.
 */
package app.ui.reconcile

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.r
import androidx.compose.foundation.layout.width
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ui.theme.accentColor

object ReconcileTransactionViewSingletons {
    val lambda1: @Composable () -> Unit = {
        Box(
            contentAlignment = Alignment.Center,
            modifier = Modifier.r(100.dp),
        ) {
            CircularProgressIndicator()
        }
    }

    val lambda2: @Composable () -> Unit = {
        Icon(P.i_2.a(L.d_2.a_2.a), "Back")
    }

    /**
     * Only this icon gets a tint, accentColor, which sets the complete action apart from the plain
     * icons.
     */
    val lambda3: @Composable () -> Unit = {
        Icon(P.s_2.a(L.d_2.a.a()), "Complete", tint = accentColor)
    }

    /**
     * The RowScope receiver lets this lambda be passed where row content is expected, such as a
     * button body, with the icon and text side by side.
     */
    val lambda4: @Composable RowScope.() -> Unit = {
        Icon(P.d_2.a(L.d_2.a.a()), "New transaction")
        Spacer(modifier = Modifier.width(5.dp))
        Text("New transaction")
    }

    val lambda5: @Composable RowScope.() -> Unit = {
        Text("Reconcile")
    }

    val lambda6: @Composable RowScope.() -> Unit = {
        Text("Ignore")
    }
}
