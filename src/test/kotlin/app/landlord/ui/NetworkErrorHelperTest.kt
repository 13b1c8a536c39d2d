/*
 * Checks the logout dialog: with an expired token stored, confirming the dialog clears the token
 * and starts the login activity. Host is a bare activity that gives the dialog a window and an
 * AppCompat theme.
 */
package app.landlord.ui

import android.app.Activity
import android.content.DialogInterface
import android.os.Bundle
import android.os.Looper
import androidx.appcompat.app.AlertDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import storage.PreferenceStore

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class NetworkErrorHelperTest {

    class Host : Activity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            // Set before super.onCreate so the AppCompat AlertDialog built later finds its theme
            // attributes.
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light)
            super.onCreate(savedInstanceState)
        }
    }

    @Test fun rejectedTokenLogsOutToTheLoginScreen() {
        val activity = Robolectric.buildActivity(Host::class.java).setup().get()
        PreferenceStore.getInstance(activity)
        PreferenceStore.put("access_token", "expired")

        NetworkErrorHelper.showLogoutDialog(activity)
        // ShadowDialog returns the dialog shown last; the cast expects the helper to have built an
        // AppCompat AlertDialog.
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Runs main-thread work queued by the button's click before the assertions read the stored
        // token and the started activity.
        shadowOf(Looper.getMainLooper()).idle()

        assertNull(PreferenceStore.getString("access_token"))
        assertEquals("com.valsaria.landlordstudio.UI.view.login.LoginActivity",
            shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
