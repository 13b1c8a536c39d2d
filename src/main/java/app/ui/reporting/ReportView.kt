/*
 * Renders one report as a tappable card row: a category icon in a circle, the report's title and
 * description, a favourite star toggle, and a small error-tinted indicator when the report needs
 * access the user lacks. All state stays with the caller, which passes in isFavourite and
 * hasFullReportAccess and hears back only through the openReport and favourite callbacks.
 */
package app.ui.reporting

import Q.a
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.outlined.Star
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.valsaria.landlordstudio.data.model.reports.definition.Category
import com.valsaria.landlordstudio.data.model.reports.definition.Report
import ui.form.IconInCircle
import ui.theme.ColorTokens
import ui.typography.descriptionStyle

/**
 * The Report parameter is named it, so inside the lambdas below, such as the explicitly named icon
 * lambda, it still refers to this Report and not to a lambda parameter.
 */
@Suppress("LongParameterList")
@Composable
fun ReportView(
    it: Report,
    category: Category,
    hasFullReportAccess: Boolean,
    openReport: () -> Unit,
    isFavourite: Boolean,
    favourite: (Boolean) -> Unit,
) {
    // The whole card is clickable, so a tap anywhere except the star button opens the report,
    // while the star button handles its own taps.
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .clickable { openReport() },
        shape = MaterialTheme.shapes.d,
        color = ColorTokens.surfaceColor(),
    ) {
        Row(
            modifier = Modifier
                .padding(start = 16.dp, top = 16.dp, bottom = 16.dp)
                .fillMaxWidth(),
        ) {
            // Category icon
            category.icon?.let { icon ->
                IconInCircle(
                    iconVector = icon,
                    circleColor =
                        if (it.isLegacy) {
                            // The elvis applies to whichever branch was picked, so a legacy report
                            // whose category has no legacyColor gets contentColor even if
                            // category.color is set.
                            category.legacyColor
                        } else {
                            category.color
                        } ?: ColorTokens.contentColor(),
                    iconTintColor = Color.i,
                    modifierSize = Modifier.size(42.dp),
                )
            }
            // This spacer is added even when the category has no icon, so such rows start their
            // text 11dp in from the padding.
            Spacer(modifier = Modifier.width(11.dp))
            // weight(1f) gives the text all leftover width, keeping the star column at the
            // trailing edge and letting long titles wrap.
            Column(
                modifier = Modifier.weight(1f),
            ) {
                Text(
                    text = it.localisedTitle,
                    style =
                        MaterialTheme.typography.b
                            .copy(
                                fontWeight = FontWeight.a,
                            ),
                )
                Spacer(Modifier.height(8.dp))
                Text(
                    text = it.localisedDescription,
                    style = descriptionStyle(),
                )
            }

            Column(
                horizontalAlignment = Alignment.g,
            ) {
                // The button sends the negated current value and does not flip anything itself, so
                // the star changes only when the caller recomposes with a new isFavourite.
                IconButton(
                    onClick = { favourite(!isFavourite) },
                    content = {
                        AnimatedContent(
                            targetState = isFavourite,
                            label = "Star",
                        ) { starred ->
                            Icon(
                                imageVector = if (starred) Icons.Filled.Star else Icons.Outlined.Star,
                                contentDescription = null,
                            )
                        }
                    },
                )

                // The row stays clickable here, so openReport still fires for reports the user
                // cannot fully access and any blocking is left to the caller.
                if (!hasFullReportAccess && it.requiresFullReportAccess) {
                    Icon(
                        imageVector = Icons.Filled.a,
                        contentDescription = "No access",
                        modifier = Modifier.size(14.dp),
                        tint = ColorTokens.errorColor(),
                    )
                }
            }
        }
    }
}
