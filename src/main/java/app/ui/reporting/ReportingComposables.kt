/*
 * Keeps one shared composable lambda that lays out a label for archived reports: an archive icon,
 * a gap, then text.
 */
package app.ui.reporting

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Archive
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * Object to hold composables extracted from Reporting.kt
 */
object ReportingComposables {
    val content = composableLambdaInstance(
        key = -1602398374, // Unique identifier
        tracked = false
    ) @Composable { 
        // The RowScope receiver is unused; the three children are emitted in this order along the
        // caller's row.
        _: RowScope ->
        Icon(Icons.Default.Archive, contentDescription = "Archived reports")
        // Padding of 4 dp on every side of an empty spacer leaves an 8 dp gap between icon and
        // text.
        Spacer(Modifier.padding(4.dp))
        Text("Legacy reports")
    }
}
