/*
 * Holds two fixed composable bodies for a row scope that show the labels "Deselect all" and
 * "Select all", reusable wherever such content fits.
 */
package ui.form

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

object PropertySelectorLambdas {

    @JvmField
    val `lambda-1`: @Composable RowScope.() -> Unit = {
        Text(text = "Deselect all")
    }

    @JvmField
    val `lambda-2`: @Composable RowScope.() -> Unit = {
        Text(text = "Select all")
    }
}
