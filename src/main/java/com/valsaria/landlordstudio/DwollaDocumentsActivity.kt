/*
 * Collects an identity document from the user and uploads it as a multipart form. The user ticks
 * one of three document types, which sets selectedIdType, then picks an image from the camera
 * (source 2) or the gallery (source 3). onActivityResult decodes and previews the image, then a
 * worker thread compresses it to JPEG into imageBytes. uploadDocument POSTs the type label and the
 * bytes, so both fields must be set first, and the uploading flag blocks overlapping sends. A
 * successful upload shows a toast, waits one second, then finishes with RESULT_OK; failures go to
 * ApiHelper.showResponseErrorOrRetry, whose retry calls uploadDocument again.
 */
package com.valsaria.landlordstudio

import com.valsaria.landlordstudio.ApiUtils as ApiHelper
import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.CompoundButton
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import app.binding.DwollaDocumentsBinding
import app.landlord.ui.AppUtils
import app.landlord.ui.LandlordApp
import app.landlord.ui.MediaFileHelper
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog
import java.io.ByteArrayOutputStream
import java.io.IOException
import okhttp3.Call as HttpCall
import okhttp3.Callback as HttpCallback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import storage.PreferenceStore

class DwollaDocumentsActivity : AppCompatActivity() {

    lateinit var bnd: DwollaDocumentsBinding
    private lateinit var progressDialog: SweetAlertDialog
    /**
     * Holds 2 for camera or 3 for gallery, the same numbers as the request codes in
     * onActivityResult. It is set before the helper launches anything, so
     * onRequestPermissionsResult can resume the chosen action after a permission grant.
     */
    private var pendingSource = 0
    /**
     * Written on a worker thread by prepareCameraImage or prepareGalleryImage and read by
     * uploadDocument. Reading it before either has run throws, because it is lateinit.
     */
    private lateinit var imageBytes: ByteArray
    private lateinit var selectedIdType: DocumentType
    /**
     * Set at the start of uploadDocument and cleared in onFailure and at the top of onResponse, so
     * only one request is in flight at a time.
     */
    private var uploading = false

    /**
     * label is sent verbatim as the DocumentType form field.
     */
    enum class DocumentType(val label: String) {
        Passport("Passport"),
        License("License"),
        IdCard("IdCard")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bnd = DwollaDocumentsBinding.inflate(layoutInflater)
        setContentView(bnd.root)

        bnd.b.setOnClickListener { onCloseClicked(this, it) }

        progressDialog = SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE)
        progressDialog.setTitleText("")
        progressDialog.setCancelable(false)

        bnd.i.setOnClickListener { onSelectImageClicked(this, it) }
        bnd.g.setOnClickListener { onSelectImageButtonClicked(this, it) }

        // All three listeners act only on the checked transition. Each records its type and makes
        // bnd.j visible unless bnd.h is already visible.
        bnd.e.setOnCheckedChangeListener { button, isChecked ->
            onPassportChecked(this, bnd, button, isChecked)
        }
        bnd.c.setOnCheckedChangeListener { button, isChecked ->
            onLicenseChecked(this, bnd, button, isChecked)
        }
        bnd.f.setOnCheckedChangeListener { button, isChecked ->
            onIdCardChecked(this, bnd, button, isChecked)
        }

