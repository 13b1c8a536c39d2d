/*
 * Keeps one shared composable lambda that shows a favourite state as an icon, for content that
 * animates between states.
 */
package app.ui.reporting

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import ui.theme.ColorTokens

/**
 * Object to hold composables extracted from ReportView.kt
 */
object ReportViewComposables {
    val content = composableLambdaInstance(
        key = -1027015810, // Unique identifier
        tracked = false
    ) @Composable { 
        // The animation scope is unused and isFavourite picks the icon: true gives the filled icon
        // tinted with the theme's favourite colour, false gives the untinted outline.
        _: AnimatedContentScope, 
        isFavourite: Boolean -> 
        if (isFavourite) {
            Icon(Icons.Default.Favorite, "Favourited", tint = ColorTokens.favouriteColor())
        } else {
            Icon(Icons.Default.FavoriteBorder, "Not favourited")
        }
    }
}
