/*
 * Runs a bank-connection flow in Compose: on first composition a view model supplies a link token,
 * which configures and launches the Link activity. The result is logged to Intercom, then either
 * passed to the view model on success or, on an exit that carries an error, kept in state so an
 * error dialog shows. The two ConnectBank overloads do the same work and differ only in where the
 * view model comes from. The launcher is registered during composition, before the effect calls
 * launch on it. onClose runs once per result, whatever the outcome.
 */
package app.bankfeeds

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import com.pelleza.link.OpenPlaidLink
import com.pelleza.link.configuration.LinkLogLevel
import com.pelleza.link.linkTokenConfiguration
import com.pelleza.link.result.LinkError
import com.pelleza.link.result.LinkExit
import com.pelleza.link.result.LinkResult
import com.pelleza.link.result.LinkSuccess
import io.intercom.android.sdk.Intercom
import org.koin.androidx.compose.koinViewModel
import app.onboarding.BankLinkViewModel
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Warning
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import ui.form.SimpleAlertDialog

@Composable
fun ConnectBank(bankAccountsViewModel: BankLinkViewModel, onClose: () -> Unit) {
    // Remembered across recompositions so the dialog stays until dismissed; null means no dialog
    // is shown.
    var linkError by remember { mutableStateOf<LinkError?>(null) }

    // shows alert if there's a linkError
    linkError?.let {
        // The error code comes from the LinkError held in state, so a support report can be
        // matched to the failure.
        val subtitle = "Please contact us at help@support.example\n\nError Code: ${it.errorCode}"
        // Dismissing and the positive button both clear the state, which removes the dialog on the
        // next recomposition.
        SimpleAlertDialog(
            title = "There was an error connecting with your bank",
            description = subtitle,
            dismiss = { linkError = null },
            positiveAction = { linkError = null },
            positiveActionTitle = "Okay",
            icon = rememberVectorPainter(Icons.Default.Warning)
        )
    }


    // Registered through rememberLauncherForActivityResult, so the callback below runs when the
    // Link activity returns its result.
    val linkLauncher =
        rememberLauncherForActivityResult(contract = OpenPlaidLink()) { result: LinkResult ->
            when (result) {
                is LinkSuccess -> {
                    val metadata = result.metadata
                    val token = result.publicToken
                    // On success only the session id is logged; status and request id are sent as
                    // empty strings.
                    logConnectBankEvent(
                        plaidStatus = "",
                        linkSession = metadata.linkSessionId,
                        linkRequest = ""
                    )
                    // Hands the metadata and the public token to the view model, which carries out
                    // the exchange.
                    bankAccountsViewModel.exchangePlaidToken(metadata, token)
                }

                is LinkExit -> {
                    val metadata = result.metadata
                    // Each nullable exit field falls back to an empty string because
                    // logConnectBankEvent takes only non-null Strings.
                    logConnectBankEvent(
                        plaidStatus = metadata.status?.jsonValue ?: "",
                        linkSession = metadata.linkSessionId ?: "",
                        linkRequest = metadata.requestId ?: ""
                    )
                    // An exit without an error is still logged but leaves linkError null, so no
                    // dialog appears.
                    result.error?.let {
                        linkError = it
                    }
                }

            }

            // Reached after either branch, so the caller is told to close even when an error was
            // just stored.
            onClose()
        }



    // Once per showing: a recomposition (the error dialog) must not open Link again.
    LaunchedEffect(Unit) { bankAccountsViewModel.requestLinkToken { token ->

        val linkTokenConfiguration = linkTokenConfiguration {
            this.token = token
            // Only error-level messages from the Link SDK are logged.
            logLevel = LinkLogLevel.ERROR
        }

        // Runs inside the token callback, so Link opens only after the view model delivers a
        // token.
        linkLauncher.launch(linkTokenConfiguration)
    } }
}

@Composable
fun ConnectBank(onClose: () -> Unit) {
    // Resolved from Koin during composition; apart from this, the overload matches the one above.
    val bankAccountsViewModel = koinViewModel<BankLinkViewModel>()
    var linkError by remember { mutableStateOf<LinkError?>(null) }

    // shows alert if there's a linkError
    linkError?.let {
        val subtitle = "Please contact us at help@support.example\n\nError Code: ${it.errorCode}"
        SimpleAlertDialog(
            title = "There was an error connecting with your bank",
            description = subtitle,
            dismiss = { linkError = null },
            positiveAction = { linkError = null },
            positiveActionTitle = "Okay",
            icon = rememberVectorPainter(Icons.Default.Warning)
        )
    }


    val linkLauncher =
        rememberLauncherForActivityResult(contract = OpenPlaidLink()) { result: LinkResult ->
            when (result) {
                is LinkSuccess -> {
                    val metadata = result.metadata
                    val token = result.publicToken
                    logConnectBankEvent(
                        plaidStatus = "",
                        linkSession = metadata.linkSessionId,
                        linkRequest = ""
                    )
                    bankAccountsViewModel.exchangePlaidToken(metadata, token)
                }

                is LinkExit -> {
                    val metadata = result.metadata
                    logConnectBankEvent(
                        plaidStatus = metadata.status?.jsonValue ?: "",
                        linkSession = metadata.linkSessionId ?: "",
                        linkRequest = metadata.requestId ?: ""
                    )
                    result.error?.let {
                        linkError = it
                    }
                }

            }

            onClose()
        }



    // Once per showing: a recomposition (the error dialog) must not open Link again.
    LaunchedEffect(Unit) { bankAccountsViewModel.requestLinkToken { token ->

        val linkTokenConfiguration = linkTokenConfiguration {
            this.token = token
            logLevel = LinkLogLevel.ERROR
        }

        linkLauncher.launch(linkTokenConfiguration)
    } }
}

fun logConnectBankEvent(
    plaidStatus: String,
    linkSession: String,
    linkRequest: String
) {
    // Keys are fixed snake_case names; the values pass through unchanged.
    val params = mapOf(
        "plaid_status" to plaidStatus,
        "link_session" to linkSession,
        "link_request" to linkRequest
    )

    // Sends one event named "Connect Bank" with these three params through the Intercom client.
    Intercom.client().logEvent("Connect Bank", params)
}
