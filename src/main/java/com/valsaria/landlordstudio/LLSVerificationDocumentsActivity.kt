/*
 * Collects an identity document for verification. The user picks a document type with chips,
 * enters a name and date of birth, and supplies a front image and, except for passports, a back
 * image from the camera or gallery. Each image is shown at once, then compressed to JPEG on a
 * worker thread and kept as bytes in frontImage or backImage. refreshPreviews then switches the
 * preview panels and the submit button from that state. Submit checks everything, asks for
 * confirmation and posts a multipart form. On success it marks the session "Pending" and opens the
 * video activity with the same clientReference.
 */
package com.valsaria.landlordstudio

import app.landlord.ui.LandlordApp
import app.landlord.ui.AppUtils
import app.landlord.ui.MediaFileHelper
import android.app.Activity
import android.app.AlertDialog
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.View
import android.widget.Button
import android.widget.CompoundButton
import android.widget.DatePicker
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.chip.Chip
import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog
import storage.PreferenceStore as PrefsStore
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.util.ArrayList
import java.util.Calendar
import java.util.UUID
import okhttp3.Call
import okhttp3.Callback
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import session.UserSession

class LLSVerificationDocumentsActivity : AppCompatActivity() {

    /**
     * One dialog is shared by image loading and uploading, and its title is reset before each
     * show. It is created in onCreate, so nothing may use it before then.
     */
    private lateinit var progressDialog: SweetAlertDialog

    /**
     * Chooses which slot a picked image fills: true for the front, false for the back. The choose
     * handlers set it before the source dialog opens. It is read in loadSelectedImage and again on
     * the worker thread in compressAndStore.
     */
    private var selectingFront: Boolean = false
    /**
     * Stays null until a front image has been compressed. A non-null value is required for upload
     * and before the back controls appear.
     */
    private var frontImage: ByteArray? = null
    /**
     * The back image bytes, which a passport never needs.
     */
    private var backImage: ByteArray? = null
    /**
     * Set when an upload starts and cleared in both OkHttp callback paths, so a second submit
     * during a request does nothing.
     */
    private var uploading = false
    /**
     * Holds 2 for the camera or 3 for the gallery, so a permission grant with request code 0 can
     * restart the same action.
     */
    private var pendingRequestCode: Int = 0
    private var documentType: DocumentType = DocumentType.NotSelected
    /**
     * A random UUID fixed for this activity instance. It is sent as ClientReference and passed to
     * the video activity as "uuid", so both steps carry the same value. A recreated activity gets
     * a new one.
     */
    val clientReference: String = UUID.randomUUID().toString()

    // Date picker starts at 1 January 1985
    val dateOfBirth: Calendar = Calendar.getInstance().apply { set(1985, 0, 1) }

    /**
     * Stays NotSelected until a chip is first checked. Submit and the front preview both depend on
     * it.
     */
    enum class DocumentType {
        NotSelected, Passport, License, IdCard;

        /**
         * This text is sent as the DocumentType form field. NotSelected maps to an empty string,
         * but submit never proceeds with that type.
         */
        val label: String
            get() = when (this) {
                Passport -> "Passport"
                License -> "License"
                IdCard -> "IdCard"
                NotSelected -> ""
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_l_l_s_verification_documents)
        findViewById<ImageView>(R.id.btnClose)!!.setOnClickListener { view -> this.closeScreen(view) }

        progressDialog = SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE)
        progressDialog.setTitleText("")
        // The dialog cannot be cancelled, so it stays up until the code dismisses it after loading
        // or uploading.
        progressDialog.setCancelable(false)

        findViewById<EditText>(R.id.edtDateOfBirth)!!.setOnClickListener { view -> this.showDatePicker(view) }
        findViewById<Button>(R.id.btnChooseFrontOverlay)!!.setOnClickListener { view -> this.chooseFrontImage(view) }
        findViewById<Button>(R.id.btnChooseFront)!!.setOnClickListener { view -> this.chooseFrontImageFromButton(view) }
        findViewById<Button>(R.id.btnChooseBackOverlay)!!.setOnClickListener { view -> this.chooseBackImage(view) }
        findViewById<Button>(R.id.btnChooseBack)!!.setOnClickListener { view -> this.chooseBackImageFromButton(view) }

