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
                                // This reuses the two-button dialog: the first button's handler
                                // views the document, the second shares it.
                                context.viewDocument(documentId)
                        },
                        {
                                context.shareDocument(documentId)
                        }
                )
        }

}

