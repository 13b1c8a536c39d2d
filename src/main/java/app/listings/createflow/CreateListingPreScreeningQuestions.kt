/*
 * Renders the pre-screening questions step: a Koin-provided view model loads the possible
 * questions, and the collected list feeds the form request. Submit passes the edited request to
 * setLeaseInfo. The request depends on both the listing and the loaded questions, so it is rebuilt
 * when a new question list arrives.
 */
package app.listings.createflow

import app.onboarding.PropertyListingsViewModel
import app.ui.filterchip.SinglePageFormEntriesList
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalFocusManager
import com.valsaria.landlordstudio.data.model.listings.PropertyListingResponseDto
import com.valsaria.landlordstudio.data.model.listings.PropertyListingsQuestionsRequest
import kotlinx.coroutines.Dispatchers
import org.koin.androidx.compose.koinViewModel

@Composable
fun CreateListingPreScreeningQuestions(
    listing: PropertyListingResponseDto,
    enabled: Boolean,
    setLeaseInfo: (PropertyListingsQuestionsRequest) -> Unit
) {
    val scrollState = rememberScrollState()
    val viewModel: PropertyListingsViewModel = koinViewModel()
    // Collected on Dispatchers.IO; both the list and its entries are nullable, which the request
    // builder below handles.
    val questions by viewModel.preScreeningQuestions.collectAsState(Dispatchers.IO)
    // The Unit key runs the load once per entry into composition, not on every recomposition.
    LaunchedEffect(Unit) {
        viewModel.loadPreScreeningQuestions()
    }
    // Keyed on questions, so each new emission rebuilds the request from the listing and drops any
    // edits made so far. A null list becomes an empty list, and null entries are skipped.
    var request by remember(questions) {
        mutableStateOf(
            listing.getQuestionRequest(
                possibleQuestions = questions?.filterNotNull() ?: listOf()
            )
        )
    }
    SinglePageFormEntriesList(
        listState = scrollState,
        request, { request = it },
        LocalFocusManager.current,
        onFormSubmit = { setLeaseInfo(request) },
        primaryButtonText = "Continue",
        isLoading = false,
        enabled = enabled, formDescriptionComposables = PreScreeningQuestionsComposables.lambda1
    ) {}
}
