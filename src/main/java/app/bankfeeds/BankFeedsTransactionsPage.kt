/*
 * Renders a bank account's transactions as a tappable list, with a detail dialog, a paging footer
 * and a period picker, all fed by ReconciliationViewModel. BankFeedsTransactionNav wraps
 * BankFeedsTransactionsPage in the theme, a scaffold and a one-route nav host. The page collects
 * the account, the transactions and the toast messages. It keeps the selected transaction id in
 * saveable state and hands that state to AccountTransactionsListPage, whose rows receive it
 * through their click handler. The footer built by BankFeedsList asks the view model for more
 * pages. A period picked in TransactionPeriodOptions is stored by AccountTransactionsListPage and
 * sent to the view model for a refresh.
 */
package app.bankfeeds

import android.widget.Toast

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.compose.ui.zIndex
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController

import ui.theme.OverlayColor
import ui.theme.TopBarBackground

import com.valsaria.landlordstudio.R
import com.valsaria.landlordstudio.data.model.bankAccounts.BankAccountDto
import com.valsaria.landlordstudio.data.model.bankAccounts.TransactionDto
import com.valsaria.landlordstudio.data.model.bankAccounts.TransactionsResponseDtoApiResponseWithPaging
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog

import theme.AppTheme

import app.onboarding.ReconciliationViewModel
import app.onboarding.TransactionPeriod

@Composable
fun TransactionDto.getListIcon(): Painter {
    val icon = when {
        // The match ignores case, so "food AND drink" gets the food and drink icon. Any category
        // not listed falls back to the transfer icon, the same one "Transfer" gets.
        transactionCategory.equals("Bank Fees", ignoreCase = true) -> R.drawable.ic_bank_category_bank_fees
        transactionCategory.equals("Cash Advance", ignoreCase = true) -> R.drawable.ic_bank_category_cash_advance
        transactionCategory.equals("Community", ignoreCase = true) -> R.drawable.ic_bank_category_community
        transactionCategory.equals("Food and Drink", ignoreCase = true) -> R.drawable.ic_bank_category_food_and_drink
        transactionCategory.equals("Healthcare", ignoreCase = true) -> R.drawable.ic_bank_category_healthcare
        transactionCategory.equals("Interest", ignoreCase = true) -> R.drawable.ic_bank_category_interest
        transactionCategory.equals("Payment", ignoreCase = true) -> R.drawable.ic_bank_category_payment
        transactionCategory.equals("Recreation", ignoreCase = true) -> R.drawable.ic_bank_category_recreation
        transactionCategory.equals("Service", ignoreCase = true) -> R.drawable.ic_bank_category_service
        transactionCategory.equals("Shopping", ignoreCase = true) -> R.drawable.ic_bank_category_shopping
        transactionCategory.equals("Tax", ignoreCase = true) -> R.drawable.ic_bank_category_tax
        transactionCategory.equals("Transfer", ignoreCase = true) -> R.drawable.ic_bank_category_transfer
        else -> R.drawable.ic_bank_category_transfer
    }
    return painterResource(id = icon)
}

@Composable
fun BankFeedsTransactionNav(viewModel: ReconciliationViewModel, onClose: () -> Unit) {
    // The controller is created and owned here, and the host has one route, so there is no back
    // stack to move through inside it.
    val navController = rememberNavController()
    AppTheme {
        Scaffold(modifier = Modifier.fillMaxSize()) { padding ->
            NavHost(
                navController = navController,
                startDestination = "cynoLixTransactions",
                modifier = Modifier.padding(padding)
            ) {
                composable("cynoLixTransactions") {
                    BankFeedsTransactionsPage(viewModel = viewModel, onClose = onClose)
                }
            }
        }
    }
}

