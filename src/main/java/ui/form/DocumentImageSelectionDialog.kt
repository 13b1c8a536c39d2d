package ui.form

import app.landlord.ui.DocumentPickerActivity
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext

@Composable
fun ImageSelectionDialog(
        title: String,
        showDialog: Boolean,
        closeDialog: () -> Unit,
        documentId : String
) {
        // The cast throws unless the composable is hosted directly in a DocumentPickerActivity,
        // and it runs even while the dialog is hidden.
        val context = LocalContext.current as DocumentPickerActivity
        if (showDialog) {
                ImageSelectionDialogWithOnClick(
                        title,
                        closeDialog,
                        {
                                // Take Photo: viewDocument starts the camera; Choose from Gallery:
                                // shareDocument opens the gallery, each with this document's launcher.
                                context.viewDocument(documentId)
                        },
                        {
                                context.shareDocument(documentId)
                        }
                )
        }

}

