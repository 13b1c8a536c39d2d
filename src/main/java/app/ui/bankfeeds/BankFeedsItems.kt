/*
 * Renders one linked bank and its accounts as rows of a lazy list. accountsInBank adds a header
 * item with the bank's name and a delete button, then one item per account, each drawn by
 * BankAccountListItem. The delete button only sets a remembered flag, and the confirmation dialog
 * that the flag shows is what asks the view model to remove the bank. Tapping an account row hands
 * that account's linkedBankAccountId to showAccount. Each row's institution, for its logo, is
 * found by matching the bank's name against the institutions list.
 */
package app.ui.bankfeeds

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AccountBalance
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Report
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.unit.dp
import ui.theme.logoBackgroundColor
import ui.theme.logoPlaceholderTint
import ui.theme.secondaryTextColor
import com.valsaria.landlordstudio.data.model.bankAccounts.BankAccountDto
import com.valsaria.landlordstudio.data.model.bankAccounts.BankWithAccountsDto
import com.valsaria.landlordstudio.data.model.bankAccounts.InstitutionDto
import dialogs.ConfirmationDialog
import ui.typography.accountMaskTextStyle
import ui.typography.accountNameTextStyle
import ui.typography.accountTypeTextStyle
import ui.typography.bankNameTextStyle
import app.onboarding.BankLinkViewModel as BankAccountsViewModel

/**
 * As a LazyListScope extension it must be called inside a lazy list's content. It adds one header
 * item plus one item per account, so a bank with three accounts yields four items.
 */
public fun LazyListScope.accountsInBank(
    bank: BankWithAccountsDto,
    bankAccountsViewModel: BankAccountsViewModel,
    institutions: List<InstitutionDto>,
    showAccount: (Int) -> Unit,
) {
    item {
        // The flag lives in the header item's own composition, so it lasts only while that item
        // stays composed.
        var showRemoveDialog by remember { mutableStateOf(false) }

        if (showRemoveDialog) {
            // Dismissing or cancelling only hides the dialog. Only confirming reaches the view
            // model, and it passes the whole bank rather than an id.
            ConfirmationDialog(
                headline = "Remove bank link",
                body = "Are you sure you want to remove your bank details?\n\nThis will remove your reconciliation history but the income & expenses will not be deleted.\n\nThis cannot be undone.",
                onDismissRequest = { showRemoveDialog = false },
                onCancelRequest = { showRemoveDialog = false },
                onConfirmRequest = { bankAccountsViewModel.removeBank(bank) },
                confirmLabel = "Yes",
                cancelLabel = "No",
                icon = Icons.Default.Report
            )
        }

        // apply lets bankName be read unqualified. A null name is shown as empty text.
        bank.apply {
            Column {
                Row(
                    modifier = Modifier,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The weight gives the name all free width in the row, which keeps the delete
                    // button at the right edge.
                    Text(
                        modifier = Modifier.weight(1f),
                        text = bankName ?: "",
                        style = bankNameTextStyle
                    )
                    IconButton(
                        onClick = { showRemoveDialog = true }
                    ) {
                        Icon(
                            imageVector = Icons.Default.Delete,
                            contentDescription = null
                        )
                    }
                }
                Spacer(
                    modifier = Modifier.height(10.dp)
                )
            }
        }
    }
    // When accounts is null, no account rows are added and the list shows only the header.
    bank.accounts?.let { accounts ->
        itemsIndexed(accounts) { _, account ->
            account.apply {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // This takes the first institution whose name equals the bank's name. When
                    // nothing matches, the result is null and the row falls back to the
                    // placeholder icon.
                    val institution =
                        institutions.firstOrNull { it.name == bank.bankName }
                    // linkedBankAccountId is read from the account through the enclosing apply,
                    // not from the bank.
                    BankAccountListItem(account, institution) { showAccount(linkedBankAccountId) }
                    Spacer(
                        modifier = Modifier.height(10.dp)
                    )
                }
            }
        }
    }
}

/**
 * One clickable white card for an account: the logo circle on the left, then the account's name,
 * masked number and type stacked in a column.
 */
@Composable
public fun BankAccountListItem(
    bankAccount: BankAccountDto,
    institution: InstitutionDto?,
    showAccount: () -> Unit,
) {

    // The card takes its corner shape from the theme's medium shapes.
    val bankAccountRowShape = MaterialTheme.shapes.medium

    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { showAccount() },
        shape = bankAccountRowShape,
        color = Color.White
    ) {
        bankAccount.apply {
            Row(
                modifier = Modifier
                    .padding(16.dp)
            ) {
                // Institution logo, or a placeholder icon when there is none
                Box(
                    modifier = Modifier
                        .clip(CircleShape)
                        .size(42.dp)
                        .background(if (institution?.logo != null) Color.Transparent else logoBackgroundColor)
                    ,
                    contentAlignment = Alignment.Center
                ) {
                    // The logo is converted to a Compose ImageBitmap on each composition. A
                    // missing institution or a missing logo both give null here.
                    val bitmap = institution?.logo?.asImageBitmap()
                    // Image returns Unit, which is never null, so the elvis branch runs only when
                    // there is no bitmap. In that case an 18dp placeholder icon is drawn on the
                    // tinted background.
                    bitmap?.let {
                        Image(
                            bitmap = it,
                            contentDescription = "Institution logo",
                            modifier = Modifier.fillMaxSize()
                        )
                    } ?:Icon(
                        imageVector = Icons.Default.AccountBalance,
                        null,
                        modifier = Modifier.size(18.dp),
                        tint = logoPlaceholderTint,
                    )

                }

                Spacer(modifier = Modifier.width(10.dp))

                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    Text(
                        text = name ?: "",
                        style = accountNameTextStyle
                    )
                    Spacer(modifier = Modifier.height(4.dp))
                    // The mask follows three fixed groups of asterisks.
                    Text(
                        text = "**** **** **** ${mask}",
                        style = accountMaskTextStyle
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                    Text(
                        text = accountType ?: "",
                        style = accountTypeTextStyle.copy(color = secondaryTextColor)
                    )
                }
                // This trailing weighted spacer takes the leftover width, so the text column keeps
                // only the width it needs.
                Spacer(
                    modifier = Modifier.weight(1f)
                )
            }
        }
    }
}
