/*
 * Defines a palette of fixed opaque colours, then layers names on it in three tiers: semantic
 * aliases such as textBody or borderDefault, private scheme values, and the ColorTokens object
 * that screens call by role. Each tier only points back to values declared earlier, often through
 * chains, so changing one palette entry recolours every alias that resolves to it. colorForToken
 * separately turns five theme token strings into palette colours. The only colour computed here
 * rather than picked is t75, which derives a translucent copy.
 */
package ui.theme

import androidx.compose.ui.graphics.Color

/**
 * Literals are 0xAARRGGBB, and each one here starts with FF, so every hex palette colour is fully
 * opaque.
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
 * The float constructor leaves alpha at its default of 1, so black is opaque like the hex values.
 */
val black = Color(0f, 0f, 0f)
private val ink = Color(0xFF001F2A)
/**
 * neutral1 holds the same value as white but is a separate value; the semantic aliases below reach
 * it through neutral1, so editing white does not change them.
 */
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
 * Each alias names a value declared above it, and some chain several deep: iconOnSurface goes
 * through textLabel, textTitle, onSurface, iconSecondary, iconPrimary, textBody, textHeading and
 * textPrimary to reach navy, so re-pointing any link shifts everything after it.
 */
val buttonPrimary = primary1
val onButtonPrimary = neutral1
val buttonPrimaryDisabled = primary1Light
val buttonPrimaryPressed = primary1Darker
val buttonSecondary = primary2
val onButtonSecondary = onButtonPrimary
val buttonSecondaryDisabled = primary2Lightest
val textPrimary = navy
val textWarning = secondary2Dark
val textHeading = textPrimary
val backgroundWarning = secondary2Lighter
val textBody = textHeading
val textError = errorRed
val backgroundError = secondary1Lighter
/**
 * backgroundPrimary, and surface after it, resolve through onButtonSecondary and onButtonPrimary
 * to neutral1, the same colour as button text.
 */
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
 * Scheme values reuse the tiers above and sometimes each other. schemeOnSurface and schemeOnError
 * both end at ink, schemeErrorContainer reaches neutral6 through schemeSurfaceTint, and
 * schemeShadow ends at black.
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
    // Matching is exact and case-sensitive: "ct-neutral-color-10" gives neutral10, while
    // "CT-neutral-color-10" or any other string falls through to null.
    return when (this) {
        "ct-primary-color-1" -> primary1
        "ct-primary-color-2" -> primary2
        "ct-neutral-color-10" -> neutral10
        "ct-secondary-color-1" -> secondary1
        "ct-secondary-color-2" -> secondary2
        else -> null
    }
}

