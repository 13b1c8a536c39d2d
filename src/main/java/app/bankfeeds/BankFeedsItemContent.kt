/*
 * Chooses the footer item of the transaction list from the loading flags and the selected period.
 * An empty, finished list shows a centered notice, a loading list shows a load-more button, and
 * otherwise an end-of-list message appears, along with period options when a later period can
 * still be picked.
 */
package app.bankfeeds

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.onboarding.TransactionPeriod
import ui.typography.defaultTextStyle

/**
 * Implements Function3 so an instance can serve as lazy item content. The scope and changed
 * arguments are not read.
 */
private class BankFeedsItemContent(
    private val isEmpty: Boolean,
    private val isLoading: Boolean,
    private val period: TransactionPeriod?,
    private val periods: List<TransactionPeriod>,
    private val onLoadMore: () -> Unit,
    private val isLoadingMore: Boolean,
    private val periodEnabled: Boolean,
    private val onPeriodSelected: Function1<TransactionPeriod, Unit>,
): Function3<LazyItemScope, Composer, Int, Unit> {
    @Composable
    override fun invoke(
        scope: LazyItemScope,
        composer: Composer,
        changed: Int
    ) {
        // Both messages depend on whether period equals periods.last(), so periods must be
        // non-empty here, because last() throws on an empty list.
        if (isEmpty && !isLoading) {
            Spacer(Modifier.height(64.dp))
            Box(modifier = Modifier
                .fillMaxWidth(),
                contentAlignment = Alignment.Center) {
                if (period == periods.last()) {
                    Text("No transactions for this period",
                        style = defaultTextStyle.copy(textAlign = TextAlign.Center))
                } else {
                    Text("No transactions",
                        style = defaultTextStyle.copy(textAlign = TextAlign.Center))
                }
            }
        } else if (isLoading) {
            Row(modifier = Modifier.fillMaxWidth()) {
                Spacer(Modifier.weight(1f))
                // The button is disabled while isLoadingMore is true, and it shows a spinner in
                // place of its label.
                Button(onClick = onLoadMore::invoke,
                    enabled = !isLoadingMore) {
                    if (isLoadingMore) {
                        CircularProgressIndicator()
                    } else {
                        Text("Load more")
                    }
                }
                Spacer(Modifier.weight(1f))
            }
        } else {
            Column(modifier = Modifier
                .fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally) {
                // With a null period, the column is left empty.
                if (period != null) {
                    Spacer(Modifier.height(24.dp))
                    // The last period gets no options, since there is nothing further to choose.
                    // Any other period offers TransactionPeriodOptions, which receives
                    // periodEnabled and the selection callback.
                    if (period == periods.last()) {
                        Text("No more transactions")
                    } else {
                        Text("No more transactions for this period")
                        TransactionPeriodOptions(
                            period,
                            periodEnabled,
                            onPeriodSelected,
                            periods
                        )
                    }
                    Spacer(Modifier.height(24.dp))
                }
            }
        }
    }
}
