/*
 * Stores two composable lambdas in object fields that are exposed by getters. One gates caller
 * content behind a background-location dialog, and the other draws a single text label in a row.
 */
package ui.form

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.LocationOn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember

object TrackingMapSingletons {
    // Asks for background location first; shows the wrapped content once the user continues.
    private var __lambda1: @Composable (@Composable () -> Unit) -> Unit = { content ->
        val showRationale = remember { mutableStateOf(false) }
        if (showRationale.value) {
            content()
        } else {
            SimpleAlertDialog(
                title = "Allow background location",
                description = "So we can track your mileage, even when your phone is locked.",
                onDismiss = { },
                onConfirm = {
                    showRationale.value = true
                },
                onConfirmBtnText = "Continue",
                icon = Icons.Default.LocationOn
            )
        }
    }

    fun getLambda1() = __lambda1

    private var __lambda2: @Composable RowScope.() -> Unit = {
        Text(text = "Finish tracking")
    }

    fun getLambda2() = __lambda2
}
