/*
 * Groups the fixed composable pieces used by the create-or-edit listing navigation: close and back
 * icons, the Close and Submit button labels, and a full-screen loading destination. Each is a
 * single lambda value held by the object, so all callers share the same instance and no state is
 * kept.
 */
package app.listings.createflow

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.navigation.NavBackStackEntry

object CreateOrEditListingNavComposables {

    /**
     * The contentDescription gives accessibility services a label, since this icon is shown
     * without any text.
     */
    val lambda1: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.Close,
            contentDescription = "Close",
        )
    }

    val lambda2: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.AutoMirrored.Filled.ArrowBack,
            contentDescription = "Back",
        )
    }

    /**
     * The RowScope receiver matches the content slot of Material buttons, which lay out their
     * content in a row.
     */
    val lambda3: @Composable RowScope.() -> Unit = {
        Text(
            text = "Close",
        )
    }

    // Full-screen, centred progress indicator used as a navigation destination.
    val lambda4: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center,
            propagateMinConstraints = false,
        ) {
            // Because propagateMinConstraints is false, the indicator keeps its default size
            // instead of being stretched to fill the box.
            CircularProgressIndicator()
        }
    }

    /**
     * Like lambda3, this is button-label content; it only draws the text and attaches no click
     * behaviour.
     */
    val lambda5: @Composable RowScope.() -> Unit = {
        Text(
            text = "Submit",
        )
    }
}
