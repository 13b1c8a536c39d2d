/*
 * Keeps one shared composable lambda that draws a plain divider.
 */
package app.ui.reporting

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Object to hold composables extracted from ReportGroup.kt
 */
object ReportGroupComposables {
    val content = composableLambdaInstance(
        key = 20985685, // Unique identifier
        tracked = false
    ) @Composable { 
        // The scope is ignored; it only makes the lambda fit content that receives an
        // AnimatedVisibilityScope.
        _: AnimatedVisibilityScope ->
        
        Divider()
    }
}
