/*
 * Renders a flat, rounded hint card with a fixed-size icon at the top start and, beside it, a bold
 * title above a body. The three entry points form a chain that ends in hintWithSlot. hintWithText
 * turns a plain string into an AnnotatedString for hintStyled. hintStyled wraps that text in a
 * Text using the hint colors and style and passes it on as the body slot. All three share the same
 * icon and background defaults, so switching entry point keeps the look.
 */
package ui.form

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Info
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension
import ui.theme.HintBackgroundColor
import ui.theme.HintContentColor
import ui.typography.HintTextStyle

/**
 * A hint component for guiding users in form fields with a title and a styled text message.
 */

@Composable
fun hintStyled(
    title: String,
    textDisplayed: AnnotatedString,
    icon: ImageVector = Icons.Default.Info,
    color: Color = HintBackgroundColor
) {
    // The body is passed as a composable lambda, so this Text is emitted inside hintWithSlot's
    // Column and gets the title spacing.
    hintWithSlot(
        title = title,
        textDisplayed = {
            Text(
                textDisplayed,
                color = HintContentColor,
                style = HintTextStyle
            )
        },
        icon = icon,
        color = color
    )
}

/**
 * Takes any composable as the body, for content that styled text alone cannot express. The slot is
 * invoked once, right after the title.
 */
@Composable
fun hintWithSlot(
    title: String,
    textDisplayed: @Composable () -> Unit,
    icon: ImageVector = Icons.Default.Info,
    color: Color = HintBackgroundColor
) {

    // A zero shadow elevation keeps the card flat, so only the color parameter sets it apart from
    // the screen behind it.
    Surface(
        shape = MaterialTheme.shapes.medium,
        color = color,
        shadowElevation = 0.dp
    ) {
        ConstraintLayout(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(22.dp)
        ) {
            // One reference per child; each one is bound to its child through constrainAs below.
            val (text, iconRef) = createRefs()

            // Icon pinned to the top start corner
            Box(
                Modifier
                    .constrainAs(iconRef) {
                        top.linkTo(parent.top)
                        start.linkTo(parent.start)
                    }
                    .height(22.dp)
                    .width(22.dp)
            ) {
                // The title doubles as the icon's content description, so accessibility services
                // announce the title for the icon.
                Icon(icon, title, modifier = Modifier.fillMaxSize(), tint = HintContentColor)
            }

            // Title and content fill the space to the end of the icon
            Column(
                Modifier
                    .constrainAs(text) {
                        top.linkTo(parent.top)
                        bottom.linkTo(parent.bottom)
                        // Linking start to the icon's end and end to the parent, with
                        // fillToConstraints, gives the column exactly the remaining width, so long
                        // text wraps instead of running under the icon. The 16.dp start padding is
                        // the gap beside the icon.
                        start.linkTo(iconRef.end)
                        end.linkTo(parent.end)
                        width = Dimension.fillToConstraints
                    }
                    .padding(start = 16.dp),
                verticalArrangement = Arrangement.spacedBy(10.dp)
            ) {
                Text(
                    title,
                    color = HintContentColor,
                    style = MaterialTheme.typography.bodyLarge.copy(fontWeight = FontWeight.Bold)
                )
                // Spaced 10.dp below the title by the Column's arrangement.
                textDisplayed()
            }
        }
    }
}

@Composable
fun hintWithText(
    title: String,
    textDisplayed: String,
    icon: ImageVector = Icons.Default.Info,
    color: Color = HintBackgroundColor,
) {

    // A single append gives an AnnotatedString with no spans, so the text shows only
    // HintTextStyle.
    hintStyled(
        title = title,
        textDisplayed = buildAnnotatedString { append(textDisplayed) },
        icon = icon,
        color = color,
    )
}
