/*
 * Draws one entry of a vertical step tracker: a date line with a round status marker, then a
 * description line with a vertical connector in the same left gutter. The text type sets weight,
 * colour and italic style, and these are provided as the ambient text style for the whole column.
 * Each line then builds its own style from that ambient one: the date line keeps all three values,
 * while the description line keeps only colour and weight. The marker and the connector take their
 * colour from the step status.
 */
package app.ach.payment

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import ui.theme.ColorTokens
import java.time.LocalDate
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import ui.typography.AppTypography
import ui.typography.BodyTypography

/**
 * The optional icon string is appended to the date after one space; null adds nothing, so icon "x"
 * gives the formatted date followed by " x".
 */
@Composable
fun AchPaymentTrackerItem(
    date: LocalDate,
    description: String,
    stepStatus: StepStatus,
    textType: ACHTextType,
    bold: Boolean = false,
    icon: String? = null,
) {
    // Only Highlighted rows are bold; Grey and Italic rows share normal weight.
    val rowFontWeight =
        when (textType) {
            ACHTextType.Grey, ACHTextType.Italic -> FontWeight.Normal
            ACHTextType.Highlighted -> FontWeight.Bold
        }

    // Grey and Italic rows use the disabled colour, so only Highlighted rows show in normal text
    // colour.
    val rowTextColor =
        when (textType) {
            ACHTextType.Grey, ACHTextType.Italic -> ColorTokens.disabled()
            ACHTextType.Highlighted -> ColorTokens.text()
        }

    // Only Italic slants, so Italic gives normal weight, disabled colour and italic style.
    val rowTextStyle =
        when (textType) {
            ACHTextType.Grey, ACHTextType.Highlighted -> FontStyle.Normal
            ACHTextType.Italic -> FontStyle.Italic
        }

    // The outer provider publishes the three derived values so each inner line can read them back
    // through LocalTextStyle.
    ProvideTextStyle(
        BodyTypography.style().copy(
            color = rowTextColor,
            fontWeight = rowFontWeight,
            fontStyle = rowTextStyle,
        ),
    ) {
        Column(modifier = Modifier.fillMaxWidth()) {
            // This is read inside the outer provider, so it holds the row's colour, weight and
            // style, which are applied onto the body style so the date keeps the body size.
            val dateLineStyle = LocalTextStyle.current
            ProvideTextStyle(
                BodyTypography.style().copy(
                    color = dateLineStyle.color,
                    fontWeight = dateLineStyle.fontWeight,
                    fontStyle = dateLineStyle.fontStyle,
                ),
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Both rows use this 29dp gutter, so the connector on the next row sits under
                    // the marker.
                    Box(modifier = Modifier.width(29.dp)) {
                        // Step marker: filled circle when complete, outlined circle otherwise
                        Box(
                            modifier =
                                Modifier
                                    .clip(CircleShape)
                                    .then(
                                        when (stepStatus) {
                                            // The when has no else branch, so these cases cover
                                            // every StepStatus value: a Complete step is filled,
                                            // and the other steps get a 2dp ring.
                                            StepStatus.Complete -> Modifier.background(stepStatus.color)
                                            StepStatus.InProgress, StepStatus.Future ->
                                                Modifier.border(BorderStroke(2.dp, stepStatus.color), CircleShape)
                                        },
                                    )
                                    .size(16.dp),
                            contentAlignment = Alignment.Center,
                        ) {
                            // The check fills 80% of the 16dp circle, about 12.8dp, and is tinted
                            // so it shows on the filled background.
                            if (stepStatus == StepStatus.Complete) Icon(
                                Icons.Default.Check,
                                "Complete",
                                Modifier.fillMaxSize(0.8f),
                                ColorTokens.iconTint(),
                            )
                        }
                    }

                    // The date uses the locale's medium format, so the text differs by device
                    // locale.
                    Text(
                        date.format(DateTimeFormatter.ofLocalizedDate(FormatStyle.MEDIUM)) +
                            (icon?.let { " $it" } ?: ""),
                    )
                }
            }

            Spacer(modifier = Modifier.height(4.dp))

            // The date provider has ended here, so this again holds the outer row style.
            val descriptionLineStyle = LocalTextStyle.current
            // The font style is not copied, so italic comes from the inter base style and not from
            // the text type.
            ProvideTextStyle(
                AppTypography.inter().copy(
                    color = descriptionLineStyle.color,
                    fontWeight = descriptionLineStyle.fontWeight,
                ),
            ) {
                // Minimum intrinsic height makes the row as tall as the description, so the
                // fillMaxHeight connector spans exactly the text's height.
                Row(
                    modifier = Modifier.fillMaxWidth().height(IntrinsicSize.Min),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Box(
                        modifier =
                            Modifier
                                .width(29.dp)
                                .fillMaxHeight(),
                    ) {
                        Box(
                            modifier = Modifier.width(16.dp),
                            contentAlignment = Alignment.Center,
                        ) {
                            // Connector line below the marker; `bold` switches it to a fixed colour
                            Box(
                                modifier =
                                    Modifier
                                        .fillMaxHeight()
                                        .width(2.dp)
                                        .background(if (bold) Color.Transparent else stepStatus.color),
                            )
                        }
                    }

                    Text(description, fontSize = AppTypography.inter().fontSize)
                }
            }
        }
    }
}
