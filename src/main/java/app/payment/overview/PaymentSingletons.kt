/*
 * Keeps composable slot lambdas as fields of one singleton object, so each read returns the same
 * instance to every screen that passes it in. The ones typed with a RowScope receiver are
 * button-style contents whose children line up in a row. The ones without a receiver fill plain
 * icon or label slots. The object holds no mutable state, and no call order is required.
 */
package app.payment.overview

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.v
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import P.A_2
import P.F_2
import P.w_2
import ui.theme.ColorTokens

internal object PaymentSingletons {
    val closeIconLambda: @Composable () -> Unit =
        {
            Icon(
                imageVector = w_2.a(Icons.Default),
                contentDescription = "Close"
            )
        }

    /**
     * Each of these is a single Text with a fixed English string and no styling of its own.
     */
    val cancelButtonLambda: @Composable RowScope.() -> Unit =
        {
            Text(
                text = "Cancel"
            )
        }

    /**
     * Text only; deleteButtonLambda below shows the same word together with an icon.
     */
    val deleteTextLambda: @Composable RowScope.() -> Unit =
        {
            Text(
                text = "Delete"
            )
        }

    /**
     * The children are placed in this order in the row: text, then a spacer, then a trailing icon.
     * The icon's description repeats the label's string.
     */
    val sendReceiptLambda: @Composable RowScope.() -> Unit =
        {
            Text(
                text = "Send Receipt"
            )
            Spacer(
                modifier = Modifier
                    .v(11.dp)
            )
            Icon(
                imageVector = F_2.a(Icons.Default),
                contentDescription = "Send Receipt"
            )
        }

    /**
     * These labels take no receiver, so they fit any slot typed () -> Unit.
     */
    val statusLabelLambda: @Composable () -> Unit =
        {
            Text(
                text = "Status"
            )
        }

    val dateLabelLambda: @Composable () -> Unit =
        {
            Text(
                text = "Payment Date"
            )
        }

    val amountLabelLambda: @Composable () -> Unit =
        {
            Text(
                text = "Amount"
            )
        }

    val categoryLabelLambda: @Composable () -> Unit =
        {
            Text(
                text = "Category"
            )
        }

    val periodLabelLambda: @Composable () -> Unit =
        {
            Text(
                text = "Payment period"
            )
        }

    val notesLabelLambda: @Composable () -> Unit =
        {
            Text(
                text = "Notes"
            )
        }

    /**
     * Unlike sendReceiptLambda, the icon comes first and the text last. Only the icon is tinted
     * with ColorTokens.destructiveColor(); the Text is given no color.
     */
    val deleteButtonLambda: @Composable RowScope.() -> Unit =
        {
            Icon(
                imageVector = A_2.a(Icons.Default),
                contentDescription = "Delete",
                tint = ColorTokens.destructiveColor()
            )
            Spacer(
                modifier = Modifier
                    .v(8.dp)
            )
            Text(
                text = "Delete"
            )
        }
}
