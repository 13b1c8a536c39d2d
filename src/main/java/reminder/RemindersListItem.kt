/*
 * Draws one reminder as a rounded row that can be dragged left to reveal a delete button. The row
 * shows a status-coloured strip, a completion checkbox, the category, the due date and time, and
 * the linked property's address, which is looked up from the shared properties list. The drag
 * offset and the measured width of the revealed button are local state. SwipeToReveal reports
 * drags, width changes and release through the three callbacks, and the item clamps and snaps the
 * offset itself. The same two values drive the corner animation, so the end corners flatten as the
 * button appears.
 */
package reminder

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.format.LocaleTerms
import app.onboarding.PropertiesViewModel
import com.valsaria.landlordstudio.data.model.reminders.ReminderDisplayStatus
import com.valsaria.landlordstudio.data.model.reminders.ReminderDto
import org.koin.androidx.compose.koinViewModel
import ui.form.SwipeToReveal
import ui.theme.ColorTokens
import ui.typography.AppTypography
import ui.typography.AppTypographyStyles
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle
import kotlin.math.abs

@Composable
fun RemindersListItem(
    reminderDto: ReminderDto,
    modifier: Modifier = Modifier,
    delete: () -> Unit,
    select: (Boolean) -> Unit,
) {
    // The properties list comes from a view model resolved through Koin, so every list item
    // observes the same property data rather than receiving it as a parameter.
    val propertiesViewModel: PropertiesViewModel = koinViewModel()
    val propertiesState by propertiesViewModel.properties.collectAsState()
    // Keyed on the reminder so a new reminder rebuilds the lookup. derivedStateOf reads the
    // collected list, so the address also updates when properties load or change.
    val property by remember(reminderDto) {
        derivedStateOf {
            propertiesState.firstOrNull { it.id == reminderDto.propertyId.takeIf { id -> id != null } }
        }
    }

    // The offset is 0 when closed and negative while dragged left. The effect sets it back to 0
    // whenever a different reminder is shown here, so an open row is not carried over to new data.
    var offsetX by remember { mutableFloatStateOf(0f) }
    LaunchedEffect(key1 = reminderDto) {
        offsetX = 0f
    }
    // Holds the revealed button's width as reported by updateContentWidth. It starts at 1 rather
    // than 0 so the division below never divides by zero before the width is measured. It is reset
    // alongside the offset.
    var actionProgress by remember { mutableFloatStateOf(1f) }
    LaunchedEffect(key1 = reminderDto) {
        actionProgress = 1f
    }

    // Gives the fraction of the button that is revealed, from 0 to 1. For example, with a width of
    // 200 and an offset of -100, the fraction is 0.5 and the animated radius becomes 8.
    val animationProgress by remember(offsetX, actionProgress) { derivedStateOf { abs(offsetX.div(actionProgress)) } }
    // Radius of the end corners; flattens as the item is swiped open
    val topStartRadius = animateFloatAsState(
        targetValue = abs(16f * (1 - (animationProgress ?: 0f))),
        label = "Corner radius"
    )

    SwipeToReveal(
        content = {
            Surface(
                modifier = modifier,
                shape = RoundedCornerShape(16f).copy(
                    topEnd = CornerSize(topStartRadius.value),
                    bottomEnd = CornerSize(topStartRadius.value),
                ),
                color = ColorTokens.surface(),
            ) {
                // The intrinsic minimum height gives the row a definite height, which lets the
                // colour strip's fillMaxHeight stretch to the text column's height.
                Row(
                    modifier = Modifier
                        .height(IntrinsicSize.Min)
                        .fillMaxWidth(),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Box(
                        modifier = Modifier
                            .background(reminderDto.statusColor)
                            .fillMaxHeight()
                            .width(8.dp)
                    )
                    Spacer(Modifier.width(8.dp))
                    // The box is ticked only for the Complete display status. The remembered
                    // wrapper keeps the same callback instance until select itself changes.
                    Checkbox(
                        checked = reminderDto.displayStatus == ReminderDisplayStatus.Complete,
                        onCheckedChange = remember(select) { { checked: Boolean -> select(checked) } },
                        colors = CheckboxDefaults.colors(
                            checkedColor = reminderDto.statusColor,
                            uncheckedColor = ColorTokens.onPrimary(),
                        ),
                    )
                    Spacer(Modifier.width(8.dp))
                    Column(
                        modifier = Modifier.padding(
                            end = 12.dp
                        ),
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start,
                    ) {
                        Spacer(Modifier.height(12.dp))
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            // Weight 1 lets the category shrink and ellipsize, while the date text
                            // keeps its full width.
                            Text(
                                text = reminderDto.category,
                                modifier = Modifier.weight(1f),
                                overflow = TextOverflow.Ellipsis,
                                maxLines = 1,
                                style = AppTypography.titleSmall(),
                            )
                            Spacer(Modifier.width(8.dp))
                            // Shows a medium localized date and a short localized time, formatted
                            // from the same dueAt value and joined by a space.
                            Text(
                                text = "${
                                    reminderDto.dueAt.format(
                                        DateTimeFormatter.ofLocalizedDate(
                                            FormatStyle.MEDIUM
                                        )
                                    )
                                } ${
                                    reminderDto.dueAt.format(
                                        DateTimeFormatter.ofLocalizedTime(
                                            FormatStyle.SHORT
                                        )
                                    )
                                }",
                                color = ColorTokens.textSecondary(),
                                maxLines = 1,
                                style = AppTypographyStyles.bodySmall(),
                            )
                        }
                        Spacer(Modifier.height(2.dp))
                        // Reminders without a property show the general label. Otherwise the
                        // linked address is shown, or an empty line while the property is not
                        // loaded or not found.
                        Text(
                            text = "${LocaleTerms.favouritesWord()} / General".takeIf { reminderDto.propertyId == null }
                                ?: property?.address?.formattedAddress().orEmpty(),
                            style = AppTypographyStyles.bodySmall(),
                        )
                        Spacer(Modifier.height(12.dp))
                    }
                }
            }
        },
        revealedContent = {
            Button(
                modifier = Modifier.fillMaxHeight(),
                colors = ButtonDefaults.buttonColors(containerColor = ColorTokens.destructive()),
                shape = MaterialTheme.shapes.large.copy(
                    topStart = CornerSize(0.dp),
                    bottomStart = CornerSize(0.dp),
                ),
                onClick = remember(delete) { { delete() } },
            ) {
                // The button's start corners are squared so it meets the surface's flattening end
                // corners.
                Icon(imageVector = Icons.Filled.Delete, contentDescription = null)
            }
        },
        offsetX = offsetX,
        contentWidth = actionProgress,
        setOffsetX = remember {
            { dragAmount: Float ->
                val newOffset = offsetX + dragAmount
                // Clamps the offset to the range from minus the width to 0. With a width of 200,
                // an offset of -150 dragged by -80 gives -200. An offset of -10 dragged by +30
                // gives 0. The lambda is remembered without keys but still sees current values,
                // because offsetX and actionProgress are read through their state delegates.
                offsetX = when {
                    newOffset >= -actionProgress && newOffset <= 0f -> newOffset
                    newOffset <= -actionProgress -> -actionProgress
                    else -> 0f
                }
                Unit
            }
        },
        updateContentWidth = remember { { progress: Float -> actionProgress = progress } },
        snapToEnd = remember {
            {
                // On release, the row snaps shut if it is open less than halfway and fully open
                // otherwise. With a width of 200, an offset of -90 snaps to 0, and -120 snaps to
                // -200.
                offsetX = if (offsetX >= -actionProgress / 2) 0f else -actionProgress
                Unit
            }
        },
    )
}
