/*
 * Renders one property listing as a card row. ListingHeaderContents lays out the thumbnail,
 * address lines, status chip, unpublished-changes note, specs and optional price. ListingsListItem
 * wraps that header in a Surface placed inside SwipeToReveal, with Archive and Delete buttons
 * behind it. ListingsListItem holds the drag offset and the revealed actions' width as local float
 * state, and resets both whenever the listing changes. A swipe fraction derived from them drives
 * the card's end-corner radius; drags are clamped to [-width, 0] and a release snaps fully open or
 * closed around the halfway point.
 */
package app.ui.listings

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import ui.theme.ArchiveButtonColor
import ui.theme.DeleteButtonColor
import ui.theme.ListItemBackground
import com.valsaria.landlordstudio.data.model.listings.PropertyListingResponseDto
import com.valsaria.landlordstudio.data.model.listings.PropertyListingStatus
import com.valsaria.landlordstudio.data.model.listings.UrlImage
import ui.form.SwipeToReveal
import com.valsaria.landlordstudio.data.model.locale.formatCurrency
import ui.typography.AmountTextStyle
import ui.typography.HeaderSubtitleTextStyle
import ui.typography.HeaderTitleTextStyle
import ui.typography.UnpublishedChangesTextStyle
import kotlin.math.abs

/**
 * Each show flag controls one part of the header: showFeatures and showStatus are passed down to
 * the specs and the status chip, showAmount adds or omits the price, and showAddressLocation fills
 * or blanks the second address line.
 */
@Composable
fun ListingHeaderContents(
    image: UrlImage?,
    listing: PropertyListingResponseDto,
    showFeatures: Boolean,
    showAmount: Boolean,
    showStatus: Boolean,
    showAddressLocation: Boolean,
    modifier: Modifier = Modifier
) {
    // A missing property or address gives an empty string, so the title line is still laid out
    // instead of collapsing.
    val formattedAddress = listing.property
        ?.address
        ?.formattedAddress()
        .orEmpty()

    // Sizing the box and row to IntrinsicSize.Min gives the icon's fillMaxHeight a finite height
    // equal to the text column's natural height.
    Box(
        modifier = modifier.height(IntrinsicSize.Min)
    ) {

        // Header
        Row(
            modifier = Modifier
                .padding(8.dp)
                .fillMaxWidth()
                .height(IntrinsicSize.Min)
        ) {
            // The icon is kept square by aspectRatio(1f), is at least 60dp on each side, and
            // stretches to the row's intrinsic height.
            PropertyIdentifierIcon(
                false,
                Modifier
                    .aspectRatio(1f)
                    .defaultMinSize(60.dp, 60.dp)
                    .fillMaxHeight(),
                image
            )
            Spacer(modifier = Modifier.width(8.dp))

            Column(modifier = Modifier.weight(1f)) {
                Row(modifier = Modifier.fillMaxWidth()) {
                    Column(modifier = Modifier.weight(1f)) {
                        Text(
                            text = formattedAddress,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = HeaderTitleTextStyle
                        )
                        Spacer(modifier = Modifier.height(8.dp))

                        // The location line is null when the flag is off or when the property or
                        // its address is missing.
                        val addressIfTrue = if(showAddressLocation) {
                            listing.property
                                ?.address
                                ?.formattedLocationOfAddress()
                        } else null

                        // Null becomes an empty string, so the subtitle line keeps its place and
                        // the header height stays the same whether or not a location is shown.
                        Text(
                            text = addressIfTrue.orEmpty(),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = HeaderSubtitleTextStyle
                        )
                    }

                    Spacer(modifier = Modifier.width(10.dp))

                    //  status
                    Column(horizontalAlignment = Alignment.End) {
                        // The chip is composed only when displayStatus is non-null; showStatus is
                        // passed through rather than used here to skip the chip.
                        listing.displayStatus?.let { status ->
                            PropertyListingStatusChip(status, showStatus)
                        }

                        Spacer(modifier = Modifier.height(4.dp))

                        // An empty string is rendered instead of omitting the Text, so the status
                        // column keeps the same layout for listings with and without unpublished
                        // changes.
                        Text(
                            text = if (listing.hasUnpublishedChanges)
                                "Unpublished changes"
                            else
                                "",
                            style = UnpublishedChangesTextStyle
                        )
                    }
                }

                Spacer(modifier = Modifier.height(8.dp))

                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Specs
                    PropertyListingSpecs(listing, showFeatures, Modifier.weight(1f))

                    // Price
                    if (showAmount) {
                        // The price appears only when the amount value and the payment frequency
                        // are both non-null. It is the bold formatted amount followed by " / " and
                        // the frequency's perName.
                        listing.details?.amount?.value?.let { amount ->
                            listing.details.paymentFrequency?.let {
                                Text(
                                    text = buildAnnotatedString {
                                        withStyle(AmountTextStyle.toSpanStyle()) {
                                            withStyle(SpanStyle(fontWeight = FontWeight.Bold)) {
                                                append(amount.formatCurrency())
                                            }
                                            append(" / ${it.perName}")
                                        }
                                    }
                                )
                            }
                        }
                    }
                }

                Spacer(modifier = Modifier.height(8.dp))
            }
        }
    }
}

