/*
 * Base view model holding the loading flag and the error popup state that screens share, stored
 * through createSavedState on the SavedStateHandle. Both flags can only be written through
 * setLoading and setSomethingHappenedPopup. The dispatcher defaults to Dispatchers.Main and the
 * Crashlytics instance to the global one.
 */
package app.landlord.ui

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.SavedStateHandle
import app.format.getTruncatedClassName
import app.state.createSavedState
import com.google.firebase.crashlytics.FirebaseCrashlytics
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import ui.network.errors.NetworkErrors

open class BaseViewModel(
    application: Application,
    val dispatcher: CoroutineDispatcher = Dispatchers.Main,
    private val crashlytics: FirebaseCrashlytics = FirebaseCrashlytics.getInstance(),
    state: SavedStateHandle
) : AndroidViewModel(application) {

    var showLoading by state.createSavedState(false)
        private set
    var showSomethingHappenedPopup by state.createSavedState(false)
        private set

    /**
     * Read by BaseComposeActivity when it shows the error popup.
     */
    var somethingHappenedError by state.createSavedState<Throwable?>(null)


    fun setLoading(showLoading: Boolean) {
        this.showLoading = showLoading
    }

    /**
     * The error is always overwritten, so hiding the popup without passing an error clears it; a
     * non-null error is logged through NetworkErrors with logExtra.
     */
    fun setSomethingHappenedPopup(show: Boolean, error: Throwable? = null, logExtra: String = "") {
        showSomethingHappenedPopup = show
        somethingHappenedError = error
        error?.let {
            NetworkErrors.instance.logError(error, true, logExtra)
            // tag and message of a debug log that is not written out
            getTruncatedClassName()
            error.toString()
        }
    }
}
