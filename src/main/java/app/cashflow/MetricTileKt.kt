/*
 * Draws a fixed-size summary tile from a SummaryWidget, showing a spinner while the caller flags
 * an empty state, otherwise an emoji, a description, a value and a subtitle. The tile keeps no
 * state of its own: the text styles come in as parameters, and when text is cut off the tile sends
 * a smaller copy back through the change callbacks. The font keeps shrinking only while the caller
 * passes that copy back in, causing a new layout.
 */
package app.cashflow

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import com.valsaria.landlordstudio.data.model.widget.SummaryWidget
import ui.theme.progressIndicatorColor
import ui.typography.emojiTextStyle

@Composable
fun MetricsTile(
    summaryWidget: SummaryWidget,
    isEmptyState: Boolean,
    widthDp: Dp = 140.dp,
    heightDp: Dp = 120.dp,
    descriptionTextStyle: TextStyle,
    changeDescriptionTextStyle: (TextStyle) -> Unit,
    valueTextStyle: TextStyle,
    changeValueTextStyle: (TextStyle) -> Unit,
) {
    // The Surface is transparent so the widget's background, built for the tile's exact width and
    // height, shows through. A tap does nothing when onClick is null.
    Surface(
        modifier = Modifier
            .background(summaryWidget.getBackground(widthDp, heightDp), MaterialTheme.shapes.medium)
            .size(widthDp, heightDp)
            .clickable { summaryWidget.onClick?.invoke() },
        shape = RoundedCornerShape(6.dp),
        color = Color.Transparent,
    ) {
        // The padding is uneven, with a little more at the bottom than the top.
        Box(modifier = Modifier.padding(start = 12.dp, top = 14.dp, end = 12.dp, bottom = 17.dp)) {
            if (isEmptyState) {
                Box(modifier = Modifier.fillMaxHeight()) {
                    // The inner Box fills the padded height, so the 24dp spinner is centered
                    // vertically in the tile.
                    CircularProgressIndicator(
                        modifier = Modifier.size(24.dp).align(Alignment.Center),
                        color = progressIndicatorColor,
                    )
                }
            } else {
                Column {
                    Row(modifier = Modifier.fillMaxWidth()) {
                        Text(
                            text = summaryWidget.emoji,
                            modifier = Modifier.align(Alignment.Top),
                            style = emojiTextStyle,
                        )
                        Spacer(modifier = Modifier.width(10.dp))
                        // This weighted spacer takes the row's free width, pushing the description
                        // to the end of the row, away from the emoji.
                        Spacer(modifier = Modifier.weight(1f))
                        // The description is limited to two lines. The check below looks at the
                        // last laid-out line, which is the one that carries the ellipsis.
                        Text(
                            text = summaryWidget.description,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 2,
                            // Shrink the font when the last line gets cut off
                            onTextLayout = { textLayoutResult ->
                                if (textLayoutResult.isLineEllipsized(textLayoutResult.lineCount - 1)) {
                                    // Each pass cuts the size by ten percent, for example 14sp,
                                    // then 12.6sp, then 11.34sp, until nothing is ellipsized. The
                                    // line height is reset so it follows the new size.
                                    changeDescriptionTextStyle(
                                        descriptionTextStyle.copy(
                                            fontSize = descriptionTextStyle.fontSize * 0.9f,
                                            lineHeight = TextUnit.Unspecified,
                                        )
                                    )
                                }
                            },
                            style = descriptionTextStyle,
                        )
                    }
                    // This spacer takes the column's free height, pinning the value and subtitle
                    // to the bottom of the tile.
                    Spacer(modifier = Modifier.weight(1f))
                    Text(
                        text = summaryWidget.value,
                        modifier = Modifier.fillMaxWidth(),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        // Shrink the font when the value gets cut off
                        onTextLayout = { textLayoutResult ->
                            if (textLayoutResult.isLineEllipsized(textLayoutResult.lineCount - 1)) {
                                // The value has a single line, so it shrinks in the same ten
                                // percent steps until it fits the width.
                                changeValueTextStyle(
                                    valueTextStyle.copy(
                                        fontSize = valueTextStyle.fontSize * 0.9f,
                                        lineHeight = TextUnit.Unspecified,
                                    )
                                )
                            }
                        },
                        style = valueTextStyle,
                    )
                    Spacer(modifier = Modifier.height(4.dp))
                    // The subtitle has no line limit and reuses the description style, so it also
                    // shrinks whenever the description does.
                    Text(
                        text = summaryWidget.subTitle,
                        modifier = Modifier.fillMaxWidth(),
                        style = descriptionTextStyle,
                    )
                }
            }
        }
    }
}
