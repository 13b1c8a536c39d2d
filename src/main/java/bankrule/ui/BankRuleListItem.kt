/*
 * Draws one bank rule as a swipeable card: the front summarises the rule's name, properties,
 * linked bank accounts, conditions and actions, and the area behind it holds a delete button. The
 * rule's property ids and linked account ids are turned into display names by searching the
 * supplied properties and bankAccounts lists. Swipe state lives here as two floats, offset and
 * width, and is changed only by the lambdas handed to SwipeToReveal. The ratio of offset to width
 * becomes a progress value that animates the front card's right-hand corner radius. Tapping the
 * card calls editItem, and the delete button calls showDeleteDialog, so the caller owns both
 * editing and deletion.
 */
package bankrule.ui

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.landlord.ui.AppUtils
import com.valsaria.landlordstudio.data.model.Property
import com.valsaria.landlordstudio.data.model.bankAccounts.BankAccountDto
import com.valsaria.landlordstudio.data.model.bankAccounts.bankRules.BankRuleDto
import com.valsaria.landlordstudio.data.model.bankAccounts.bankRules.BankRuleField
import kotlin.math.abs
import ui.form.SwipeToReveal
import ui.theme.ColorTokens
import ui.typography.BodyText
import ui.typography.Headings
import ui.typography.Labels

/**
 * Nothing is edited or deleted here; the two callbacks only tell the caller what the user chose.
 */
