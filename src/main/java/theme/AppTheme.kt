/*
 * Builds the app theme from one shared palette for both Material 3 and the older Material library,
 * and hands screens fixed palette colours by role. AppTheme nests the Material 2 theme inside the
 * Material 3 one, so content under it can read either MaterialTheme. AppColors, reached directly
 * or as AppTheme.colors, returns palette values without going through the theme. AppSurface and
 * AppBackground paint a full-size Material 3 surface in the scheme's background colour.
 */
package theme

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import ui.theme.*
import androidx.compose.material.MaterialTheme as MaterialTheme2
import androidx.compose.material.lightColors as lightColors2

/**
 * Material 3 scheme. Each container colour pairs with a darker on-colour of the same hue, and the
 * error containers borrow the secondary1 shades.
 */
private val colorScheme = lightColorScheme(
    primary = primary1, onPrimary = neutral1, primaryContainer = primary1Lightest, onPrimaryContainer = primary1Darker,
    secondary = primary2, onSecondary = neutral1, secondaryContainer = primary2Lightest, onSecondaryContainer = primary2Dark,
    tertiary = secondary2, onTertiary = neutral1, tertiaryContainer = secondary2Lightest, onTertiaryContainer = secondary2Dark,
    background = neutral1, onBackground = textPrimary, surface = neutral1, onSurface = textPrimary,
    surfaceVariant = neutral6, onSurfaceVariant = neutral11, outline = borderDefault, outlineVariant = neutral7,
    error = errorRed, onError = neutral1, errorContainer = secondary1Lightest, onErrorContainer = secondary1Dark,
)

/**
 * Material 2 palette with the same primary, secondary, background, surface and error colours as
 * the Material 3 scheme, so components from either library match.
 */
private val colors2 = lightColors2(
    primary = primary1, primaryVariant = primary1Dark, secondary = primary2, secondaryVariant = primary2Dark,
    background = neutral1, surface = neutral1, error = errorRed,
    onPrimary = neutral1, onSecondary = neutral1, onBackground = textPrimary, onSurface = textPrimary, onError = neutral1,
)

/** The app theme: the same colours for Material 3 and Material components. */
@Composable
fun AppTheme(content: @Composable () -> Unit) {
    // Material 3 wraps Material 2, so content sees both themes. Neither theme reads the other's
    // values.
    MaterialTheme(colorScheme = colorScheme) {
        MaterialTheme2(colors = colors2, content = content)
    }
}

/**
 * Lets callers write AppTheme.colors.border. It refers to the AppColors object itself.
 */
object AppTheme {
    val colors = AppColors
}

/** Colours of the theme that screens read by role. */
object AppColors {
    val secondaryColor = secondary2Dark
    val errorColor = errorRed
    val border = borderDefault
    val cardBackground = neutral1
    val textHeadingPrimary = textHeading
    fun getActionColor() = primary1
    fun getBackgroundColor() = backgroundSecondary
    fun headerBackground() = backgroundSecondary
    fun labelColor() = neutral11
    @Composable
    fun checkColors() = CheckboxDefaults.colors(checkedColor = primary1, uncheckedColor = borderDefault, checkmarkColor = neutral1)
}

/** A full-size surface in the theme's background colour. */
@Composable
fun AppSurface(content: @Composable () -> Unit) {
    Surface(Modifier.fillMaxSize(), color = MaterialTheme.colorScheme.background, content = content)
}

/**
 * Another name for AppSurface; it adds no behaviour of its own.
 */
@Composable
fun AppBackground(content: @Composable () -> Unit) = AppSurface(content)
