/*
 * Returns a composable lambda showing the reminder schedules list, passing count as categoryId and
 * enabled as isEditable.
 */
package reminder

import androidx.compose.runtime.Composable

internal fun ReminderFabContent(
    count: Int?,
    enabled: Boolean,
): @Composable () -> Unit = {
    ReminderSchedulesList(categoryId = count, isEditable = enabled)
}
