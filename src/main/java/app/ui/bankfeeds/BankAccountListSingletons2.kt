/*
 * Keeps the composable lambdas for a bank account list as single shared objects: two icons and a
 * fixed 80 dp spacer item. Both icons pass a null contentDescription, so accessibility services
 * treat them as decorative.
 */
package app.ui.bankfeeds

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object BankAccountListSingletons2 {
    /**
     * Both icons get their vector from a P member with the same L.d_2.a.a() argument, and only the
     * P member differs.
     */
    public val bankFeedsIconLambda: @Composable () -> Unit = {
        Icon(
            imageVector = P.d_2.a(L.d_2.a.a()),
            contentDescription = null
        )
    }

    public val bankFeedsSecondaryLambda: @Composable () -> Unit = {
        Icon(
            imageVector = P.r0_2.a(L.d_2.a.a()),
            contentDescription = null
        )
    }

    /**
     * Adds 80 dp of empty height as a lazy list item.
     */
    public val bankFeedsItemLambda: @Composable LazyItemScope.() -> Unit = {
        Spacer(Modifier.height(80.dp))
    }
}
