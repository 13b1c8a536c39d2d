/*
 * Renders an estimate card: a brush-filled ConstraintLayout with the theme's medium shape and 16dp
 * padding, holding two columns. The left column shows a caption above the yearly amount. The right
 * column shows a "powered by" caption above a tinted logo. The composable keeps no state and only
 * reads the estimate passed in.
 */
package ui.form

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import ui.theme.getFallbackBrush
import ui.theme.textSecondary
import ui.typography.AppTypography
import ui.typography.EstimateFontCaption
import ui.typography.EstimateFontMedium

/**
 * Calling this with no argument shows an amount of 0.
 */
@Composable
fun SteadilyQuoteEstimate(
    estimate: Int = 0,
) {

    ConstraintLayout(
        modifier = Modifier
            .background(
                brush = getFallbackBrush(),
                shape = MaterialTheme.shapes.medium
            )
            .fillMaxWidth()
            .wrapContentSize()
            .padding(16.dp),
    ) {
        val (title, logo) = createRefs()

        Column(
            modifier = Modifier.constrainAs(title) {
                // Linking both top and bottom to the parent centres this column vertically in the
                // card.
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
                start.linkTo(parent.start)
            },
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            Text(
                "Your personalized estimate:",
                color = textSecondary,
                style = EstimateFontMedium
            )

            // Plain concatenation, so an estimate of 1200 gives "$1200/year", with no grouping
            // separators or currency formatting.
            Text(
                "$" + "$estimate" + "/" + "year",
                color = textSecondary,
                style = AppTypography.body
            )
        }

        Column(
            modifier = Modifier
                .constrainAs(logo) {
                    // With no top link, this column sits in the card's bottom-end corner.
                    bottom.linkTo(parent.bottom)
                    end.linkTo(parent.end)
                }
                .wrapContentSize(),
            verticalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            Text(
                "powered by",
                color = textSecondary,
                style = EstimateFontCaption
            )
            // The fixed 72dp height reserves a slot for the logo, and wrapContentSize lets the
            // icon keep its own size inside that slot.
            Box(
                modifier = Modifier
                    .height(72.dp)
                    .wrapContentSize()
            ) {
                // A null contentDescription makes accessibility services treat the logo as
                // decoration.
                Icon(
                    // drawable resource of the "powered by" logo
                    painter = painterResource(id = 2131231890),
                    contentDescription = null,
                    tint = textSecondary
                )
            }
        }
    }
}
