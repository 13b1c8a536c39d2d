/*
 * Renders leads as a padded vertical column of TenantScreeningListItem rows, each navigating on
 * tap to a route that ends with that lead's application id. Whether the list is empty decides the
 * branch: a non-empty list yields the rows separated by 8dp spacers, while an empty list falls
 * through to a centered placeholder image and message.
 */
package app.ui.listings

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import com.valsaria.landlordstudio.R
import com.valsaria.landlordstudio.data.model.tenantApplications.TenantApplication
import tenantscreening.TenantScreeningListItem
import ui.typography.EmptyStateTextStyle

@Composable
fun LeadsList(
    leads: List<TenantApplication>,
    navController: NavController
) {
    Column(
        modifier = Modifier
            .padding(horizontal = 8.dp, vertical = 0.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Spacer(Modifier.height(8.dp))
        // takeIf yields null only for an empty list, which sends control to the fallback Column
        // after the elvis operator; for a non-empty list the let block ends in a for loop and
        // returns Unit, which is non-null, so the fallback is skipped.
        leads.takeIf { it.isNotEmpty() }?.let { leads ->
            for (lead in leads) {
                TenantScreeningListItem(
                    item = lead,
                    modifier = Modifier.clickable(
                        onClick = {
                            navController.navigate("DetailedMelneTraScreen/${lead.application?.id}")
                        }
                    )
                )
                // A spacer follows every row, so three leads give four 8dp gaps counting the top
                // one, 32dp in all.
                Spacer(Modifier.height(8.dp))
            }
        } ?: Column(
            // Shown when there are no leads
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(Modifier.height(100.dp))
            Image(
                painter = painterResource(id = R.drawable.empty_leads),
                contentDescription = "No questions"
            )
            Spacer(Modifier.height(28.dp))
            Text(
                text = "You have no leads to show",
                textAlign = TextAlign.Center,
                style = EmptyStateTextStyle
            )
        }
    }
}
