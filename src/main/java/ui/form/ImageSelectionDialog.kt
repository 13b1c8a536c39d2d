/*
 * Shows a dialog that lets the user take a photo with the camera or pick an image from the
 * gallery, and returns a downsampled bitmap plus its Uri through a callback.
 * ComposeNativeImageSelectionDialog first runs CheckPermission for each permission it needs, and
 * each result lands in a state flag. Once those flags allow it, or on Android 10 and later, it
 * registers a camera launcher and a photo picker launcher. It then shows
 * ImageSelectionDialogWithOnClick while showDialog is true. Each button closes the dialog before
 * it starts its launcher, and any result is decoded with loadSampledBitmap before it reaches
 * onImageResponse.
 */
package ui.form

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import app.format.getTempFileUri
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.util.loadSampledBitmap

/**
 * showDialog only controls whether the dialog is visible. The permission checks and launcher
 * registration run whenever this composable is in composition and the storage condition holds.
 */
@Composable
fun ComposeNativeImageSelectionDialog(
        title: String,
        showDialog: Boolean,
        closeDialog: () -> Unit,
        onImageResponse: (bitmap: Bitmap?, bitmapUri: Uri?) -> Unit
) {
        val context = LocalContext.current
        // The flags are Compose state, so a grant that arrives later from a request launcher
        // triggers recomposition and unlocks the branch below.
        var storageFlag = remember {
                mutableStateOf(false)
        }
        var cameraFlag = remember {
                mutableStateOf(false)
        }

        val coroutineScope = rememberCoroutineScope()
        // Each CheckPermission call registers its own request launcher. A permission that is
        // already granted sets its flag to true during composition itself.
        CheckPermission({ storageFlag.value = it }, Manifest.permission.WRITE_EXTERNAL_STORAGE, coroutineScope)
        CheckPermission({ cameraFlag.value = it }, Manifest.permission.READ_EXTERNAL_STORAGE, coroutineScope)
        // From Android 10 on the storage permissions are not required
        if (storageFlag.value || Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // On API 29 and above both flag checks are bypassed, so the launchers are composed
                // even when these permissions were denied.
                if (cameraFlag.value || Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        // This flag is remembered inside the branch, so it resets to false if the
                        // branch ever leaves composition.
                        val dialogFlag = remember {
                                mutableStateOf(false)
                        }
                        CheckPermission({ dialogFlag.value = it }, Manifest.permission.CAMERA, coroutineScope)

                        // The same Uri is handed to the camera as its output target and is later
                        // read back to decode the photo.
                        val takePhotoUri = getTempFileUri(context)

                        // TakePicture reports true only when the camera saved an image to
                        // takePhotoUri; on false nothing is reported.
                        val takePicture = rememberLauncherForActivityResult(ActivityResultContracts.TakePicture(),
                                onResult = {
                                        if (it) {
                                                val returnBitmap =
                                                        takePhotoUri.loadSampledBitmap(context)
                                                // If decoding yields null, onImageResponse is never
                                                // called, so the caller gets no signal for a failed
                                                // decode.
                                                returnBitmap?.let {
                                                        onImageResponse(
                                                                it.first,
                                                                takePhotoUri
                                                        )
                                                }

                                        }
                                })

                        // PickVisualMedia returns a null Uri when the user cancels, and that case
                        // is skipped silently.
                        val pickMedia = rememberLauncherForActivityResult(ActivityResultContracts.PickVisualMedia(),
                                onResult = {
                                        it?.let { pickedUri ->
                                                val returnBitmap =
                                                        pickedUri.loadSampledBitmap(context)
                                                returnBitmap?.let {
                                                        onImageResponse(
                                                                it.first,
                                                                pickedUri
                                                        )
                                                }
                                        }

                                })
                        // The launchers are registered outside this check on purpose. The buttons
                        // call closeDialog before launching, so showDialog turns false while the
                        // camera or picker is open, and the result callbacks must still be
                        // registered when it returns.
                        if (showDialog) {
                                ImageSelectionDialogWithOnClick(
                                        title, closeDialog,
                                        {
                                                // Without the CAMERA grant, tapping Take Photo only
                                                // closes the dialog.
                                                if (dialogFlag.value)
                                                        takePicture.launch(takePhotoUri)
                                                // launch camera
                                        },
                                        {
                                                pickMedia.launch(
                                                        PickVisualMediaRequest(
                                                                ActivityResultContracts.PickVisualMedia.ImageOnly
                                                        )
                                                )
                                        }

                                )
                        }

                }
        }



}

/**
 * When the permission is already held, callback(true) runs on every composition. Otherwise the
 * request block is passed to content, which can wrap it in extra UI; the default just invokes it.
 * The user's answer reaches callback through the launcher's onResult.
 */
@Composable
fun CheckPermission(callback : (Boolean) -> Unit, permission : String, scope: CoroutineScope, content: @Composable (@Composable () -> Unit) -> Unit = { it() }) {
        val context = LocalContext.current


        val launcher = rememberLauncherForActivityResult(contract = ActivityResultContracts.RequestPermission(), onResult = { isAllowed ->
                callback(isAllowed)
        })
        if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
                callback(true)
        } else {
                // The permission request runs inside the caller-supplied content
                content() {
                        // The constant key makes the effect run once while this call site stays
                        // composed, so recompositions don't prompt again. After a denial, no new
                        // prompt appears until the call leaves and re-enters composition.
                        LaunchedEffect(null) {
                                // Launching in the caller's scope keeps the request from being
                                // tied to this effect's lifetime.
                                scope.launch {
                                        launcher.launch(permission)
                                }
                        }
                }

        }
}

/**
 * Both choice buttons close the dialog before running their action. The close icon and outside
 * dismissal only call closeDialog.
 */
@Composable
fun ImageSelectionDialogWithOnClick(
        title: String = "Title",
        closeDialog: () -> Unit = {},
        onTakePhoto: () -> Unit = {},
        onChooseGallery: () -> Unit = {}

             ) {
        // onDismissRequest fires on a back press or a tap outside the dialog.
        AlertDialog(
                onDismissRequest = { closeDialog() },
                buttons = {
                        Column(modifier = Modifier.padding(8.dp), verticalArrangement = Arrangement.spacedBy(16.dp)) {
                                // With spacedBy(16.dp), this spacer leaves a 16dp gap at the top
                                // and a further 16dp before the first button.
                                Spacer(modifier = Modifier.height(16.dp))
                                TextButton(
                                        text = "Take Photo",
                                        action = {
                                                closeDialog()
                                                onTakePhoto()

                                        },
                                )
                                TextButton(
                                        text = "Choose from Gallery",
                                        action = {
                                                closeDialog()
                                                onChooseGallery()

                                        }
                                )
                                // The Row is full width with centred arrangement, so the close
                                // icon button sits in the middle.
                                Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Center) {


                                        Button(
                                                onClick = { closeDialog() },
                                                content = {
                                                        Icon(
                                                                modifier = Modifier
                                                                        .height(48.dp)
                                                                        .width(48.dp),
                                                                imageVector = Icons.Filled.Close,
                                                                contentDescription = "Close",
                                                        )
                                                },
                                        )
                                }
                        }

                },
                title = {
                        Text("Upload ${title}", style = MaterialTheme.typography.body1)
                }

        )
}

// A text button with its label, for the picker dialog's choices.
@Composable
private fun TextButton(text: String, action: () -> Unit) {
        // The fully qualified name is required because this private function shares the name
        // TextButton. An unqualified call would resolve to this function and recurse forever.
        androidx.compose.material.TextButton(onClick = action) { Text(text) }
}
