/*
 * Renders a screen that lists bank rules, with an empty state, a loading spinner and a delete flow
 * that asks for confirmation. BankRules collects rules, properties, bank accounts and two busy
 * flags from BankRulesViewModel. It asks the view model to load once and passes everything down to
 * BankRulesBody, which picks one of three layouts from those values. Row actions travel back up as
 * callbacks: edit goes straight to editBankRule, while delete only stores the rule in
 * selectedRule, which makes BankRules show a ConfirmationDialog that calls deleteBankRule on
 * confirm. The top bar collapses as the list scrolls because the Scaffold shares the bar's nested
 * scroll connection.
 */
package bankrule.ui

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Report
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.onboarding.BankRulesViewModel
import com.valsaria.landlordstudio.R
import com.valsaria.landlordstudio.data.model.bankAccounts.BankAccountDto
import com.valsaria.landlordstudio.data.model.bankAccounts.bankRules.BankRuleDto
import com.valsaria.landlordstudio.data.model.Property
import dialogs.ConfirmationDialog
import headers.BankRulesHeader
import org.koin.androidx.compose.koinViewModel
import theme.AppTheme

/**
 * Holds the only local state, selectedRule; the view model owns the data, and navigation is left
 * to the three callbacks.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BankRules(
    createBankRule: () -> Unit,
    editBankRule: (BankRuleDto) -> Unit,
    viewModel: BankRulesViewModel = koinViewModel(),
    back: () -> Unit
) {
    // Runs once when this screen enters composition, not on recomposition. A deleted rule reloads
    // the list through deleteBankRule.
    LaunchedEffect(Unit) {
        viewModel.loadBankRules()
    }

    // Starting from an empty list means the first composition sees no rules, so BankRulesBody
    // picks one of its empty-rules branches until the flow emits.
    val rules by viewModel.bankRules.collectAsState(initial = emptyList())
    // ruleList and ruleOptions are collected from properties and bankAccounts and are handed to
    // every row unchanged.
    val ruleList by viewModel.properties.collectAsState(initial = emptyList())
    val ruleOptions by viewModel.bankAccounts.collectAsState(initial = emptyList())
    // These are collected without an initial value, so these two must be StateFlows that already
    // hold a current value.
    val isLoading by viewModel.isLoading.collectAsState()
    val isProcessing by viewModel.isProcessing.collectAsState()

    // Non-null while a delete confirmation is open; a row sets it through onDeleteRule, and every
    // dialog outcome clears it.
    var selectedRule by remember { mutableStateOf<BankRuleDto?>(null) }

    // Rule waiting for delete confirmation
    val ruleToDelete = selectedRule
    if (ruleToDelete != null) {
        // Confirm calls deleteBankRule before clearing selectedRule, while dismiss and cancel only
        // clear it, so in every case the dialog leaves composition on the next recomposition.
        ConfirmationDialog(
            headline = "Delete rule?",
            body = "Are you sure you want to delete rule \"${ruleToDelete.name}\"",
            onDismissRequest = { selectedRule = null },
            onCancelRequest = { selectedRule = null },
            onConfirmRequest = {
                viewModel.deleteBankRule(ruleToDelete)
                selectedRule = null
            },
            confirmLabel = "Confirm",
            cancelLabel = "Cancel",
            icon = Icons.Default.Report
        )
    }

    // The remembered state keeps the collapse offset across recompositions; the same behavior
    // object must reach both nestedScroll and TopAppBar, or list scrolling would not move the bar.
    val appScrollBehavior = TopAppBarDefaults.exitUntilCollapsedScrollBehavior(rememberTopAppBarState())
    AppTheme {
        // The last argument to BankRulesBody lets a row open the delete dialog by writing
        // selectedRule.
        Scaffold(
            modifier = Modifier
                .nestedScroll(appScrollBehavior.nestedScrollConnection)
                .fillMaxSize(),
            topBar = { TopBarContent(scrollBehavior = appScrollBehavior, back = back, createBankRule = createBankRule) }
        ) { innerPadding ->
            BankRulesBody(innerPadding, rules, ruleList, ruleOptions, createBankRule, viewModel, isLoading, isProcessing, editBankRule, { selectedRule = it })
        }
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun TopBarContent(
    scrollBehavior: TopAppBarScrollBehavior,
    back: () -> Unit,
    createBankRule: () -> Unit
) {
    // Container and scrolled colors are both the background color, so the bar keeps one color
    // while it collapses.
    TopAppBar(
        title = { Text("Bank rules") },
        navigationIcon = { TopBarBackButton(back) },
        actions = { TopBarAddButton(createBankRule) },
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = MaterialTheme.colorScheme.background,
            scrolledContainerColor = MaterialTheme.colorScheme.background
        ),
        scrollBehavior = scrollBehavior
    )
}

@Composable
private fun TopBarBackButton(
    onBack: () -> Unit
) {
    IconButton(
        onClick = onBack,
        content = {
            Icon(
                imageVector = Icons.Default.ArrowBack,
                contentDescription = null
            )
        }
    )
}

@Composable
private fun TopBarAddButton(
    onAdd: () -> Unit
) {
    IconButton(
        onClick = onAdd,
        content = {
            Icon(
                imageVector = Icons.Default.Add,
                contentDescription = null
            )
        }
    )
}

/**
 * it is the Scaffold's inner padding, applied once to the outer Box so the content clears the top
 * bar; viewModel is passed through only for the list header.
 */
