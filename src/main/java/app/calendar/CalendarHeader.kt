package app.calendar

import androidx.compose.material.icons.filled.KeyboardArrowLeft
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.material.icons.filled.Today
import java.time.YearMonth
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import java.time.LocalDate
import java.time.format.TextStyle
import java.util.Locale
import ui.theme.ColorTokens

/**
 * Composable function for displaying a calendar header with the month and year in a button,
 * optionally followed by a progress indicator, and navigation icons to switch between months.
 *
 * The month button uses highlighted colors when [YearMonth.from] gives the same value
 * for [compareDate] and [date].
 *
 * @param date Represents the month and year to display in the header.
 * @param modifier Represents the UI modifier chain.
 * @param compareDate Represents the date compared with [date] to pick the month button colors.
 * @param onPreviousClick Represents the callback when the previous month icon is clicked.
 * @param onNextClick Represents the callback when the next month icon is clicked.
 * @param onReturnClick Represents the callback when the return to current month icon is clicked.
 * @param onIndicatorClick Represents the callback when the month button is clicked.
 * @param showNavigation Represents the flag either or not to display the navigation.
 * @param showDivider Represents the flag either or not to display a progress indicator next to the month button.
 */
@Composable
fun CalendarHeader(
    date: LocalDate,
    modifier: Modifier = Modifier,
    compareDate: LocalDate? = null,
    onPreviousClick: () -> Unit = {},
    onNextClick: () -> Unit = {},
    onReturnClick: () -> Unit = {},
    onIndicatorClick: () -> Unit = {},
    showNavigation: Boolean = true,
    showDivider: Boolean
) {
    var isRightSideForward: Boolean by remember { mutableStateOf(true) }

    // Minimum intrinsic height keeps the row only as tall as its tallest child needs, so the
    // button, indicator and icons share one height.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Min)
            .padding(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The container and content colors use the same yearMonthFor comparison with == and !=
        // swapped, so the highlighted container always pairs with Color.i() content and the plain
        // one with otherMonthContent. A null compareDate makes the left side null, so it
        // highlights only if yearMonthFor(date) is also null.
        Button(
            onClick = { onIndicatorClick() },
            colors = ButtonDefaults.buttonColors(
                containerColor = if (compareDate?.let { YearMonth.from(it) } == YearMonth.from(date)) {
                    ColorTokens.optionsMidnightSky
                } else {
                    Color.Transparent
                },
                contentColor = if (compareDate?.let { YearMonth.from(it) } != YearMonth.from(date)) {
                    ColorTokens.otherMonthContent
                } else {
                    Color.White
                }
            )
        ) {
            Text(
                modifier = Modifier
                    .wrapContentWidth()
                    .wrapContentHeight()
                    .align(Alignment.CenterVertically),
                text = formatMonthYear(date),
                fontWeight = FontWeight.Medium,
                textAlign = TextAlign.Start)
        }

        // showDivider controls the progress indicator, not a divider. When it is false, the spacer
        // and the indicator are both left out.
        if(showDivider) {
            Spacer(modifier = Modifier.width(4.dp))
            CircularProgressIndicator(
                modifier = Modifier.height(26.dp)
            )
        }

        // The weighted spacer takes all leftover width, which pushes the navigation icons to the
        // end of the row.
        Spacer(modifier = Modifier.weight(1f))

        if(showNavigation) {
            Row(modifier = Modifier
                .wrapContentSize() //only takes space matching icons
                .align(Alignment.CenterVertically),
                horizontalArrangement = Arrangement.End
            ) {
                // The previous and next clicks set the direction flag before calling back. The
                // return click leaves it as it was.
                CalendarIconButton(
                    imageVector = Icons.Default.KeyboardArrowLeft,
                    modifier = Modifier.wrapContentSize(),
                    onClick = {
                        isRightSideForward = false
                        onPreviousClick()
                    },
                    contentDescription = "Previous Month"
                )
                CalendarIconButton(
                    imageVector = Icons.Default.Today,
                    modifier = Modifier.wrapContentSize(),
                    onClick = {
                        onReturnClick()
                    },
                    contentDescription = "Return to current month"
                )
                CalendarIconButton(
                    imageVector = Icons.Default.KeyboardArrowRight,
                    modifier = Modifier.wrapContentSize(),
                    onClick = {
                        isRightSideForward = true
                        onNextClick()
                    },
                    contentDescription = "Next Month"
                )
            }
        }
    }
}

@Composable
fun CalendarIconButton(
    imageVector: ImageVector,
    modifier: Modifier = Modifier,
    contentDescription: String? = null,
    onClick: () -> Unit = {},
) {
    // The icon button is clipped to a circle so its press ripple stays round.
    IconButton(
        modifier = modifier.wrapContentSize().clip(CircleShape),
        onClick = onClick
    ) {
        Icon(
            imageVector = imageVector,
            contentDescription = contentDescription,
            modifier = Modifier,
            tint = Color(0xFF413D4B)
        )
    }
}

/**
 * The month name is lowercased and then its first letter is titlecased, so "MARCH" or "march"
 * becomes "March". The year follows after one space. Both the name and the titlecase use the
 * default locale.
 */
fun formatMonthYear(date: LocalDate): String {
    val month = date.month.getDisplayName(TextStyle.FULL, Locale.getDefault())
        .lowercase()
        .replaceFirstChar {
            // A first character that is not lowercase, such as a digit, is kept as it is.
            if (it.isLowerCase()) it.titlecase(Locale.getDefault())
            else it.toString()
        }
    return "$month ${date.year}"
}
