/*
 * Renders one bank transaction as a Compose card. A header row shows the date and a coloured
 * status chip. Below it are an icon with the description, then address and category captions, then
 * the amount with caller-supplied actions at the end. The caller sets the radius of the end
 * corners and passes the trailing action content as a RowScope lambda. In inspection mode,
 * placeholder text replaces the address and amount.
 */
package app.bankfeeds

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalInspectionMode
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.valsaria.landlordstudio.data.model.bankAccounts.SuggestionStatus
import com.valsaria.landlordstudio.data.model.bankAccounts.TransactionDto
import com.valsaria.landlordstudio.data.model.bankAccounts.TransactionType
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import ui.form.DisabledChip
import ui.typography.AppTypography
import ui.typography.CaptionTypography
import ui.typography.ChipTypography
import ui.theme.ColorTokens
import app.landlord.ui.AppUtils

/**
 * The actions lambda runs inside a Row at the end of the amount line, so its content sits after
 * the weighted amount text and is aligned to that Row's bottom.
 */
@Composable
fun TransactionListItem(
    transaction: TransactionDto,
    cornerRadius: Float,
    actions: @Composable RowScope.() -> Unit,
) {
    // In inspection (preview) mode placeholder values are shown instead of real data
    val amountsMasked = LocalInspectionMode.current
    // Only the end corners take cornerRadius; the start corners keep the theme's medium shape.
    // MATCH_FOUND rows get the highlight surface colour, and every other status gets the plain
    // surface.
    Surface(
        Modifier.fillMaxWidth().padding(0.dp),
        MaterialTheme.shapes.medium.copy(topEnd = CornerSize(cornerRadius), bottomEnd = CornerSize(cornerRadius)),
        if (transaction.suggestionStatus == SuggestionStatus.MATCH_FOUND) ColorTokens.surfaceHighlight() else ColorTokens.surface(),
    ) {
        Column(modifier = Modifier.padding(PaddingValues(start = 16.dp, top = 16.dp, end = 16.dp, bottom = 13.dp))){
            Row(verticalAlignment = Alignment.CenterVertically) {
                Column(modifier = Modifier.weight(1f)) {
                    // The medium style follows the device locale, and the result is upper-cased
                    // for the caption.
                    val dateStr = transaction.date.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)).uppercase()
                    Text(
                        text = dateStr,
                        style = CaptionTypography.labelLarge,
                    )
                }
                Column {
                    // UNRECOGNIZED shows no chip at all. The when expressions below still list it
                    // because a when used as a value must cover every enum constant.
                    if (transaction.suggestionStatus != SuggestionStatus.UNRECOGNIZED) {
                        val color = when (transaction.suggestionStatus) {
                            SuggestionStatus.MATCH_FOUND -> ColorTokens.positive()
                            SuggestionStatus.SUGGESTED -> ColorTokens.warning()
                            SuggestionStatus.UNRECOGNIZED -> ColorTokens.error()
                            SuggestionStatus.IGNORED -> ColorTokens.neutral()
                        }
                        val text = when (transaction.suggestionStatus) {
                            SuggestionStatus.MATCH_FOUND -> "MATCH FOUND"
                            SuggestionStatus.SUGGESTED -> "SUGGESTED"
                            SuggestionStatus.UNRECOGNIZED -> "UNRECOGNIZED"
                            SuggestionStatus.IGNORED -> "IGNORED"
                        }
                        // The chip text uses the surface colour so it reads against the
                        // status-coloured background.
                        DisabledChip(
                            text = text,
                            backgroundColor = color,
                            textColor = ColorTokens.surface(),
                            textStyle = ChipTypography.label
                        )
                    }
                }
            }
            Spacer(modifier = Modifier.height(10.dp))
            Row {
                // The 28dp icon plus the 11dp spacer after it make the 39dp indent that the rows
                // below use to line up with the description.
                Image(getListIcon(transaction), null, modifier = Modifier.size(28.dp))
                Spacer(Modifier.width(11.dp))
                Text(
                    transaction.description,
                    Modifier.weight(1f),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = AppTypography.bodyLarge
                )
                // This spacer takes 30% of the row's available width, so the weighted description
                // is ellipsized to one line within what remains.
                Spacer(Modifier.fillMaxWidth(0.3f))
            }
            Row(verticalAlignment = Alignment.Bottom) {
                // 39dp matches the icon and spacer above, so the captions start under the
                // description text.
                Spacer(Modifier.width(39.dp))
                Column(modifier = Modifier.weight(1f)) {
                    Text(
                        text = if (amountsMasked) "--" else transaction.addressString,
                        style = CaptionTypography.bodySmall,
                    )
                    Spacer(Modifier.height(6.dp))
                    Text(
                        text = transaction.categoryString,
                        style = CaptionTypography.bodySmall,
                    )
                }
            }
            Row(verticalAlignment = Alignment.CenterVertically) {
                Spacer(Modifier.width(39.dp))
                // Preview mode shows a fixed "$100.00". Otherwise signedAmount is formatted by
                // AppUtils.
                val amountText = if (amountsMasked) "$100.00" else AppUtils.formatAmount(transaction.signedAmount, false)
                // The colour comes from transactionType, not from the sign of the amount: SPEND
                // uses the negative token, and any other type uses positive.
                val amountColor = if (transaction.transactionType == TransactionType.SPEND) {
                    ColorTokens.negative()
                } else {
                    ColorTokens.positive()
                }
                Text(
                    text = amountText!!,
                    Modifier.weight(1f),
                    color = amountColor,
                    style = AppTypography.bodyLarge
                )
                // The nested Row bottom-aligns the action content, while the outer Row centres the
                // amount vertically.
                Row(verticalAlignment = Alignment.Bottom) {
                    actions()
                }
            }
        }
    }
}
