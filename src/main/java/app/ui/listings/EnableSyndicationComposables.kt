package app.ui.listings

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

// Content of the syndication button
internal val syndicateNowButtonContent: @Composable RowScope.() -> Unit = {
    Text("Syndicate now")
}

/** Offers syndication of a live US listing to the partner sites. */
@Composable
internal fun enableSyndication(onClick: () -> Unit) {
    androidx.compose.foundation.layout.Column {
        Text("Syndication", style = ui.typography.titleTextStyle)
        SyndicationNoteLambda()
        androidx.compose.material3.Button(onClick = onClick, content = syndicateNowButtonContent)
    }
}
