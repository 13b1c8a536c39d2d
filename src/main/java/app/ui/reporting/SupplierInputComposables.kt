package app.ui.reporting

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Object to hold composables extracted from SupplierInput.kt
 */
object SupplierInputComposables {
    /**
     * Takes no parameters and captures nothing, so one shared instance serves every caller.
     */
    val content = composableLambdaInstance(
        key = 1892845106, // Unique identifier
        tracked = false
    ) @Composable { Text("Suppliers") }
}
