/*
 * Holds the composable icons for CreateLease: the top-bar close icon and the trailing icon on the
 * button that clears the end date.
 */
package app.lease.paymentoptions

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable

object CreateLeaseSingletons {

    /**
     * This is a var, so assigning it replaces the icon for every later composition that reads it.
     */
    var closeIcon: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.Close,
            contentDescription = "Close",
        )
    }

    /**
     * With a null contentDescription, the clear-end-date button has no spoken label.
     */
    var trailingIcon: @Composable () -> Unit = {
        Icon(
            imageVector = P.v_2.a(Icons.Default),
            contentDescription = null,
        )
    }
}
