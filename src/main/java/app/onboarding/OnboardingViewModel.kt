/*
 * Holds the onboarding form state and drives submission on top of PropertyEstimateViewModel. The
 * update methods store each field and recompute its validity flag. syncWithOnboardingManager then
 * copies the fields into the OnboardingController and marks the stepper done. submitOnboarding
 * hands the controller two steps, property creation and account registration, as lambdas that each
 * get a continuation to call when done. The controller's final callback marks the network requests
 * complete.
 */
package app.onboarding

import android.app.Application
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.landlord.ui.OnboardingController
import app.repository.OnboardingRepository
import app.repository.PlacesRepository
import app.repository.PropertiesRepository
import app.repository.SteadilyQuoteDataSource
import app.repository.SubscriptionRepository
import app.state.createSavedState
import app.ui.form.UnitRange
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.valsaria.landlordstudio.data.model.onboarding.LandlordType
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class OnboardingViewModel constructor(
    state: SavedStateHandle,
    placesRepository: PlacesRepository,
    propertiesRepository: PropertiesRepository,
    steadilyQuoteRepository: SteadilyQuoteDataSource,
    subscriptionRepository: SubscriptionRepository,
    private val onboardingRepository: OnboardingRepository,
    private val onboarding2021Manager: OnboardingController,
    dispatcher: CoroutineDispatcher = Dispatchers.IO,
    application: Application,
    crashlytics: FirebaseCrashlytics = FirebaseCrashlytics.getInstance()
) :
    PropertyEstimateViewModel(
        state = state,
        placesRepository = placesRepository,
        propertiesRepository = propertiesRepository,
        steadilyQuoteRepository = steadilyQuoteRepository,
        subscriptionRepository = subscriptionRepository,
        dispatcher = dispatcher,
        application = application,
        crashlytics = crashlytics
    ) {

    /**
     * Each form field and flag below is delegated to state through createSavedState with the
     * default shown; only the update methods can write the field values and validity flags.
     */
    var firstName: String by state.createSavedState(defaultValue = "")
        private set

    var firstNameValid: Boolean by state.createSavedState(defaultValue = false)
        private set

    var lastName: String by state.createSavedState(defaultValue = "")
        private set

    var lastNameValid: Boolean by state.createSavedState(defaultValue = false)
        private set

    var orgName: String by state.createSavedState(defaultValue = "")
        private set

    /**
     * Starts true and updateOrgName only ever sets it true, so the organisation name is optional.
     */
    var orgValid: Boolean by state.createSavedState(defaultValue = true)
        private set

    var phoneNumber: String by state.createSavedState(defaultValue = "")
        private set

    var phoneNumberValid: Boolean by state.createSavedState(defaultValue = false)
        private set

    /**
     * Set by syncWithOnboardingManager; publicly writable, unlike the form fields above.
     */
    var completedStepper: Boolean by state.createSavedState(defaultValue = false)

    /**
     * Set only when the controller runs the completion lambda passed in submitOnboarding.
     */
    var completedNetworkRequests: Boolean by state.createSavedState(defaultValue = false)

    var unitCount: UnitRange? by state.createSavedState(defaultValue = null)

    // Holds the landlord type most recently chosen by the user
    private val landlordTypeFlow = MutableStateFlow<LandlordType?>(null)

    /**
     * Read-only view of landlordTypeFlow, so only selectLandlordType can change it.
     */
    val selectedLandlordType: StateFlow<LandlordType?>
        get() = landlordTypeFlow

    /**
     * Validity means non-blank, so a name of only spaces is stored but marked invalid.
     */
    fun updateFirstName(newName: String) {
        firstName = newName
        firstNameValid = newName.isNotBlank()
    }

    /**
     * The emit runs in a coroutine on dispatcher, so selectedLandlordType may not show the new
     * value when this call returns.
     */
    fun selectLandlordType(landlordType: LandlordType) {
        viewModelScope.launch(dispatcher) {
            landlordTypeFlow.emit(landlordType)
        }
    }

    fun updateLastName(newName: String) {
        lastName = newName
        lastNameValid = newName.isNotBlank()
    }

    fun updateOrgName(newOrg: String) {
        orgName = newOrg
        orgValid = true
    }

    fun updatePhoneNumber(newPhoneNumber: String) {
        phoneNumber = newPhoneNumber
        phoneNumberValid = newPhoneNumber.isNotBlank()
    }

    /**
     * Copies whatever the fields hold at call time, so the update methods must run first; later
     * edits are not pushed to the controller.
     */
    fun syncWithOnboardingManager() {
        onboarding2021Manager.firstName = firstName
        onboarding2021Manager.lastName = lastName
        onboarding2021Manager.phoneNumber = phoneNumber
        onboarding2021Manager.organisationName = orgName

        completedStepper = true
    }

    /**
     * Uses its parameters, which shadow the saved-state properties of the same names, not the
     * stored form values.
     */
    fun submitOnboarding(
        activity: AppCompatActivity,
        progressDialog: SweetAlertDialog,
        units: MutableList<String>,
        firstName: String,
        lastName: String,
        organisationName: String,
        phone: String,
        unitRange: UnitRange,
        userType: LandlordType
    ) {
        // A blank organisation name is replaced by the first and last names joined by a space,
        // e.g. "" with Ann and Lee becomes "Ann Lee"; the same substitution is made for
        // registration and for the controller's own argument.
        onboarding2021Manager.saveOnboarding(
            activity,
            progressDialog,
            { onboardingCallback ->
                createProperty(units, false) {
                    onboardingCallback()
                }
            },
            { onUserCompletionCallback ->
                registerAccount(
                    firstName = firstName,
                    lastName = lastName,
                    organisationName = organisationName.ifBlank { "$firstName $lastName" },
                    phone = phone,
                    unitRange = unitRange,
                    userType = userType
                ) {
                    onUserCompletionCallback()
                }
            },
            organisationName.ifBlank { "$firstName $lastName" }
        ) {
            completedNetworkRequests = true
        }
    }

    fun registerAccount(
        firstName: String,
        lastName: String,
        organisationName: String,
        phone: String,
        unitRange: UnitRange,
        userType: LandlordType,
        onCompletionCallback: () -> Unit
    ) {
        // Collects the setLandlord flow and runs the callback on every emission equal to true;
        // false or null emissions are skipped, and a flow that never emits true never calls it.
        viewModelScope.launch(dispatcher) {
            onboardingRepository.setLandlord(
                firstName = firstName,
                lastName = lastName,
                organisationName = organisationName,
                phone = phone,
                range = unitRange,
                landlordType = userType
            ).collect { complete ->
                if (complete == true) {
                    onCompletionCallback()
                }
            }
        }
    }
}
