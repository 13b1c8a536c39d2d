/*
 * Holds a property listing as read through Gson, with every field nullable, and derives from it
 * the request objects used by the listing's editing steps: summary, details, amenities, lease
 * details, questions and profile. validate gathers missing required fields into one message for
 * the user. displayStatus combines the raw status string with the inReview flag, and the publish
 * checks build on displayStatus. Listing, apply and image URLs are built by joining AppInfoHelper
 * base URLs with the listing id.
 */
package com.valsaria.landlordstudio.data.model.listings

import app.util.AppInfoHelper
import area.AreaUnitMapper
import app.landlord.ui.AccountJsonParser
import app.repository.CountryLookup
import android.content.Context
import android.content.pm.ApplicationInfo
import com.google.gson.annotations.SerializedName
import com.valsaria.landlordstudio.data.model.AmountValue
import com.valsaria.landlordstudio.data.model.locale.Currency
import com.valsaria.landlordstudio.data.model.locale.ISOCountryCode
import com.valsaria.landlordstudio.data.model.prescreeningQuestions.QuestionsResponseDto
import ui.form.CurrencyValue
import java.math.BigDecimal
import java.time.LocalDateTime

data class PropertyListingResponseDto(
    @SerializedName("details")
    val details: PropertyListingDetails?,
    @SerializedName("id")
    val id: String?,
    @SerializedName("imageIds")
    val imageIds: List<String>?,
    @SerializedName("profile")
    val profile: ListingLandlordProfile?,
    @SerializedName("property")
    val property: ListingProperty?,
    @SerializedName("questionIds")
    val questionIds: List<String>?,
    @SerializedName("status")
    val status: String?,
    @SerializedName("isRoom")
    val isRoom: Boolean?,
    @SerializedName("approvedAt")
    val approvedAt: LocalDateTime?,
    @SerializedName("inReview")
    val inReview: Boolean?,
    @SerializedName("isDraft")
    val isDraft: Boolean?,
    @SerializedName("publishedAt")
    val publishedAt: LocalDateTime?,
    @SerializedName("updatedAt")
    val updatedAt: LocalDateTime?,
    @SerializedName("syndication")
    val syndication: Syndication?,

    ) {

    /**
     * Returns null when every check passes, otherwise a message with one bullet line per failing
     * field. Bedrooms, bathrooms and rent must be above zero, while area, frequency, date, type
     * and contact fields only need to be non-null, so an empty string passes. Example: bedrooms
     * 0.0 and a null phone give a "Bedrooms" bullet and a "Contact phone" bullet.
     */
    fun validate(): String? {
        val sb = StringBuilder()

        if ((property?.bedrooms == null || property?.bedrooms!! <= 0.0)) {
            sb.append("\n•\t\t Bedrooms")
        }
        if ((property?.bathrooms == null || property?.bathrooms!! <= 0.0)) {
            sb.append("\n•\t\t Bathrooms")
        }
        if (property?.area?.value == null) {
            sb.append("\n•\t\t Area")
        }
        if (details?.amount?.value == null || details?.amount?.value!! <= BigDecimal.ZERO) {
            sb.append("\n•\t\t Rent")
        }
        if (details?.paymentFrequency?.value == null) {
            sb.append("\n•\t\t Payment frequency")
        }
        if (details?.availableFrom == null) {
            sb.append("\n•\t\t Date available")
        }
        if (property?.propertyType == null) {
            sb.append("\n•\t\t Property type")
        }
        if (profile?.name == null) {
            sb.append("\n•\t\t Contact name")
        }
        if (profile?.email == null) {
            sb.append("\n•\t\t Contact email")
        }
        if (profile?.phone == null) {
            sb.append("\n•\t\t Contact phone")
        }

        // An empty builder becomes null here, so the let below yields null, not a message.
        val s = sb.toString().takeIf { it.isNotBlank() }
        return s?.let {
            "Your listing is missing the following required information:\n$it" +
                    "\n\nPlease fill out these fields and try again."
        }
    }

    /**
     * Returns null rather than an empty list when imageIds is null or empty. Inside the lambda, id
     * is the image id and this.id is the listing id, so the result has the form base +
     * "/PropertyListings/<listingId>/images/<imageId>".
     */
    fun getUrls(context: Context): List<UrlImage>? {
        return imageIds?.takeIf { it.isNotEmpty() }?.map { id ->
            UrlImage(
                id,
                AppInfoHelper.getStorageBaseUrl(context.applicationInfo) + "/PropertyListings/" + this.id + "/images/" + id
            )
        }
    }

    /**
     * listingQuestions follows the order of possibleQuestions, not questionIds, and any id in
     * questionIds with no matching question is dropped.
     */
    fun getQuestionRequest(possibleQuestions: List<QuestionsResponseDto>): PropertyListingsQuestionsRequest {
        possibleQuestions.map { it.id }
        return PropertyListingsQuestionsRequest(
            listingQuestions = possibleQuestions.filter { question ->
                questionIds.orEmpty().contains(question.id)
            },
            possibleQuestions = possibleQuestions
        )
    }

    /**
     * Null when the listing has no id; the base URL is joined to the id directly, with no
     * separator added.
     */
    fun getListingApplicationUrl(applicationInfo: ApplicationInfo): String? =
        id?.let {
            AppInfoHelper.getBaseUrl(applicationInfo) + id + "/apply"
        }

    fun getListingUrl(applicationInfo: ApplicationInfo): String? =
        id?.let {
            AppInfoHelper.getBaseUrl(applicationInfo) + id
        }

    // Any other non-null status is treated as in review.
    private fun deserializeStatus(): PropertyListingStatus? {
        // Matching is exact and case-sensitive, so a value such as "active" falls to the else
        // branch.
        return when (status) {
            "Active" -> PropertyListingStatus.Active
            "Unlisted" -> PropertyListingStatus.Unlisted
            null -> null
            else -> PropertyListingStatus.InReview
        }
    }

    /**
     * Null status stays null. Unlisted becomes InReview when inReview is true. Active is shown as
     * Active whatever inReview holds. Example: status "Unlisted" with inReview true gives
     * InReview, and with inReview null gives Unlisted.
     */
    val displayStatus: PropertyListingStatus?
        get() {
            return deserializeStatus()?.let {
                when (it) {
                    PropertyListingStatus.Active -> PropertyListingStatus.Active
                    PropertyListingStatus.Unlisted -> if (this.inReview ?: false) {
                        PropertyListingStatus.InReview
                    } else {
                        PropertyListingStatus.Unlisted
                    }

                    else -> it
                }
            }
        }

    val listingSummaryRequest
        get() = PropertyListingSummaryRequest(
            description = this.details?.description,
            title = this.details?.title
        )

    /**
     * When the area has no unit, the unit mapped from the address country is used instead. It
     * stays null if the country is missing, unknown to CountryLookup or unmapped.
     */
    val detailsRequest
        get() = PropertyPropertyListingRequest(
            propertyId = this.property?.id,
            area = AreaValue(
                area = this.property?.area?.value,
                unit = this.property?.area?.unit ?: this.property?.address?.country?.let {
                    CountryLookup.findCountry(it)?.let {
                        AreaUnitMapper.mapCountry(it)?.unit
                    }
                },
            ),
            bathrooms = DecimalValue(
                value = this.property?.bathrooms
            ),
            bedrooms = DecimalValue(
                value = this.property?.bedrooms
            ),
            propertyType = property?.propertyTypeEnum(),
            isRoom = isRoom,
            isPropertyUS = this.property?.address?.country?.let {
                // A null or unknown country gives null, which compares unequal to US, so
                // isPropertyUS is false.
                CountryLookup.findCountry(it)?.isoCountryCode
            } == ISOCountryCode.US
        )

    val amenitiesRequest
        get() = PropertyListingsAmenitiesRequest(
            amenities = this.details?.amenitiesEnum ?: emptyList()
        )

    /**
     * True only for a listing shown as Active whose isDraft flag is exactly true.
     */
    val hasUnpublishedChanges
        get() = displayStatus == PropertyListingStatus.Active && isDraft == true

    /**
     * A null inReview counts as not in review, so only an explicit true blocks publishing or
     * discarding.
     */
    fun canPublishOrDiscardChanges() = hasUnpublishedChanges && inReview != true

    /**
     * Without a stored amount, a placeholder AmountValue with an empty CurrencyValue in the given
     * currency is sent. Each additional cost takes the listing amount's currency first, then the
     * currency argument.
     */
    fun getLeaseDetailsRequest(currency: Currency? = null) = PropertyListingLeaseDetailsRequest(
        availableFrom = details?.availableFrom,
        amount = details?.amount?.toAmountValue() ?: AmountValue(
            currency = currency,
            value = CurrencyValue("", currency)
        ),
        paymentFrequency = details?.paymentFrequency,
        additionalCosts = details?.let { details ->
            details.additionalCosts?.map {
                it.toAdditionalCostRequest(details.amount?.currency ?: currency)
            }
        },
        property = detailsRequest,
        petPolicies = details?.petPoliciesEnums,
        smokingAllowed = details?.smokingAllowed
    )

    /**
     * Only email falls back, to the account email from AccountJsonParser. Name and phone stay null
     * when the profile lacks them.
     */
    val profileDetailsRequest
        get() = PropertyListingsProfileRequest(
            email = this.profile?.email ?: AccountJsonParser.getAccount().email,
            name = this.profile?.name,
            phone = this.profile?.phone
        )
}
