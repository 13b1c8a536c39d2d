/*
 * Holds fixed composable slot contents: a close icon, an icon button wrapping that icon whose
 * click handler does nothing, and two empty bodies.
 */
package ui.form

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.runtime.Composable

object ScaffoldLambdas {

    @JvmField
    val `lambda-1`: @Composable () -> Unit = {
        Icon(imageVector = Icons.Filled.Close, contentDescription = "Close")
    }

    /**
     * Reads `lambda-1` when this field is initialized, so `lambda-1` must stay declared before it.
     */
    @JvmField
    val `lambda-2`: @Composable () -> Unit = {
        IconButton(onClick = { }, content = `lambda-1`)
    }

    // Empty slot content
    @JvmField
    val `lambda-3`: @Composable () -> Unit = { }

    // Empty slot content
    @JvmField
    val `lambda-4`: @Composable () -> Unit = { }
}
