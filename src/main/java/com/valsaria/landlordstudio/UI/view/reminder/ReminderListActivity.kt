/*
 * Reads a property id and an organisation flag from the launching intent and shows the Compose
 * reminders list inside the app theme and surface. The page's close callback finishes this
 * activity.
 */
package com.valsaria.landlordstudio.UI.view.reminder

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import reminder.RemindersListPage
import theme.AppSurface
import theme.AppTheme

class ReminderListActivity : AppCompatActivity(){
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The id arrives as a string extra, so a missing or non-numeric value becomes null; for
        // example "12" gives 12 and "abc" gives null.
        val propertyId = intent.getStringExtra("propertyID")?.toIntOrNull()
        val isOrganisationSelected = intent.getBooleanExtra("isOrganisationSelected", false)
        setContent {
            AppTheme {
                AppSurface {
                    RemindersListPage(
                        propertyId = propertyId,
                        filterEnabled = isOrganisationSelected,
                        close = {
                            this@ReminderListActivity.finish()
                        }
                    )
                }
            }
        }
    }

}
