/*
 * Renders one bank-feed transaction as a swipeable lazy-list row whose buttons depend on its
 * ignored, reconciled and suggestion state. SwipeableTransactionItem keeps the swipe offset and
 * reveal width as local state, passes them to SwipeToReveal and derives a corner radius from how
 * far the row is open. The front shows TransactionListItem with TransactionActions inside, and the
 * hidden content is LinkAccountRow. Taps either call the view model or write selectedTransaction,
 * which the caller owns and observes.
 */
package app.bankfeeds

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import com.valsaria.landlordstudio.data.model.bankAccounts.BankAccountDto
import com.valsaria.landlordstudio.data.model.bankAccounts.SuggestionStatus
import com.valsaria.landlordstudio.data.model.bankAccounts.TransactionDto
import app.onboarding.ReconciliationViewModel
import ui.form.SwipeToReveal
import ui.theme.PrimaryColor
import ui.theme.SecondaryColor
import ui.theme.SwipeActionColor
import kotlin.math.abs
import androidx.compose.material3.Button as Material3Button
import androidx.compose.material3.ButtonDefaults as Material3ButtonDefaults

/**
 * Lazy list row for a bank feed transaction. Rows that are neither reconciled nor ignored
 * can be swiped to reveal an action that ignores the transaction.
 */
@OptIn(ExperimentalFoundationApi::class)
@Composable
internal fun LazyItemScope.SwipeableTransactionItem(
    viewModel: ReconciliationViewModel,
    transaction: TransactionDto,
    selectedTransaction: MutableState<TransactionDto?>,
    categoryNameMap: State<Map<String, String>>,
    bankMap: State<BankAccountDto?>,
) {
    // animateItemPlacement lets the lazy list animate this row when its position in the list
    // changes, which is why the function needs the LazyItemScope receiver.
    Column(modifier = Modifier.padding(8.dp).animateItemPlacement()) {
        var swipeOffset by remember { mutableFloatStateOf(0f) }
        LaunchedEffect(Unit) {
            swipeOffset = 0f
        }
        // revealWidth starts at 1 rather than 0 so the division in dragProgress stays finite until
        // SwipeToReveal reports the measured width through onRevealWidthChange.
        var revealWidth by remember { mutableFloatStateOf(1f) }
        LaunchedEffect(Unit) {
            revealWidth = 1f
        }
        // dragProgress is the fraction the row is open. For example, an offset of -60 with a width
        // of 120 gives 0.5, so the corner target becomes 16 * (1 - 0.5) = 8. The remember keys
        // rebuild it whenever either input changes.
        val dragProgress by remember(swipeOffset, revealWidth) {
            derivedStateOf<Float?> { abs(swipeOffset / revealWidth) }
        }
        // Corners flatten as the row is dragged open.
        val cornerRadius by animateFloatAsState(
            targetValue = abs(dragProgress?.let { 16f * (1 - it) } ?: 16f),
            label = "Corner radius",
        )
        // Swiping is turned off for reconciled or ignored transactions, so their offset stays at 0
        // and the hidden action cannot be reached.
        SwipeToReveal(
            normalContent = {
                TransactionListItem(transaction, cornerRadius) {
                    TransactionActions(transaction, viewModel, selectedTransaction, categoryNameMap)
                }
            },
            swipeRevealContent = {
                LinkAccountRow(viewModel, transaction, bankMap)
            },
            swipeEnabled = !transaction.isReconciled && !transaction.isIgnored,
            offset = swipeOffset,
            onOffsetChange = { delta ->
                val newOffset = delta + swipeOffset
                // Keep the offset between fully revealed and closed.
                swipeOffset = when {
                    // The offset is negative while open because leftward drags lower it. With a
                    // width of 120, an offset of -100 plus a delta of -40 gives -140, which is
                    // clamped to -120. Any positive result goes back to 0.
                    newOffset in -revealWidth..0f -> newOffset
                    newOffset <= -revealWidth -> -revealWidth
                    else -> 0f
                }
            },
            revealWidth = revealWidth,
            onRevealWidthChange = { width -> revealWidth = width },
            onSwipeEnd = {
                // Snap open or closed depending on how far the row was dragged.
                swipeOffset = if (swipeOffset >= -revealWidth / 2) 0f else -revealWidth
            },
        )
    }
}

/**
 * Chooses the row's buttons. An ignored transaction shows only the Ignored button. An unreconciled
 * one shows buttons based on suggestionStatus. A reconciled one with a reconciliation id shows
 * Unreconcile.
 */
