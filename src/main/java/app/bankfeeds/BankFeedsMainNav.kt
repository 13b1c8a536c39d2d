/*
 * Shows the bank feeds area: the linked account list or an empty view, plus a popup that blocks
 * the feature, a spinner that cannot be closed and a settings dialog. A single BankLinkViewModel
 * from koin feeds all of it. Its paymentsState account list decides both whether the blocking
 * popup opens on its own and which nav route is shown. Its uiState flag drives the spinner. Gated
 * actions in the list open the same popup on demand through errorShown. The two routes watch the
 * account list and swap to each other, each replacing its own back stack entry.
 */
package app.bankfeeds

import android.widget.Toast
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.intent.BankTransactionsContract
import app.onboarding.BankLinkViewModel
import app.ui.bankfeeds.BankAccountList
import bank.settings.compose.BankSettingsNav
import com.valsaria.landlordstudio.R
import com.valsaria.landlordstudio.MainActivity
import com.valsaria.landlordstudio.data.model.currentSubscription.CurrentSubscription
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel
import ui.form.FeatureBlockedPopup
import ui.form.FeatureBlockedPopupState

@Composable
fun BankFeedsMainNav(
    currentSubscription: CurrentSubscription?,
) {
    val navController: NavHostController = rememberNavController()
    val viewModel: BankLinkViewModel = koinViewModel()
    val context = LocalContext.current


    // Keyed on the view model, so banks and then reconciliations load once when this enters
    // composition, and again only if a different view model instance is supplied.
    LaunchedEffect(viewModel) {
        viewModel.refreshBanks()
        viewModel.loadReconciliations()

    }

    val paymentsState = viewModel.paymentsState.collectAsState()
    val accounts by paymentsState

    val scope = rememberCoroutineScope()
    val sheetOpen = remember { mutableStateOf(false) }
    val showPayWall by viewModel.uiState.collectAsState(initial = false)


    // Set by the gated callbacks in the account list. It forces the blocked popup open even when
    // accounts exist, and dismissing the popup clears it.
    var errorShown = remember { mutableStateOf(false) }
    if (currentSubscription != null) {
        // Parsed as (no bank feeds access and no accounts) or errorShown. Example: a plan without
        // access and two accounts shows nothing until a gated tap sets errorShown, while the same
        // plan with zero accounts shows the popup at once. A null subscription skips the popup
        // entirely.
        if (!currentSubscription.product
                .canAccessBankFeeds() && accounts.isEmpty() || errorShown.value
        ) {
            FeatureBlockedPopup(
                FeatureBlockedPopupState(
                    image = painterResource(R.drawable.no_bank_account_icon),
                    title = { if (it) "Try PRO free for 14 days" else "Upgrade plan" },
                    description = { isProfile ->
                        if (isProfile) {
                            AnnotatedString("Unlock bank feeds with a free PRO trial for faster and more accurate accounting. Plus get access to additional units and features.")
                        } else {
                            AnnotatedString("Bank Feeds is a premium feature. To continue, please review and upgrade your subscription.")
                        }
                    })
                , onTrialSubscribed = { msg -> Toast.makeText(context, msg, Toast.LENGTH_SHORT).show() }
                , onDismissRequest = {
                    if (errorShown.value) errorShown.value = false else {
                        // Reached only when the popup opened for lack of access with no accounts.
                        // Dismissing then opens the paywall on the hosting activity, which the
                        // cast requires to be MainActivity.
                        val activity = (context as MainActivity)
                        activity.openPaywall()
                    }

                })
        }
    }

    // Covers the screen while the subscription is still null or uiState reports true. Neither back
    // nor an outside tap removes it.
    if (showPayWall || currentSubscription == null) {
        Dialog(
            onDismissRequest = { },
            properties = DialogProperties(
                dismissOnClickOutside = false,
                dismissOnBackPress = false
            ),
            content = { CircularProgressIndicator() }
        )
    }

    if (sheetOpen.value) {
        // Dismissing keeps the sheet open; only onClose hides it
        Dialog(
            onDismissRequest = { sheetOpen.value = true },
            properties = DialogProperties(
                usePlatformDefaultWidth = false
            ),
            content = {
                BankSettingsNav(showCloseButton = true, close = { sheetOpen.value = false })
            }
        )

    }

    Box(
        modifier = Modifier
            .fillMaxSize()
    ) {
        NavHost(
            navController = navController,
            startDestination = "bankAccountList"
        ) {
            composable("bankAccountList") {
                // Switch to the empty view, replacing this entry, when there are no accounts
                LaunchedEffect(accounts) {
                    // Runs on entry and whenever accounts changes. The route to pop is read inside
                    // the navigate builder, before the new entry is pushed, so it names this
                    // route; if there is no current entry, no pop is added.
                    if (accounts.isEmpty()) {
                        navController.navigate("emptyAccountsView") {
                            navController.currentBackStackEntry?.destination?.route?.let { currentRoute ->
                                popUpTo(currentRoute) { inclusive = true }
                            }
                        }
                    }
                }

                val detailsLauncher = rememberLauncherForActivityResult(BankTransactionsContract()) { }
                // Each callback goes straight into BankAccountList. showSettings opens the
                // settings dialog by setting sheetOpen from a scope tied to this composable.
                BankAccountList(
                    viewModel = viewModel,
                    onConnectBank = { product ->
                        if (currentSubscription?.product?.canAccessBankFeeds() == true) {
                            product()
                        } else {
                            errorShown.value = true
                        }
                    }, showAccount = { reconciliationId ->
                        if (currentSubscription?.product?.canAccessBankFeeds() == true) {
                            // The result callback is empty, so nothing here reacts when the
                            // transactions screen returns.
                            detailsLauncher.launch(reconciliationId)
                        } else {
                            errorShown.value = true
                        }
                    }, showSettings = { scope.launch { sheetOpen.value = true } })
            }

            composable("emptyAccountsView") {
                // Return to the account list, replacing this entry, once accounts exist
                LaunchedEffect(accounts) {
                    if (accounts.isNotEmpty()) {
                        navController.navigate("bankAccountList") {
                            navController.currentBackStackEntry?.destination?.route?.let { currentRoute ->
                                popUpTo(currentRoute) { inclusive = true }
                            }
                        }
                    }
                }
                NoBankAccountsView(viewModel = viewModel)
            }
        }


    }

}
