/*
 * Draws a pill showing a listing status in uppercase. Each pill is widened to the width of the
 * longest status label, so pills for different statuses line up. The pill is wrapped in a rich
 * tooltip about review. The tooltip starts visible only for an owner viewing a listing in review,
 * and only while the view model's review-tooltip-dismissed flag is false. Pressing "Got it" hides
 * the tooltip and records the dismissal through the view model, which flips the flag.
 */
package app.ui.listings

import app.onboarding.TooltipsViewModel
import androidx.compose.foundation.shape.CircleShape
import app.format.rememberMaxTextWidth
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.material3.TooltipDefaults
import androidx.compose.material3.Button
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.RichTooltip
import androidx.compose.material3.Text
import androidx.compose.material3.TooltipBox
import androidx.compose.material3.TooltipState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.valsaria.landlordstudio.data.model.listings.PropertyListingStatus
import androidx.compose.ui.Alignment
import kotlinx.coroutines.launch
import org.koin.androidx.compose.koinViewModel
import ui.theme.ColorTokens
import ui.typography.EstimateFontMedium

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PropertyListingStatusChip(status: PropertyListingStatus, isOwner: Boolean) {
    val tooltipViewModel = koinViewModel<TooltipsViewModel>()
    // Starting from true keeps the tooltip hidden until the flow emits its real value. This way
    // the tooltip never flashes open for users who already dismissed it.
    val reviewTooltipDismissedFlag by tooltipViewModel.reviewTooltipDismissedFlow.collectAsState(
        true
    )
    val statusTextStyle = EstimateFontMedium.copy(
        color = ColorTokens.textColor()
    )
    // The labels of every enum entry are uppercased the same way as the chip text. This makes the
    // measured maximum match what any chip can actually display.
    val statusTexts = PropertyListingStatus.entries.map {
        it.displayString.uppercase()
    }
    // Width of the widest status label, so every chip has the same size
    val longestStatusTextWidth: Dp = rememberMaxTextWidth(
        texts = statusTexts, style = statusTextStyle
    )
    // Keyed on the flag, so each change of the flag builds a new TooltipState. For example, the
    // first emission of false after the initial true recreates the state with initialIsVisible
    // true for an owner whose listing is InReview.
    val tooltipState = remember(reviewTooltipDismissedFlag) {
        TooltipState(
            initialIsVisible = status == PropertyListingStatus.InReview && reviewTooltipDismissedFlag == false && isOwner == true
        )
    }
    // dismiss is a suspend call, so the button launches it in this composition-bound scope.
    val tooltipScope = rememberCoroutineScope()
    @Suppress("MagicNumber")
    TooltipBox(positionProvider = TooltipDefaults.rememberRichTooltipPositionProvider(),
        tooltip = {
            RichTooltip(
                title = {
                    Text(text = "In review")
                },
                action = {
                    Button(
                        onClick = {
                            tooltipScope.launch { tooltipState.dismiss() }
                            tooltipViewModel.dismissReviewTooltip()
                        }
                    ) {
                        Text(text = "Got it")
                    }
                },
                text = {
                    Text(text = "This listing is being reviewed.")
                }
            )
        },
        state = tooltipState) {
        // The clip comes before the background, so the status colour is drawn in the circle-shaped
        // pill rather than a rectangle.
        Box(
            modifier = Modifier.clip(CircleShape)
                .background(color = status.color),
            contentAlignment = Alignment.Center
        ) {
            // The text's width is fixed to the longest label's width, with 8dp of padding on each
            // side. Centre alignment places shorter labels in the middle of that shared width.
            Text(
                text = status.displayString.uppercase(),
                modifier = Modifier.padding(horizontal = 8.dp, vertical = 4.dp)
                    .width(longestStatusTextWidth),
                style = EstimateFontMedium.copy(
                    color = ColorTokens.textColor(),
                    textAlign = TextAlign.Center
                )
            )
        }
    }
}
