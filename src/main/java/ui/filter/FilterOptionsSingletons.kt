/*
 * Builds sample Compose content for the filter options UI: a FilterOptions field fed by a
 * FilterViewModel that holds one accept-all filter and otherwise empty lists. textFieldLambda
 * places that content in a Scaffold, and the Column applies the Scaffold's inner padding.
 * animatedContentLambda supplies a fixed gap for animated visibility blocks.
 */
package ui.filter

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Person
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.listing.ListFilter

object FilterOptionsSingletons {
    // Preview content: filter options with a single filter that accepts everything
    val filterOptionsContent: @Composable (PaddingValues) -> Unit = {
        Column(Modifier.padding(it)) {
            FilterOptions(
                FilterViewModel(
                    emptyList(),
                    listOf(0).map {
                        // The predicate ignores both string arguments and returns true, so no
                        // input is filtered out.
                        ListFilter("1", { _: String, _: String -> true }, Icons.Default.Person)
                    },
                    emptyList(),
                    emptyList(),
                    emptyList(),
                    null,
                    emptyList()
                ),
                asField = true,
                title = "title"
            )
        }
    }

    val animatedContentLambda: @Composable AnimatedVisibilityScope.() -> Unit = {
        Spacer(Modifier.height(8.dp))
    }

    val textFieldLambda: @Composable () -> Unit = {
        Scaffold(content = filterOptionsContent)
    }
}
