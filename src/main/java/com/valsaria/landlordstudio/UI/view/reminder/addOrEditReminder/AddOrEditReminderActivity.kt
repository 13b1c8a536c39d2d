/*
 * Reads a reminder id, a schedule id, an organisation flag and a property id from the launching
 * intent. It passes them to the Compose add-or-edit reminder screen and finishes the activity when
 * that screen's trailing callback runs.
 */
package com.valsaria.landlordstudio.UI.view.reminder.addOrEditReminder

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import app.ui.reminder.AddOrEditReminder
import theme.AppSurface
import theme.AppTheme

class AddOrEditReminderActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // String extra parsed with toIntOrNull, so an absent or non-numeric value becomes null
        // rather than throwing.
        val editReminderId = intent.getStringExtra("reminderID")?.toIntOrNull()
        // -1 marks a missing schedule id
        val editReminderScheduleId = intent.getIntExtra("reminderScheduleID", -1).let { int ->
            if(int == -1) null else int
        }
        // The flag falls back to false when the extra is absent.
        val isOrganisationSelected = intent.getBooleanExtra("isOrganisationSelected", false)
        // Parsed the same way as the reminder id, so a missing or non-numeric extra yields null.
        val propertyId = intent.getStringExtra("propertyID")?.toIntOrNull()

        setContent {
            AppTheme {
                AppSurface {
                    AddOrEditReminder(
                        reminderId = editReminderId,
                        scheduleId = editReminderScheduleId,
                        orgSelected = isOrganisationSelected,
                        propertyId = propertyId
                    ) {
                        // Closes the activity and returns to whichever screen launched it.
                        finish()
                    }
                }
            }
        }
    }
}
