/*
 * Holds composable lambdas in a singleton: buttonLambda builds a Scaffold, and contentLambda is
 * its body. The scaffold's inner padding flows into a Box that hosts BankSettingsNav.
 */
package bank.settings.compose

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.f
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.Scaffold
import androidx.compose.material.icons.Icons
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import P.w_2

internal object BankSettingsSingletons {
    // Scaffold body: the settings content inside the scaffold's inner padding
    val contentLambda: @Composable (PaddingValues) -> Unit =
        { paddingValues ->
            Box(
                modifier = Modifier
                    .f()
                    .padding(paddingValues),
                contentAlignment = Alignment.o
            ) {
                // Passes true, plus a second argument that is an empty lambda, so nothing happens
                // when BankSettingsNav invokes it.
                BankSettingsNav(true, { })
            }
        }

    /**
     * Only the content slot is set, so the Scaffold's other slots keep their defaults.
     */
    val buttonLambda: @Composable () -> Unit =
        {
            Scaffold(
                content = contentLambda
            )
        }

    /**
     * Defined the same way as PaymentSingletons.closeIconLambda, but as a separate instance.
     */
    val closeIconLambda: @Composable () -> Unit =
        {
            Icon(
                imageVector = w_2.a(Icons.Default),
                contentDescription = "Close"
            )
        }
}
