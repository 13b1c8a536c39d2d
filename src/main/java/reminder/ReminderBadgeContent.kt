/*
 * Wraps the reminders list in a composable lambda for later display.
 */
package reminder

import androidx.compose.runtime.Composable

internal fun ReminderBadgeContent(
    count: Int?,
    enabled: Boolean,
): @Composable () -> Unit = {
    RemindersList(count = count, enabled = enabled)
}
