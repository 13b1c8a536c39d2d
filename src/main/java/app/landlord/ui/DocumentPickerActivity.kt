/*
 * Base activity that gives each document in documents its own activity-result launcher, so a
 * camera or gallery result is routed back to the document that started it. Both onCreate overloads
 * register the launchers before super.onCreate runs. A RESULT_OK result becomes a uri that the
 * view model loads together with that document's withImageAsByteArray and withImageAsBitmap.
 */
package app.landlord.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.PersistableBundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.listing.DocumentUpload
import app.state.loadImage

abstract class DocumentPickerActivity : BaseComposeActivity() {

    abstract val documents: List<DocumentUpload>

    /**
     * Set only in registerDocumentLaunchers, so reading it before onCreate throws.
     */
    private lateinit var resultLaunchers: Map<String, ActivityResultLauncher<Intent>>

    override fun onCreate(savedInstanceState: Bundle?, persistentState: PersistableBundle?) {
        registerDocumentLaunchers()
        super.onCreate(savedInstanceState, persistentState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        registerDocumentLaunchers()
        super.onCreate(savedInstanceState)
    }

    // One result launcher per document, keyed by document id.
    private fun registerDocumentLaunchers() {
        // With duplicate ids, the later launcher replaces the earlier one in the map, though both
        // stay registered.
        resultLaunchers = documents.associate { document ->
            document.id to registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                handleResult(document, result)
            }
        }
    }

    private fun handleResult(document: DocumentUpload, result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            // Fall back to the pending image uri when the result carries no data.
            val uri = result.data?.data ?: MediaFileHelper.pendingImageUri
            getViewModel().loadImage(applicationContext, uri, document.withImageAsByteArray, document.withImageAsBitmap)
        }
    }

    fun viewDocument(documentId: String) {
        // An unknown id passes a null launcher, since the map lookup returns null.
        MediaFileHelper.startCameraCaptureWithCallback(resultLaunchers[documentId], this)
    }

    fun shareDocument(documentId: String) {
        MediaFileHelper.pickImageFromGalleryWithCallback(resultLaunchers[documentId], this)
    }
}
