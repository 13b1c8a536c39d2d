/*
 * Runs a two-step security verification flow in Compose inside a document-picker activity: the
 * user picks an account type, then fills in a personal info form with ID images. Submit first
 * checks the address, then opens a disclaimer dialog, and only its Continue button calls
 * submitVerification on the view model. A collector started in onCreate watches the view model's
 * submission result; on a true value it marks the session "Pending", opens the video verification
 * activity with the user's name, email and request id, and finishes this screen. The view model is
 * assigned in onCreate and is read by the upload callbacks, the collector and every composable, so
 * it must be set before any of them run.
 */
package com.valsaria.landlordstudio.UI.view.securityVerification

import android.content.Intent
import android.os.Bundle
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.AlertDialog
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Badge
import androidx.compose.material.icons.filled.Videocam
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import androidx.lifecycle.lifecycleScope
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.landlord.ui.DocumentPickerActivity
import com.valsaria.landlordstudio.LLSVerificationVideoActivity
import com.valsaria.landlordstudio.R
import ui.form.AddressEntry
import ui.form.SimpleAlertDialog
import ui.form.ScaffoldWithTopBar
import ui.form.ButtonEntry
import ui.form.DateEntryWithDateRange
import ui.form.IdEntry
import components.InfoBanner
import app.formui.FormPage
import app.formui.TextEntryByText
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import masks.InputMask
import model.ImageRequirement
import app.ui.form.RadioOption
import org.koin.androidx.viewmodel.ext.android.getViewModel
import ui.form.RadioGroup
import session.UserSession
import ui.typography.bodyTextStyle
import app.listing.DocumentUpload
import app.listing.IdType
import app.listing.IdTypeItem
import app.onboarding.IdentityVerificationViewModel
import ui.theme.ColorTokens
import java.util.Calendar

/**
 * Gives the base picker activity its view model and two image upload slots, and draws its own
 * Content as a small NavHost of two pages.
 */
class SvActivity : DocumentPickerActivity() {

    /**
     * Assigned once in onCreate; reading it before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var viewModel: IdentityVerificationViewModel

    /**
     * Returns the lateinit field. The generic call in onCreate cannot match this member because it
     * has no type parameter, so that call resolves to Koin's getViewModel extension.
     */
    override fun getViewModel() = viewModel

    /**
     * Each slot sends a picked image to the view model through two callbacks. The lambdas read
     * viewModel only when invoked, so the list can be built during construction, before onCreate
     * assigns it.
     */
    private val documentUploadStates = listOf(
        DocumentUpload("Front image", { viewModel.onFrontImageSelected(it) }, { viewModel.onFrontImageBitmapSelected(it) }),
        DocumentUpload("Back image", { viewModel.onBackImageSelected(it) }, { viewModel.onBackImageBitmapSelected(it) }),
    )

