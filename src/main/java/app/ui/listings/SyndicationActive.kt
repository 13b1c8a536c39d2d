/*
 * Draws the card for a listing whose syndication is active. A header row holds the title, an
 * "ACTIVE" pill and an overflow menu whose one entry calls disableSyndication. Below it are a
 * summary sentence, extended with the expiry date when one exists, a three-column grid of partner
 * chips, and a thin footer strip. Only the second element of the pair is read, and the menu's open
 * state lives inside this composable.
 */
package app.ui.listings

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.MoreVert
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import com.valsaria.landlordstudio.data.model.listings.syndication.SyndicationDetailsDto
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import ui.theme.activeBadgeColor
import ui.theme.bodyTextColor
import ui.theme.cardColor
import ui.theme.footerColor
import ui.typography.bodyTextStyle
import ui.typography.labelTextStyle
import ui.typography.titleTextStyle

/**
 * FlowRow is an experimental layout API, so the opt-in is needed. A null pair, or a null second
 * element, hides the expiry text and the partner chips, but the card is still drawn.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
internal fun SyndicationActive(
    syndicationDetails: Pair<*, SyndicationDetailsDto?>?,
    disableSyndication: () -> Unit
) {
    Surface(
        modifier = Modifier
            .fillMaxWidth(),
        shape = MaterialTheme.shapes.medium,
        color = cardColor
    ) {
        Column(
            modifier = Modifier
                .padding(14.dp)
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    "Syndication",
                    modifier = Modifier
                        .weight(1.0f),
                    style = titleTextStyle
                )
                // IntrinsicSize.Max sizes the column to its widest child with a floor of 60dp, so
                // the pill's fillMaxWidth spans exactly that width and short labels still get a
                // badge at least 60dp wide.
                Column(
                    modifier = Modifier
                        .widthIn(min = 60.dp)
                        .width(IntrinsicSize.Max),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Box(
                        modifier = Modifier
                            .clip(CircleShape)
                            .background(activeBadgeColor)
                            .fillMaxWidth(1.0f)
                            .padding(horizontal = 12.dp, vertical = 6.dp),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            "ACTIVE",
                            maxLines = 1,
                            style = labelTextStyle.copy(color = cardColor)
                        )
                    }
                }
                Column {
                    // The flag is remembered per composition, so the menu starts closed again
                    // whenever this card leaves and re-enters the composition.
                    var isExpanded by remember { mutableStateOf(false) }
                    IconButton(
                        onClick = { isExpanded = true }
                    ) {
                        Icon(Icons.Default.MoreVert, contentDescription = null)
                    }
                    DropdownMenu(
                        expanded = isExpanded,
                        onDismissRequest = { isExpanded = false }
                    ) {
                        // The menu is closed before the callback runs, so it does not stay open if
                        // the card is still shown afterwards.
                        DropdownMenuItem(
                            text = { Text("Disable syndication") },
                            onClick = {
                                isExpanded = false
                                disableSyndication()
                            }
                        )
                    }
                }
            }

            val summary = buildAnnotatedString {
                append("Your listing is being syndicated. Use the links below to review details.")
                // The extra sentence is added only when expiryDate is non-null. It is formatted in
                // the device locale's medium date style.
                syndicationDetails?.second?.expiryDate?.let { expiryDate ->
                    append(" ")
                    // Converting the label text style to a span style restyles just the expiry
                    // sentence inside the single Text.
                    withStyle(labelTextStyle.toSpanStyle()) {
                        append(
                            "Listing expires on " + expiryDate
                                .format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM))
                        )
                    }
                }
            }
            Text(
                summary,
                color = bodyTextColor,
                style = bodyTextStyle
            )
            Spacer(
                modifier = Modifier
                    .height(14.dp)
            )

            // The same gap is used between columns and as bottom padding on each item, so the
            // vertical and horizontal gaps match.
            val spacing = 8.dp
            FlowRow(
                modifier = Modifier
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(spacing),
                maxItemsInEachRow = 3
            ) {
                // With maxItemsInEachRow = 3, weight(1f) gives every item an equal third of the
                // row width. Chips and filler spacers share this modifier, so the cells line up.
                val itemModifier = Modifier
                    .padding(bottom = spacing)
                    .weight(1.0f)
                syndicationDetails?.second?.partners?.let { partners ->
                    for (partner in partners) {
                        SyndicationPartnerChip(partner, itemModifier)
                    }
                }

                // Pad the last row with empty cells so every row holds three items
                val partnerCount = syndicationDetails?.second?.partners?.size ?: 0
                // The modulo gives how many cells the last row lacks. For example, 4 partners
                // leave a remainder of 1, so 2 fillers are added for 6 cells. With 6 partners, or
                // none, the result is 3, which takeIf turns into null and then 0, so no filler row
                // appears.
                val fillerCount = (3 - partnerCount % 3).takeIf { it != 3 } ?: 0
                repeat(fillerCount) {
                    Spacer(itemModifier)
                }
            }

            // The footer surface holds only a 1dp spacer, so it draws a full-width strip 1dp tall
            // in footerColor with the card's medium shape.
            Surface(
                modifier = Modifier
                    .fillMaxWidth(),
                shape = MaterialTheme.shapes.medium,
                color = footerColor
            ) {
                Spacer(
                    modifier = Modifier
                        .height(1.dp)
                )
            }
        }
    }
}