@Composable
private fun BankRulesBody(
    it: PaddingValues,
    rules: List<BankRuleDto>,
    ruleList: List<Property>,
    ruleOptions: List<BankAccountDto>,
    createBankRule: () -> Unit,
    viewModel: BankRulesViewModel,
    isLoading: Boolean,
    isProcessing: Boolean,
    editBankRule: (BankRuleDto) -> Unit,
    onDeleteRule: (BankRuleDto?) -> Unit
) {
    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(it)
    ) {
        // No rules with both flags false gives the empty state; no rules with isLoading true and
        // isProcessing false gives the inline spinner. Anything else falls to the list: for
        // example, rules empty with isProcessing true shows only the header under the blocking
        // dialog.
        if (rules.isEmpty()
            && !isLoading
            && !isProcessing
        ) {
            EmptyStateAddAction(createBankRule)
        } else if (rules.isEmpty() && !isProcessing) {
            Box(modifier = Modifier.fillMaxSize()) {
                Box(
                    modifier = Modifier
                        .size(100.dp)
                        .align(Alignment.Center),
                    contentAlignment = Alignment.Center
                ) {
                    CircularProgressIndicator()
                }
            }
        } else {
            // Blocking progress dialog while work is in flight
            if (isLoading || isProcessing) {
                // DialogProperties(false, false) turns off dismissal by back press and by tapping
                // outside, and onDismissRequest is empty, so the dialog stays until isLoading and
                // isProcessing are both false.
                Dialog(
                    onDismissRequest = {},
                    properties = DialogProperties(false, false),
                    content = {
                        CircularProgressIndicator()
                    }
                )
            }
            // The list stays composed under the dialog, so rows keep their places while the work
            // finishes.
            RuleListContent(
                viewModel = viewModel,
                rules = rules,
                ruleList = ruleList,
                ruleOptions = ruleOptions,
                editBankRule = editBankRule,
                onDeleteRule = onDeleteRule
            )
        }
    }
}

@Composable
private fun EmptyStateAddAction(
    createBankRule: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(24.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Equal weights above and below split the free height, centring the image, text and button
        // vertically.
        Spacer(modifier = Modifier.weight(1f))
        Image(
            painter = painterResource(R.drawable.ic_bank_rules_empty),
            contentDescription = "Empty rules"
        )
        Spacer(modifier = Modifier.height(36.dp))
        Text(
            text = "You currently have no rules set up"
        )
        Spacer(modifier = Modifier.height(36.dp))
        // Same callback as the top bar's add action, so both routes open rule creation.
        Button(
            onClick = createBankRule,
            modifier = Modifier
                .fillMaxWidth()
        ) {
            Text("Add rule")
        }
        Spacer(modifier = Modifier.weight(1f))
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun RuleListContent(
    viewModel: BankRulesViewModel,
    rules: List<BankRuleDto>,
    ruleList: List<Property>,
    ruleOptions: List<BankAccountDto>,
    editBankRule: (BankRuleDto) -> Unit,
    onDeleteRule: (BankRuleDto?) -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(horizontal = 24.dp)
    ) {
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
        ) {
            // The header is itself a lazy item with the fixed key "header", and it stays pinned at
            // the top while rules scroll under it.
            stickyHeader(key = "header") { RuleListHeader(viewModel) }
            // Keys come from item.id, so ids must be unique within the list and must not equal
            // "header", because duplicate keys make LazyColumn throw. Stable keys also let
            // animateItemPlacement slide the remaining rows after a delete reloads the list.
            itemsIndexed(
                items = rules,
                key = { _, item -> item.id }
            ) { _, item ->
                RuleItemContent(item, ruleList, ruleOptions, editBankRule, onDeleteRule)
            }
        }
    }
}

@Composable
private fun RuleListHeader(
    viewModel: BankRulesViewModel
) {
    // The 24dp gap sits inside the sticky item, so it stays pinned together with BankRulesHeader.
    Spacer(
        modifier = Modifier
            .height(24.dp)
    )
    BankRulesHeader(viewModel)
}

/**
 * Takes LazyItemScope as receiver because animateItemPlacement is only available inside a lazy
 * item.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
private fun LazyItemScope.RuleItemContent(
    item: BankRuleDto,
    ruleList: List<Property>,
    ruleOptions: List<BankAccountDto>,
    editBankRule: (BankRuleDto) -> Unit,
    onDeleteRule: (BankRuleDto?) -> Unit
) {
    Column(modifier = Modifier.animateItemPlacement()) {
        // Both lambdas capture this row's item; showDeleteDialog only records the rule through
        // onDeleteRule, and the actual delete waits for confirmation in BankRules.
        BankRuleListItem(
            bankRule = item,
            properties = ruleList,
            bankAccounts = ruleOptions,
            editItem = { editBankRule(item) },
            showDeleteDialog = { onDeleteRule(item) }
        )
        // An 8dp gap between rows, placed inside the animated Column so it moves with its row.
        Spacer(
            modifier = Modifier
                .height(8.dp)
        )
    }
}
