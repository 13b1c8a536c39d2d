/*
 * Shows a listing's pre-screening questions as a column of boxed rows, or an icon and message when
 * it has none. It gets the view model from Koin, collects its question flow as state and asks it
 * to load the questions once. It then maps the listing's question ids onto the loaded questions.
 * That mapping is recomputed whenever the loaded questions or the listing change.
 */
package app.ui.listings

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.onboarding.PropertyListingsViewModel
import ui.typography.detailTextStyle
import ui.typography.emptyStateTextStyle
import com.valsaria.landlordstudio.R
import com.valsaria.landlordstudio.data.model.listings.PropertyListingResponseDto
import kotlinx.coroutines.Dispatchers
import org.koin.androidx.compose.koinViewModel

@Composable
fun PreScreenerDetails(listingDto: PropertyListingResponseDto?) {
    val viewModel = koinViewModel<PropertyListingsViewModel>()
    val questions by viewModel.preScreeningQuestions.collectAsState(Dispatchers.IO)

    // A Unit key starts the load once when this enters composition; recompositions do not repeat
    // it.
    LaunchedEffect(Unit){
        viewModel.loadPreScreeningQuestions()
    }

    // The listing's questions, in the listing's order, skipping unknown ids
    val listQuestions by remember(questions, listingDto) {
        derivedStateOf {
            // Example: ids [3, 1, 9] with questions 1 and 3 loaded give [q3, q1], and 9 is
            // dropped. Null questions give an empty list. A null listing or null ids give null.
            // Each id is found by a linear scan.
            listingDto?.questionIds?.mapNotNull {
                questions?.find { _questionDto -> _questionDto?.id == it }
            }
        }
    }


    Column(
        modifier = Modifier.padding(16.dp).fillMaxHeight()
    ) {
        Column {
            // ifEmpty turns an empty list into null, so both null and empty reach the elvis branch
            // and show the empty state. forEach returns Unit, so a non-empty list never falls
            // through.
            listQuestions?.ifEmpty { null }?.forEach {
                ListingsDetailContainer(
                    modifier = Modifier.fillMaxWidth()
                ) {
                    Text(text = it.text, style = detailTextStyle)
                }
                Spacer(modifier = Modifier.height(4.dp))
            } ?: Column(
                modifier = Modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // This spacing pushes the icon and message well below the top of the screen.
                Spacer(modifier = Modifier.height(100.dp))
                Image(
                    painter = painterResource(R.drawable.icon_prescreener),
                    contentDescription = "No questions"
                )
                Spacer(modifier = Modifier.height(28.dp))
                Text(
                    text = "You have no\npre-screener questionnaires",
                    textAlign = TextAlign.Center,
                    style = emptyStateTextStyle
                )
            }
        }
    }

}
