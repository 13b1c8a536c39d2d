/*
 * Keeps fixed composable lambdas as shared values, so the create-property form passes the same
 * label, placeholder, close-icon and button-content objects on every recomposition.
 */
package ui.createproperty

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

object ComposableSingletons {
    val unitNamesLambda: @Composable () -> Unit = {
        Text("Specify unit names")
    }

    val addressLambda: @Composable () -> Unit = {
        Text("#2C Main Road")
    }

    val iconLambda: @Composable () -> Unit = {
        Icon(Icons.Filled.Close, contentDescription = "")
    }

    /**
     * Takes RowScope as receiver because it fills the content slot of a TextButton.
     */
    val addButtonLambda: @Composable RowScope.() -> Unit = {
        Text("Add +")
    }
}
