/*
 * Shows a listing's pre-screening questions inside one box, under a heading, one plain text line
 * per question. It gets the view model from Koin, collects its question flow as state and asks it
 * to load the questions once. The listing's question ids are then matched to the loaded questions,
 * recomputed when either input changes.
 */
package app.ui.listings

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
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
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.onboarding.PropertyListingsViewModel
import ui.typography.detailTextStyle
import com.valsaria.landlordstudio.data.model.listings.PropertyListingResponseDto
import kotlinx.coroutines.Dispatchers
import org.koin.androidx.compose.koinViewModel

@Composable
fun PreScreenerDetailsInBox(listingDto: PropertyListingResponseDto?) {
    val viewModel = koinViewModel<PropertyListingsViewModel>()
    val questions by viewModel.preScreeningQuestions.collectAsState(Dispatchers.IO)

    // Runs once per entry into composition, not on each recomposition.
    LaunchedEffect(Unit){
        viewModel.loadPreScreeningQuestions()
    }

    // The listing's questions, in the listing's order, skipping unknown ids
    val listQuestions by remember(questions, listingDto) {
        derivedStateOf {
            // Keeps the listing's id order and drops ids with no loaded question. Null questions
            // give an empty list.
            listingDto?.questionIds?.mapNotNull {
                questions?.find { _questionDto -> _questionDto?.id == it }
            }
        }
    }

    Column(
        modifier = Modifier.padding(horizontal = 16.dp)
    ) {
        ListingsDetailContainer(
            modifier = Modifier.fillMaxWidth()
        ) {
            Text(text = "Pre-screening questions", style = detailTextStyle)
            Spacer(modifier = Modifier.height(16.dp))

            // A null or empty list draws nothing here, with no empty-state message. The box and
            // heading still show.
            listQuestions?.forEach { question ->
                Text(text = question.text)
            }
            Spacer(modifier = Modifier.height(4.dp))
        }
    }

}
