/*
 * Shows one bank transaction for reconciling: a title, a sticky header with the amount, date,
 * optional match picker and mode selector, then mode-specific line rows, notes with one
 * attachment, and the Reconcile and Exclude actions. All editable state lives in
 * ReconcileViewModel flows, which the screen reads through collectAsState and updates by calling
 * view model methods. When the screen opens, a launched effect hands the transaction to the view
 * model and then waits on providerTransactionIdFlow, closing the screen on the first non-null
 * result. Saving needs a non-null remaining amount, so neither save control does anything until
 * remainingAmount has emitted one.
 */
package app.ui.reconcile

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Divider
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Warning
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.landlord.ui.AppUtils.formatAmount
import app.onboarding.ReconcileMode
import app.onboarding.ReconcileViewModel
import ui.form.FlowRowImageGallery
import androidx.activity.compose.BackHandler
import ui.form.SimpleAlertDialog
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import ui.form.ScaffoldWithTopBar
import ui.form.smallFakeTextEntry as SelectorField
import app.ui.form.BooleanStateTextStyle
import app.ui.form.RadioOption
import app.ui.form.RadioOptionColors
import theme.AppTheme
import ui.theme.AppDarkGrey
import ui.theme.AppGreen
import ui.theme.AppGrey
import ui.theme.AppRed
import ui.theme.AppWhite
import ui.typography.AmountTextStyle
import ui.typography.BodyTextStyle
import ui.typography.CaptionTextStyle
import ui.typography.CounterTextStyle
import ui.typography.DateTextStyle
import ui.typography.LabelTextStyle
import ui.typography.TitleTextStyle
import app.util.isTooLong
import com.valsaria.landlordstudio.data.model.bankAccounts.TransactionDto
import com.valsaria.landlordstudio.data.model.bankAccounts.TransactionsResponseDto
import java.math.BigDecimal
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun ReconcileTransactionView(
    transaction: TransactionDto,
    transactionsResponseDto: TransactionsResponseDto,
    close: () -> Unit
) {
    // System back goes through the same close callback as the top-bar arrow, so the caller
    // controls leaving the screen in both cases.
    BackHandler { close() }

    AppTheme {
        val listState = rememberLazyListState()
        // The view model comes from Koin scoped to the current owner, so every flow read below
        // comes from this single instance.
        val viewModel: ReconcileViewModel = koinViewModel()
        // Shows the blocking spinner while this flow emits true; it starts as false so nothing
        // blocks before the first emission.
        val isLoading by viewModel.summary.collectAsState(initial = false)
        // Starts as null, and this value is passed on to selection, suggestion and save calls, so
        // those calls can receive null before the flow emits.
        val mappings by viewModel.leases.collectAsState(initial = null)

        // Blocking progress dialog while the view model is busy
        if (isLoading) {
            // The empty dismiss callback and both dismiss flags turned off mean the user cannot
            // close this dialog; it goes away only when isLoading turns false.
            Dialog(
                onDismissRequest = {},
                properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false)
            ) {
                CircularProgressIndicator()
            }
        }

        // Load the transaction, then close the view once the view model reports a result
        LaunchedEffect(transaction) {
            // Runs again only when a different transaction is passed in; mappings is read at
            // launch time, so later emissions of leases do not restart this call.
            viewModel.onTransactionSelected(transaction, mappings)
            // collect suspends for as long as the effect lives, so any later non-null emission
            // also triggers close, not just the first one.
            viewModel.providerTransactionIdFlow.collect { result ->
                if (result != null) {
                    close()
                }
            }
        }

        // A non-null dialogState shows the alert, and both callbacks set it back to null, so
        // either button removes the dialog on the next recomposition.
        viewModel.dialogState?.let { popupState ->
            SimpleAlertDialog(
                popupState.title,
                popupState.content,
                { viewModel.setDialogState(null) },
                null,
                { viewModel.setDialogState(null) },
                popupState.dismissAction,
                icon = rememberVectorPainter(Icons.Default.Warning)
            )
        }

        // derivedStateOf limits recomposition to the moment the boolean flips, not every scroll
        // step; it becomes true once the title item at index 0 has scrolled out of view.
        val isScrolled by remember(listState) {
            derivedStateOf { listState.firstVisibleItemIndex != 0 }
        }
        val lineItems by viewModel.lineItemsState.collectAsState(initial = emptyList())
        // Holds the remaining amount that both save controls need; while it is null, tapping
        // either one does nothing.
        val summary by viewModel.remainingAmount.collectAsState(initial = null)
        val inspectionMode = LocalInspectionMode.current
        val notes by viewModel.notesState.collectAsState()
        val suggestion by viewModel.suggestionState.collectAsState()

        // The top bar shows the description only when isScrolled is true, so the title is never
        // visible twice, once in the list and once in the bar.
        ScaffoldWithTopBar(
            title = transaction.description,
            navigationIcon = {
                IconButton(onClick = { close() }) {
                    Icon(Icons.Default.ArrowBack, contentDescription = null)
                }
            },
            actions = {
                IconButton(onClick = {
                    summary?.let { amount ->
                        viewModel.saveReconciliation(
                            transaction,
                            transactionsResponseDto,
                            amount,
                            lineItems,
                            suggestion,
                            notes,
                            mappings
                        )
                    }
                }) {
                    Icon(Icons.Default.Check, contentDescription = null)
                }
            },
            showTitle = isScrolled
        ) {
            // Remembered without keys, so the colours and mode options are built once per
            // composition and stay the same objects across recompositions.
            val segmentedColors = remember {
                RadioOptionColors(AppGrey, AppWhite, AppWhite, AppDarkGrey, unselectedContent = AppDarkGrey)
            }
            val modeItems = remember {
                // Each option's index is its enum ordinal and its label is the mode title; the
                // title is what links an option back to its mode both here and in the change
                // callback.
                ReconcileMode.values().mapIndexed { index, mode ->
                    RadioOption(
                        index,
                        mode.title,
                        colors = segmentedColors,
                        textStyle = BooleanStateTextStyle(LabelTextStyle, BodyTextStyle)
                    )
                }
            }
            val reconcileMode by viewModel.reconcileModeState.collectAsState()
            // Gives the option whose label equals the current mode's title, or null when the mode
            // is null or no title matches; reading the delegated state inside derivedStateOf keeps
            // this in step with the flow.
            val selectedModeItem by remember {
                derivedStateOf { modeItems.firstOrNull { it.label == reconcileMode?.title } }
            }
            val scope = rememberCoroutineScope()

            Column(modifier = Modifier.fillMaxSize()) {
                // weight(1f) makes the list take the height left in the column after the scaffold
                // chrome.
                LazyColumn(modifier = Modifier.weight(1f), state = listState) {
                    // The title is the list's first item; isScrolled depends on this item staying
                    // at index 0.
                    item {
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(horizontal = 24.dp),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            Text(
                                transaction.description,
                                textAlign = TextAlign.Center,
                                overflow = TextOverflow.Ellipsis,
                                style = TitleTextStyle
                            )
                        }
                    }

                    // Stays pinned at the top while the rows below it scroll; the background
                    // colour stops rows from showing through it.
                    stickyHeader {
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .background(MaterialTheme.colors.background),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            Spacer(modifier = Modifier.height(10.dp))
                            // Previews show a fixed amount
                            val amountText =
                                if (inspectionMode) "$100.00" else formatAmount(transaction.signedAmount, false)
                            Text(
                                amountText!!,
                                color = if (transaction.signedAmount < BigDecimal.ZERO) AppRed else AppGreen,
                                style = AmountTextStyle
                            )
                            Spacer(modifier = Modifier.height(10.dp))
                            Text(
                                transaction.date.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)),
                                style = DateTextStyle
                            )
                            Spacer(modifier = Modifier.height(16.dp))

                            // Suggestion dropdown, only if the transaction has suggestions
                            if (!transaction.suggestions.isNullOrEmpty()) {
                                var expanded by remember { mutableStateOf(false) }
                                Column(
                                    modifier = Modifier.padding(PaddingValues(horizontal = 24.dp, vertical = 0.dp))
                                ) {
                                    val count = transaction.suggestions.size
                                    Text(
                                        "$count ${if (count == 1) "match" else "matches"} found",
                                        color = AppGrey,
                                        fontStyle = FontStyle.Italic,
                                        style = CaptionTextStyle
                                    )
                                    Spacer(modifier = Modifier.height(6.dp))
                                    // With no suggestion selected, the field shows the same label
                                    // as the last menu entry, so the picker reads as choosing a
                                    // new transaction.
                                    val selectionName = suggestion?.selectionName ?: "+ New transaction"

                                    SelectorField(
                                        text = selectionName,
                                        icon = Icons.Default.ArrowDropDown,
                                        onClick = { expanded = !expanded }
                                    )
                                    DropdownMenu(
                                        expanded = expanded,
                                        onDismissRequest = { expanded = false },
                                        modifier = Modifier.fillMaxWidth()
                                    ) {
                                        // Choosing an entry asks the view model to apply that
                                        // suggestion's lines and then closes the menu; entries
                                        // with a null selectionName are drawn with no text.
                                        transaction.suggestions.forEach { item ->
                                            DropdownMenuItem(onClick = {
                                                viewModel.applySuggestionLines(item, transaction, mappings)
                                                expanded = false
                                            }) {
                                                item.selectionName?.let { name ->
                                                    Text(name, overflow = TextOverflow.Ellipsis, maxLines = 1)
                                                }
                                            }
                                        }
                                        // This entry goes through selectTransaction and not
                                        // through a suggestion, so it is the way back from a
                                        // chosen match to a new transaction.
                                        DropdownMenuItem(onClick = {
                                            viewModel.selectTransaction(transaction)
                                            expanded = false
                                        }) {
                                            Text("+ New transaction")
                                        }
                                    }
                                }
                                Spacer(modifier = Modifier.height(25.dp))
                            }

                            // Turns the tapped option back into its enum by matching titles; first
                            // never throws here because every option was built from the same
                            // ReconcileMode values.
                            MultiOptionFullSize(modeItems, selectedModeItem, suggestion == null) { selected ->
                                viewModel.changeReconcileMode(
                                    ReconcileMode.values().first { it.title == selected.label },
                                    transaction
                                )
                            }
                        }
                    }

                    // Only SPLIT and SINGLE add rows between the header and the footer; any other
                    // value, including null, adds none.
                    when (reconcileMode) {
                        ReconcileMode.SPLIT -> addSplitItems(lineItems, viewModel, suggestion == null) { index ->
                            scope.launch { listState.animateScrollToItem(index + 3) }
                        }
                        ReconcileMode.SINGLE -> singleSplitView(viewModel, suggestion == null)
                        else -> {}
                    }

                    item {
                        // Collects notesState a second time inside this item, while the counter
                        // colour below reads the outer notes value; both come from the same flow.
                        val currentNotes by viewModel.notesState.collectAsState()
                        Row {
                            Spacer(modifier = Modifier.width(24.dp))
                            Column(modifier = Modifier.weight(1f)) {
                                // Notes and attachments only for a new transaction
                                if (suggestion == null) {
                                    Spacer(modifier = Modifier.height(16.dp))
                                    Text("Notes", style = LabelTextStyle)
                                    Spacer(modifier = Modifier.height(8.dp))
                                    OutlinedTextField(
                                        value = currentNotes,
                                        onValueChange = { if (!isTooLong(it, 1001)) viewModel.setNotes(it) },
                                        modifier = Modifier.fillMaxWidth(),
                                        singleLine = false
                                    )
                                    Text(
                                        "${currentNotes.length} / 1000",
                                        color = if (notes.length == 1000) AppRed else AppDarkGrey,
                                        style = CounterTextStyle
                                    )
                                    Spacer(modifier = Modifier.height(16.dp))
                                    // maxImages = 1 limits the gallery to one attachment; the view
                                    // model is passed in, so the attached image is kept there.
                                    FlowRowImageGallery(Modifier.wrapContentHeight(), true, viewModel, maxImages = 1)
                                    Spacer(modifier = Modifier.height(16.dp))
                                }
                                Divider()
                                Spacer(modifier = Modifier.height(16.dp))
                                Button(
                                    onClick = {
                                        summary?.let { amount ->
                                            viewModel.saveReconciliation(
                                                transaction,
                                                transactionsResponseDto,
                                                amount,
                                                lineItems,
                                                suggestion,
                                                notes,
                                                mappings
                                            )
                                        }
                                    },
                                    modifier = Modifier.fillMaxWidth()
                                ) {
                                    Text("Reconcile")
                                }
                                Spacer(modifier = Modifier.height(16.dp))
                                OutlinedButton(
                                    onClick = {
                                        viewModel.reconcile(transaction, transactionsResponseDto) { close() }
                                    },
                                    modifier = Modifier.fillMaxWidth()
                                ) {
                                    Text("Exclude")
                                }
                                Spacer(modifier = Modifier.height(16.dp))
                            }
                            Spacer(modifier = Modifier.width(24.dp))
                        }
                    }
                }
            }
        }
    }
}
