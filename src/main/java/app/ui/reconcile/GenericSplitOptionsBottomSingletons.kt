/*
 * Holds one reusable row-scoped content lambda for a delete action: the "Delete" text, an icon and
 * trailing spacing. Because it is stored once in an object, every call site gets the same lambda
 * instance.
 */
package app.ui.reconcile

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object GenericSplitOptionsBottomSingletons {
    val lambda1: @Composable RowScope.() -> Unit = {
        Text("Delete")
        Spacer(modifier = Modifier.width(4.dp))
        Icon(Q.h_2.a(L.d_2.b_2.a), contentDescription = null)
        Spacer(modifier = Modifier.width(14.dp))
    }
}
