/*
 * Draws the icon for one tenant payment: a tile with rounded corners, plus an optional small round
 * badge at its corner that shows the payment status. The badge's fill color and its glyph are both
 * chosen from paymentStatus. The tile's background and content come from the uppercased category,
 * or from the payer's initials when isPayer is set. Since the category is uppercased before
 * matching, case in the incoming data does not matter.
 */
package app.payment

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.material3.BadgedBox
import com.valsaria.landlordstudio.R
import com.valsaria.landlordstudio.data.model.payments.tenantPayments.TenantPaymentDto
import com.valsaria.landlordstudio.data.model.payments.tenantPayments.TenantPaymentStatus
import icons.DamagesIcon
import icons.DefaultWalletIcon
import icons.FailedIcon
import icons.LateFeeIcon
import icons.ProRataIcon
import icons.ScheduledIcon
import icons.UnknownIcon
import ui.theme.ColorTokens

/**
 * The caller's modifier is applied only to the inner tile, not to the BadgedBox, so it sets the
 * tile's size and the badge is placed relative to that tile.
 */
@Composable
fun TenantPaymentIcon(
    tenantPayment: TenantPaymentDto,
    modifier: Modifier = Modifier,
    isPayer: Boolean = false,
    showBadge: Boolean = true
) {
    // When showBadge is false, the badge lambda emits nothing and only the tile is drawn.
    BadgedBox(
        badge = {
            if (showBadge) {
                // This is a 14dp circle filled with the on-surface color. The inner box's 2dp
                // padding leaves a 2dp ring of that color around a 10dp status-colored disc.
                Box(
                    modifier = Modifier
                        .clip(CircleShape)
                        .background(ColorTokens.onSurfaceColor())
                        .size(14.dp),
                    contentAlignment = Alignment.Center
                ) {
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(2.dp)
                            .clip(CircleShape)
                            .background(
                                when (tenantPayment.paymentStatus) {
                                    // The background color and the glyph below are chosen by two
                                    // separate whens on the same status, so adding a status means
                                    // updating both.
                                    TenantPaymentStatus.Scheduled -> ColorTokens.scheduledColor()
                                    // Both processing statuses share one color and, below, one
                                    // sync glyph, so the badge cannot tell tenant-side processing
                                    // from landlord-side processing.
                                    TenantPaymentStatus.TenantProcessing, TenantPaymentStatus.LandlordProcessing -> ColorTokens.processingColor()
                                    // Failed and Unknown share the failed color, and only the
                                    // glyph drawn inside the badge tells them apart.
                                    TenantPaymentStatus.Failed, TenantPaymentStatus.Unknown -> ColorTokens.failedColor()
                                }
                            ),
                        contentAlignment = Alignment.Center
                    ) {
                        when (tenantPayment.paymentStatus) {
                            TenantPaymentStatus.Scheduled -> {
                                Icon(
                                    imageVector = Icons.Default.ScheduledIcon,
                                    contentDescription = "",
                                    modifier = Modifier.padding(1.dp),
                                    tint = ColorTokens.onSurfaceColor()
                                )
                            }

                            TenantPaymentStatus.TenantProcessing, TenantPaymentStatus.LandlordProcessing -> {
                                // Processing uses a drawable resource through painterResource,
                                // while the other statuses use vector icons. All are tinted with
                                // the on-surface color so they contrast with the colored disc.
                                Icon(
                                    painter = painterResource(id = R.drawable.ic_sync),
                                    contentDescription = "",
                                    modifier = Modifier
                                        .padding(1.dp),
                                    tint = ColorTokens.onSurfaceColor()
                                )
                            }

                            TenantPaymentStatus.Failed -> {
                                Icon(
                                    imageVector = Icons.Default.FailedIcon,
                                    contentDescription = "",
                                    modifier = Modifier.padding(1.dp),
                                    tint = ColorTokens.onSurfaceColor()
                                )
                            }

                            TenantPaymentStatus.Unknown -> {
                                Icon(
                                    imageVector = Icons.Default.UnknownIcon,
                                    contentDescription = "",
                                    modifier = Modifier.padding(1.dp),
                                    tint = ColorTokens.onSurfaceColor()
                                )
                            }

                            else -> Unit
                        }

                    }
                }
            }
        }
    ) {
        // The background key is the same uppercased category used by the when below, so a category
        // of "Late Fee" gets the same color and icon as "LATE FEE".
        Box(
            modifier = modifier
                .fillMaxSize()
                .clip(RoundedCornerShape(4.dp))
                .background(
                    if (isPayer)
                        ColorTokens.rentColor()
                    else paymentCategoryColor(tenantPayment.category.uppercase())
                ),
            contentAlignment = Alignment.Center
        ) {
            // Payer initials are built by splitting the name on single spaces. The first character
            // of each non-empty piece is kept, since empty pieces from repeated spaces yield null
            // and are dropped. The first two are then uppercased: "jane  van doe" gives "JV". A
            // null payerName shows an empty string.
            if (isPayer) {
                // Generate initials from payer name
                val initials = tenantPayment.payerName?.let { fullName ->
                    fullName.split(" ")
                        .mapNotNull { it.firstOrNull() }
                        .take(2)
                        .joinToString("")
                        .uppercase()
                } ?: ""

                // No font size is set here, so the text uses the default style rather than scaling
                // with the tile.
                Text(
                    text = initials,
                    color = ColorTokens.onSurfaceColor(),
                )
            } else {
                // Matching is on exact uppercased strings, including the hyphen in "PRO-RATA" and
                // the space in "LATE FEE". Any other spelling falls through to the default wallet
                // icon.
                when (tenantPayment.category.uppercase()) {
                    "RENT" -> {
                        // Here the height is set to 40% of the tile, and aspectRatio then makes
                        // the icon square. A later size modifier is kept within the constraints
                        // set by earlier ones, so a 50dp-tall tile gives a 20dp icon.
                        Icon(
                            painter = painterResource(id = R.drawable.ic_home),
                            contentDescription = "wallet",
                            modifier = Modifier
                                .fillMaxHeight(0.4f)
                                .aspectRatio(1f)
                                .size(24.dp),
                            tint = ColorTokens.onSurfaceColor()
                        )
                    }

                    "DEPOSIT" -> {
                        Icon(
                            painter = painterResource(id = R.drawable.ic_lock),
                            contentDescription = "wallet",
                            modifier = Modifier
                                .fillMaxHeight(0.4f)
                                .aspectRatio(1f)
                                .size(24.dp),
                            tint = ColorTokens.onSurfaceColor()
                        )
                    }

                    "DAMAGES" -> {
                        // fillMaxSize(0.4f) takes 40% of both tile dimensions, so on a non-square
                        // tile this icon is not square, unlike the rent and deposit icons.
                        Icon(
                            imageVector = Icons.Default.DamagesIcon,
                            contentDescription = "wallet",
                            modifier = Modifier.fillMaxSize(0.4f),
                            tint = ColorTokens.onSurfaceColor()
                        )
                    }

                    "PRO-RATA" -> {
                        Icon(
                            imageVector = Icons.Default.ProRataIcon,
                            contentDescription = "wallet",
                            modifier = Modifier.fillMaxSize(0.4f),
                            tint = ColorTokens.onSurfaceColor()
                        )
                    }

                    "LATE FEE" -> {
                        Icon(
                            imageVector = Icons.Default.LateFeeIcon,
                            contentDescription = "wallet",
                            modifier = Modifier.fillMaxSize(0.4f),
                            tint = ColorTokens.onSurfaceColor()
                        )
                    }

                    else -> {
                        // Any category not matched above, including an empty string, gets this
                        // icon.
                        Icon(
                            imageVector = Icons.Default.DefaultWalletIcon,
                            contentDescription = "wallet",
                            modifier = Modifier.fillMaxSize(0.4f),
                            tint = ColorTokens.onSurfaceColor()
                        )
                    }
                }
            }
        }
    }
}
