/*
 * Draws the bank account header: a flat top bar with navigation and actions, then a padded block.
 * That block holds a bank name and account type line, a row with an icon, the account name and the
 * balance, and a row with the masked number and the last-updated date. The label line comes from
 * the view model's paging data, the name and mask from bankAccount, and the balance and date from
 * transactionsResponse. Each piece is skipped when its source is null.
 */
package app.bankfeeds

import P.c_2
import P.x0_2
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import app.colors.iconBackgroundColor
import app.colors.iconTintColor
import app.onboarding.ReconciliationViewModel
import ui.typography.balanceStyle
import ui.typography.captionStyle
import ui.typography.headingStyle
import app.util.FormatUtils
import com.valsaria.landlordstudio.data.model.bankAccounts.BankAccountDto
import com.valsaria.landlordstudio.data.model.bankAccounts.TransactionsResponseDtoApiResponseWithPaging
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import java.util.Locale
import o0.q0_2

class AccountTransactionsContent(
    private val onAction: () -> Unit,
    private val isLoading: MutableState<Boolean>,
    private val bankAccount: BankAccountDto?,
    private val reconciliationViewModel: ReconciliationViewModel,
    private val transactionsResponse: TransactionsResponseDtoApiResponseWithPaging?
) {
    @Composable
    operator fun invoke() {
        val modifier = Modifier
        // Only bankName is taken from the paging data here. The balance and update time come from
        // transactionsResponse instead.
        val reconciledTransactions = reconciliationViewModel.getPaging()?.data

        // The label is built only when both the paging data and its bankName are non-null. For
        // example, bankName "North" with accountType "checking" gives "North checking ACCOUNT",
        // which is shown as "NORTH CHECKING ACCOUNT". A null account type gives "North ACCOUNT".
        var bankAccountHolderAndType: String? = null
        if (reconciledTransactions != null) {
            val bankName = reconciledTransactions.bankName
            if (bankName != null) {
                val accountType = bankAccount?.accountType

                bankAccountHolderAndType =
                    if (accountType != null) "$bankName $accountType ACCOUNT" else "$bankName ACCOUNT"
            }
        }
        Column(modifier = modifier) {
            // editedName starts as null and is remembered across passes. The same state object is
            // handed to TopBarActions and to every AccountNameContent.
            val editedName = remember { mutableStateOf<String?>(null) }
            // Elevation 0 keeps the bar flat against the block below it. The title is the shared
            // placeholderContent, and the navigation icon gets onAction and isLoading.
            TopAppBar(
                title = BankFeedsTransactionsSingletons.placeholderContent,
                modifier = modifier,
                navigationIcon = { TopBarNavigationIcon(onAction, isLoading) },
                actions = { TopBarActions(bankAccount, isLoading, reconciliationViewModel, editedName) },
                backgroundColor = q0_2.b.g(),
                elevation = 0.dp
            )
            Column(modifier = Modifier.padding(horizontal = 21.dp)) {
                bankAccountHolderAndType?.let {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Icon(c_2.a(Icons.Default), "Bank", Modifier.size(12.dp))
                        Spacer(modifier = Modifier.width(10.dp))
                        Text(it.uppercase(Locale.ROOT), style = headingStyle)
                    }
                }
                Spacer(modifier = Modifier.height(15.dp))

                Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                    Box(
                        modifier = Modifier.clip(CircleShape).size(42.dp).background(iconBackgroundColor),
                        contentAlignment = Alignment.Center
                    ) {
                        Icon(c_2.a(Icons.Default), null, Modifier.size(18.dp), tint = iconTintColor)
                    }
                    Spacer(modifier = Modifier.width(17.dp))

                    // The name is shown only when bankAccount and its name are non-null.
                    // AnimatedContent is keyed on isLoading.value, so a change in loading swaps
                    // the content with an animation. Weight 1f lets the name take the space left
                    // by the icon and the balance.
                    bankAccount?.name?.let { name ->
                        AnimatedContent(targetState = isLoading.value, modifier = Modifier.weight(1f)) { loading ->
                            AccountNameContent(loading, name, editedName, bankAccount)
                        }
                    }
                    Spacer(modifier = Modifier.width(10.dp))

                    // The balance is shown only when the response, its data and accountBalance are
                    // all present. It is formatted by FormatUtils.formatCurrency with false as the
                    // second argument.
                    transactionsResponse?.data?.accountBalance?.let { balance ->
                        val formattedBalance = FormatUtils.formatCurrency(balance, false)
                        Text(formattedBalance, style = balanceStyle)
                    }
                }

                Row(verticalAlignment = Alignment.CenterVertically) {
                    // Indents the second line under the account name
                    Spacer(modifier = Modifier.width(42.dp))
                    // 42 and 17 mirror the icon box's size and the spacer after it in the row
                    // above, so changing either there needs the same change here.
                    Spacer(modifier = Modifier.width(17.dp))

                    bankAccount?.mask?.let {
                        Text("**** **** **** $it", style = captionStyle)
                    }

                    // The weighted spacer pushes the icon and the date to the row's end, whether
                    // or not a mask is shown.
                    Spacer(modifier = Modifier.weight(1f))
                    Icon(x0_2.a(Icons.Default), null, Modifier.size(12.dp))
                    Spacer(modifier = Modifier.width(4.dp))
                    // The date is formatted with the localized MEDIUM style, so its text follows
                    // the default locale. The "Last updated" label is skipped when no update time
                    // is present.
                    transactionsResponse?.data?.transactionsLastUpdatedAt?.let { updatedAt ->
                        val formattedDate =
                            updatedAt.format(
                                DateTimeFormatter.ofLocalizedDate(
                                    FormatStyle.MEDIUM
                                )
                            )
                        Text("Last updated: $formattedDate", style = captionStyle)
                    }
                }

                Spacer(modifier = Modifier.height(9.dp))
            }
        }
    }

    companion object {
        /**
         * Pass-through helpers that read and write a MutableState's value.
         */
        fun <T> readStateValue(state: MutableState<T>): T = state.value

        fun <T> writeStateValue(state: MutableState<T>, value: T) {
            state.value = value
        }
    }
}
