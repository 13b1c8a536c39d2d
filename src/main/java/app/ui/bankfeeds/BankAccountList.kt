/*
 * Shows the linked bank accounts as a pull-to-refresh list, with a settings header and an add
 * button that starts the bank connection flow. Bank and institution lists come from the view
 * model's state flows, and each bank is passed to accountsInBank along with the view model, the
 * institutions and the account callback. The add button sets expanded, which hands onConnectBank a
 * callback for opening the menu; once that callback runs, ConnectBank stays composed until its
 * close callback clears expanded. Refresh state is read from uiState, and a pull calls
 * refreshBanks.
 */
package app.ui.bankfeeds

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.bankfeeds.ConnectBank
import app.onboarding.BankLinkViewModel
import ui.theme.systemTabBackGroundColor
import ui.theme.TextColor as systemTextC0
import ui.typography.sectionTitleStyle

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun BankAccountList(
    viewModel: BankLinkViewModel,
    onConnectBank: (()->Unit)->Unit,
    showAccount:(Int) -> Unit,
    showSettings: () -> Unit
) {

    // Only the floating button sets this and only ConnectBank's close callback clears it; while it
    // is true, the connect branch below stays in composition.
    var expanded by remember {
        mutableStateOf(false)
    }

    val banks by viewModel.paymentsState.collectAsState()

    if(expanded) {
        // Remembered inside the expanded branch, so clearing expanded discards this state and the
        // next open starts with the menu closed.
        var menuOpen by remember {
            mutableStateOf(false)
        }

        if(menuOpen) {
            ConnectBank(viewModel, {expanded = false})
        }

        // Runs on every composition while expanded, so the caller gets a fresh callback each time;
        // when the caller invokes it, menuOpen flips and ConnectBank appears.
        onConnectBank{menuOpen = true }
    }

    // With initial set to false, no spinner shows before uiState emits its first value.
    val refreshing by viewModel.uiState.collectAsState(initial = false)

    // A pull calls refreshBanks, and the indicator tracks refreshing, so it stays visible until
    // uiState reports false.
    val pullRefreshState =
        rememberPullRefreshState(
            refreshing = refreshing,
            onRefresh = { viewModel.refreshBanks() }
        )
    Scaffold(
        modifier = Modifier
            .fillMaxSize(),
        floatingActionButton = {
            FloatingActionButton(
                onClick = { expanded = true },
                backgroundColor = systemTabBackGroundColor,
                contentColor = systemTextC0
            ) {
                Icon(
                    Icons.Filled.Add,
                    contentDescription = null
                )
            }
        },
        content = { paddingValues ->
            Box(
                Modifier
                    .padding(paddingValues)
                    .pullRefresh(pullRefreshState)
            ) {
                val institutions by viewModel.institutions.collectAsState()
                LazyColumn(
                    Modifier
                        .padding(horizontal = 13.dp)
                        .fillMaxSize()
                ) {
                    // Header row: the weighted spacer pushes the settings button to the right
                    // edge, with the title on the left.
                    item {
                        Column(Modifier.fillMaxWidth()) {
                            Spacer(Modifier.height(16.dp))
                            Row(verticalAlignment = Alignment.CenterVertically) {
                                Text("Accounts", style = sectionTitleStyle)
                                Spacer(Modifier.weight(1f))
                                IconButton(onClick = { showSettings() }) {
                                    Icon(
                                        Icons.Filled.Settings,
                                        contentDescription = null
                                    )
                                }
                            }
                            Spacer(Modifier.height(16.dp))
                        }
                    }
                    // One accountsInBank call per bank, in list order; an empty list leaves only
                    // the header.
                    banks.forEach { bank ->
                        accountsInBank(
                            bank = bank,
                            bankAccountsViewModel = viewModel,
                            institutions = institutions,
                            showAccount = { showAccount(it) }
                        )
                    }

                    item {
                    }
                }
                // Drawn after the list inside the Box, so it sits above the rows at the top
                // centre.
                PullRefreshIndicator(
                    refreshing = refreshing,
                    state = pullRefreshState,
                    modifier = Modifier.align(Alignment.TopCenter)
                )
            }
        }
    )
}