        bnd.l.setOnClickListener { onUploadClicked(this, it) }
    }

    /**
     * Both branches decode, preview and compress the same way. The camera branch reads the URI
     * already held in MediaFileHelper.pendingImageUri, and the gallery branch first replaces it
     * with the returned intent's data. A null decode trips the !! and lands in the catch, showing
     * a short toast (duration 0).
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            if (requestCode == 2) {
                contentResolver.notifyChange(MediaFileHelper.pendingImageUri, null)
                contentResolver
                try {
                    val bitmap = AppUtils.decodeBitmap(applicationContext, MediaFileHelper.pendingImageUri)!!
                    bnd.k.setImageBitmap(bitmap)
                    // 8 is View.GONE and 0 is View.VISIBLE. The upload trigger bnd.l appears only
                    // once an image has decoded.
                    bnd.j.visibility = 8
                    bnd.h.visibility = 0
                    bnd.l.visibility = 0
                    progressDialog.setTitleText("Loading Image")
                    progressDialog.show()
                    val host = this
                    // JPEG compression runs off the UI thread. The progress dialog stays up until
                    // the worker posts its dismissal, which also stops uploading before imageBytes
                    // exists.
                    val worker = Thread { prepareCameraImage(bitmap, host) }
                    worker.start()
                } catch (e: Exception) {
                    Toast.makeText(this, "Failed to load", 0).show()
                }
            } else if (requestCode == 3) {
                MediaFileHelper.pendingImageUri = data?.data
                try {
                    val bitmap = AppUtils.decodeBitmap(applicationContext, MediaFileHelper.pendingImageUri)!!
                    bnd.k.setImageBitmap(bitmap)
                    bnd.j.visibility = 8
                    bnd.h.visibility = 0
                    bnd.l.visibility = 0
                    progressDialog.setTitleText("Loading Image")
                    progressDialog.show()
                    val host = this
                    val worker = Thread { prepareGalleryImage(bitmap, host) }
                    worker.start()
                } catch (e: Exception) {
                    Toast.makeText(this, "Failed to load", 0).show()
                }
            }
        }
    }

    companion object {
        private fun onCloseClicked(host: DwollaDocumentsActivity, v: View) {
            host.finish()
        }

        private fun onSelectImageClicked(host: DwollaDocumentsActivity, v: View) {
            host.showImageSourceDialog()
        }

        private fun onSelectImageButtonClicked(host: DwollaDocumentsActivity, v: View) {
            host.showImageSourceDialog()
        }

        private fun onPassportChecked(host: DwollaDocumentsActivity, b: DwollaDocumentsBinding, v: CompoundButton, isChecked: Boolean) {
            if (isChecked) {
                host.selectedIdType = DocumentType.Passport
                val visible = b.h.visibility == 0
                if (!visible) {
                    b.j.visibility = 0
                }
            }
        }

        private fun onLicenseChecked(host: DwollaDocumentsActivity, b: DwollaDocumentsBinding, v: CompoundButton, isChecked: Boolean) {
            if (isChecked) {
                host.selectedIdType = DocumentType.License
                val visible = b.h.visibility == 0
                if (!visible) {
                    b.j.visibility = 0
                }
            }
        }

        private fun onIdCardChecked(host: DwollaDocumentsActivity, b: DwollaDocumentsBinding, v: CompoundButton, isChecked: Boolean) {
            if (isChecked) {
                host.selectedIdType = DocumentType.IdCard
                val visible = b.h.visibility == 0
                if (!visible) {
                    b.j.visibility = 0
                }
            }
        }

        private fun onUploadClicked(host: DwollaDocumentsActivity, v: View) {
            host.uploadDocument()
        }

        /**
         * Matches on the label text at index which. "Cancel", or any unmatched label, just
         * dismisses the dialog.
         */
        private fun onImageSourceSelected(items: Array<CharSequence>, host: DwollaDocumentsActivity, dialog: DialogInterface, which: Int) {
            val selected = items[which]
            if (selected == "Take Photo") {
                val cameraSource = 2
                host.pendingSource = cameraSource
                MediaFileHelper.startCameraCapture(host)
            } else if (selected == "Choose from Gallery") {
                val gallerySource = 3
                host.pendingSource = gallerySource
                MediaFileHelper.pickImageFromGallery(host)
            } else {
                dialog.dismiss()
            }
        }

        /**
         * Compresses at quality 100, stores the bytes, then posts the dialog dismissal to the UI
         * thread, since the dialog must not be touched from the worker thread. prepareGalleryImage
         * follows the same steps.
         */
        private fun prepareCameraImage(bitmap: Bitmap, host: DwollaDocumentsActivity) {
            val stream = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)
            val values = stream.toByteArray()
            host.imageBytes = values
            host.runOnUiThread {
                hideProgressAfterCapture(host)
            }
        }

        private fun hideProgressAfterCapture(host: DwollaDocumentsActivity) {
            host.progressDialog.dismiss()
        }

        private fun prepareGalleryImage(bitmap: Bitmap, host: DwollaDocumentsActivity) {
            val stream = ByteArrayOutputStream()
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)
            val values = stream.toByteArray()
            host.imageBytes = values
            host.runOnUiThread {
                hideProgressAfterPick(host)
            }
        }

        private fun hideProgressAfterPick(host: DwollaDocumentsActivity) {
            host.progressDialog.dismiss()
        }

        /**
         * Gives the anonymous HTTP callback access to the private dialog.
         */
        private fun getProgressDialog(host: DwollaDocumentsActivity): SweetAlertDialog {
            return host.progressDialog
        }

        private fun restartUpload(host: DwollaDocumentsActivity) {
            host.uploadDocument()
        }

        private fun setUploading(host: DwollaDocumentsActivity, value: Boolean) {
            host.uploading = value
        }
    }

    /**
     * The guard drops the call while a request is in flight, including a retry that arrives too
     * early.
     */
    private fun uploadDocument() {
        if (uploading) {
            return
        }

        uploading = true
        progressDialog.setTitleText("Uploading Image...")
        progressDialog.show()

        // Two parts: the document type label, then DocumentFile with an empty file name and an
        // image/jpeg body spanning the whole array (offset 0, count size, e.g. 0 to 250000 for a
        // 250000-byte image).
        val builder = MultipartBody.Builder().setType(MultipartBody.FORM)
        builder.addFormDataPart("DocumentType", selectedIdType.label)

        val byteArray = imageBytes
        val mediaType = "image/jpeg".toMediaType()
        val body = byteArray.toRequestBody(mediaType, 0, byteArray.size)
        builder.addFormDataPart("DocumentFile", "", body)
        val form = builder.build()

        if (form != null) {
            val request = Request.Builder()
                .url(ApiHelper.getPortalBaseUrl(applicationInfo) + "/api/AchPayment/Customer/Documents")
                .post(form)
                .header("Authorization", "BEARER " + PreferenceStore.getString("access_token"))
                .header("Accept", "*/*")
                .build()

            // FirebasePerfOkHttpClient.enqueue wraps the call for Firebase performance tracking.
            // OkHttp delivers these callbacks on its own thread, which is why UI work below goes
            // through runOnUiThread.
            FirebasePerfOkHttpClient.enqueue(LandlordApp.httpClient.newCall(request), object : HttpCallback {
                // No response exists here, so null is passed. The flag is cleared after the helper
                // is invoked, so a later retry can pass the guard in uploadDocument.
                override fun onFailure(call: HttpCall, e: IOException) {
                    val host = this@DwollaDocumentsActivity
                    val dialog = getProgressDialog(host)
                    ApiHelper.showResponseErrorOrRetry(
                        null,
                        host,
                        dialog,
                        true,
                        { retryAfterFailure(host) },
                        { doNothingOnFailure() }
                    )
                    setUploading(this@DwollaDocumentsActivity, false)
                }

                private fun retryAfterFailure(host: DwollaDocumentsActivity) {
                    restartUpload(host)
                }

                private fun doNothingOnFailure() {
                }

                // The flag is cleared first, so a retry from any of the three branches below can
                // start a new upload.
                override fun onResponse(call: HttpCall, response: Response) {
                    setUploading(this@DwollaDocumentsActivity, false)
                    try {
                        if (!response.isSuccessful) {
                            val host = this@DwollaDocumentsActivity
                            val dialog = getProgressDialog(host)
                            ApiHelper.showResponseErrorOrRetry(
                                response,
                                host,
                                dialog,
                                true,
                                { retryAfterResponseFailure(host) },
                                { doNothingOnResponseFailure() }
                            )
                        } else {
                            val host = this@DwollaDocumentsActivity
                            host.runOnUiThread {
                                showSuccessAndClose(host)
                            }
                            // Closes the response once the UI work has been posted.
                            response.close()
                        }
                    } catch (e: Exception) {
                        val host = this@DwollaDocumentsActivity
                        val dialog = getProgressDialog(host)
                        ApiHelper.showResponseErrorOrRetry(
                            null,
                            host,
                            dialog,
                            true,
                            { retryAfterException(host) },
                            { doNothingOnException() }
                        )
                    }
                }

                private fun retryAfterResponseFailure(host: DwollaDocumentsActivity) {
                    restartUpload(host)
                }

                private fun doNothingOnResponseFailure() {
                }

                // Gravity 17 is Gravity.CENTER. The no-argument Handler binds to the current
                // thread's Looper, which is the UI thread because this runs inside runOnUiThread,
                // and it delays closing by 1000 ms so the toast is seen.
                private fun showSuccessAndClose(host: DwollaDocumentsActivity) {
                    val toastMarker = Toast.makeText(host, "Great! Document Uploaded", Toast.LENGTH_LONG)
                    toastMarker.setGravity(17, 0, 0)
                    toastMarker.show()
                    Handler().postDelayed({
                        dismissAndClose(host)
                    }, 1000L)
                }

                // Dismisses the progress dialog before finishing, so it is not left attached to a
                // finishing activity.
                private fun dismissAndClose(host: DwollaDocumentsActivity) {
                    val dialog = getProgressDialog(host)
                    dialog.dismiss()
                    host.runOnUiThread {
                        finishWithResult(host)
                    }
                }

                private fun finishWithResult(host: DwollaDocumentsActivity) {
                    val intent = Intent()
                    host.setResult(RESULT_OK, intent)
                    host.finish()
                }

                private fun retryAfterException(host: DwollaDocumentsActivity) {
                    restartUpload(host)
                }

                private fun doNothingOnException() {
                }
            })
        }
    }

    private fun showImageSourceDialog() {
        val options = arrayOf<CharSequence>("Take Photo", "Choose from Gallery", "Cancel")
        val dialogBuilder = AlertDialog.Builder(this)
        dialogBuilder.setTitle("Select Option")
        val host = this
        dialogBuilder.setItems(options) { dialog, which ->
            onImageSourceSelected(options, host, dialog, which)
        }
        dialogBuilder.show()
    }

    /**
     * Handles request code 0 only and checks just the first result, where 0 is PERMISSION_GRANTED.
     * On a grant it resumes the action stored in pendingSource; for example, 3 reopens the gallery
     * picker. A denial or empty result shows the permissions error.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode == 0) {
            if (grantResults.size > 0 && grantResults[0] == 0) {
                val cameraSource = 2
                val gallerySource = 3
                val source = pendingSource
                if (source == cameraSource) {
                    MediaFileHelper.startCameraCapture(this)
                } else if (source == gallerySource) {
                    MediaFileHelper.pickImageFromGallery(this)
                }
            } else {
                MediaFileHelper.showPermissionsError(this)
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }
}
