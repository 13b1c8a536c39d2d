package ui.theme

import androidx.compose.ui.graphics.Color

/**
 * Hex literals are ARGB, so the leading FF makes every color here fully opaque.
 */
val white = Color(0xFFFFFFFF)
private val gray1 = Color(0xFFE3E8EF)
val gray2 = Color(0xFFF9FAFB)
val gray3 = Color(0xFFC9CDD5)
val navy = Color(0xFF0F2E5A)
val primary1 = Color(0xFF2272E2)
val primary1Lightest = Color(0xFFE9F1FC)
val primary1Lighter = Color(0xFFBCD5F6)
val primary1Light = Color(0xFF659DEB)
val primary1Dark = Color(0xFF195CB5)
val primary1Darker = Color(0xFF07418F)
val primary2 = Color(0xFF29CC9E)
val primary2Lightest = Color(0xFFEAFAF5)
val primary2Lighter = Color(0xFFA9EBD8)
val primary2Light = Color(0xFF69DBBB)
val primary2Dark = Color(0xFF21A37E)
private val primary2Darker = Color(0xFF197A5F)
val secondary1 = Color(0xFFF1506B)
val secondary1Lightest = Color(0xFFFEEDF0)
private val secondary1Lighter = Color(0xFFFACBD3)
val secondary1Light = Color(0xFFF58597)
val secondary1Dark = Color(0xFFC13F56)
private val secondary1Darker = Color(0xFF560D06)
val secondary2 = Color(0xFFFFAC33)
val secondary2Lightest = Color(0xFFFFF5E5)
private val secondary2Lighter = Color(0xFFFDE1B2)
val secondary2Light = Color(0xFFFEB94D)
val secondary2Dark = Color(0xFFC97D00)
private val secondary2Darker = Color(0xFF643E00)
val errorRed = Color(0xFFD7200F)
val errorRedLight = Color(0xFFE36357)
val gray4 = Color(0xFFEFF1F5)
val gray5 = Color(0xFFF7F7F7)
/**
 * The float constructor's alpha defaults to 1, so this is opaque black, the same as 0xFF000000.
 */
val black = Color(0f, 0f, 0f)
private val ink = Color(0xFF001F2A)
val neutral1 = Color(0xFFFFFFFF)
val neutral2 = Color(0xFFFCFCFC)
val neutral3 = Color(0xFFF8F8F8)
val neutral4 = Color(0xFFF5F9FF)
val neutral5 = Color(0xFFF3F5F7)
val neutral6 = Color(0xFFE3E9F1)
val neutral7 = Color(0xFFDFE3E8)
val neutral8 = Color(0xFFC4C4C4)
val neutral9 = Color(0xFF9CA1AA)
val neutral10 = Color(0xFF7D97BB)
val neutral11 = Color(0xFF4D4D4D)
val gray6 = Color(0xFFEEF0F2)
private val gradientGreenLight = Color(0xFF7FE5C9)
private val gradientGreen = Color(0xFF2BC79B)
val gradientPurple = Color(0xFF4D2A92)
val gradientPurpleDark = Color(0xFF250563)

/**
 * Semantic tokens alias the palette above, and top-level properties initialize in file order, so
 * each alias is declared below what it names. Chains run deep: textTitle → onSurface →
 * iconSecondary → iconPrimary → textBody → textHeading → textPrimary → navy, so changing navy
 * recolors all of them.
 */
val buttonPrimary = primary1
val onButtonPrimary = neutral1
val buttonPrimaryDisabled = primary1Light
val buttonPrimaryPressed = primary1Darker
val buttonSecondary = primary2
/**
 * Resolves to neutral1, the same value as white.
 */
val onButtonSecondary = onButtonPrimary
val buttonSecondaryDisabled = primary2Lightest
val textPrimary = navy
val textWarning = secondary2Dark
val textHeading = textPrimary
val backgroundWarning = secondary2Lighter
val textBody = textHeading
val textError = errorRed
val backgroundError = secondary1Lighter
val backgroundPrimary = onButtonSecondary
val textOnError = secondary1Darker
val backgroundSecondary = neutral5
val iconPrimary = textBody
val backgroundTertiary = neutral2
val iconSecondary = iconPrimary
val surface = backgroundPrimary
val onSurface = iconSecondary
val textSecondary = neutral9
val backgroundSuccess = buttonSecondaryDisabled
val textTitle = onSurface
val borderFocused = buttonPrimaryDisabled
private val textLabel = textTitle
val linkPressed = buttonPrimaryPressed
val borderDefault = neutral8
val iconOnSurface = textLabel

/**
 * Scheme roles draw from both semantic and palette tokens. Several chain through each other, for
 * example schemeOnSurface → schemeOnPrimary → ink, and schemeShadow → schemeOutline → black.
 */
private val schemePrimary = buttonPrimary
private val schemeOnPrimary = ink
private val schemePrimaryContainer = primary1Dark
private val schemeOnPrimaryContainer = primary1Lighter
private val schemeInversePrimary = primary2Light
private val schemeSecondary = iconOnSurface
private val schemeOnSecondary = primary2Dark
private val schemeSecondaryContainer = primary2Lighter
private val schemeOnSecondaryContainer = secondary2
private val schemeTertiary = secondary2Darker
private val schemeOnTertiary = textWarning
private val schemeTertiaryContainer = backgroundWarning
private val schemeOnTertiaryContainer = secondary1Light
private val schemeBackground = secondary1Dark
private val schemeOnBackground = textOnError
private val schemeSurface = secondary1Lightest
private val schemeOnSurface = schemeOnPrimary
private val schemeSurfaceVariant = neutral6
private val schemeOnSurfaceVariant = schemeSecondary
private val schemeSurfaceTint = schemeSurfaceVariant
private val schemeInverseSurface = neutral11
private val schemeInverseOnSurface = borderDefault
private val schemeError = textSecondary
private val schemeOnError = schemeOnSurface
private val schemeErrorContainer = schemeSurfaceTint
private val schemeOnErrorContainer = linkPressed
private val schemeOutline = black
private val schemeOutlineVariant = schemePrimary
private val schemeScrim = schemeInverseSurface
private val schemeShadow = schemeOutline

/** Maps a theme token name to its color, or null for an unknown token. */
fun String.colorForToken(): Color? {
    // Matching is exact and case-sensitive. Names not listed, including other neutral numbers,
    // return null.
    return when (this) {
        "ct-primary-color-1" -> primary1
        "ct-primary-color-2" -> primary2
        "ct-neutral-color-10" -> neutral10
        "ct-secondary-color-1" -> secondary1
        "ct-secondary-color-2" -> secondary2
        else -> null
    }
}

/**
 * Named colours of the screens. (Smallest form, the reminder status colours, until the theme
 * foundation lands.)
 */
object ColorTokens {
    fun completeColor(): Color = primary2
    fun overdueColor(): Color = secondary1
    fun upcomingColor(): Color = secondary2
    fun headerColor(): Color = navy
}
