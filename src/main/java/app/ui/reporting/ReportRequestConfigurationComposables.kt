/*
 * Keeps one shared composable lambda, created once in a singleton, that draws a filled close icon.
 */
package app.ui.reporting

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Object to hold composables extracted from ReportRequestConfiguration.kt
 */
object ReportRequestConfigurationComposables {
    val content = composableLambdaInstance(
        key = -1674397802, // Unique identifier
        tracked = false
    ) @Composable { 
        // The content description lets accessibility services announce the icon, since it has no
        // visible label.
        Icon(
            imageVector = Icons.Filled.Close,
            contentDescription = "Close"
        )
    }
}
