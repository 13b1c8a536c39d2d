/*
 * Renders one form step, inside a top-bar scaffold, where the user picks a payment frequency and,
 * for monthly payments, a payment day. Accounts whose country code resolves to US also choose
 * whether to collect rent online and who pays the processing fees. Every control writes straight
 * into the shared CreateLeaseViewModel and reads its selection back from it, so the view model
 * holds all of the form's state. The bottom button is enabled by isScheduleValid and either calls
 * createLease directly or first opens a dialog that records logPastPayments. The FormPage reports
 * its gesture flag back up to the scaffold through a remembered variable.
 */
package app.lease.paymentoptions

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.navigation.NavController
import clickable.BuildClickableString
import ui.form.ButtonEntry
import components.HintCard
import components.ShowActionDialog
import ui.form.SingleSelectEntry
import components.scaffoldWithTopBar
import app.repository.CountryLookup
import app.formui.FormPage
import selector.OptionSelector
import session.currentUser
import terms.agreementWord
import ui.theme.AccentColor
import ui.typography.CaptionStyle
import app.onboarding.CreateLeaseViewModel
import com.valsaria.landlordstudio.data.model.lease.PaymentFrequency
import com.valsaria.landlordstudio.data.model.locale.ISOCountryCode
import java.time.LocalDate

/**
 * navController is used only to pop back from the top bar, and learnMorePopup runs only from the
 * Learn More link in the hint card.
 */