@Composable
fun BankFeedsTransactionsPage(viewModel: ReconciliationViewModel, onClose: () -> Unit) {
    // With an initial value of null, bankAccount stays null until allLeases first emits, and a
    // load-more before then sends -1 as the account id.
    val bankAccountState = viewModel.allLeases.collectAsState(initial = null)
    val bankAccount by bankAccountState
    // Its result drives canLoadMore and keys the remembered period below, so a new object resets
    // the period choice.
    val transactions = viewModel.getPaging()
    val transactionsByAccount by viewModel.transactions.collectAsState(initial = null)

    // Keyed on Unit, so the page is marked visible once per entry into composition, not on each
    // recomposition.
    LaunchedEffect(Unit) {
        viewModel.setPageVisible(true)
    }

    AppTheme {
        SweetAlertDialog(LocalContext.current, 5).setCancelable(false)

        // Saveable, so the selection survives configuration changes. The MutableState itself is
        // passed down so the row click handlers and the dialog content share it.
        val selectedId = rememberSaveable { mutableStateOf<String?>(null) }
        var selectedTransactionId by selectedId

        // Rebuilt when the id changes, and recomputed when transactionsByAccount emits. It yields
        // null when the list is null or no providerTransactionId matches.
        val selectedTransaction = remember(selectedTransactionId) {
            derivedStateOf {
                transactionsByAccount?.find { it.providerTransactionId == selectedTransactionId }
            }
        }

        val context = LocalContext.current
        // Collects toasts for as long as this page stays composed; recomposition does not restart
        // the collector.
        LaunchedEffect(Unit) {
            viewModel.toastMessages.collect { message ->
                Toast
                    .makeText(context, message, Toast.LENGTH_LONG)
                    .show()
            }
        }

        // No keys are needed: the delegated transactionsByAccount read is tracked, so the list
        // follows it. Until the first list arrives it is empty.
        val transactionList by remember {
            derivedStateOf {
                transactionsByAccount.orEmpty()
            }
        }

        val scope = rememberCoroutineScope()

        // The dialog depends on the id rather than the found transaction, so it opens even while
        // selectedTransaction is null.
        if (selectedTransactionId != null) {
            // Back or an outside tap clears the id, which removes the dialog on the next
            // recomposition.
            Dialog(
                onDismissRequest = { selectedTransactionId = null },
                properties = DialogProperties(usePlatformDefaultWidth = false)
            ) {
                // The selected transaction's reconcile screen; closing it clears the selection and
                // reloads the account's transactions.
                TransactionItemContent(selectedTransaction, viewModel, scope, selectedId, bankAccountState)()
            }
        }

        AccountTransactionsListPage(
            onClose = onClose,
            bankAccount = bankAccount,
            viewModel = viewModel,
            transactions = transactions,
            transactionList = transactionList,
            selectedId = selectedId
        )
    }
}

@Composable
private fun AccountTransactionsListPage(
    onClose: () -> Unit,
    bankAccount: BankAccountDto?,
    viewModel: ReconciliationViewModel,
    transactions: TransactionsResponseDtoApiResponseWithPaging?,
    transactionList: List<TransactionDto>,
    selectedId: MutableState<String?>
) {
    // Taken from the response again whenever a new transactions object arrives, so a period picked
    // from the menu holds only until then. It is null when transactions or its data is null, and
    // the period button then shows a spinner.
    var transactionPeriod by remember(transactions) {
        mutableStateOf(
            transactions?.data?.let {
                TransactionPeriod(it.transactionPeriodAmount, it.transactionPeriodUnit)
            }
        )
    }
    // Read once here and passed to all three loading parameters of BankFeedsList.
    val isLoading = viewModel.isLoading
    var isRefreshing by remember { mutableStateOf(false) }

    Scaffold(
        topBar = {
            Surface(color = TopBarBackground) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    IconButton(onClick = onClose) {
                        Icon(imageVector = Icons.Default.ArrowBack, contentDescription = null)
                    }
                }
            }
        }
    ) { padding ->
        if (isRefreshing) {
            // zIndex 4 draws the dimmed overlay above the list in this scaffold body.
            Box(modifier = Modifier.fillMaxSize().zIndex(4f)) {
                Surface(
                    modifier = Modifier.fillMaxSize(),
                    color = OverlayColor.copy(alpha = 0.5f)
                ) {
                    Box(contentAlignment = Alignment.Center) {
                        CircularProgressIndicator()
                    }
                }
            }
        }
        BoxWithConstraints {
            // More pages are allowed only while paging.next is non-null, and a missing linked
            // account id is sent as -1. Picking a period stores it locally first, then asks the
            // view model to refresh with its count and unit.
            BankFeedsList(
                modifier = Modifier.padding(padding),
                isLoading = isLoading,
                items = {
                    items(transactionList) {
                        // The click handler receives this row's transaction and the shared
                        // selectedId state.
                        Row(
                            modifier = Modifier.fillMaxWidth().clickable(onClick = SelectTransactionAction(it, selectedId)),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Icon(
                                modifier = Modifier.padding(end = 4.dp),
                                painter = it.getListIcon(),
                                contentDescription = null
                            )

                            Column {
                                Text(
                                    text = it.description,
                                    color = Color.Black,
                                )

                                Text(
                                    text = it.transactionCategory.toString(),
                                    color = Color.Black,
                                )
                            }

                            Spacer(modifier = Modifier.weight(1f))
                            Text(
                                text = it.amount.toString(),
                                color = Color.Black,
                            )
                        }
                    }
                },
                canLoadMore = transactions?.paging?.next != null,
                loadMore = { viewModel.executePagingFetch(bankAccount?.linkedBankAccountId ?: -1) },
                isLoadingMore = isLoading,
                transactionPeriod = transactionPeriod,
                changeTransactionPeriod = {
                    transactionPeriod = it
                    viewModel.refreshLeaseOptions(bankAccount?.linkedBankAccountId, it.count, it.periodUnit)
                },
                transactionPeriodOptions = viewModel.period,
                isPeriodLoading = isLoading
            )
        }
    }
}

