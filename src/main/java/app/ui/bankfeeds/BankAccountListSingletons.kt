/*
 * Holds one shared composable lambda that draws an Icon with no content description, using the
 * image that h_2.a returns for Icons.Filled.
 */
package app.ui.bankfeeds

import Q.h_2
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.runtime.Composable

// Ui Lambdas
internal object BankAccountListSingletons{
    val iconLambda: @Composable () -> Unit = {
        Icon(
            h_2.a(Icons.Filled),
            contentDescription = null
        )
    }
}
