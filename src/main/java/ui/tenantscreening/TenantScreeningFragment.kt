/*
 * Shows the tenant screening list in a Compose view and routes its taps. The create action, and
 * declined, canceled or checkout-expired screenings, start the referencing flow from
 * ReferencingFragment. Finished reports and the sample report open in WebviewActivity.
 */
package ui.tenantscreening

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import com.valsaria.landlordstudio.WebviewActivity
import com.valsaria.landlordstudio.data.model.tenantApplications.TenantApplication
import com.valsaria.landlordstudio.data.model.tenantApplications.TenantScreeningStatus
import app.landlord.ui.MediaFileHelper
import app.landlord.ui.ReferencingFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import tenantscreening.TenantScreeningList
import theme.AppTheme
import app.onboarding.TenantScreeningViewModel

class TenantScreeningFragment : ReferencingFragment() {

    /**
     * Resolved through Koin on first access and scoped to this fragment.
     */
    val viewModel: TenantScreeningViewModel by viewModel()

    /**
     * Reloads applications so the list shows the screening state after referencing returns.
     */
    override fun onReferencingResult() {
        viewModel.loadApplications()
    }

    /**
     * Applications without a screening are ignored. Only Ready and Expired reports can be opened;
     * closed-off screenings start a new one instead.
     */
    fun openScreeningReport(application: TenantApplication) {

        val screening = application.tenantScreening ?: return

        when (screening.tenantScreeningStatus) {
            TenantScreeningStatus.AwaitingPayment,
            TenantScreeningStatus.InProgress,
            TenantScreeningStatus.Error -> {}

            // These start a fresh referencing flow instead of opening a report, the same as the
            // list's create action.
            TenantScreeningStatus.Declined,
            TenantScreeningStatus.Canceled, TenantScreeningStatus.CheckoutExpired -> startReferencing()


            TenantScreeningStatus.Ready, TenantScreeningStatus.Expired -> {
                val url = screening.reportUrl
                // The name is cut to 251 characters so that with ".pdf" it has at most 255: a
                // 300-character sanitised name becomes 251 + 4 = 255.
                val fileName =
                    MediaFileHelper.sanitizeFileName("MelneTra_${application.applicantsFirstNames}")!!.take(251) + ".pdf"
                // The inherited flag is raised before the viewer starts, so it is already set when
                // this fragment is left.
                suppressRefresh = true
                startActivity(
                        Intent(activity, WebviewActivity::class.java)
                            .putExtra("title", "Tenant Screening Report")
                            .putExtra("url", url)
                            .putExtra("fileName", fileName)
                )
            }
            // A missing status opens nothing, the same as pending or failed screenings.
            null -> {}
        }
    }
    
    fun openSampleReport() {
        // A file bundled in the app's assets, so it opens without the network. Unlike a real
        // report, no file name is passed.
        val sampleReportUrl = "file:///android_asset/samplereport.html"
        startActivity(
            Intent(activity, WebviewActivity::class.java)
                .putExtra("title", "RentPrep Sample Report")
                .putExtra("url", sampleReportUrl)
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                AppTheme {
                    // The Scaffold's padding goes to the column so the list isn't drawn under the
                    // Scaffold's bars.
                    Scaffold { paddingValues ->
                        Column(modifier = Modifier.padding(paddingValues)) {
                            // openScreeningReport returns Unit, never null, so the elvis branch
                            // runs only for a null application, which opens the sample report.
                            TenantScreeningList(
                                viewModel,
                                createScreeningApplication = { startReferencing() },
                                onClickApplication = { application ->
                                    application?.let { openScreeningReport(it) }
                                        ?: openSampleReport()
                                },
                            )
                        }
                    }
                }
            }
        }
    }
}
