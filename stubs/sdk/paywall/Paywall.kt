// Stand-in for the billing SDK's paywall UI (not served by any registry): with no billing service
// there is no offering to show, so the dialog reports an error at once and its caller dismisses it.
// No purchase is ever made here; the account stays on its current (unpaid) plan.
package paywall

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember

class PaywallState

class PaywallError(message: String) : Exception(message)

@Composable
fun rememberPaywallState(): PaywallState = remember { PaywallState() }

@Composable
fun PaywallDialog(
    state: PaywallState,
    onExit: (Any?) -> Unit,
    onError: (PaywallError) -> Unit,
) {
    LaunchedEffect(state) { onError(PaywallError("Billing is not available")) }
}
