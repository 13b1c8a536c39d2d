/*
 * Gives screens many names for the same few AppTypography styles, as top-level values, functions
 * and small holder objects. Top-level values are read once when this file's class initialises.
 * Functions that call AppTypography functions return a fresh style on each call. A few entries
 * change only the colour or font style with copy, and some return a FontFamily rather than a
 * TextStyle.
 */
package ui.typography

import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import ui.theme.*

// Text styles that screens import by their own names, each one of the app's styles above.
@get:JvmName("getAmountTextStyleValue") val AmountTextStyle = AppTypography.amount
/**
 * labelStyle() is 14 sp Medium. Every name built from it shares those settings, but each is a
 * separate instance.
 */
val BadgeText = AppTypography.labelStyle()
val BaseTextStyle = AppTypography.body
val BodyTextSmall = AppTypography.caption
@get:JvmName("getBodyTextStyleValue") val BodyTextStyle = AppTypography.body
@get:JvmName("getButtonTextStyleValue") val ButtonTextStyle = AppTypography.buttonTextStyle()
@get:JvmName("getCaptionStyleValue") val CaptionStyle = AppTypography.caption
@get:JvmName("getCaptionTextStyleValue") val CaptionTextStyle = AppTypography.caption
val ChartLabelTextStyle = AppTypography.labelStyle()
val CounterTextStyle = AppTypography.caption
val DateTextStyle = AppTypography.caption
@get:JvmName("getDialogTitleStyleValue") val DialogTitleStyle = AppTypography.titleStyle()
@get:JvmName("getEmptyStateTextStyleValue") val EmptyStateTextStyle = AppTypography.caption
val EstimateFontCaption = AppTypography.caption
val EstimateFontMedium = AppTypography.titleStyle()
/**
 * Kotlin allows a value and a function of the same name. This function builds a new 18 sp SemiBold
 * style on each call, while the value above is built once.
 */
fun EstimateFontMedium() = AppTypography.titleStyle()
val FormLabelStyle = AppTypography.labelStyle()
val HeaderSubtitleTextStyle = AppTypography.caption
val HeaderTitleTextStyle = AppTypography.titleStyle()
@get:JvmName("getHeadingStyleValue") val HeadingStyle = AppTypography.titleStyle()
@get:JvmName("getHintTextStyleValue") val HintTextStyle = AppTypography.caption
@get:JvmName("getLabelTextStyleValue") val LabelTextStyle = AppTypography.labelStyle()
/**
 * The only legend style that differs, in textPrimary, so selected and plain legend entries differ
 * by colour alone.
 */
val LegendSelectedStyle = AppTypography.caption.copy(color = textPrimary)
val LegendStyle = AppTypography.caption
val ListItemTextStyle = AppTypography.body
/**
 * Uses the sans-serif family like every style here; the italic variant below only adds
 * FontStyle.Italic.
 */
val Montserrat = AppTypography.titleStyle()
val MontserratItalic = AppTypography.titleStyle().copy(fontStyle = FontStyle.Italic)
val PageTitleStyle = AppTypography.title()
val PriceText = AppTypography.amount
val SectionHeaderTextStyle = AppTypography.sectionTitle()
val SectionLabelStyle = AppTypography.sectionTitle()
@get:JvmName("getSectionTitleStyleValue") val SectionTitleStyle = AppTypography.sectionTitle()
/**
 * Selected and unselected tabs differ only in colour: primary1 here against the label style's body
 * colour in TabTextStyle.
 */
val SelectedTabTextStyle = AppTypography.labelStyle().copy(color = primary1)
val SubListItemTextStyle = AppTypography.body
@get:JvmName("getSubtitleStyleValue") val SubtitleStyle = AppTypography.caption
val SubtitleTextStyle = AppTypography.caption
val TabTextStyle = AppTypography.labelStyle()
@get:JvmName("getTitleStyleValue") val TitleStyle = AppTypography.titleStyle()
val TitleText = AppTypography.titleStyle()
@get:JvmName("getTitleTextStyleValue") val TitleTextStyle = AppTypography.titleStyle()
val UnpublishedChangesTextStyle = AppTypography.caption
val accountMaskTextStyle = AppTypography.caption
val accountNameTextStyle = AppTypography.body
val accountTypeTextStyle = AppTypography.caption
val addressTextStyle = AppTypography.body
val amountTextStyle = AppTypography.amount
val balanceStyle = AppTypography.amount
val bankNameTextStyle = AppTypography.body
fun bodyLarge() = AppTypography.bodyLarge
val bodyLargeStyle = AppTypography.bodyLarge
val bodyMedium = AppTypography.body
val bodyMediumStyle = AppTypography.body
fun bodySmallLocalized() = AppTypography.caption
val bodySmallStyle = AppTypography.caption
val bodyStyle = AppTypography.body
val bodyTextStyle = AppTypography.body
fun bodyTextStyle() = AppTypography.body
val buttonTextStyle = AppTypography.buttonTextStyle()
val captionStyle = AppTypography.caption
val captionTextStyle = AppTypography.caption
val chipTextStyle = AppTypography.labelStyle()
/**
 * Overrides only the colour to neutral11; mediumgrey below does the same with neutral9, both at 14
 * sp normal weight.
 */
