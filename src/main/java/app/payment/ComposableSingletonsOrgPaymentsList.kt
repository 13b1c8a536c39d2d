/*
 * Holds fixed Compose content for a payments list: two hint-page renderers, a thin divider and an
 * empty-list message. Each is stored as a public lambda field and returned by a getter. The page
 * lambdas take an AnimatedContentScope receiver plus an Int page index, so they can serve as
 * AnimatedContent content keyed by that index. Each page draws a hint text, a 10dp gap, then a
 * page counter pushed to the right.
 */
package app.payment

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ui.theme.secondaryTextColor
import ui.typography.captionStyle

object ComposableSingletonsOrgPaymentsList {
    // Hint page shown inside AnimatedContent, keyed by page index
    @JvmField
    var paymentPagerPageLambda: @Composable AnimatedContentScope.(Int) -> Unit =
        { page: Int ->
            Column {
                // Only indexes 0 and 1 have text here; index 2 falls to the empty string, so that
                // page shows no hint while its counter still reads (3 / 3).
                Text(when (page) {
                    0 -> {
                        "Tap on a payment to view \ndetails of the payment"
                    }
                    1 -> {
                        "Swipe to send payment receipt"
                    }
                    else -> {
                        ""
                    }
                }, color = secondaryTextColor)
                Spacer(Modifier.height(10.dp))
                Row {
                    // The weighted spacer takes all leftover row width, which pushes the counter
                    // to the right edge.
                    Spacer(Modifier.weight(1f))
                    // Turns the zero-based index into a one-based count, so page 0 shows (1 / 3);
                    // the total of 3 is a literal and does not follow the index.
                    Text("(" + (page + 1) + " / 3)", color = secondaryTextColor, style = captionStyle)
                }
            }
        }

    @JvmField
    var paymentPagerPageWithSearchLambda: @Composable AnimatedContentScope.(Int) -> Unit =
        { page: Int ->
            Column {
                Text(when (page) {
                    0 -> {
                        "Tap on a payment to view \ndetails of the payment"
                    }
                    1 -> {
                        "Swipe to send payment receipt"
                    }
                    // Unlike the first renderer, this one has text for index 2, so all three
                    // counted pages carry a hint.
                    2 -> {
                        "View your full list of payments\n with powerful search and more!"
                    }
                    else -> {
                        ""
                    }
                }, color = secondaryTextColor)
                Spacer(Modifier.height(10.dp))
                Row {
                    Spacer(Modifier.weight(1f))
                    Text("(" + (page + 1) + " / 3)", color = secondaryTextColor, style = captionStyle)
                }
            }
        }

    /**
     * Draws a blank 1dp-tall, full-width Spacer with no background, so it only adds a thin gap
     * between items.
     */
    @JvmField
    var paymentsDividerLambda: @Composable () -> Unit = {
        Spacer(Modifier.height(1.dp).fillMaxWidth())
    }

    @JvmField
    var noPaymentsLambda: @Composable () -> Unit =
        {
            Text("You have no payments")
        }

    fun paymentPagerPage(): @Composable AnimatedContentScope.(Int) -> Unit {
        return paymentPagerPageLambda
    }

    fun paymentPagerPageWithSearch(): @Composable AnimatedContentScope.(Int) -> Unit {
        return paymentPagerPageWithSearchLambda
    }

    fun paymentsDivider(): @Composable () -> Unit {
        return paymentsDividerLambda
    }

    fun noPayments(): @Composable () -> Unit {
        return noPaymentsLambda
    }
}
