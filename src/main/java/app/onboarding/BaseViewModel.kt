package app.onboarding

import androidx.lifecycle.ViewModel
import java.time.LocalDate
import kotlinx.coroutines.flow.Flow

/**
 * A dashboard widget's view model: the widget's date range, read and saved through the user's
 * settings.
 */
abstract class BaseViewModel : ViewModel() {
    abstract val startDate: Flow<LocalDate>
    abstract val endDate: Flow<LocalDate>

    abstract fun saveDateRange(range: Pair<LocalDate, LocalDate>)
}
