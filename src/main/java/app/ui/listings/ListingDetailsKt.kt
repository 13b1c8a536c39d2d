/*
 * Renders the read-only details screen for one property listing from a nullable response DTO, as a
 * vertical stack of titled cards separated by 16dp spacers: listing text, agreement terms, contact
 * details, amenities, photos and sharing. Every value is read through safe calls, so a null DTO or
 * a null field either drops a row or shows an empty string rather than failing. Each share card
 * registers its own activity-result launcher that passes the URL string to ShareTextContract, and
 * also copies that string to the clipboard. The two private callback objects at the end take the
 * contract's Boolean result and discard it.
 */
package app.ui.listings

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import app.format.LocaleTerms
import app.intent.ShareTextContract
import app.ui.filterchip.gallery
import theme.AppColors
import ui.typography.bodySmallLocalized
import ui.typography.labelMediumLocalized
import ui.typography.labelSmallLocalized
import ui.typography.overlineLocalized
import ui.typography.titlePage
import ui.typography.titleSection
import com.valsaria.landlordstudio.data.model.listings.PropertyListingResponseDto
import com.valsaria.landlordstudio.data.model.locale.formatCurrency
import java.time.format.DateTimeFormatter
import java.time.format.FormatStyle

/**
 * Takes the whole listing as nullable. When dto is null the cards, headings and labels are still
 * drawn; only the data-driven rows, the photo gallery and the share blocks are left out.
 */