val darkgrey = AppTypography.body.copy(color = neutral11)
val dateHeaderTextStyle = AppTypography.sectionTitle()
/**
 * Returns a FontFamily, as entryFontFamily and FormDefaults.fontFamily do, not a TextStyle like
 * the rest.
 */
fun defaultFontFamily() = FontFamily.SansSerif
fun descriptionStyle() = AppTypography.caption
val detailTextStyle = AppTypography.caption
val dialogTitleStyle = AppTypography.titleStyle()
val displaySmall = AppTypography.title()
val emojiTextStyle = AppTypography.bodyLarge
val emptyStateTextStyle = AppTypography.caption
fun entryFontFamily() = FontFamily.SansSerif
val entryTextStyle = AppTypography.body
val headerTextStyle = AppTypography.titleStyle()
val headingStyle = AppTypography.titleStyle()
val headlineLarge = AppTypography.title()
val headlineStyle = AppTypography.title()
val headlineTextStyle = AppTypography.title()
val hintTextStyle = AppTypography.caption
val inputTextStyle = AppTypography.body
val labelMedium = AppTypography.labelStyle()
fun labelMediumLocalized() = AppTypography.labelStyle()
val labelSmall = AppTypography.caption
fun labelSmallLocalized() = AppTypography.caption
val labelTextStyle = AppTypography.labelStyle()
/**
 * Button size and weight (14 sp SemiBold) in primary1; LinkTypography.style refers to this same
 * value.
 */
val linkStyle = AppTypography.buttonTextStyle().copy(color = primary1)
val listSubtitleStyle = AppTypography.caption
val listTitleStyle = AppTypography.itemTitle()
val mediumgrey = AppTypography.body.copy(color = neutral9)
val messageTextStyle = AppTypography.body
fun overlineLocalized() = AppTypography.caption
val screenTitleTextStyle = AppTypography.title()
val secondaryTextStyle = AppTypography.caption
val sectionHeaderStyle = AppTypography.sectionTitle()
val sectionTitleStyle = AppTypography.sectionTitle()
/**
 * Pairs with unselectedTextStyle: both are 14 sp Medium, primary1 against neutral9.
 */
fun selectedTextStyle() = AppTypography.labelStyle().copy(color = primary1)
val subtitleStyle = AppTypography.caption
fun subtitleTextStyle() = AppTypography.caption
val titleMediumStyle = AppTypography.titleStyle()
val titlePage = AppTypography.title()
val titleSection = AppTypography.sectionTitle()
val titleStyle = AppTypography.titleStyle()
val titleTextStyle = AppTypography.titleStyle()
fun unselectedTextStyle() = AppTypography.labelStyle().copy(color = neutral9)
val widgetTitleTextStyle = AppTypography.sectionTitle()

/**
 * Returns the 14 sp body TextStyle.
 */
object AppFontFamilies { fun getDefaultFontFamily() = AppTypography.body }
object AppTextStyles { fun stepLabelStyle() = AppTypography.caption }
object AppTypographyStyles { fun bodySmall() = AppTypography.caption }
object BodyText { fun regular() = AppTypography.body }
/**
 * label is 14 sp Medium and value is 14 sp SemiBold, both in the body colour.
 */
object BodyTextStyles { val label = AppTypography.labelStyle(); val value = AppTypography.valueTextStyle() }
object BodyTypography { fun style() = AppTypography.body }
object CaptionTypography { val bodySmall = AppTypography.caption; fun caption() = AppTypography.caption; val labelLarge = AppTypography.labelStyle() }
/**
 * label() returns the value built when the object is first used, not a new style.
 */
object ChipTypography { val label = AppTypography.chipLabel(); fun label() = label }
/**
 * amount here is the 20 sp Bold title style, not AppTypography.amount.
 */
object DisplayTextStyles { val amount = AppTypography.title() }
object FontTokens { fun body() = AppTypography.body; fun title() = AppTypography.titleStyle() }
object FontsHolder { fun regular() = AppTypography.body }
object FormDefaults { fun fontFamily() = FontFamily.SansSerif }
object FormStyles { fun fieldTextStyle() = AppTypography.bodyLarge }
object HeadingTypography { fun title() = AppTypography.titleStyle() }
/**
 * large() is 20 sp Bold and title() is 18 sp SemiBold, both in the heading colour.
 */
object Headings { fun large() = AppTypography.title(); fun title() = AppTypography.titleStyle() }
object LSTypography { val bodyMedium = AppTypography.body }
object Labels { fun caption() = AppTypography.caption; fun chip() = AppTypography.chipLabel() }
/**
 * Reading this initialises this file's top-level values if they aren't yet, since linkStyle
 * belongs to that class.
 */
object LinkTypography { val style = linkStyle }
/**
 * Body size and weight in neutral9, built anew on each call.
 */
object SecondaryTypography { fun body() = AppTypography.body.copy(color = neutral9) }
object SubtitleTypography { val style = AppTypography.caption }
object TitleTextStyles { val heading = AppTypography.titleStyle() }
val defaultTextStyle = AppTypography.body