@Composable
fun BankRuleListItem(
    bankRule: BankRuleDto,
    properties: List<Property>,
    bankAccounts: List<BankAccountDto>,
    editItem: () -> Unit,
    showDeleteDialog: () -> Unit
) {
    // Horizontal offset of the front card in pixels-like units. It is 0 when closed and -width
    // when fully open, and setOffsetX and snapToEnd keep it inside that range.
    var offset by remember { mutableFloatStateOf(0f) }
    // Runs once each time this item enters composition and sets offset back to 0, which is the
    // same value remember starts with.
    LaunchedEffect(Unit) {
        offset = 0f
    }
    // Width starts at 1 rather than 0 so the offset/width division never divides by zero before
    // updateContentWidth reports the measured width of the revealed content.
    var width by remember { mutableFloatStateOf(1f) }
    // Runs once on entering composition and sets width to the same 1f sentinel that remember
    // starts with.
    LaunchedEffect(Unit) {
        width = 1f
    }
    // Fraction of the delete area that is revealed, from 0 (closed) to 1 (open). It is keyed on
    // offset and width, so it is rebuilt whenever either changes. For example, offset -40 with
    // width 80 gives 0.5.
    val progress: Float? by remember(offset, width) {
        derivedStateOf<Float?> {
            abs(offset / width)
        }
    }
    // The radius shrinks linearly as the card opens: 16 when closed, 8 at progress 0.5 and 0 when
    // fully open. At full reveal the card's flat right edge meets the button's square left edge. A
    // null progress falls back to 16, and animateFloatAsState eases between values rather than
    // jumping.
    val cornerRadius by animateFloatAsState(
        targetValue = abs(progress?.let { 16f * (1 - it) } ?: 16f),
        label = "Corner radius"
    )

    // The front content, the revealed content, the current offset and width, and three
    // state-changing lambdas are all handed to SwipeToReveal. This composable never moves the card
    // except through those lambdas.
    SwipeToReveal(
        content = {
            Surface(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(IntrinsicSize.Min)
                    .clickable {
                        // A tap anywhere on the front surface opens the rule for editing.
                        editItem()
                    },
                shape = MaterialTheme.shapes.small.copy(
                    topEnd = CornerSize(cornerRadius),
                    bottomEnd = CornerSize(cornerRadius)
                ),
                color = Color.White
            ) {
                // The 21dp inner padding applies to every text row below.
                Box(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(21.dp)
                ) {
                    Row {
                        Column {
                            // The rule name takes a single line and is cut with an ellipsis when
                            // too long.
                            Text(
                                text = bankRule.name,
                                modifier = Modifier
                                    .fillMaxWidth(),
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                                style = Headings.title()
                            )
                            Spacer(
                                modifier = Modifier
                                    .height(3.dp)
                            )
                            // Shows the rule's first property followed by a count of the remaining
                            // ones.
                            Row {
                                // A first property id of 0 means the rule applies to the general ledger
                                val name = "${AppUtils.getPropertyLabel()} / General"
                                    .takeIf { bankRule.properties.firstOrNull() == 0 }
                                    ?: properties.find { it.id == bankRule.properties.firstOrNull() }
                                        ?.address?.formattedAddress()?.uppercase()
                                    ?: ""
                                // Only the first property id is resolved. An id of 0 gives the
                                // label plus " / General". Otherwise it uses the matching
                                // property's formatted address in upper case. An empty id list, or
                                // an id that no property matches, leaves the caption blank.
                                Text(
                                    text = name,
                                    overflow = TextOverflow.Ellipsis,
                                    maxLines = 1,
                                    style = Labels.caption()
                                )
                                // The count covers every extra id, including ids with no matching
                                // property; for example, three ids show " +2".
                                if (bankRule.properties.size > 1)
                                    Text(
                                        text = " +${bankRule.properties.size - 1}",
                                        style = Labels.caption()
                                    )
                                // The weighted spacer takes the leftover width, so the caption and
                                // count stay pinned to the start.
                                Spacer(
                                    modifier = Modifier
                                        .weight(1f)
                                )
                            }
                            Spacer(
                                modifier = Modifier
                                    .height(12.dp)
                            )
                            Row {

                                // Each linked id is converted with toInt and matched against the
                                // accounts' linkedBankAccountId, and the first match is kept. Ids
                                // with no matching account are dropped, so this list can be
                                // shorter than applyToLinkedBankAccountIds.
                                val accounts = bankRule.applyToLinkedBankAccountIds.mapNotNull { linkedBankId ->
                                    bankAccounts.find { it.linkedBankAccountId == linkedBankId.toInt()}
                                }
                                // The "All accounts" chip appears both when the rule lists no ids
                                // and when none of its ids match a known account.
                                if (accounts.isEmpty()) {
                                    Surface(
                                        shape = MaterialTheme.shapes.small,
                                        color = ColorTokens.surfaceVariant()
                                    ) {
                                        Box(
                                            modifier = Modifier
                                                .padding(horizontal = 8.dp, vertical = 4.dp)
                                        ) {
                                            Text(
                                                text = "All accounts",
                                                modifier = Modifier
                                                    .align(Alignment.Center),
                                                color = ColorTokens.textPrimary(),
                                                style = Labels.chip()
                                            )
                                        }
                                    }
                                } else {
                                    // Only the first resolved account gets a named chip. Its label
                                    // falls back from name to providerAccountName and then to an
                                    // empty string.
                                    val first = accounts.first()
                                    Surface(
                                        shape = MaterialTheme.shapes.small,
                                        color = ColorTokens.surfaceVariant()
                                    ) {
                                        Box(
                                            modifier = Modifier
                                                .padding(horizontal = 8.dp, vertical = 4.dp)
                                        ) {
                                            Text(
                                                text = first.name ?: first.providerAccountName ?: "",
                                                modifier = Modifier
                                                    .align(Alignment.Center),
                                                color = ColorTokens.textPrimary(),
                                                style = Labels.chip()
                                            )
                                        }
                                    }
                                    // A second chip counts the other resolved accounts; for
                                    // example, four matches show the first name plus " +3".
                                    if (accounts.size > 1)
                                    {
                                        Spacer(
                                            modifier = Modifier
                                                .width(4.dp)
                                        )
                                        Surface(
                                            shape = MaterialTheme.shapes.small,
                                            color = ColorTokens.surfaceVariant()
                                        ) {
                                            Box(
                                                modifier = Modifier
                                                    .padding(horizontal = 8.dp, vertical = 4.dp)
                                            ) {
                                                Text(
                                                    text = " +${accounts.size - 1}",
                                                    modifier = Modifier
                                                        .align(Alignment.Center),
                                                    color = ColorTokens.textPrimary(),
                                                    style = Labels.chip()
                                                )
                                            }
                                        }
                                    }
                                }

                            }
                            Spacer(
                                modifier = Modifier
                                    .height(17.dp)
                            )
                            // Labels sit in a left column and values in a weighted right column.
                            // Rows pair up by order: the first row is conditions and the second is
                            // actions.
                            Row(
                                modifier = Modifier
                                    .fillMaxWidth()
                            ) {
                                Column {
                                    Text(
                                        text = "Conditions:",
                                        color = ColorTokens.textSecondary(),
                                        style = BodyText.regular()
                                    )
                                    Text(
                                        text = "Action:",
                                        color = ColorTokens.textSecondary(),
                                        style = BodyText.regular()
                                    )
                                }
                                Spacer(
                                    modifier = Modifier
                                        .width(8.dp)
                                )
                                Column(
                                    modifier = Modifier
                                        .weight(1f)
                                ) {
                                    Row {
                                        // Conditions on the transaction type field are left out of
                                        // both the first shown condition and the "+n" count. For
                                        // example, three conditions with one type condition
                                        // display one condition plus " +1".
                                        val conditions = bankRule.conditions.filter {
                                            it.field != BankRuleField.TransactionType
                                        }
                                        // With fill = false, the weight lets this text shrink and
                                        // ellipsize to leave room for the count, without
                                        // stretching when the text is short.
                                        Text(
                                            text = conditions.firstOrNull()?.toString() ?: "",
                                            modifier = Modifier
                                                .weight(1f, fill = false),
                                            overflow = TextOverflow.Ellipsis,
                                            maxLines = 1,
                                            style = BodyText.regular()
                                        )
                                        if (conditions.size > 1) {
                                            Text(
                                                text = " +${conditions.size - 1}",
                                                maxLines = 1,
                                                style = BodyText.regular()
                                            )
                                        }
                                    }
                                    // Line items whose action is null are skipped, so the first
                                    // shown action and the count include only line items that have
                                    // an action.
                                    val actions = bankRule.suggestion.lineItems.mapNotNull { it.action }
                                    Row {
                                        Text(
                                            text = actions.firstOrNull() ?: "",
                                            modifier = Modifier
                                                .weight(1f, fill = false),
                                            overflow = TextOverflow.Ellipsis,
                                            maxLines = 1,
                                            style = BodyText.regular()
                                        )
                                        if (actions.size > 1) {
                                            Text(
                                                text = " +${actions.size - 1}",
                                                maxLines = 1,
                                                style = BodyText.regular()
                                            )
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        },
        revealedContent = {
            Button(
                onClick = { showDeleteDialog() },
                modifier = Modifier
                    .fillMaxHeight(),
                shape = MaterialTheme.shapes.small.copy(
                    topStart = CornerSize(0.dp),
                    bottomStart = CornerSize(0.dp)
                ),
                colors = ButtonDefaults.buttonColors(containerColor = ColorTokens.destructive())
            ) {
                // The button fills the row height and has square left corners so it sits flush
                // against the card. It only asks for a confirmation dialog.
                Icon(
                    imageVector = Icons.Default.Delete,
                    contentDescription = "Delete"
                )
            }
        },
        offsetX = offset,
        setOffsetX = {
            // Keep the offset between fully revealed (-width) and closed (0)
            val newOffset = offset + it
            offset = if (newOffset >= -width && newOffset <= 0f) {
                // Worked case with width 80 and offset -30: a delta of -20 gives -50, which is
                // kept. A delta of -60 would give -90 and clamps to -80, and a delta of +40 would
                // give 10 and clamps to 0.
                newOffset
            } else if (newOffset <= -width) {
                -width
            } else {
                0f
            }
        },
        contentWidth = width,
        updateContentWidth = {
            width = it
        },
        snapToEnd = {
            if (offset >= -width / 2) {
                // The threshold is half the width, and a card exactly at half closes. With width
                // 80, an offset of -35 or -40 snaps closed, while -50 snaps open.
                offset = 0f
            } else {
                // Snapping fully open sets progress to 1, so the corner radius animates down to 0.
                offset = -width
            }
        }
    )
}
