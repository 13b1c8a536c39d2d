/*
 * Draws a payment's category as a small rounded tile, with a colour and an icon chosen from the
 * upper-cased category string. paymentCategoryColor picks the background colour. PaymentIcon
 * applies the same upper-casing before choosing its icon, so colour and icon come from the same
 * spelling of the category.
 */
package app.payment

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.valsaria.landlordstudio.R
import com.valsaria.landlordstudio.data.model.payments.PaymentResponseDto
import icons.DamagesIcon
import icons.DefaultWalletIcon
import icons.LateFeeIcon
import icons.ProRataIcon
import ui.theme.ColorTokens

/** The tile colour of a payment category (upper-cased), shared with TenantPaymentIcon. */
fun paymentCategoryColor(category: String) = when (category) {
    "RENT" -> ColorTokens.rentColor()
    "DEPOSIT" -> ColorTokens.depositColor()
    "DAMAGES" -> ColorTokens.damagesColor()
    "PRO-RATA" -> ColorTokens.proRataColor()
    "LATE FEE" -> ColorTokens.failedColor()
    else -> ColorTokens.defaultColor()
}

/** The category tile of a recorded payment, in the colours and icons of TenantPaymentIcon. */
@Composable
fun PaymentIcon(payment: PaymentResponseDto, modifier: Modifier = Modifier) {
    // Upper-casing lets "rent" or "Rent" match the "RENT" branch, both for the colour and for the
    // icon below.
    val category = payment.category.uppercase()
    // The clip comes before the background, so the colour is drawn inside the 4dp rounded corners.
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(4.dp))
            .background(paymentCategoryColor(category)),
        contentAlignment = Alignment.Center
    ) {
        // The icon fills 40% of the tile's width and height, so a 40dp tile gives a 16dp icon.
        val iconModifier = Modifier.fillMaxSize(0.4f)
        val tint = ColorTokens.onSurfaceColor()
        // The branches match paymentCategoryColor's cases. An unlisted category, such as
        // "LATE-FEE", gets both the default colour and the default wallet icon.
        when (category) {
            "RENT" -> Icon(painterResource(R.drawable.ic_home), "wallet", iconModifier, tint)
            "DEPOSIT" -> Icon(painterResource(R.drawable.ic_lock), "wallet", iconModifier, tint)
            "DAMAGES" -> Icon(Icons.Default.DamagesIcon, "wallet", iconModifier, tint)
            "PRO-RATA" -> Icon(Icons.Default.ProRataIcon, "wallet", iconModifier, tint)
            "LATE FEE" -> Icon(Icons.Default.LateFeeIcon, "wallet", iconModifier, tint)
            else -> Icon(Icons.Default.DefaultWalletIcon, "wallet", iconModifier, tint)
        }
    }
}
