package app.onboarding

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.SavedStateHandle
import app.ui.form.PaymentFilter
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

/**
 * The main screen's state: the toolbar's reminder badge (from [ReminderBadgeViewModel]), the
 * property-list dialog (open flag and its payment filter), and dashboard refreshes.
 */
class MainScreenViewModel(
    dispatcher: CoroutineDispatcher = Dispatchers.IO,
    state: SavedStateHandle = SavedStateHandle()
) : ReminderBadgeViewModel(dispatcher, state) {

    /** While true the property list dialog is open. */
    var isPropertyListOpen by mutableStateOf(false)
        private set

    private var filterOverride by mutableStateOf<PaymentFilter?>(null)

    /** Counts filter refreshes; the dashboard reloads when it changes. */
    var filterRefreshCount by mutableIntStateOf(0)
        private set

    fun setIsPropertyListOpen(value: Boolean) {
        isPropertyListOpen = value
    }

    fun setPropertiesFilterOverride(filter: PaymentFilter?) {
        filterOverride = filter
    }

    fun getPropertiesFilterOverride(): PaymentFilter? = filterOverride

    fun triggerFilterRefresh() {
        filterRefreshCount++
    }
}
