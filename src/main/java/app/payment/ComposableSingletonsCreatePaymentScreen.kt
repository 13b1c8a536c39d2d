/*
 * Holds fixed Compose content for a payment-creation screen: a close icon, four button labels and
 * a centered loading spinner. Each piece is stored once as a mutable lambda field and handed out
 * by a matching getter, so callers pass the returned lambda straight into a slot. The label
 * lambdas take a RowScope receiver, so they fit the content slots of Button and TextButton.
 * Because the fields are public vars, reassigning one changes what later getter calls return.
 */
package app.payment

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object ComposableSingletonsCreatePaymentScreen {
    /**
     * Exposed as a plain field; the string passed after the icon is its content description for
     * accessibility services.
     */
    @JvmField
    var closeIconLambda: @Composable () -> Unit = {
        Icon(Icons.Default.Close, "Close")
    }

    // Content of a TextButton
    @JvmField
    var noLabelLambda: @Composable RowScope.() -> Unit = {
        Text("No")
    }

    // Content of a Button
    @JvmField
    var yesLabelLambda: @Composable RowScope.() -> Unit = {
        Text("Yes")
    }

    // Content of a TextButton
    @JvmField
    var cancelLabelLambda: @Composable RowScope.() -> Unit = {
        Text("Cancel")
    }

    // Content of a Button
    @JvmField
    var saveLabelLambda: @Composable RowScope.() -> Unit = {
        Text("Save")
    }

    /**
     * Wraps the indicator in a 100dp square Box that centers its content, so the spinner keeps its
     * own default size inside a fixed area.
     */
    @JvmField
    var loadingIndicatorLambda: @Composable () -> Unit = {
        Box(Modifier.size(100.dp), contentAlignment = Alignment.Center) {
            CircularProgressIndicator()
        }
    }

    fun closeIcon(): @Composable () -> Unit {
        return closeIconLambda
    }

    fun cancelLabel(): @Composable RowScope.() -> Unit {
        return cancelLabelLambda
    }

    fun noLabel(): @Composable RowScope.() -> Unit {
        return noLabelLambda
    }

    fun saveLabel(): @Composable RowScope.() -> Unit {
        return saveLabelLambda
    }

    fun loadingIndicator(): @Composable () -> Unit {
        return loadingIndicatorLambda
    }

    fun yesLabel(): @Composable RowScope.() -> Unit {
        return yesLabelLambda
    }
}
