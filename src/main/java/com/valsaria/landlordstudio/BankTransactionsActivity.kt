/*
 * Hosts the bank-feed transaction screen in Compose and runs the bank reconnect flow. onCreate
 * reads an optional account id from the intent and passes it to the view model, which sets the
 * period selection, loads payments and then loads lease and supplier options. The Compose content
 * watches two view-model flows. A non-null suggestion id shows a credentials-expired dialog whose
 * positive action requests a link token and opens the link flow with it. A true searching flag
 * shows a connecting dialog that applies search updates and closes the activity. Link outcomes
 * reach linkResultHandler: success starts a search for unreconciled leases, and any exit finishes
 * the activity.
 */
package com.valsaria.landlordstudio

import android.content.Intent
import android.os.Bundle
import android.transition.Slide
import android.util.Log
import android.view.Gravity
import androidx.activity.compose.setContent
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import app.bankfeeds.BankFeedsTransactionNav
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog
import com.pelleza.link.Plaid
import com.pelleza.link.configuration.LinkLogLevel
import com.pelleza.link.linkTokenConfiguration
import com.pelleza.link.result.LinkResultHandler
import ui.form.SimpleAlertDialog
import app.onboarding.ReconciliationViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import theme.AppTheme

class BankTransactionsActivity : AppCompatActivity() {

    /**
     * Progress-style dialog that onCreate builds and makes non-cancelable.
     */
    private var sweetAlertDialog: SweetAlertDialog? = null
    /**
     * Supplied by Koin and shared by the Compose tree, the link callbacks and onCreate's loading
     * calls.
     */
    val viewModel: ReconciliationViewModel by viewModel()
    /**
     * Created on first access, which happens in onActivityResult.
     */
    private val linkResultHandler: LinkResultHandler by lazy {
        LinkResultHandler(onSuccess = {
            viewModel.searchUnreconciledLeases()
        }, onExit = { linkExit ->
            val error = linkExit.error
            if (error != null) {
                // An exit with an error shows its error code, and the activity finishes only when
                // Okay is pressed.
                AlertDialog.Builder(this)
                    .setMessage("There was an error connecting with your bank, please contact us at support@company.example\n\nError Code: ${error.errorCode}")
                    .setPositiveButton("Okay") { di, i ->
                        finish()
                    }
                    .create()
                    .also {
                        it.setTitle("Error")
                    }.show()
            } else {
                // An exit without an error closes the activity right away.
                finish()
            }
        })
    }

    /**
     * Reads the current value of a collected State. It is null until the suggestion flow emits an
     * id.
     */
    private fun getIntegerValue(state: State<Int?>): Int? {
        return state.value
    }

    /**
     * Reads the current searching flag. Because the flow is collected with initial false, the
     * first composition reads false.
     */
    private fun getBooleanValue(state: State<Boolean?>): Boolean {
        return state.value!!
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results other than RESULT_OK are passed to the link handler. If the handler does
        // not claim the result, the activity just logs it.
        if (resultCode != RESULT_OK) {
            val handled = linkResultHandler.onActivityResult(requestCode, resultCode, data)
            if (!handled) {
                Log.i(MainActivity::class.java.simpleName, "Not handled")
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The slide-from-end enter transition is set on the window before super.onCreate and
        // setContent run.
        val slide = Slide()
        slide.setSlideEdge(Gravity.END)
        this.window.enterTransition = slide
        super.onCreate(savedInstanceState)
        setContent {
            val id = getIntegerValue(
                viewModel.suggestion.collectAsState(
                    initial = null
                )
            )

            // The suggestion id is kept as idp for requestLinkToken. Both dismiss paths only clear
            // the suggestions.
            id?.let { idp ->
                AppTheme {
                    SimpleAlertDialog(
                        title = "Your credentials have changed or expired.\n",
                        description = "Please login again.",
                        positiveActionTitle = "Okay",
                        cancelActionTitle = "Dismiss",
                        dismiss = {
                            viewModel.clearSuggestions()
                        },

                        dismissAction = {
                            viewModel.clearSuggestions()
                        },

                        positiveAction = {
                            viewModel.requestLinkToken(idp) {
                                // Suggestions are cleared before the link flow opens.
                                viewModel.clearSuggestions()

                                // The token comes from the callback argument, and the link SDK
                                // logs only errors.
                                val configuration = linkTokenConfiguration {
                                    // it is the link token handed back by requestLinkToken.
                                    token = it
                                    logLevel = LinkLogLevel.ERROR
                                }

                                // Results of the opened flow reach linkResultHandler through
                                // onActivityResult.
                                Plaid.create(
                                    application = this.application,
                                    linkTokenConfiguration = configuration
                                ).open(this)
                            }
                        },
                        icon = null
                    )
                }
            }


            val searchingFlow = getBooleanValue(
                viewModel.isSearching.collectAsState(
                    initial = false
                )
            )
            // Both close paths apply search updates and then finish, so leaving this dialog also
            // closes the screen.
            if (searchingFlow) {
                AppTheme {
                    SimpleAlertDialog(
                        title = "Connecting to your bank",
                        description = "We're connecting to your bank and loading your data. Please allow up to 15 minutes for this process to complete.",
                        positiveActionTitle = "Back to accounts",
                        dismiss = {
                            viewModel.applySearchUpdates()
                            finish()
                        },
                        positiveAction = {
                            viewModel.applySearchUpdates()
                            finish()
                        },
                        icon = null
                    )
                }
            }

            // Composed whatever the dialog state; onClose finishes the activity.
            BankFeedsTransactionNav(
                viewModel = viewModel, onClose = { finish() })
        }

        sweetAlertDialog =
            SweetAlertDialog(this@BankTransactionsActivity, SweetAlertDialog.PROGRESS_TYPE)
        sweetAlertDialog?.setCancelable(false)

        // -1 means no account was passed in
        val accountID: Int = intent.getIntExtra("accountID", -1)
        // For example, a missing extra gives -1 and so null, while an accountID of 42 stays 42.
        val finalAccountID: Int? = if (accountID != -1) {
            accountID
        } else {
            null
        }

        viewModel.updatePeriodSelection(finalAccountID)
        viewModel.loadPaymentsForTransaction(finalAccountID)
        viewModel.loadLeaseAndSupplierOptions()
    }
}
