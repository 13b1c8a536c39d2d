package app.ui.theme

import androidx.compose.runtime.Composable
import theme.AppTheme

/** The theme of the screens built on BaseComposeActivity: the app theme. */
@Composable
fun LandlordstudioTheme(content: @Composable () -> Unit) = AppTheme(content)
