/*
 * Holds one prebuilt composable lambda per MFA slot, each delegating to its invoke-operator
 * object, so callers share these instances.
 */
package ui.form

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

object MfaComposableSingletons {
    val progressLambda: @Composable () -> Unit =
        {
            MfaProgressLambda()
        }
    val titleLambda: @Composable () -> Unit =
        {
            MfaTitleLambda()
        }
    val closeIconLambda: @Composable () -> Unit =
        {
            MfaCloseIconLambda()
        }
    /**
     * The RowScope receiver is forwarded as this to the submit object.
     */
    val submitButtonLambda: @Composable RowScope.() -> Unit =
        {
            MfaSubmitButtonLambda(this)
        }
}