/** The colour roles that screens name, drawn from the palette and semantic tokens above. */
object ColorTokens {
    /**
     * Qualified with the package because a bare white or black inside the object would name the
     * member being declared.
     */
    val white = ui.theme.white; val black = ui.theme.black
    /**
     * A property and a function may share the name primary because Kotlin keeps them apart. The
     * capitalised Primary needs JvmName because its default getter, getPrimary, is already taken
     * by the lowercase property on the JVM.
     */
    val primary = primary1; fun primary() = primary; @get:JvmName("getPrimaryRole") val Primary = primary
    val onPrimary = neutral1; fun onPrimary() = onPrimary
    fun primaryContainer() = primary1Lightest; fun onPrimaryContainer() = primary1Darker
    val secondary = primary2; fun secondary() = secondary; fun secondaryColor() = primary2
    fun tertiaryContainer() = secondary2Lightest
    val accent = primary1; fun accent() = accent; fun accentColor() = accent
    /**
     * surface resolves through backgroundPrimary and onButtonSecondary to neutral1. Qualification
     * again stops the member from naming itself.
     */
    val surface = ui.theme.surface; fun surface() = surface; @get:JvmName("getSurfaceRole") val Surface = surface
    fun surfaceColor() = surface; fun surfaceBackground() = backgroundSecondary; fun widgetSurface() = surface
    fun surfaceHighlight() = primary1Lightest; val surfaceVariant = neutral6; fun surfaceVariant() = surfaceVariant
    val onSurface = ui.theme.onSurface; fun onSurface() = onSurface; fun onSurfaceColor() = onSurface
    /**
     * background() and defaultBackground() differ: the first gives neutral5 through
     * backgroundSecondary, the second neutral1 through surface.
     */
    fun background() = backgroundSecondary; fun mainBackground() = backgroundSecondary; fun defaultBackground() = surface
    fun highlightedBackground() = primary1Lightest; fun mediumBackgroundColor() = secondary2
    fun container() = surface; fun containerColor() = surface; fun defaultContainerColor() = surface
    fun contentColor() = textPrimary; fun defaultContentColor() = textPrimary; fun defaultColor() = textPrimary
    fun text() = textBody; fun textColor() = textBody; fun textPrimary() = textPrimary; fun defaultText() = textBody
    fun titleText() = textTitle; fun headerColor() = textHeading; fun sectionHeader() = textHeading; fun sectionTitleColor() = textHeading
    /**
     * textSecondary(), secondaryText, subtleText() and placeholder all resolve to neutral9.
     */
    fun textSecondary() = ui.theme.textSecondary; val secondaryText = ui.theme.textSecondary; fun secondaryText() = secondaryText
    fun subtleText() = neutral9; fun labelColor() = neutral11; fun stepLabelColor() = neutral9; fun chipText() = textPrimary
    /**
     * Placeholder needs its own JVM getter name for the same clash as Primary.
     */
    val placeholder = neutral9; fun placeholder() = placeholder; @get:JvmName("getPlaceholderRole") val Placeholder = placeholder; fun placeholderText() = placeholder
    fun border() = borderDefault; fun outline() = borderDefault; fun divider() = neutral7
    /**
     * Unselected items use a neutral8 border on neutral1, and selected ones switch to
     * primary1Lightest.
     */
    val unselectedBorder = borderDefault; val unselectedBackground = surface
    val selectedBackground = primary1Lightest; val selectedContainer = primary1Lightest
    val fieldAccent = primary1; fun fieldAccent() = fieldAccent; fun fieldContent() = textPrimary; fun fieldColor() = textPrimary
    val fieldBackground = neutral1; fun fieldBackground() = fieldBackground; fun fieldContainer() = neutral1; fun textFieldBackground() = neutral1
    val entryBackground = primary1Lightest; val entryContent = primary1
    /**
     * iconTint points at navy directly, while iconColor() reaches navy through iconPrimary. They
     * match now but follow different sources if either is changed.
     */
    val iconTint = navy; fun iconTint() = iconTint; fun iconColor() = iconPrimary; fun specIconTint() = neutral10
    fun iconBackground() = primary1Lightest; val iconCircleBackground = primary1Lightest; val iconCircleTint = primary1
    val closeTint = neutral11; val checkedThumb = primary1; val track = neutral6
    fun selectionHandleColor() = primary1; fun selectionBackgroundColor() = primary1Lighter
    /**
     * t75 builds a new colour on every call, neutral1 with alpha 0.75, and leaves the palette
     * value unchanged.
     */
    val tooltipBackground = neutral11; val w300 = neutral9; fun t75() = neutral1.copy(alpha = 0.75f)
    fun disabled() = neutral7; fun disabledContent() = neutral9; fun buttonColor() = buttonPrimary
    /**
     * Destructive, error and failure roles all return errorRed, while redColor and alertColor use
     * secondary1, a different palette entry.
     */
    val destructive = errorRed; fun destructive() = destructive; fun destructiveColor() = errorRed; fun deleteColor() = errorRed
    fun error() = errorRed; fun errorColor() = errorRed; fun redColor() = secondary1; fun alertColor() = secondary1
    fun warning() = secondary2; fun warningColor() = secondary2; fun yellowColor() = secondary2; fun greenColor() = primary2
    fun positive() = primary2Dark; val positiveText = primary2Dark; fun negative() = errorRed; val negativeText = errorRed
    fun neutral() = neutral9; fun expected() = neutral9; val remainingText = secondary2Dark
    fun receiveAmountColor() = primary2Dark; fun spendAmountColor() = errorRed
    /**
     * Each chart series pairs a full colour with a lighter partner from the same family: income
     * uses primary2 with primary2Lighter, expense uses secondary1 with secondary1Lighter, and net
     * uses primary1 with primary1Lighter.
     */
    fun incomeColor() = primary2; fun incomeFadedColor() = primary2Lighter; fun expenseColor() = secondary1; fun expenseFadedColor() = secondary1Lighter
    fun netColor() = primary1; fun netFadedColor() = primary1Lighter
    val rentCollected = primary2; val rentCollectedSecondary = primary2Lightest; val rentTotal = primary1; val rentTotalSecondary = primary1Lightest
    fun rentColor() = primary1; fun depositColor() = primary2; fun damagesColor() = secondary1; fun proRataColor() = secondary2
    fun progressColor() = primary2; fun progressTrack() = neutral6; fun progressOutline() = neutral7
    fun overdueColor() = secondary1; fun upcomingColor() = secondary2; fun processingColor() = secondary2; fun scheduledColor() = primary1Light
    fun failedColor() = errorRed; fun completeColor() = primary2; fun receiptSentColor() = primary2Dark; fun favouriteColor() = secondary2
    val activeStatusColor = primary2; val expiredStatusColor = neutral9; val canceledStatusColor = secondary1
    fun activeListingColor() = primary2; fun inReviewListingColor() = secondary2; fun unlistedListingColor() = neutral9; fun unknownListingColor() = neutral8
    /**
     * Priority levels each pair a strong colour with a light background. Urgent and high share
     * secondary1Lightest as their light colour.
     */
    fun urgentColor() = errorRed; fun urgentLightColor() = secondary1Lightest; fun highColor() = secondary1; fun highLightColor() = secondary1Lightest
    fun mediumColor() = secondary2Dark; fun mediumLightColor() = secondary2Lightest; fun lowColor() = primary1; fun lowLightColor() = primary1Lightest
    fun onChipColor() = neutral1; fun promoColor() = secondary2; fun onBannerColor() = neutral1
    val plumb = gradientPurple; val persimnonPie = secondary1; val optionsMidnightSky = navy; val otherMonthContent = neutral8
}
