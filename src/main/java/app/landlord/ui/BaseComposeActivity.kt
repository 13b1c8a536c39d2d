/*
 * Base activity that draws a subclass's Compose Content inside the app theme and adds two overlays
 * driven by the subclass's BaseViewModel. The first is the shared error popup, and the second is a
 * blocking loading dialog. Both flags are read from getViewModel() during composition, and closing
 * either overlay writes back through that view model's setters.
 */
package app.landlord.ui

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.Composable
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.ui.theme.LandlordstudioTheme
import org.koin.android.ext.android.inject
import ui.network.errors.NetworkErrors

abstract class BaseComposeActivity : AppCompatActivity() {
    private val dependency: OnboardingController by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            LandlordstudioTheme {
                val showLoading = getViewModel().showLoading
                val showSomethingHappenedPopup = getViewModel().showSomethingHappenedPopup
                // Closing the popup calls setSomethingHappenedPopup(false), which also clears the
                // stored error.
                if (showSomethingHappenedPopup) {
                    NetworkErrors.instance.showErrorPopup(getViewModel().somethingHappenedError) {
                        getViewModel().setSomethingHappenedPopup(false)
                    }
                }
                if (showLoading) {
                    // An empty dialog that ignores back presses and outside taps blocks the
                    // content beneath until setLoading(false) is called.
                    Dialog(
                        onDismissRequest = { getViewModel().setLoading(false) },
                        properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false),
                    ) {
                        // blank dialog while loading
                    }
                }
                // Content is always composed, whether or not an overlay is showing.
                Content()
            }
        }
    }


    @Composable
    abstract fun Content()

    abstract fun getViewModel(): BaseViewModel

}