@Composable
fun BankFeedsList(
    modifier: Modifier,
    isLoading: Boolean,
    items: LazyListScope.() -> Unit,
    canLoadMore: Boolean,
    loadMore: () -> Unit,
    isLoadingMore: Boolean,
    transactionPeriod: TransactionPeriod?,
    changeTransactionPeriod: (TransactionPeriod) -> Unit,
    transactionPeriodOptions: List<TransactionPeriod>,
    isPeriodLoading: Boolean
) {
    // The caller's rows come first, followed by one footer item that holds either a spinner or the
    // period picker.
    LazyColumn(modifier = modifier) {
        items()

        item {
            // Reaching the footer requests the next page
            if (canLoadMore) {
                // The effect lives in the footer, so it fires when the footer is composed with
                // canLoadMore true. It fires again only after the footer leaves and re-enters
                // composition, or after canLoadMore turns false and then true again. Example: with
                // the footer visible and next non-null, one load runs; a following response that
                // still has next set triggers nothing until one of those things happens.
                LaunchedEffect(Unit) {
                    loadMore()
                }
            }
            // Either flag swaps the period picker for a spinner, so the period cannot be changed
            // while loading.
            if (isLoading || isLoadingMore) {
                CircularProgressIndicator(modifier = Modifier.fillMaxWidth())
            } else {
                TransactionPeriodOptions(
                    selectedPeriod = transactionPeriod,
                    isLoading = isPeriodLoading,
                    onPeriodSelect = changeTransactionPeriod,
                    periodOptions = transactionPeriodOptions
                )
            }
        }
    }
}

@Composable
private fun TransactionPeriodOptions(
    selectedPeriod: TransactionPeriod?,
    isLoading: Boolean,
    onPeriodSelect: (TransactionPeriod) -> Unit,
    periodOptions: List<TransactionPeriod>
) {
    Column {
        // Holds whether the menu is open. It is local to this picker and resets when the footer
        // leaves composition.
        var isEnabled by remember { mutableStateOf(false) }

        TextButton(
            onClick = { isEnabled = !isEnabled },
            colors = ButtonDefaults.textButtonColors(contentColor = MaterialTheme.colors.primary)
        ) {
            Icon(imageVector = Icons.Default.DateRange, contentDescription = "Date range")
            Spacer(modifier = Modifier.width(4.dp))
            // The period text appears only once a period exists and loading has finished;
            // otherwise a 16dp spinner fills the button label.
            if (selectedPeriod != null && !isLoading) {
                Text(text = selectedPeriod.toString())
            } else {
                CircularProgressIndicator(
                    modifier = Modifier.size(16.dp),
                    color = MaterialTheme.colors.primary
                )
            }
        }

        DropdownMenu(expanded = isEnabled, onDismissRequest = { isEnabled = false }) {
            periodOptions.forEach {
                // Choosing an entry closes the menu first and then reports the choice. The entry
                // equal to the current period by == is tinted with the primary color, and the
                // others keep the default color.
                DropdownMenuItem(
                    onClick = {
                        isEnabled = false
                        onPeriodSelect(it)
                    }
                ) {
                    Text(
                        text = it.toString(),
                        color = if (it == selectedPeriod) MaterialTheme.colors.primary else Color.Unspecified
                    )
                }
            }
        }
    }
}
