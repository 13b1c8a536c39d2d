/*
 * A view model that gathers identity verification input (names, date of birth, SSN, address, ID
 * type and document images), checks each field as it changes, and submits it in two steps. Each
 * input handler stores the value, sets a matching validity flag and calls updateFirstPageValidity,
 * which folds the flags into isFirstPageValid. Most fields live in the SavedStateHandle, while the
 * preview bitmaps are plain Compose state. submitVerification checks the address, then
 * performSubmission uploads the ID document and creates a customer in that order, pushing each
 * result into a state flow that getSubmissionSucceededFlow combines.
 */
package app.onboarding

import android.app.Application
import android.text.TextUtils
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.landlord.ui.AccountJsonParser
import app.landlord.ui.AppUtils
import app.landlord.ui.AddressSearchViewModel
import app.listing.IdType as IdType2
import app.format.InputValidator
import app.repository.CountryLookup
import app.repository.IdentityVerificationDataSource
import app.repository.PlacesRepository
import app.state.createSavedState
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.valsaria.landlordstudio.data.model.Address
import com.valsaria.landlordstudio.data.model.IdType
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import androidx.compose.ui.graphics.ImageBitmap
import app.ui.form.AddressState
import session.UserSession
import util.toLocale
import java.util.Date
import java.util.UUID