    /**
     * Returns the same list instance on every read, so the base class always sees the same two
     * slots.
     */
    override val documents: List<DocumentUpload>
        get() = documentUploadStates

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must run after super.onCreate and before observeFlows, which reads viewModel.
        viewModel = getViewModel<IdentityVerificationViewModel>()
        observeFlows()
    }

    /*
    * Observes the view model's submission result and moves on to video verification once it succeeds
    */
    private fun observeFlows() {
        // The block starts once the lifecycle is at least CREATED and is cancelled with the
        // lifecycle scope. False emissions are ignored; only true leads on to video verification.
        lifecycleScope.launchWhenCreated {
            viewModel.getSubmissionSucceededFlow().collect { value ->
                if (value) {
                    // Set before leaving, so code reading the session afterwards sees the pending
                    // state.
                    UserSession.getInstance().verificationStatus = "Pending"
                    startVideoVerification()
                }
            }
        }
    }

    // Opens video verification with the entered contact details and closes this screen.
    private fun startVideoVerification() {
        // Start and finish are dispatched on the main thread, where activity navigation must
        // happen.
        lifecycleScope.launch(Dispatchers.Main) {
            Intent(this@SvActivity, LLSVerificationVideoActivity::class.java)
                .apply {
                    // First and last name joined by one space, e.g. "Ann" and "Lee" give "Ann
                    // Lee"; an empty last name leaves a trailing space.
                    putExtra("contactName", "${viewModel.firstName} ${viewModel.lastName}")
                    putExtra("contactEmail", UserSession.getInstance().email)
                    putExtra("uuid", viewModel.requestId)

                    // Inside apply, this is the Intent, so the configured intent is what gets
                    // started.
                    startActivity(this)
                }

            // Called after startActivity, so going back from the video screen does not return to
            // this form.
            finish()
        }
    }

    @Composable
    override fun Content() {
        val navController = rememberNavController()
        // Drives the disclaimer dialog; set by the personal info page's Submit and cleared by
        // either dialog button.
        val showDisclaimer = remember { mutableStateOf(false) }
        // Set to true by the PersonalInfo destination and to false by InfoTypePage; the top bar
        // reads it to choose between a back arrow and a close icon.
        val showInfoTypePage = remember { mutableStateOf(false) }

        ScaffoldWithTopBar(
            "Security Verification",
            {
                // On the personal info page go back to the account type page, otherwise close the screen
                if (showInfoTypePage.value) {
                    // PersonalInfo was pushed over InfoTypePage, so popping returns to the account
                    // type page.
                    IconButton(onClick = { navController.popBackStack() }) {
                        Icon(Icons.Filled.ArrowBack, contentDescription = null)
                    }
                } else {
                    IconButton(onClick = { finish() }) {
                        Icon(Icons.Filled.Close, contentDescription = null)
                    }
                }
            }
        ) {
            val startRouting = "InfoTypePage"

            // Drawn before the NavHost, so it shows over whichever page is current; Continue
            // closes it and then submits.
            if (showDisclaimer.value) {
                DisclaimerPopup(
                    dismiss = { showDisclaimer.value = false },
                    onResume = { viewModel.submitVerification() }
                )
            }

            // A non-null message shows the alert. Both dismissing and Ok set it back to null,
            // which removes the dialog on the next recomposition.
            viewModel.addressValidationMessage?.let {
                SimpleAlertDialog(
                    title = "Invalid address",
                    description = it,
                    dismiss = { viewModel.addressValidationMessage = null },
                    positiveAction = { viewModel.addressValidationMessage = null },
                    positiveActionTitle = "Ok",
                    dismissAction = null,
                    icon = null,
                )
            }

            // The flow always opens on the account type page.
            NavHost(navController, startDestination = startRouting) {
                composable("PersonalInfo") {
                    // Written each time this destination composes, so the top bar follows the
                    // visible page.
                    showInfoTypePage.value = true

                    // The trailing lambda is onSubmit: it only opens the disclaimer, and the real
                    // submission waits for its Continue button.
                    PersonalInfoPage {
                        showDisclaimer.value = true
                    }
                }
                composable("InfoTypePage") {
                    showInfoTypePage.value = false

                    SelectInfoTypePage {
                        // Pushes PersonalInfo onto the back stack, which is what lets the back
                        // arrow pop back here.
                        navController.navigate("PersonalInfo")
                    }
                }
            }
        }
    }

    /**
     * Reads the form values and validity flags from the view model on each recomposition. Every
     * edit goes back to the view model, so the fields show whatever the view model holds.
     */
    @Composable
    private fun PersonalInfoPage(onSubmit: () -> Unit) {
        val firstName = viewModel.firstName
        val lastName = viewModel.lastName
        val dob = viewModel.DOB
        val ssn = viewModel.SSN
        val ssnValid = viewModel.SSNValid
        // Only enables the Submit button; the address is checked separately when it is clicked.
        val canSubmit = viewModel.isFirstPageValid
        val frontImage = viewModel.frontImage
        val backImage = viewModel.backImage
        val focusManager = LocalFocusManager.current

        FormPage(
            title = "Tell us about yourself",
            content = {
                Column(verticalArrangement = Arrangement.spacedBy(16.dp)) {
                    Text(
                        text = "To complete security verification you will need:",
                        style = bodyTextStyle
                    )
                    // Icons and labels list the two things the flow asks for: an ID and a video
                    // selfie.
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(18.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Icon(Icons.Filled.Badge, "Valid ID", Modifier.size(20.dp, 20.dp))
                            Spacer(Modifier.width(8.dp))
                            Text(text = "Valid ID", style = bodyTextStyle)
                        }
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            Icon(Icons.Filled.Videocam, "Video selfie", Modifier.size(20.dp, 20.dp))
                            Spacer(Modifier.width(8.dp))
                            Text(text = "Video selfie", style = bodyTextStyle)
                        }
                    }
                    Text(
                        text = "The information entered must match the details on your ID and your bank account.",
                        style = bodyTextStyle
                    )
                }

                TextEntryByText(
                    label = "First name",
                    value = firstName,
                    onValueChange = {
                        viewModel.onFirstNameChanged(it)
                    },
                    focusManager = focusManager,
                    keyboardOptions = KeyboardOptions.Default.copy(autoCorrectEnabled = false),
                    isError = firstName.isEmpty(),
                    placeholder = "Enter first name",
                )

                TextEntryByText(
                    label = "Last name",
                    value = lastName,
                    onValueChange = {
                        viewModel.onLastNameChanged(it)
                    },
                    focusManager = focusManager,
                    keyboardOptions = KeyboardOptions.Default.copy(autoCorrectEnabled = false),
                    placeholder = "Enter last name",
                )

                DateEntryWithDateRange({
                    // The fourth argument is computed on every recomposition as the current time
                    // moved back 25 years, in milliseconds.
                    viewModel.onDobSelected(it)
                }, "DOB", dob, Calendar.getInstance().apply { add(Calendar.YEAR, -25) }.timeInMillis, ColorTokens.textColor())

                TextEntryByText(
                    label = "SSN (9 digit)",
                    value = ssn,
                    onValueChange = {
                        viewModel.onSsnChanged(it)
                    },
                    focusManager = focusManager,
                    keyboardOptions = KeyboardOptions.Default.copy(keyboardType = KeyboardType.Number),
                    isError = !ssnValid,
                    placeholder = "123-45-6789",
                    // Shows the digits in the xxx-xx-xxxx format
                    visualTransformation = VisualTransformation { InputMask.transform(it, "xxx-xx-xxxx") },
                )

                AddressEntry(viewModel, "Address", focusManager)

                IdEntry(
                    "Select ID Type",
                    listOf(
                        IdTypeItem(
                            IdType.PASSPORT,
                            listOf(
                                ImageRequirement(frontImage, "Front image", "passport photo")
                            )
                        ),
                        IdTypeItem(
                            IdType.DRIVERS_LICENCE,
                            listOf(
                                ImageRequirement(frontImage, "Front image", "front of ID"),
                                ImageRequirement(backImage, "Back image", "back of ID")
                            )
                        ),
                        IdTypeItem(
                            IdType.STATE_ID,
                            listOf(
                                ImageRequirement(frontImage, "Front image", "front of ID"),
                                ImageRequirement(backImage, "Back image", "back of ID")
                            )
                        ),
                    )
                ) {
                    // Passport asks only for a front image, while driver's licence and state ID
                    // ask for front and back; all three share the view model's frontImage and
                    // backImage.
                    viewModel.onIdTypeSelected(it.type)
                }
            },
            bottomBar = {
                ButtonEntry(
                    title = "Submit",
                    enabled = canSubmit,
                    onClick = {
                        if (viewModel.validateAddress()) {
                            // The disclaimer opens only when validateAddress returns true.
                            onSubmit()
                        }
                    }
                )
            }
        )
    }

    /**
     * Selection is kept in plain remember state, so it does not survive this destination leaving
     * composition, and coming back shows no selection and a disabled Continue.
     */
    @Composable
    private fun SelectInfoTypePage(onContinue: () -> Unit) {
        // True only for the "Personal account" option; choosing Business shows its banner but
        // keeps Continue disabled.
        val isPersonalSelected = remember { mutableStateOf(false) }
        // An empty string means nothing is chosen yet, which matches neither when branch, so no
        // banner appears.
        val selectedAccountType = remember { mutableStateOf("") }

        FormPage(
            "Select account type",
            content = {
                Text(
                    text = "In order to ensure the complete security of your data please follow the steps to complete this security verification.",
                    style = bodyTextStyle
                )
                val verificationMethods = listOf(
                    RadioOption(
                        ImageVector.vectorResource(R.drawable.account_type_person),
                        "Personal account"
                    ),
                    RadioOption(
                        ImageVector.vectorResource(R.drawable.account_tyoe_business),
                        "Business account"
                    )
                )
                RadioGroup(radios = verificationMethods, onSelect = {
                    isPersonalSelected.value = it.title == "Personal account"
                    selectedAccountType.value = it.title
                })

                when (selectedAccountType.value) {
                    "Personal account" -> InfoBanner(
                        "Personal account",
                        "This is when you’re collecting rental income under your personal name. " +
                                "You’ll be asked to provide basic identity information for verification."
                    )

                    "Business account" -> InfoBanner(
                        "Business account",
                        "This is when you're collecting rental income under a business i.e. Corporation, Partnership, LLC, Trust, and Non-profits.\n\n" +
                                "You can setup a business account via our web portal."
                    )
                }
            },
            bottomBar = {
                ButtonEntry(
                    title = "Continue",
                    enabled = isPersonalSelected.value,
                    onClick = onContinue,
                )
            }
        )
    }

    /**
     * Both buttons close the dialog. Tapping outside calls only dismiss, so submission happens
     * only through Continue.
     */
    @Composable
    fun DisclaimerPopup(dismiss: () -> Unit = {}, onResume: () -> Unit = {}) {
        AlertDialog(
            onDismissRequest = { dismiss() },
            buttons = {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceEvenly
                ) {
                    TextButton(onClick = { dismiss() }) {
                        Text("Cancel")
                    }
                    // Dismiss runs first, so the dialog is already hidden when onResume starts the
                    // submission.
                    TextButton(onClick = {
                        dismiss()
                        onResume()
                    }) {
                        Text("Continue")
                    }
                }
            },
            title = { Text("Disclaimer") },
            text = { Text("Please make sure the details you entered are correct before continuing.") },
        )
    }
}
