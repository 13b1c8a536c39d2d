package headers

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.onboarding.BankRulesViewModel

/** The search field above the bank rules: it narrows the list by rule name. */
@Composable
fun BankRulesHeader(viewModel: BankRulesViewModel) {
    OutlinedTextField(
        value = viewModel.searchValues["Search"].orEmpty(),
        onValueChange = { viewModel.setSearchValue("Search", it) },
        modifier = Modifier.fillMaxWidth(),
        placeholder = { Text("Search") },
        leadingIcon = { Icon(Icons.Default.Search, contentDescription = null) },
        singleLine = true
    )
}
