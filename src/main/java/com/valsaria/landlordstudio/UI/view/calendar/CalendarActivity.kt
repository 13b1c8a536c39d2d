/*
 * Hosts the calendar Compose screen inside the app theme and a scaffold, and turns a property
 * picked on that screen into an activity result. Picking a property sets RESULT_OK with its id and
 * finishes; closing only finishes.
 */
package com.valsaria.landlordstudio.UI.view.calendar

import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.ui.Modifier
import app.calendar.CalendarScreen
import theme.AppBackground
import theme.AppTheme

class CalendarActivity : AppCompatActivity() {

    // Hands the chosen property back to the caller and closes the screen.
    fun returnPropertyId(propertyId: String) {
        val resultIntent = Intent().apply {
            // The extra key is case-sensitive, so any reader of this result must use exactly this
            // spelling.
            putExtra("propertyID", propertyId)
        }
        setResult(RESULT_OK, resultIntent)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContent {
            AppTheme {
                AppBackground {
                    Scaffold { innerPadding ->
                        Box(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(innerPadding),
                        ) {
                            // showProperty passes on whatever id the screen gives as its toString
                            // form; close finishes without setResult, so the caller gets Android's
                            // default RESULT_CANCELED with no data.
                            CalendarScreen(
                                showProperty = { returnPropertyId(it.toString()) },
                                close = { finish() },
                            )
                        }
                    }
                }
            }
        }
    }
}