@Composable
fun PaymentOptions(
        viewModel: CreateLeaseViewModel,
        navController: NavController,
        learnMorePopup: () -> Unit,
) {
    // FormPage updates this through setEnableGestures; the scaffold receives the same value.
    var enableGestures by remember { mutableStateOf(true) }
    scaffoldWithTopBar(
            title = "Payment options",
            iconsToDisplay = {
                IconButton(onClick = { navController.popBackStack() }) {
                    Icon(Icons.Default.ArrowBack, contentDescription = null)
                }
            },
            enabled = enableGestures
    ) {
        // Declared inside the scaffold content so that the bottom button's click handler and the
        // dialog share one flag; the dialog's close callback resets it.
        var showDialog by remember { mutableStateOf(false) }
        if (showDialog) {
            // handle stores the answer in logPastPayments before calling createLease, so the view
            // model has the choice when the lease is created.
            ShowActionDialog(
                    title = "Nice work! Your ${agreementWord} is being created.",
                    content = "Would you like us to record historical rent payments to bring this ${agreementWord} up to date?",
                    acceptText = "Yes, log payments",
                    declineText = "No thanks",
                    icon = { Icon(Icons.Default.CheckCircle, contentDescription = null) },
                    handle = {
                        viewModel.logPastPayments = it
                        viewModel.createLease()
                    },
                    close = { showDialog = false }
            )
        }
        // The form content and the bottom button are passed as separate lambdas; both read and
        // write the same view model.
        FormPage(
                "Payment options",
                setEnableGestures = { enableGestures = it },
                content = {
                    SingleSelectEntry(
                            "Payment frequency",
                            "",
                            viewModel.frequencyOptions,
                            { text },
                            { viewModel.frequency = it },
                            viewModel.frequency,
                            isError = !viewModel.hasDueDate && viewModel.frequency == PaymentFrequency.ONE_TIME
                    )
                    if (!viewModel.hasDueDate && viewModel.frequency == PaymentFrequency.ONE_TIME) {
                        // Uses the same condition as isError above. Picking the one-time frequency
                        // while hasDueDate is false marks the field red and shows this caption.
                        Text(
                                "You must enter a due date to choose ${PaymentFrequency.ONE_TIME.text}",
                                style = CaptionStyle.copy(color = MaterialTheme.colors.error)
                        )
                    }
                    AnimatedVisibility(
                            viewModel.frequency == PaymentFrequency.MONTHLY,
                            enter = slideInVertically() + fadeIn(),
                            exit = slideOutVertically() + fadeOut()
                    ) {
                        // The options are used as their own labels, so each payment-day value is
                        // displayed as is.
                        SingleSelectEntry(
                                "Payment day",
                                "",
                                viewModel.paymentDayOptions,
                                { this },
                                { viewModel.paymentDay = it },
                                viewModel.paymentDay
                        )
                    }
                    // Online rent collection is only offered to US accounts
                    val isoCountryCode = currentUser()?.countryCode?.let { CountryLookup.fromCode(it) }?.isoCountryCode
                    if (isoCountryCode == ISOCountryCode.US) {
                        // Maps the Boolean to an index: true selects 0 ("Yes") and false selects 1
                        // ("Not now"). onSelect compares the label text, so any label other than
                        // "Yes" stores false.
                        OptionSelector(
                                Modifier.fillMaxWidth(1f),
                                "Collect rent online?",
                                listOf("Yes", "Not now"),
                                selectedIndex = if (!viewModel.collectRentOnline) 1 else 0,
                                color = AccentColor,
                                onSelect = { viewModel.collectRentOnline = it == "Yes" }
                        )
                        HintCard("Online Rent Collection", content = {
                            BuildClickableString {
                                // The span is drawn in AccentColor, and the last part is also bold
                                // and underlined.
                                annotatedText(buildAnnotatedString {
                                    withStyle(SpanStyle(color = AccentColor)) {
                                        append("Automatically collect and track rent online with secure payments made directly into your bank account.\n\n")
                                        withStyle(SpanStyle(fontWeight = FontWeight.Bold, textDecoration = TextDecoration.Underline)) {
                                            // The annotation covers only the text appended before
                                            // pop(), so only "Learn More" carries the "LearnMore"
                                            // tag.
                                            pushStringAnnotation("LearnMore", "LearnMoreACH")
                                            append("Learn More")
                                            pop()
                                        }
                                    }
                                })
                                // The handler is keyed by the same tag pushed above; a tap
                                // anywhere else in the string matches no handler.
                                addClickHandler("LearnMore") { learnMorePopup() }
                            }
                        })
                        // The fee question stays hidden until collectRentOnline is true, and it
                        // collapses again when the user picks "Not now".
                        AnimatedVisibility(
                                viewModel.collectRentOnline,
                                enter = fadeIn() + slideInVertically(),
                                exit = fadeOut() + slideOutVertically()
                        ) {
                            Column {
                                // tenantPaysFees is nullable: null passes a null index, so neither
                                // option is selected; true selects "Tenant" (1) and false selects
                                // "Landlord" (0).
                                OptionSelector(
                                        Modifier.fillMaxWidth(1f),
                                        "Who should pay the online payment processing fees ($2.50 per payment)?",
                                        listOf("Landlord", "Tenant"),
                                        selectedIndex = viewModel.tenantPaysFees?.let { if (it) 1 else 0 },
                                        color = AccentColor,
                                        onSelect = { viewModel.tenantPaysFees = it == "Tenant" }
                                )
                            }
                        }
                    }
                },
                bottomRightButton = {
                    // Leases starting more than two months ago first ask whether to log past payments
                    val startDate = viewModel.startDate
                    ButtonEntry(
                            if (startDate != null && startDate.isBefore(LocalDate.now().minusMonths(2))) "Continue" else "Create " + agreementWord,
                            enabled = viewModel.isScheduleValid
                    ) {
                        // startDate is re-read at click time and checked against the same
                        // two-month rule that chose the label. A start three months back shows
                        // "Continue" and opens the dialog, while a start one month back shows
                        // "Create " plus agreementWord.
                        val date = viewModel.startDate
                        if (date != null && date.isBefore(LocalDate.now().minusMonths(2))) {
                            // Lease creation is deferred to the dialog's handle callback, which
                            // asks about historical payments first.
                            showDialog = true
                        } else {
                            // Also taken when startDate is null, so a lease without a start date
                            // is created directly.
                            viewModel.createLease()
                        }
                    }
                }
        )
    }
}