@Composable
private fun TransactionActions(
    transaction: TransactionDto,
    viewModel: ReconciliationViewModel,
    selectedTransaction: MutableState<TransactionDto?>,
    categoryNameMap: State<Map<String, String>>,
) {
    // The ignored check comes before the reconciled check, so an ignored row shows this button
    // whatever its reconciled flag. Tapping it passes the transaction to setIgnored.
    if (transaction.isIgnored) {
        OutlinedButton(
            onClick = { viewModel.setIgnored(transaction) },
            border = BorderStroke(1.dp, PrimaryColor),
            colors = ButtonDefaults.outlinedButtonColors(
                backgroundColor = Color.Transparent,
                contentColor = PrimaryColor,
            ),
        ) {
            Text("Ignored")
        }
    } else {
        if (!transaction.isReconciled) {
            // matchedPayments is collected with false as the initial value. While it reads true,
            // both MATCH_FOUND buttons ignore taps and the second one shows Applied.
            val completedPayment by viewModel.matchedPayments.collectAsState(false)

            when (transaction.suggestionStatus) {
                // When a match exists, View hands the transaction to the caller through
                // selectedTransaction. Apply sends it to applySuggestion together with the
                // category name map as read at tap time.
                SuggestionStatus.MATCH_FOUND -> {
                    Button(
                        onClick = { if (!completedPayment) selectedTransaction.value = transaction },
                        elevation = ButtonDefaults.elevation(0.dp, 0.dp, 0.dp, 0.dp, 0.dp),
                        colors = ButtonDefaults.buttonColors(
                            backgroundColor = Color.White,
                            contentColor = SecondaryColor,
                        ),
                    ) {
                        Text("View")
                    }
                    Spacer(Modifier.width(6.dp))
                    Button(
                        onClick = {
                            if (!completedPayment) viewModel.applySuggestion(transaction, categoryNameMap.value)
                        },
                        elevation = ButtonDefaults.elevation(0.dp, 0.dp, 0.dp, 0.dp, 0.dp),
                        colors = ButtonDefaults.buttonColors(
                            backgroundColor = SecondaryColor,
                            contentColor = Color.White,
                        ),
                        contentPadding = PaddingValues(8.dp),
                    ) {
                        Text(if (completedPayment) "Applied" else "Apply")
                    }
                }
                // Suggested and unrecognised transactions share one Select button, which only sets
                // the selection and does not check matchedPayments.
                SuggestionStatus.SUGGESTED,
                SuggestionStatus.UNRECOGNIZED -> {
                    OutlinedButton(
                        onClick = { selectedTransaction.value = transaction },
                        border = BorderStroke(1.dp, PrimaryColor),
                        colors = ButtonDefaults.outlinedButtonColors(
                            backgroundColor = Color.Transparent,
                            contentColor = PrimaryColor,
                        ),
                    ) {
                        Text("Select")
                    }
                }
                // Ignored suggestions and any other status render no button for an unreconciled
                // row.
                SuggestionStatus.IGNORED -> {
                }
                else -> {
                }
            }
        } else {
            val reconciliationId = transaction.bankReconciliationId
            // A reconciled row with a null reconciliation id renders no action at all.
            if (reconciliationId != null) {
                // The id is converted once during composition, so the click lambda captures the
                // converted value rather than reading the transaction again.
                val id = reconciliationId.toInt()
                OutlinedButton(
                    onClick = { viewModel.loadPayments(id) },
                    border = BorderStroke(1.dp, PrimaryColor),
                    colors = ButtonDefaults.outlinedButtonColors(
                        backgroundColor = Color.Transparent,
                        contentColor = PrimaryColor,
                    ),
                ) {
                    Text("Unreconcile")
                }
            }
        }
    }
}

/** Action revealed behind the row when it is swiped. */
@Composable
private fun LinkAccountRow(viewModel: ReconciliationViewModel, transaction: TransactionDto, bankMap: State<BankAccountDto?>) {
    // The button fills the revealed area, and its start corners are squared so it sits flush
    // against the row. Tapping it passes the transaction and the linked bank account id to
    // reconcileTransaction; the id is null when bankMap holds no account.
    Material3Button(
        onClick = { viewModel.reconcileTransaction(transaction, bankMap.value?.linkedBankAccountId) },
        modifier = Modifier.fillMaxWidth(),
        shape = MaterialTheme.shapes.medium.copy(
            topStart = CornerSize(0.dp),
            bottomStart = CornerSize(0.dp),
        ),
        colors = Material3ButtonDefaults.buttonColors(containerColor = SwipeActionColor),
    ) {
        Text("Ignore")
    }
}
