/*
 * Tracks a reminder badge: a saved flag for showing the icon and a saved count of overdue items.
 * The count is computed at construction and again whenever updateUnreadCount is called.
 */
package app.onboarding

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import app.landlord.ui.AccountJsonParser as AppSession
import app.landlord.ui.DueItemUtils
import app.state.createSavedState
import kotlinx.coroutines.CoroutineDispatcher

abstract class ReminderBadgeViewModel(
    private val dispatcher: CoroutineDispatcher,
    private val state: SavedStateHandle
) : ViewModel() {

    var showRemindersIcon: Boolean? by state.createSavedState(false)
    var unreadOverdueReminders: Int? by state.createSavedState(0)

    /**
     * Runs at construction, so the count is set before any caller reads it.
     */
    init {
        updateUnreadCount()
    }

    /**
     * Sums the overdue reminders of the organisation and of every property.
     * The result replaces the saved count.
     */
    fun updateUnreadCount() {
        // For example, 2 overdue tags plus properties with 1 and 3 overdue invoices give a count
        // of 6.
        val listingItem =
            DueItemUtils.getOverdueItems(AppSession.current().tags).size
        val bookingCount = AppSession.current()
            .propertyList
            .sumOf {
                DueItemUtils.getOverdueItems(it.invoices).size
            }
        unreadOverdueReminders = listingItem + bookingCount
    }

    fun setRemindersIconVisible(visible: Boolean) {
        showRemindersIcon = visible
    }
}
