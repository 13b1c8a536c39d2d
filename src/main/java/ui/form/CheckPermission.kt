/*
 * Checks a runtime permission when first composed and again whenever the permission string
 * changes. It asks the user through the activity-result launcher only when the permission is not
 * held. Both paths end in onIsGranted.
 */
package ui.form

import android.app.Activity
import android.content.pm.PackageManager
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.platform.LocalContext
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import kotlinx.coroutines.CoroutineScope

/**
 * Reports whether [permission] is held: at once when it already is, otherwise after asking the user.
 * While the platform advises explaining why, [showRationale] is shown.
 */
@Composable
fun checkPermission(
    onIsGranted: (Boolean) -> Unit,
    permission: String,
    coroutineScope: CoroutineScope,
    showRationale: (@Composable (Boolean) -> Unit)? = null,
) {
    val context = LocalContext.current
    // The launcher passes the result, granted or not, straight to onIsGranted.
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { onIsGranted(it) }
    // Keyed on permission, so recompositions with the same permission neither check again nor ask
    // again.
    LaunchedEffect(permission) {
        if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
            onIsGranted(true)
        } else {
            launcher.launch(permission)
        }
    }
    // The rationale check needs an Activity, so from any other context the rationale is never
    // shown.
    val activity = context as? Activity
    if (showRationale != null && activity != null && ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
        showRationale(true)
    }
}
