/*
 * A Compose test renders SettingsPage with a title, two sections of SettingsItem rows sharing one
 * icon, and an empty trailing lambda. It checks that tapping a row runs only that row's action.
 * The opened list records taps in order, so tapping Sync then Bank rules must give exactly "sync"
 * then "rules", which also shows the untapped Accounts row ran nothing.
 */
package launcher

import android.app.Application
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Settings
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import settings.SettingsItem
import settings.SettingsPage
import settings.SettingsSection

/** A settings page (as the bank settings use it): its cards list their rows, and a tapped row runs its action. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SettingsPageTest {
    @get:Rule val compose = createComposeRule()

    @Test
    fun tappingARowRunsItsAction() {
        val opened = mutableListOf<String>()
        compose.setContent {
            val icon = rememberVectorPainter(Icons.Default.Settings)
            SettingsPage(
                "Bank settings",
                listOf(
                    SettingsSection(listOf(SettingsItem("Bank rules", icon) { opened += "rules" })),
                    SettingsSection(listOf(SettingsItem("Accounts", icon) { opened += "accounts" }, SettingsItem("Sync", icon) { opened += "sync" })),
                ),
            ) {}
        }
        compose.onNodeWithText("Accounts").assertExists()
        compose.onNodeWithText("Sync").performClick()
        compose.onNodeWithText("Bank rules").performClick()
        assertEquals(listOf("sync", "rules"), opened)
    }
}
