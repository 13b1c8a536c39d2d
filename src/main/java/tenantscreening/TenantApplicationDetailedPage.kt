package tenantscreening

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.intent.TenantScreeningContract
import com.valsaria.landlordstudio.data.model.tenantApplications.TenantScreening
import com.valsaria.landlordstudio.data.model.tenantApplications.TenantScreeningStatus
import com.valsaria.landlordstudio.data.model.tenantApplications.TenantApplication
import ui.form.TopStatusSurface
import ui.form.ScaffoldWithTopBar
import ui.typography.AppTypography
import java.util.Locale

/**
 * Full-screen page of one tenant application: the applicants and their contact details, the
 * pre-screening answers and the tenant screening block (status card with its link button: the
 * report when it is ready, a new screening request when the last one ended).
 */
@Composable
fun showTenantApplicationDetailedPage(
    application: TenantApplication,
    navController: NavController,
    setMainPageTab: (TenantApplication) -> Unit,
    showReportFile: () -> Unit,
) {
    val screeningLauncher = rememberLauncherForActivityResult(TenantScreeningContract()) {}
    Surface(modifier = Modifier.fillMaxSize()) {
        ScaffoldWithTopBar(
            title = application.applicantsFullNames.orEmpty(),
            navigationIcon = {
                IconButton(onClick = { navController.popBackStack() }) { Icon(Icons.Default.Close, "Close") }
            },
        ) {
            Column(Modifier.verticalScroll(rememberScrollState()).padding(16.dp)) {
                application.propertyAddress?.let { Text(it.longAddress(), style = AppTypography.secondaryLabelStyle()) }
                application.applicants.orEmpty().forEach { applicant ->
                    Spacer(Modifier.height(12.dp))
                    Text(applicant.displayName, style = AppTypography.labelStyle())
                    applicant.emailAddress?.let { Text(it) }
                    applicant.phoneNumber?.let { Text(it) }
                }
                application.application?.prescreeningAnswers?.takeIf { it.isNotEmpty() }?.let { answers ->
                    Spacer(Modifier.height(18.dp))
                    Text("PRE-SCREENING ANSWERS", style = AppTypography.secondaryLabelStyle())
                    answers.forEach { answer ->
                        Spacer(Modifier.height(8.dp))
                        Text(answer.questionText.orEmpty(), style = AppTypography.labelStyle())
                        Text(answer.answerValue.orEmpty())
                    }
                }
                Spacer(Modifier.height(18.dp))
                Text("TENANT SCREENING", style = AppTypography.secondaryLabelStyle())
                application.tenantScreening?.let { screening ->
                    TenantScreeningStatusCard(screening) {
                        when (screening.tenantScreeningStatus) {
                            TenantScreeningStatus.Ready, TenantScreeningStatus.Expired -> showReportFile()
                            else -> application.toScreeningTenant()?.let { screeningLauncher.launch(it) }
                        }
                    }
                    // A screening still running can be cancelled; the list shows it as cancelled.
                    if (screening.isCancelable == true) {
                        TextButton(onClick = { setMainPageTab(application) }) { Text("Cancel screening") }
                    }
                }
                Spacer(Modifier.height(25.dp))
            }
        }
    }
}

/** The screening's status card: its title, the two status lines and the link button. */
@Composable
private fun TenantScreeningStatusCard(screening: TenantScreening, onClick: () -> Unit) {
    val status = screening.tenantScreeningStatus ?: return
    Spacer(Modifier.height(12.dp))
    TopStatusSurface(color = screening.getStatusColor(), modifier = Modifier.fillMaxWidth()) {
        Column(Modifier.padding(16.dp)) {
            Text(status.detailedTitle.uppercase(Locale.ROOT), style = AppTypography.labelStyle())
            screening.getStatusLine1Label()?.let { Text(it, style = AppTypography.labelStyle()) }
            screening.getStatusLine2Label()?.let { Text(it, style = AppTypography.secondaryLabelStyle()) }
            screening.linkButtonText?.let { label ->
                Spacer(Modifier.height(18.dp))
                Button(onClick = onClick) { Text(label, style = AppTypography.labelStyle()) }
            }
        }
    }
}
