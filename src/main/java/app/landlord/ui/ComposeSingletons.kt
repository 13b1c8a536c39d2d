/*
 * Holds a shared composable lambda, built once as a property, that shows a progress spinner while
 * something loads.
 */
package app.landlord.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object ComposeSingletons {

    // Centered loading spinner in a 100dp box.
    val content: @Composable () -> Unit = {
        Box(modifier = Modifier.size(100.dp), contentAlignment = Alignment.Center) {
            // Indeterminate, since no progress value is passed.
            CircularProgressIndicator()
        }
    }
}