class IdentityVerificationViewModel(
    private val securityVerificationRepository: IdentityVerificationDataSource,
    placesRepository: PlacesRepository,
    dispatcher: CoroutineDispatcher = Dispatchers.IO,
    application: Application,
    val sessionKey: String? = AccountJsonParser.getAccount()?.sessionId,
    crashlytics: FirebaseCrashlytics = FirebaseCrashlytics.getInstance(),
    state: SavedStateHandle
) : AddressSearchViewModel(application, dispatcher, placesRepository, crashlytics, state) {
    /**
     * Preview bitmaps are Compose state only and are not saved; the bytes that get uploaded are
     * kept separately in frontImageByteArray and backImageByteArray.
     */
    var frontImage: ImageBitmap? by mutableStateOf(null)
    var backImage: ImageBitmap? by mutableStateOf(null)

    var firstName: String by state.createSavedState("")
    var lastName: String by state.createSavedState("")

    /**
     * DOB holds the formatted display text, while DOBLong holds the epoch milliseconds that
     * performSubmission actually sends.
     */
    var DOB: String by state.createSavedState("")

    var SSN: String by state.createSavedState("")

    var SSNValid: Boolean by state.createSavedState(false)
    private var backImageValid: Boolean by state.createSavedState(false)

    private var frontImageValid: Boolean by state.createSavedState(false)

    private var firstNameValid: Boolean by state.createSavedState(false)
    private var lastNameValid: Boolean by state.createSavedState(false)
    private var DOBValid: Boolean by state.createSavedState(false)

    var backImageRequired: Boolean by state.createSavedState(false)
    private var DOBLong: Long? by state.createSavedState(null)
    /**
     * Stays null until onIdTypeSelected runs; performSubmission throws if it is still null.
     */
    private var idType: IdType2? by state.createSavedState(null)

    private var frontImageByteArray: ByteArray? by state.createSavedState(null)
    private var backImageByteArray: ByteArray? by state.createSavedState(null)
    var addressValidationMessage: String? by state.createSavedState(null)
    var isFirstPageValid: Boolean by state.createSavedState(false)
    /**
     * Both start false, so the combined success flow reports false until each submission step has
     * emitted true.
     */
    private val customerCreatedFlow = MutableStateFlow(false)
    private val documentUploadedFlow = MutableStateFlow(false)

    /**
     * Made once per view model instance and passed to every uploadIdDocument call, so repeated
     * submissions from the same instance share one id.
     */
    val requestId = UUID.randomUUID().toString()


    /**
     * The address form starts on the United States. The updateAddress override also recomputes
     * page validity.
     */
    init {
        updateCountry(CountryLookup.CountryTable.unitedStates.isoCountryCode.name)
        updateAddress {
            it.copy(
                country = CountryLookup.CountryTable.unitedStates.countryName.countryName
            )
        }
    }

    // A missing back image only matters when the selected ID type needs one.
    private fun isBackImageOk() = backImageValid || !backImageRequired

    // True once both verification steps have reported success.
    private val submissionSucceededFlow: Flow<Boolean> =
        combine(customerCreatedFlow, documentUploadedFlow) { customerCreated, documentUploaded ->
            customerCreated && documentUploaded
        }

    /**
     * Example: a passport clears backImageRequired, so with valid names, DOB, SSN, address and
     * front image the page is valid without any back image.
     */
    fun updateFirstPageValidity() {
        isFirstPageValid = firstNameValid
                && lastNameValid
                && DOBValid
                && SSNValid
                && isAddressValid(selectedAddress)
                && frontImageValid
                && isBackImageOk()
    }

    fun getSubmissionSucceededFlow() = submissionSucceededFlow


    fun onBackImageSelected(byteArray: ByteArray) {
        backImageByteArray = byteArray
        backImageValid = true
        updateFirstPageValidity()

    }

    fun onFrontImageSelected(byteArray: ByteArray) {
        frontImageByteArray = byteArray
        frontImageValid = true
        updateFirstPageValidity()
    }

    fun onIdTypeSelected(newIdType: IdType2) {
        // Exhaustive when with no else branch, so a new ID type constant must be handled here and
        // in performSubmission before the code compiles.
        backImageRequired = when (newIdType) {
            IdType2.PASSPORT -> false
            IdType2.DRIVERS_LICENCE -> true
            IdType2.STATE_ID -> true
        }
        idType = newIdType
        updateFirstPageValidity()

    }

    fun onBackImageBitmapSelected(bitmap: ImageBitmap) {
        backImage = bitmap
    }


    fun onFrontImageBitmapSelected(bitmap: ImageBitmap) {
        frontImage = bitmap
    }

    /**
     * A null value still resets addressState but leaves the locale untouched; an unrecognised
     * code, or one that toLocale cannot map, falls back to the US locale.
     */
    override fun updateCountry(value: String?) {
        addressState = AddressState.fromSearchValue(value)
        value?.let {
            val currentFilter = AppUtils.normalizeCountryCode(it)
            if (currentFilter != null) {
                currentFilter.toLocale()
                    .let {
                        if (it != null) selectedAddressLocale = it
                        else selectedAddressLocale = "US".toLocale()
                    }
            } else {
                selectedAddressLocale = "US".toLocale()
            }
        }
    }

    override fun updateAddress(changeAddress: (Address) -> Address) {
        super.updateAddress(changeAddress)
        updateFirstPageValidity()
    }



    /**
     * A null date is ignored entirely, so the previous DOB text, timestamp and validity stay as
     * they were.
     */
    fun onDobSelected(dobLong: Long?) {
        dobLong?.let {
            val format = AppUtils.dateFormats().dateFormat
            val date = Date(it)
            val formatted = format.format(date)
            DOB = formatted
            DOBLong = it
            DOBValid = true
            updateFirstPageValidity()
        }
    }

    fun onFirstNameChanged(newName: String) {
        val validName = with(InputValidator) { newName.isValidName() }
        firstNameValid = validName
        firstName = newName
        updateFirstPageValidity()
    }

    fun onLastNameChanged(newName: String) {
        val validName = with(InputValidator) { newName.isValidName() }
        lastNameValid = validName
        lastName = newName
        updateFirstPageValidity()
    }

    fun onSsnChanged(newSSN: String) {
        // Input with non-digits or more than nine characters is dropped before SSN changes, so the
        // field never holds it and its validity keeps its old value. An empty string passes this
        // check, and isValidSsn then decides its validity.
        if (!TextUtils.isDigitsOnly(newSSN) || newSSN.length > 9) return
        SSN = newSSN
        val valid = with(InputValidator) { newSSN.isValidSsn() }
        SSNValid = valid
        updateFirstPageValidity()
    }

    /**
     * A failed address check returns before loading starts and leaves addressValidationMessage set
     * for the UI. Any Throwable from performSubmission, including its missing-value throws, only
     * clears loading; both result flows keep their last values.
     */
    fun submitVerification() {
        if (!validateAddress()) return
        viewModelScope.launch(dispatcher) {
            try {
                performSubmission()
            } catch (e: Throwable) {
                setLoading(false)
            }
        }
    }

    suspend fun performSubmission() {
        setLoading(true)
        // Thrown inside the coroutine and caught by submitVerification, so a missing selection
        // just ends the submission.
        val idType = this.idType ?: throw Throwable("No id type selected")
        val mappedIdType = when (idType) {
            IdType2.PASSPORT -> IdType.PASSPORT
            IdType2.DRIVERS_LICENCE -> IdType.LICENSE
            IdType2.STATE_ID -> IdType.ID_CARD
        }
        // Captured before the upload suspends, so customer creation uses the address as it was
        // when submission began, even if the form is edited meanwhile.
        val sentAddress = selectedAddress
        // The back image bytes are sent only when the ID type needs them; for a passport null is
        // passed even if a back image was picked.
        val startVerificationFlow: Flow<Boolean> = if (!backImageRequired) {
            securityVerificationRepository.uploadIdDocument(
                firstName,
                lastName,
                DOBLong ?: throw Throwable("No DOB selected"),
                frontImageByteArray ?: throw Throwable("No front image selected"),
                null,
                mappedIdType,
                requestId
            )
        } else {
            securityVerificationRepository.uploadIdDocument(
                firstName,
                lastName,
                DOBLong ?: throw Throwable("No DOB selected"),
                frontImageByteArray ?: throw Throwable("No front image selected"),
                backImageByteArray ?: throw Throwable("No back image selected"),
                mappedIdType,
                requestId
            )
        }
        // collect suspends until the start flow finishes, so completion never begins before every
        // start result has been pushed into documentUploadedFlow.
        startVerificationFlow.collect { documentUploadedFlow.emit(it) }

        // Customer creation receives only the front image, together with the SSN and the session
        // email, which becomes empty when absent.
        val verificationFlow = securityVerificationRepository.createDwollaCustomer(
            firstName = firstName,
            lastName = lastName,
            dateOfBirth = DOBLong ?: throw Throwable("No DOB selected"),
            idDocument = frontImageByteArray ?: throw Throwable("No front image selected"),
            idType = mappedIdType,
            address = sentAddress,
            email = UserSession.getInstance().email.orEmpty(),
            ssn = SSN
        )
        // submissionSucceededFlow turns true only once both this flow and the start step's flow have
        // last emitted true.
        verificationFlow.collect { customerCreatedFlow.emit(it) }
        // Reached only if both collects finish normally; otherwise the catch in submitVerification
        // clears loading.
        setLoading(false)
    }

    /**
     * The PO Box check runs before the special-character check, and the latter scans the whole
     * Address string form. Each failure sets its own message and stops. A passing address leaves
     * any earlier message unchanged.
     */
    fun validateAddress(): Boolean {
        if (InputValidator.isPoBox(
                selectedAddress.addressLine1
            )
        ) {
            addressValidationMessage = "Address cannot be a PO Box."
            return false
        }
        if (InputValidator.hasSpecialCharacters(
                selectedAddress
                    .toString()
            )
        ) {
            addressValidationMessage = "Address must not contain the characters:\n\n< > = \" ` ! ? % ~ $ { } \\"
            return false
        }
        return true
    }
}
