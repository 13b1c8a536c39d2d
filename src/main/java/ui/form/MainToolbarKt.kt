/*
 * MainToolbar draws the app's top bar: a header logo, an optional staging label, a menu button,
 * and reminder and calendar buttons. It registers two activity-result launchers. When the
 * reminders screen returns, it asks the view model to refresh the unread count. When the calendar
 * screen returns a property, it passes that property to the hosting MainActivity. The badge and
 * icon visibility are read from ReminderBadgeViewModel, so changes to its state recompose the bar.
 */
package ui.form

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.material.Badge
import androidx.compose.material.BadgedBox
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material.icons.filled.Notifications
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import ui.theme.ColorTokens
import app.components.AnimatedHighlight
import app.intent.CalendarContract
import app.intent.ReminderListContract
import app.onboarding.ReminderBadgeViewModel
import ui.typography.AppTypography
import com.valsaria.landlordstudio.ApiUtils
import com.valsaria.landlordstudio.MainActivity
import com.valsaria.landlordstudio.R

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun MainToolbar(
    viewModel: ReminderBadgeViewModel,
    onClick: () -> Unit = {}
) {
    // The cast throws ClassCastException if this composable is hosted by anything other than
    // MainActivity; the cast is needed for selectProperty.
    val context = LocalContext.current as MainActivity
    // The result is ignored, and the badge count is refreshed every time the reminders screen
    // returns.
    val remindersLauncher = rememberLauncherForActivityResult(ReminderListContract()) {
        viewModel.updateUnreadCount()
    }
    // The result may be null, and only a non-null propertyId changes the selected property.
    val calendarLauncher = rememberLauncherForActivityResult(CalendarContract()) { result ->
        result?.propertyId?.let { context.selectProperty(it) }
    }
    // This application info is used only to decide, through ApiUtils.shouldUseStaging, whether the
    // staging label is shown.
    val info = LocalContext.current.applicationContext.applicationInfo

    CenteredTopAppBar(
        modifier = Modifier.fillMaxWidth(),
        navigationIcon = {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Image(
                    painter = painterResource(id = R.drawable.logo_studio_header),
                    contentDescription = null,
                    modifier = Modifier.width(120.dp)
                )

                if (ApiUtils.shouldUseStaging(info)) {
                    // The flag is remembered only while this branch stays composed. Once a long
                    // press sets it to true, the label stays hidden until the toolbar leaves
                    // composition.
                    var showDemo by remember { mutableStateOf(false) }

                    val hapticFeedback = LocalHapticFeedback.current

                    // Using Offset.Infinite.x as the end makes the horizontal gradient stretch
                    // across the full drawn width of the text.
                    val brush = Brush.linearGradient(
                        colors = listOf(ColorTokens.plumb, ColorTokens.persimnonPie),
                        start = Offset(0f, 0f),
                        end = Offset(Offset.Infinite.x, 0f)
                    )
                    // The copy keeps bodyLarge's size and weight and only paints the glyphs with
                    // the gradient.
                    val style = AppTypography.bodyLarge.copy(
                        brush = brush
                    )

                    // A long press hides the staging label
                    if (!showDemo) {
                        // combinedClickable requires an onClick, so a plain tap does nothing here.
                        Text(
                            modifier = Modifier.combinedClickable(
                                onLongClick = {
                                    hapticFeedback.performHapticFeedback(HapticFeedbackType.LongPress)
                                    showDemo = true
                                },
                                onClick = {}
                            ),
                            text = "    [TEST]",
                            style = style
                        )
                    }
                }
            }
        },
        actionsIcon = {
            IconButton(onClick = { onClick() }) {
                Icon(imageVector = Icons.Default.Menu, contentDescription = null)
            }
        },
        titleContent = {
            if (viewModel.showRemindersIcon == true) {
                // The contract takes no input, so null is passed.
                IconButton(onClick = { remindersLauncher.launch(null) }) {
                    BadgedBox(
                        badge = {
                            if ((viewModel.unreadOverdueReminders ?: 0) > 0) {
                                Badge {
                                    // From 1000 upward the badge is capped, so a count of 1500
                                    // shows "999+" while 999 shows "999".
                                    if ((viewModel.unreadOverdueReminders ?: 0) >= 1000) {
                                        Text("999+")
                                    } else {
                                        Text((viewModel.unreadOverdueReminders ?: 0).toString())
                                    }
                                }
                            }
                        }
                    ) {
                        // The highlight animates only while there is at least one unread overdue
                        // reminder.
                        AnimatedHighlight((viewModel.unreadOverdueReminders ?: 0) > 0) {
                            Icon(imageVector = Icons.Default.Notifications, contentDescription = null)
                        }
                    }
                }
                // The returned property is handled by the calendarLauncher callback above.
                IconButton(onClick = { calendarLauncher.launch(null) }) {
                    Icon(imageVector = Icons.Default.DateRange, contentDescription = null)
                }
            }
        },
        containerColor = ColorTokens.white,
        contentColor = ColorTokens.black,
        elevation = 0.dp
    )
}