        // Each chip handler acts only on checked == true, so documentType is whichever chip was
        // checked last and unchecking changes nothing.
        findViewById<Chip>(R.id.chkPassport)!!.setOnCheckedChangeListener { button, checked -> this.onPassportChecked(button, checked) }
        findViewById<Chip>(R.id.chkLicence)!!.setOnCheckedChangeListener { button, checked -> this.onLicenseChecked(button, checked) }
        findViewById<Chip>(R.id.chkIdCard)!!.setOnCheckedChangeListener { button, checked -> this.onIdCardChecked(button, checked) }
        findViewById<Button>(R.id.btnSubmit)!!.setOnClickListener { view -> this.onSubmitClicked(view) }
    }

    private fun closeScreen(view: View) {
        this.finish()
    }

    private fun onSubmitClicked(view: View) {
        // All four conditions must hold, otherwise the tap does nothing. validateInputs comes
        // last, so its error dialog shows only once the type and images are ready. Example:
        // License with only a front image fails at the back-image check and no message appears.
        if (documentType != DocumentType.NotSelected &&
            frontImage != null &&
            (backImage != null || documentType == DocumentType.Passport) &&
            validateInputs()
        ) {
            androidx.appcompat.app.AlertDialog.Builder(this)
                .setTitle("We're almost there!")
                .setMessage("To complete your ID verification you need to capture a short video of you holding your ID.\n\nBy continuing you confirm the details provided match your ID document. You cannot edit this information once it has been submitted for approval.")
                .setPositiveButton("Continue") { dialogInterface, which -> this.submitConfirmed(dialogInterface, which) }
                .setNegativeButton("Cancel", null)
                .show()
        }
    }

    private fun submitConfirmed(dialogInterface: DialogInterface, which: Int) {
        this.uploadDocuments()
    }

    private fun showDatePicker(view: View) {
        // The picker opens on the stored date, 1 January 1985 until the user picks one.
        DatePickerDialog(
            this,
            { picker, year, month, day -> this.onDateSet(picker, year, month, day) },
            dateOfBirth[Calendar.YEAR],
            dateOfBirth[Calendar.MONTH],
            dateOfBirth[Calendar.DAY_OF_MONTH]
        ).show()
    }

    private fun onDateSet(picker: DatePicker, year: Int, month: Int, day: Int) {
        // The picker's month is zero-based like Calendar's, so it is stored unchanged.
        dateOfBirth.set(Calendar.YEAR, year)
        dateOfBirth.set(Calendar.MONTH, month)
        dateOfBirth.set(Calendar.DAY_OF_MONTH, day)
        this.updateDateField()
    }

    /**
     * The overlay button and the plain button for each side behave the same: they set the side
     * flag, then open the source dialog.
     */
    private fun chooseFrontImage(view: View) {
        selectingFront = true
        this.showImageSourceDialog()
    }

    private fun chooseFrontImageFromButton(view: View) {
        selectingFront = true
        this.showImageSourceDialog()
    }

    private fun chooseBackImage(view: View) {
        selectingFront = false
        this.showImageSourceDialog()
    }

    private fun chooseBackImageFromButton(view: View) {
        selectingFront = false
        this.showImageSourceDialog()
    }

    private fun onPassportChecked(button: CompoundButton, checked: Boolean) {
        if (checked) {
            documentType = DocumentType.Passport
            this.refreshPreviews()
        }
    }

    private fun onLicenseChecked(button: CompoundButton, checked: Boolean) {
        if (checked) {
            documentType = DocumentType.License
            this.refreshPreviews()
        }
    }

    private fun onIdCardChecked(button: CompoundButton, checked: Boolean) {
        if (checked) {
            documentType = DocumentType.IdCard
            this.refreshPreviews()
        }
    }
    /**
     * Offers three choices, and the click handler matches them by their text. The labels added
     * here and the when branches must stay identical.
     */
    private fun showImageSourceDialog() {
        var options: MutableList<CharSequence> = ArrayList()
        options.add("Take Photo")
        options.add("Choose from Gallery")
        options.add("Cancel")
        val optionsArray = options.toTypedArray()

        AlertDialog.Builder(this)
            .setTitle("Select Option")
            .setItems(optionsArray) { dialog, item ->
                when (optionsArray[item]) {
                    "Take Photo" -> {
                        // Stored before launching so a later permission grant can repeat the
                        // camera action.
                        pendingRequestCode = 2
                        MediaFileHelper.startCameraCapture(this)
                    }
                    "Choose from Gallery" -> {
                        pendingRequestCode = 3
                        MediaFileHelper.pickImageFromGallery(this)
                    }
                    else -> dialog.dismiss()
                }
            }
            .show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Non-OK results are ignored. A gallery result needs an intent carrying a URI. A camera
        // result is accepted even when data is null, because the image is read from
        // MediaFileHelper.pendingImageUri.
        if (resultCode == Activity.RESULT_OK && (data != null || requestCode == 2)) {
            when (requestCode) {
                // Camera results load whatever MediaFileHelper.pendingImageUri already holds. Only
                // gallery results (3) replace it with the returned URI.
                2 -> {
                    this.loadSelectedImage()
                }
                3 -> {
                    MediaFileHelper.pendingImageUri = data?.data
                    this.loadSelectedImage()
                }
            }
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Only request code 0 is handled, and only the first grant result decides. An empty result
        // array, as when the request is interrupted, counts as denied.
        if (requestCode == 0) {
            if (grantResults.size > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                when (pendingRequestCode) {
                    2 -> MediaFileHelper.startCameraCapture(this)
                    3 -> MediaFileHelper.pickImageFromGallery(this)
                }
            } else {
                MediaFileHelper.showPermissionsError(this)
            }
        }
    }

    private fun loadSelectedImage() {
        try {
            // The !! turns a null bitmap into an exception, which the catch reports with a toast.
            // The preview is set before compression starts.
            val bitmap = AppUtils.loadBitmap(applicationContext, MediaFileHelper.pendingImageUri)!!
            if (selectingFront) {
                findViewById<ImageView>(R.id.imgFront)!!.setImageBitmap(bitmap)
            } else {
                findViewById<ImageView>(R.id.imgBack)!!.setImageBitmap(bitmap)
            }
            progressDialog.setTitleText("Loading Image")
            progressDialog.show()
            val activity = this
            // Compression runs off the main thread while the non-cancellable progress dialog stays
            // up until onImageLoaded dismisses it.
            Thread { activity.compressAndStore(bitmap, activity) }.start()
        } catch (e: Exception) {
            Toast.makeText(this, "Failed to load", Toast.LENGTH_SHORT).show()
        }
    }

    private fun compressAndStore(bitmap: Bitmap, activity: LLSVerificationDocumentsActivity) {
        val stream = ByteArrayOutputStream()
        // Quality 100 JPEG, held entirely in memory.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream)
        // The slot comes from selectingFront as it stands when this worker thread runs.
        if (selectingFront) {
            frontImage = stream.toByteArray()
        } else {
            backImage = stream.toByteArray()
        }
        // View updates and dismissing the dialog must happen on the main thread.
        runOnUiThread { activity.onImageLoaded() }
    }

    private fun onImageLoaded() {
        this.refreshPreviews()
        progressDialog.dismiss()
    }

    /**
     * Called after chip changes and image loads. It recomputes all panel and button visibility
     * from documentType, frontImage and backImage.
     */
    private fun refreshPreviews() {
        this.updateFrontPreview()
        this.updateBackPreview()
        this.updateSubmitButton()
        val activity = this
        // The 100 ms delay lets the scroll run after the new visibilities are laid out. The
        // Handler posts to this thread's looper, which is the main one here.
        Handler().postDelayed({ activity.scrollToBottom() }, 100)
    }

    private fun scrollToBottom() {
        val scrollView = findViewById<ScrollView>(R.id.scrollViewDocuments)!!
        scrollView.fullScroll(ScrollView.FOCUS_DOWN)
    }

    private fun updateFrontPreview() {
        // While no type is chosen, the front panels keep whatever visibility they already have.
        // Once a type is chosen, llFileFront shows until an image exists, and then llChooseFront
        // shows instead.
        if (documentType != DocumentType.NotSelected) {
            if (frontImage == null) {
                findViewById<FrameLayout>(R.id.llFileFront)!!.visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.llChooseFront)!!.visibility = View.GONE
            } else {
                findViewById<FrameLayout>(R.id.llFileFront)!!.visibility = View.GONE
                findViewById<LinearLayout>(R.id.llChooseFront)!!.visibility = View.VISIBLE
            }
        }
    }

    private fun updateBackPreview() {
        // The back panels stay hidden for passports and until a front image exists, so the back is
        // offered only after the front.
        if (frontImage != null && documentType != DocumentType.Passport) {
            if (backImage == null) {
                findViewById<FrameLayout>(R.id.llFileBack)!!.visibility = View.VISIBLE
                findViewById<LinearLayout>(R.id.llChooseBack)!!.visibility = View.GONE
            } else {
                findViewById<FrameLayout>(R.id.llFileBack)!!.visibility = View.GONE
                findViewById<LinearLayout>(R.id.llChooseBack)!!.visibility = View.VISIBLE
            }
        } else {
            findViewById<FrameLayout>(R.id.llFileBack)!!.visibility = View.GONE
            findViewById<LinearLayout>(R.id.llChooseBack)!!.visibility = View.GONE
        }
    }

    private fun updateSubmitButton() {
        // Uses the same image rule as onSubmitClicked. A passport needs only the front; every
        // other type, including NotSelected, needs both images.
        if (frontImage != null && (backImage != null || documentType == DocumentType.Passport)) {
            findViewById<Button>(R.id.btnSubmit)!!.visibility = View.VISIBLE
        } else {
            findViewById<Button>(R.id.btnSubmit)!!.visibility = View.GONE
        }
    }

    private fun validateInputs(): Boolean {
        // The first blank field wins, checked in order: first name, last name, date of birth. Text
        // of only whitespace counts as blank, and an empty string means no error.
        val error = when {
            findViewById<EditText>(R.id.edtFirstName)!!.text.toString().isBlank() -> "Please enter your first name"
            findViewById<EditText>(R.id.edtLastName)!!.text.toString().isBlank() -> "Please enter your last name"
            findViewById<EditText>(R.id.edtDateOfBirth)!!.text.toString().isBlank() -> "Please enter your date of birth"
            else -> ""
        }

        if (error.isNotEmpty()) {
            androidx.appcompat.app.AlertDialog.Builder(this)
                .setMessage(error)
                .setPositiveButton("Okay", null)
                .show()
            return false
        }
        return true
    }
    private fun updateDateField() {
        val edt = findViewById<EditText>(R.id.edtDateOfBirth)!!
        // The text comes from the shared date formatter in AppUtils.
        edt.setText(AppUtils.formatters().DateFormat.format(dateOfBirth.time))

        // Nothing could be formatted: move the stored date one year forward
        if (edt.text.toString().isEmpty()) {
            dateOfBirth.set(Calendar.YEAR, dateOfBirth[Calendar.YEAR] + 1)
            // Month and day are set back to their own values, so only the year changes.
            dateOfBirth.set(Calendar.MONTH, dateOfBirth[Calendar.MONTH])
            dateOfBirth.set(Calendar.DAY_OF_MONTH, dateOfBirth[Calendar.DAY_OF_MONTH])
        }
    }

    private fun uploadDocuments() {
        // Returns at once while a request is in flight.
        if (uploading) return
        uploading = true
        progressDialog.setTitleText("Uploading Image...")
        progressDialog.show()
        val postBuilder: MultipartBody
        // Both branches send the same five text fields and the front image; only non-passport
        // types add DocumentBack. The !! on the images relies on the checks in onSubmitClicked.
        if (documentType == DocumentType.Passport) {
            val builder = MultipartBody.Builder()
            builder.setType(MultipartBody.FORM)
            builder.addFormDataPart("FirstName", findViewById<EditText>(R.id.edtFirstName)!!.text.toString())
            builder.addFormDataPart("LastName", findViewById<EditText>(R.id.edtLastName)!!.text.toString())
            builder.addFormDataPart("DateOfBirth", findViewById<EditText>(R.id.edtDateOfBirth)!!.text.toString())
            builder.addFormDataPart("ClientReference", clientReference)
            builder.addFormDataPart("DocumentType", documentType.label)
            // The whole byte array is sent as image/jpeg with an empty file name.
            builder.addFormDataPart("DocumentFront", "", frontImage!!.toRequestBody("image/jpeg".toMediaType(), 0, frontImage!!.size))
            postBuilder = builder.build()
        } else {
            val builder = MultipartBody.Builder()
            builder.setType(MultipartBody.FORM)
            builder.addFormDataPart("FirstName", findViewById<EditText>(R.id.edtFirstName)!!.text.toString())
            builder.addFormDataPart("LastName", findViewById<EditText>(R.id.edtLastName)!!.text.toString())
            builder.addFormDataPart("DateOfBirth", findViewById<EditText>(R.id.edtDateOfBirth)!!.text.toString())
            builder.addFormDataPart("ClientReference", clientReference)
            builder.addFormDataPart("DocumentType", documentType.label)
            builder.addFormDataPart("DocumentFront", "", frontImage!!.toRequestBody("image/jpeg".toMediaType(), 0, frontImage!!.size))
            builder.addFormDataPart("DocumentBack", "", backImage!!.toRequestBody("image/jpeg".toMediaType(), 0, backImage!!.size))
            postBuilder = builder.build()
        }
        // The request posts to /api/IdentityVerification/Requests under the base URL. The token
        // stored under "access_token" is sent with a "BEARER " prefix.
        val baseUrl = ApiUtils.baseUrl(this.applicationInfo)
        val request = Request.Builder()
            .url(baseUrl + "/api/IdentityVerification/Requests")
            .post(postBuilder)
            .addHeader("Authorization", "BEARER " + PrefsStore.getString("access_token"))
            .addHeader("Accept", "*/*")
            .build()

        val activity = this
        // Firebase Performance's enqueue wrapper records the call. The callbacks run on an OkHttp
        // background thread, which is why success reaches the UI through runOnUiThread.
        FirebasePerfOkHttpClient.enqueue(LandlordApp.httpClient.newCall(request), object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                // A network failure has no response, so null is passed. The retry lambda calls
                // uploadDocuments again, and the flag is cleared after the helper returns.
                ApiUtils.showResponseErrorOrRetry(null, activity,
                        activity.progressDialog, true,
                        { activity.uploadDocuments() }, { })
                activity.uploading = false
            }

            @Throws(IOException::class)
            override fun onResponse(call: Call, response: Response) {
                // Cleared before any handling, so a retry started from the helper is not blocked.
                activity.uploading = false
                try {
                    if (response.isSuccessful) {
                        // The body is never read on success, so it is closed here.
                        response.close()
                        activity.runOnUiThread { activity.onUploadSuccess() }
                    } else {
                        ApiUtils.showResponseErrorOrRetry(response, activity,
                                activity.progressDialog, true,
                                { activity.uploadDocuments() }, { })
                    }
                } catch (e: Exception) {
                    // Any exception while handling is treated like a failure with no response.
                    ApiUtils.showResponseErrorOrRetry(null, activity,
                            activity.progressDialog, true,
                            { activity.uploadDocuments() }, { })
                }
            }
        })
    }

    private fun onUploadSuccess() {
        // A centred long toast confirms the upload, and the next step runs one second later.
        val toast = Toast.makeText(this, "Great! Document Uploaded", Toast.LENGTH_LONG)
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.show()
        val activity = this
        Handler().postDelayed({ activity.finishUpload() }, 1000L)
    }

    private fun finishUpload() {
        progressDialog.dismiss()
        // The session status changes only locally here, with no further request.
        UserSession.getInstance().verificationStatus = "Pending"
        val activity = this
        // The Handler has already put this on the main thread, so runOnUiThread runs the action
        // immediately.
        runOnUiThread { activity.openVideoCapture() }
    }

    // Continue verification with the video step
    private fun openVideoCapture() {
        val intent = Intent(this, LLSVerificationVideoActivity::class.java)
        // The first and last names are joined by one space. The session email and clientReference
        // go with them. finish removes this screen so Back does not return to it.
        intent.putExtra(
            "contactName",
            findViewById<EditText>(R.id.edtFirstName)!!.text.toString() + " " +
                findViewById<EditText>(R.id.edtLastName)!!.text.toString()
        )
        intent.putExtra("contactEmail", UserSession.getInstance().email)
        intent.putExtra("uuid", clientReference)
        startActivity(intent)
        finish()
    }
}
