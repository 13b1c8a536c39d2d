package app.ui.listings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

// Content of the syndication button
internal val syndicateNowButtonContent: @Composable RowScope.() -> Unit = {
    Text("Syndicate now")
}