@Composable
fun ListingDetails(dto: PropertyListingResponseDto?) {
    Column(
        modifier = Modifier
            .padding(16.dp),
    ) {
        Column {
            // The summary section is composed only when a DTO exists, because it takes a non-null
            // argument. All the cards below are composed either way.
            dto?.let { PropertyListingDetailsSection(it) }

            ListingsDetailContainer(modifier = Modifier.fillMaxWidth()) {
                Text(
                    text = "Listing details",
                    style = titlePage,
                )

                Spacer(
                    modifier = Modifier
                        .height(16.dp)
                )
                // The title and the 16dp spacer after it are both inside the let, so a missing
                // title removes the gap as well and the description moves up.
                dto?.details?.title?.let {
                    Text(
                        text = it,
                        style = bodySmallLocalized(),
                    )
                    Spacer(
                        modifier = Modifier
                            .height(16.dp)
                    )
                }
                dto?.details?.description?.let {
                    // The trailing lambda is empty, so whatever ExpandableText reports through it
                    // is ignored here.
                    ExpandableText(
                        text = it,
                        overflow = TextOverflow.Ellipsis,
                    ) {}
                }
            }

            Spacer(
                modifier = Modifier
                    .height(16.dp)
            )

            ListingsDetailContainer(modifier = Modifier.fillMaxWidth()) {
                Text(
                    text = "${LocaleTerms.getAgreementTitle()} details",
                    style = titlePage,
                )

                Spacer(
                    modifier = Modifier
                        .height(34.dp)
                )
                // Formats with the JVM default locale in SHORT style. If availableFrom is null,
                // the whole row and its trailing 34dp spacer are skipped, so no gap is left
                // behind.
                dto?.details?.availableFrom?.format(
                    DateTimeFormatter.ofLocalizedDate(
                        FormatStyle.SHORT
                    )
                )?.let {
                    Row(modifier = Modifier.fillMaxWidth()) {
                        Text(text = "Date available",
                            style = labelMediumLocalized(),
                        )
                        // The weighted spacer takes all the free width in the Row. This pushes the
                        // value to the right edge while the label stays on the left; the same
                        // pattern is used in every label/value row below.
                        Spacer(modifier = Modifier.weight(1F))
                        Text(text = it,
                            style = labelSmallLocalized(),
                        )
                    }
                    Spacer(
                        modifier = Modifier
                            .height(34.dp)
                    )
                }
                Row(modifier = Modifier.fillMaxWidth()) {
                    Text(text = "Rent",
                        style = labelMediumLocalized(),
                    )
                    Spacer(modifier = Modifier.weight(1F))
                    // The rent value is shown only when both the amount and the payment frequency
                    // are present. If either is missing, the "Rent" label stays and the right side
                    // is blank. For example, an amount that formats as "1,200" with a perName of
                    // "month" shows as "1,200 / month".
                    if (dto?.details?.amount?.value != null && dto.details.paymentFrequency != null) {
                        Text(
                            text = buildAnnotatedString {
                                // The span style and the Text style are both labelSmallLocalized,
                                // so the amount and the frequency suffix render as one uniform
                                // run.
                                withStyle(labelSmallLocalized().toSpanStyle()) {
                                    append(dto.details.amount.value.formatCurrency())
                                    append(" / ${dto.details.paymentFrequency.perName}")
                                }
                            },
                            style = labelSmallLocalized(),
                        )
                    }
                }
                Spacer(
                    modifier = Modifier
                        .height(34.dp)
                )
                // Emits one row plus a 34dp spacer for each additional cost, in list order. A null
                // or empty list adds nothing, so "Rent schedule" follows directly after the rent
                // spacer.
                dto?.details?.additionalCosts?.forEach { additionalAmount ->
                    Row(modifier = Modifier.fillMaxWidth()) {
                        Text(
                            text = additionalAmount.description.replaceFirstChar { it.uppercase() },
                            style = labelMediumLocalized(),
                        )
                        Spacer(modifier = Modifier.weight(1F))
                        Text(
                            text = additionalAmount.amount.value.formatCurrency(),
                            style = labelSmallLocalized(),
                        )
                    }

                    Spacer(
                        modifier = Modifier
                            .height(34.dp)
                    )
                }

                Row(modifier = Modifier.fillMaxWidth()) {
                    Text(text = "Rent schedule",
                        style = labelMediumLocalized(),
                    )
                    Spacer(modifier = Modifier.weight(1F))
                    // The schedule row shows paymentFrequency.name, while the rent row above uses
                    // perName. The two rows can therefore show different wording for the same
                    // frequency.
                    dto?.details?.paymentFrequency?.name?.let {
                        Text(
                            text = it,
                            style = labelSmallLocalized(),
                        )
                    }
                }
            }

            Spacer(modifier = Modifier.height(16.dp))
            ListingsDetailContainer(modifier = Modifier.fillMaxWidth()) {
                Text(
                    text = "Contact details",
                    style = titleSection,
                )

                Spacer(
                    modifier = Modifier
                        .height(34.dp)
                )
                Row(modifier = Modifier.fillMaxWidth()) {
                    Text(text = "Contact name",
                        style = labelMediumLocalized()
                    )
                    Spacer(modifier = Modifier.weight(1F))
                    // Unlike the optional rows above, contact rows are always drawn. A null DTO,
                    // profile or field shows an empty value next to the label.
                    Text(
                        text = dto?.profile?.name ?: "",
                        style = labelSmallLocalized()
                    )
                }

                Spacer(
                    modifier = Modifier
                        .height(34.dp)
                )
                Row(modifier = Modifier.fillMaxWidth()) {
                    Text(text = "Phone",
                        style = labelMediumLocalized()
                    )
                    Spacer(modifier = Modifier.weight(1F))
                    Text(
                        text = dto?.profile?.phone ?: "",
                        style = labelSmallLocalized()
                    )
                }

                Spacer(
                    modifier = Modifier
                        .height(34.dp)
                )
                Row(modifier = Modifier.fillMaxWidth()) {
                    Text(text = "Email",
                        style = labelMediumLocalized()
                    )
                    Spacer(modifier = Modifier.weight(1F))
                    Text(
                        text = dto?.profile?.email ?: "",
                        style = labelSmallLocalized()
                    )
                }
            }

            Spacer(modifier = Modifier.height(16.dp))
            // This container, like the share container below, is called without the fillMaxWidth
            // modifier that the other cards pass, so its width comes from the container's own
            // default.
            ListingsDetailContainer {
                Text(
                    text = "Amenities",
                    style = titleSection,
                )

                Spacer(modifier = Modifier.height(16.dp))
                // The nullable DTO is passed straight through, so AmenitiesList must handle null
                // itself. Its trailing callback is an empty lambda.
                AmenitiesList(dto) {}
            }

            Spacer(modifier = Modifier.height(16.dp))
            ListingsDetailContainer(modifier = Modifier.fillMaxWidth()) {
                Text(
                    text = "Photos",
                    style = titleSection,
                )

                Spacer(modifier = Modifier.height(16.dp))
                // The Context is read during composition because CompositionLocals cannot be read
                // inside non-composable code. If getUrls yields null, the Photos card shows only
                // its heading.
                val urls = dto?.getUrls(LocalContext.current)

                urls?.let {
                    gallery(it, false)
                }
            }

            // The clipboard manager is read here, inside composition, because the onClick lambdas
            // below are not composable and cannot read CompositionLocals. Both Copy buttons share
            // this one instance.
            val clipboardManager = LocalClipboardManager.current

            Spacer(modifier = Modifier.height(16.dp))
            ListingsDetailContainer {
                Text(
                    text = "Share listing",
                    style = titleSection,
                )

                Spacer(modifier = Modifier.height(16.dp))
                // The listing URL is derived from the application info. When the DTO is null or
                // the call returns null, the whole listing-URL block, including both buttons, is
                // omitted.
                val listingUrl = dto?.getListingUrl(LocalContext.current.applicationInfo)
                if (listingUrl != null) {
                    Text(
                        text = "LISTING URL",
                        style = overlineLocalized().copy(
                            color = AppColors.textHeadingPrimary,
                        ),
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                    Surface(
                        modifier = Modifier.fillMaxWidth(),
                        shape = MaterialTheme.shapes.medium,
                        color = AppColors.cardBackground,
                        border = BorderStroke(1.dp, AppColors.border),
                    ) {
                        // The text is limited to one ellipsized line, so a long URL is truncated
                        // on screen only. The Share and Copy actions still use the full listingUrl
                        // string.
                        androidx.compose.material3.Text(
                            text = listingUrl,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(10.dp),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                        )
                    }
                    Spacer(modifier = Modifier.height(8.dp))
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.End,
                    ) {
                        // The launcher is registered only while listingUrl is non-null, because it
                        // sits inside the if. Its input is the URL string, and its Boolean result
                        // goes to a callback that ignores it.
                        val shareListingLauncher = rememberLauncherForActivityResult(
                            contract = ShareTextContract(),
                            onResult = ListingUrlNoOpCallback,
                        )
                        Button(
                            onClick = { shareListingLauncher.launch(listingUrl) },
                            content = { Text(text = "Share") },
                        )
                        // Replaces the clipboard content with the full URL as a plain
                        // AnnotatedString that carries no styling.
                        Button(
                            onClick = {
                                clipboardManager.setText(
                                    AnnotatedString(
                                        listingUrl
                                    )
                                )
                            },
                            content = { Text(text = "Copy") },
                        )
                    }
                }

                // This 16dp gap is drawn even when the listing-URL block was skipped, so the
                // pre-screener block always sits 16dp below the card heading area.
                Spacer(modifier = Modifier.height(16.dp))
                // Resolved independently of the listing URL, so either block can appear without
                // the other. The block shows only when this call returns a non-null string.
                val applicationUrl = dto?.getListingApplicationUrl(LocalContext.current.applicationInfo)
                if (applicationUrl != null) {
                    Text(
                        text = "PRE-SCREENER URL",
                        style = overlineLocalized().copy(
                            color = AppColors.textHeadingPrimary,
                        ),
                    )
                    Spacer(modifier = Modifier.height(8.dp))
                    Surface(
                        modifier = Modifier.fillMaxWidth(),
                        shape = MaterialTheme.shapes.medium,
                        color = AppColors.cardBackground,
                        border = BorderStroke(1.dp, AppColors.border),
                    ) {
                        androidx.compose.material3.Text(
                            text = applicationUrl,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(10.dp),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                        )
                    }
                    Spacer(modifier = Modifier.height(8.dp))
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.End,
                    ) {
                        // This second launcher is separate from the one in the listing block, so
                        // each Share button keeps its own registration. Its Boolean result is also
                        // discarded.
                        val shareApplicationListingLauncher = rememberLauncherForActivityResult(
                            contract = ShareTextContract(),
                            onResult = ApplicationUrlNoOpCallback
                        )
                        Button(
                            onClick = { shareApplicationListingLauncher.launch(applicationUrl) },
                            content = { Text(text = "Share") },
                        )
                        Button(
                            onClick = {
                                clipboardManager.setText(
                                    AnnotatedString(
                                        applicationUrl
                                    )
                                )
                            },
                            content = { Text(text = "Copy") },
                        )
                    }
                }
            }
        }
    }
}

/**
 * A singleton that satisfies the (Boolean) -> Unit result type of the share launcher. The same
 * instance is passed on every recomposition, and the reported Boolean is dropped without any
 * effect.
 */
private object ListingUrlNoOpCallback : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) = Unit
}

/**
 * Identical in behaviour to ListingUrlNoOpCallback but a separate object, used only by the
 * pre-screener share launcher. It accepts the Boolean result and does nothing with it.
 */
private object ApplicationUrlNoOpCallback : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) = Unit
}
