/*
 * Bundles the More icon, the destructive "Disable syndication" label and the listing-delay note
 * into one object for SyndicationActive.
 */
package app.ui.listings

import androidx.compose.runtime.Composable

/**
 * Composable lambdas used by `SyndicationActive`.
 */
object SyndicationActiveComposables {
    val moreIcon: @Composable () -> Unit = MoreIconLambda
    val disableSyndication: @Composable () -> Unit = DisableSyndicationLambda
    val syndicationNote: @Composable () -> Unit = SyndicationNoteLambda
}
