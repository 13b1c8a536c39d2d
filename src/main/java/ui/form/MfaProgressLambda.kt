/*
 * Shows a circular progress indicator centered inside a box fixed at 100 dp square.
 */
package ui.form

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

internal object MfaProgressLambda {
    @Composable
    operator fun invoke() {
        // The fixed size gives this slot a constant footprint, whatever the indicator's own
        // measured size.
        Box(
            modifier =
                Modifier.size(100.dp),
            contentAlignment = Alignment.Center,
        ) {
            CircularProgressIndicator()
        }
    }
}
