/*
 * Hosts the maintenance request screen: it reads the request id from the launching intent and
 * renders MaintenanceRequestNav inside the app theme and a scaffold, with the back action closing
 * the activity.
 */
package com.valsaria.landlordstudio.UI.view.maintenance

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.ui.maintenancerequest.MaintenanceRequestNav
import theme.AppTheme

class MaintenanceRequestActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is null when the extra is absent, and it is passed on unchanged, so
        // MaintenanceRequestNav receives whatever id the caller supplied, or none.
        val maintenanceRequestId = intent.getStringExtra("maintenanceRequestId")
        setContent {
            AppTheme {
                Scaffold { paddingValues ->
                    Box(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(paddingValues),
                        contentAlignment = Alignment.TopStart
                    ) {
                        // The scaffold's padding is applied to the enclosing Box, so the nav
                        // content sits inside the scaffold insets, aligned top-start.
                        MaintenanceRequestNav(
                            requestId = maintenanceRequestId,
                            onBack = {
                                finish()
                            }
                        )
                    }
                }
            }
        }

    }

}
