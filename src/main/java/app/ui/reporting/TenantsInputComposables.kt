package app.ui.reporting

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Object to hold composables extracted from TenantsInput.kt
 */
object TenantsInputComposables {
    /**
     * Takes no parameters and captures nothing, so one shared instance serves every caller.
     */
    val content = composableLambdaInstance(
        key = 161653407, // Unique identifier
        tracked = false
    ) @Composable { Text("Tenant") }
}