/**
 * The delete and delist callbacks are invoked directly from the revealed buttons. Archive is
 * offered only for listings whose displayStatus is Active, so other listings reveal Delete alone.
 */
@Composable
fun ListingsListItem(
    listing: PropertyListingResponseDto,
    delete: () -> Unit,
    delist: () -> Unit,
    modifier: Modifier = Modifier,
) {
    val context = LocalContext.current

    // Keyed on listing, so the first image URL is looked up again only when a different listing is
    // passed in; it is null when there are no URLs.
    val image by remember(listing) {
        derivedStateOf {
            listing.getUrls(context)?.firstOrNull()
        }
    }

    // State to track the swipe progress
    var offsetX by remember {
        mutableFloatStateOf(0f)
    }
    // The offset is reset when a different listing reaches this composable, so a recycled row does
    // not open with the previous item's actions revealed.
    LaunchedEffect(listing) {
        offsetX = 0f
    }
    // State to track the width of the revealed actions
    var width by remember {
        // Starting at 1 rather than 0 keeps the first fraction at 0/1 = 0 instead of 0/0 = NaN
        // before SwipeToReveal reports the measured width.
        mutableFloatStateOf(1f)
    }
    LaunchedEffect(listing) {
        width = 1f
    }

    // state holding the fraction of the swipe progress
    val swipeFraction by
        remember(offsetX, width) {
            // For example, an offset of -60 against a width of 120 gives 0.5. Because the remember
            // is keyed on both values, the derived state is rebuilt whenever either changes.
            derivedStateOf<Float?> {
                abs(offsetX / width)
            }
        }

    // Animated value for corners
    val corners by animateFloatAsState(
        targetValue = abs(swipeFraction?.let { 16f * (1 - it) } ?: 16f),
        label = "Corner radius"
    )

    // Archive is rectangular because it sits against the card, while Delete rounds only its end
    // corners to form the outer edge of the row.
    val actions: @Composable () -> Unit = {
        val ml = Modifier.fillMaxHeight()
        Row {
            // Archive button
            if (listing.displayStatus == PropertyListingStatus.Active)
                Button(
                    onClick = {
                        delist()
                    },
                    modifier = ml,
                    shape = RectangleShape,
                    colors = ButtonDefaults.buttonColors(containerColor = ArchiveButtonColor),
                    content = {
                        Text(text = "Archive")
                    }
                )

            // Delete button
            Button(
                onClick = {
                    delete()
                },
                modifier = ml,
                shape = MaterialTheme.shapes.large.copy(
                    topStart = CornerSize(0.dp),
                    bottomStart = CornerSize(0.dp)
                ),
                colors = ButtonDefaults.buttonColors(containerColor = DeleteButtonColor),
                content = {
                    Text(text = "Delete")
                }
            )
        }
    }

    // The end corners use the animated radius, which goes from 16 when closed to 0 when fully
    // swiped. At half open it is 16 × (1 − 0.5) = 8.
    val content: @Composable () -> Unit = {
        Surface(
            modifier = modifier,
            shape = MaterialTheme.shapes.large.copy(
                topEnd = CornerSize(corners),
                bottomEnd = CornerSize(corners)
            ),
            color = ListItemBackground
        ) {
            // In the list, features and status are hidden while the amount and location are shown.
            ListingHeaderContents(
                image = image,
                listing = listing,
                showFeatures = false,
                showAmount = true,
                showStatus = false,
                showAddressLocation = true,
                modifier = Modifier.fillMaxWidth()
            )
        }
    }

    // Drag deltas are clamped so the card moves only left and no further than the actions' width.
    // With width 120, an offset of -100 plus a delta of -40 stops at -120, and -10 plus 30 stops
    // at 0. On release, an offset of -70 is past -60 and snaps to -120, while -50 snaps back to 0.
    SwipeToReveal(
        content = content,
        revealedContent = actions,
        offsetX = offsetX,
        setOffsetX = { delta ->
            // Update the offset based on the drag
            val newOffsetX = offsetX + delta
            offsetX =
                if(newOffsetX in (-width .. 0f))
                    newOffsetX
                else if (newOffsetX<=-width)
                    -width
                else
                    // Prevent swiping to the right
                    0f
        },
        contentWidth = width,
        updateContentWidth = { w ->
            width = w
        },
        snapToEnd = {
            // When dragging stops, reset the offset if needed
            offsetX = if (offsetX < -width / 2) {
                // Fully expand the actions
                -width
            } else {
                // Collapse back to the original state
                0f
            }
        }
    )
}
