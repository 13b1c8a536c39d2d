/*
 * Builds the payment overview screen from slots. The sheet stacks a close/edit bar, the header,
 * optional status and raised content, the section cards and the actions in one scrolling column,
 * and the header, card and detail-row helpers supply those pieces. The helpers set default text
 * styles with ProvideTextStyle, so callers can pass plain Text lambdas and inherit the title,
 * label and value styles.
 */
package app.payment.overview

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ui.theme.ColorTokens
import ui.typography.AppTypography

/**
 * Full-window overview of one payment: a close button (and Edit when onEdit is given), the header,
 * then each section card in order, then the actions.
 */
@Composable
fun PaymentOverviewSheet(
    header: @Composable () -> Unit,
    onEdit: (() -> Unit)? = null,
    sections: List<@Composable () -> Unit>,
    raisedContent: (@Composable () -> Unit)? = null,
    statusChips: (@Composable () -> Unit)? = null,
    statusMessage: (@Composable () -> Unit)? = null,
    actions: (@Composable () -> Unit)? = null,
    close: () -> Unit
) {
    Surface(modifier = Modifier.fillMaxSize(), color = ColorTokens.background()) {
        // Scroll comes before padding, so the 16dp inset is part of the scrolled content. spacedBy
        // puts 16dp only between children that draw something.
        Column(
            modifier = Modifier.verticalScroll(rememberScrollState()).padding(16.dp),
            verticalArrangement = Arrangement.spacedBy(16.dp)
        ) {
            Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                IconButton(onClick = close) {
                    Icon(Icons.Default.Close, contentDescription = "Close")
                }
                // Takes the free width and pushes Edit to the right edge. Without onEdit, the
                // close button sits alone on the left.
                Spacer(Modifier.weight(1f))
                if (onEdit != null) {
                    TextButton(onClick = onEdit) { Text("Edit") }
                }
            }
            header()
            // An absent optional slot draws nothing, so it adds no extra 16dp gap.
            statusChips?.invoke()
            statusMessage?.invoke()
            raisedContent?.invoke()
            // Cards appear in list order, and an empty list shows no cards.
            sections.forEach { it() }
            actions?.invoke()
        }
    }
}

/** Amount and description on the left, the payment's icon on the right. */
@Composable
fun paymentOverviewHeader(
    primaryText: @Composable () -> Unit,
    subtitleLine1: @Composable () -> Unit,
    paymentIcon: @Composable () -> Unit
) {
    Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
        // The weight gives the text column all the width left after the gap and the icon, so long
        // text cannot push the icon off the row.
        Column(modifier = Modifier.weight(1f)) {
            // Text inside each lambda that sets no style of its own takes these styles.
            ProvideTextStyle(AppTypography.title()) { primaryText() }
            Spacer(Modifier.height(4.dp))
            ProvideTextStyle(AppTypography.inter()) { subtitleLine1() }
        }
        Spacer(Modifier.width(16.dp))
        paymentIcon()
    }
}

/** One section card of the overview. */
@Composable
fun paymentOverviewCard(
    contentPadding: PaddingValues = PaddingValues(21.dp),
    content: @Composable () -> Unit
) {
    Surface(
        modifier = Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(16.dp),
        color = ColorTokens.surfaceColor()
    ) {
        // The default padding is 21dp on every side. Pass PaddingValues(0.dp) to let content reach
        // the card's rounded edges.
        Column(modifier = Modifier.padding(contentPadding)) { content() }
    }
}

/** Label on the left, value on the right, in the card's label and value styles. */
@Composable
fun DetailRow(
    label: @Composable () -> Unit,
    content: @Composable () -> Unit,
    modifier: Modifier = Modifier
) {
    // SpaceBetween pins the label to the start and the value to the end. The spacer keeps them at
    // least 16dp apart when both are wide.
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        ProvideTextStyle(AppTypography.titleTextStyle()) { label() }
        Spacer(Modifier.width(16.dp))
        ProvideTextStyle(AppTypography.valueTextStyle()) { content() }
    }
}
