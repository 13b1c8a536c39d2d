/*
 * Holds one composable-lambda instance wrapping ConnectButtonLambda under key 2089091928, built
 * once when the object initializes.
 */
package app.bankfeeds

import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

internal object NoBankAccountsViewSingletons {
    val lambda1: (Any?, Composer, Int) -> Any? = composableLambdaInstance(2089091928, false, ConnectButtonLambda)
}
