/*
 * Two stateless composables draw a selectable option card for a FormIconItem, one with icon and
 * title side by side and one with the icon stacked above a centred title. Both read the selection
 * only from isSelected and report taps through onClick, so the caller must store the chosen item
 * and pass the new flag back for the card to change. Selection switches the container colour, the
 * border colour and the tint of icon and title together.
 */
package app.ui.radio

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.selection.toggleable
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ui.form.FormIconItem
import ui.theme.ColorTokens

/**
 * Draws the side-by-side card, 77dp tall, with the icon placed before or after the title according
 * to item.isIconToLeft.
 */
@Composable
fun ColumnRadio(
    item: FormIconItem,
    isSelected: Boolean,
    modifier: Modifier = Modifier,
    onClick: (item: FormIconItem) -> Unit = { }
) {
    val radioShape = MaterialTheme.shapes.medium

    val containerColor =
        if (isSelected) ColorTokens.selectedBackground else ColorTokens.unselectedBackground

    val border =
        BorderStroke(
            width = 1.dp,
            color = if (isSelected) MaterialTheme.colorScheme.primary else ColorTokens.unselectedBorder
        )

    // Tapping an already selected card gives onValueChange(false), which is ignored, so a tap can
    // never clear the choice and only an unselected card calls onClick(item).
    Surface(
        shape = radioShape,
        color = containerColor,
        border = border,
        modifier =
        modifier
            .toggleable(
                value = isSelected,
                // Only react when the option becomes selected
                onValueChange = { if (it) onClick.invoke(item) }
            )
    ) {
        // The row has a fixed 77dp height, so a title that needs more room than that is clipped
        // rather than making the card taller.
        Row(
            modifier =
            Modifier
                .fillMaxWidth()
                .height(77.dp)
                .padding(start = 29.dp)
                .padding(end = 31.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The 45dp box keeps its size even when item.icon is null, so the title still starts
            // 29 + 45 + 32 = 106dp from the card's left edge.
            if (item.isIconToLeft) {
                Box(
                    modifier = Modifier
                        .height(45.dp)
                        .width(45.dp)
                ) {
                    // The return@Box only skips the Icon inside the box and leaves the surrounding
                    // row untouched.
                    Icon(
                        imageVector = item.icon ?: return@Box,
                        contentDescription = item.title,
                        modifier = Modifier.fillMaxSize(),
                        tint = if (isSelected) MaterialTheme.colorScheme.primary else LocalContentColor.current
                    )
                }

                Spacer(modifier = Modifier.width(32.dp))
            }
            // The weight takes all width left after the padding and icon, which pushes a trailing
            // icon to the right padding.
            Text(
                modifier = Modifier.weight(1f),
                text = item.title,
                color = if (isSelected) MaterialTheme.colorScheme.primary else LocalContentColor.current,
                style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.Bold)
            )
            // The trailing icon has no spacer before it, so the gap to the title comes only from
            // the weighted text.
            if (!item.isIconToLeft) {
                Box(
                    modifier = Modifier
                        .height(45.dp)
                        .width(45.dp)
                ) {
                    Icon(
                        imageVector = item.icon ?: return@Box,
                        contentDescription = item.title,
                        modifier = Modifier.fillMaxSize(),
                        tint = if (isSelected) MaterialTheme.colorScheme.primary else LocalContentColor.current
                    )
                }
            }
        }
    }
}

/**
 * Draws the stacked card, which has no fixed height and always puts the icon above the title,
 * without reading isIconToLeft.
 */
@Composable
fun RowRadio(
    item: FormIconItem,
    isSelected: Boolean,
    modifier: Modifier = Modifier,
    onClick: (item: FormIconItem) -> Unit = { }
) {
    val radioShape = MaterialTheme.shapes.medium

    val containerColor =
        if (isSelected) ColorTokens.selectedBackground else ColorTokens.unselectedBackground

    val border =
        BorderStroke(
            width = 1.dp,
            color = if (isSelected) MaterialTheme.colorScheme.primary else ColorTokens.unselectedBorder
        )

    Surface(
        shape = radioShape,
        color = containerColor,
        border = border,
        modifier =
        modifier
            .toggleable(
                value = isSelected,
                // Only react when the option becomes selected
                onValueChange = { if (it) onClick.invoke(item) }
            )
    ) {
        // Filling the surface and centring lets the content stay in the middle when the caller's
        // modifier makes the card larger than its content.
        Box(
            modifier =
            Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center
        ) {
            Column(
                modifier =
                Modifier
                    .fillMaxWidth()
                    .padding(21.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Box(
                    modifier = Modifier
                        .height(45.dp)
                        .width(45.dp)
                ) {
                    Icon(
                        imageVector = item.icon ?: return@Box,
                        contentDescription = item.title,
                        modifier = Modifier.fillMaxSize(),
                        tint = if (isSelected) MaterialTheme.colorScheme.primary else LocalContentColor.current
                    )
                }

                // The content height is 21 + 45 + 8 + the text height + 21dp, so a one-line title
                // adds its line height to 95dp.
                Spacer(modifier = Modifier.height(8.dp))

                Text(
                    text = item.title,
                    color = if (isSelected) MaterialTheme.colorScheme.primary else LocalContentColor.current,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.Bold)
                )
            }
        }
    }
}
