/*
 * Splits into state readers and suspend actions: eleven StateFlow getters expose the listings
 * response, pre-screening question details, per-section update flags and deleted image ids, while
 * every action returns a Flow, mostly of Boolean, with create, syndication-details and
 * single-image upload calls yielding nullable values.
 */
package app.repository

import androidx.compose.ui.graphics.ImageBitmap
import com.valsaria.landlordstudio.data.model.Property
import com.valsaria.landlordstudio.data.model.listings.PropertyListingImagesRequest
import com.valsaria.landlordstudio.data.model.listings.PropertyListingLeaseDetailsRequest
import com.valsaria.landlordstudio.data.model.listings.PropertyListingRequest
import com.valsaria.landlordstudio.data.model.listings.PropertyListingResponseDto
import com.valsaria.landlordstudio.data.model.listings.PropertyListingResponseDtoIEnumerableApiResponse
import com.valsaria.landlordstudio.data.model.listings.PropertyListingSummaryRequest
import com.valsaria.landlordstudio.data.model.listings.PropertyListingsAmenitiesRequest
import com.valsaria.landlordstudio.data.model.listings.PropertyListingsProfileRequest
import com.valsaria.landlordstudio.data.model.listings.PropertyListingsQuestionsRequest
import com.valsaria.landlordstudio.data.model.listings.PropertyPropertyListingRequest
import com.valsaria.landlordstudio.data.model.listings.syndication.SyndicationDetailsDto
import com.valsaria.landlordstudio.data.model.locale.ISOCountryCode
import com.valsaria.landlordstudio.data.model.prescreeningQuestions.QuestionsResponseDto
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/** The listings data the view models read and the calls they make; [ListingRepository] serves it from the backend. */
interface ListingDataSource {
    /**
     * Holds the whole listings API response, nullable, rather than a bare list.
     */
    fun getListings(): StateFlow<PropertyListingResponseDtoIEnumerableApiResponse?>
    /**
     * Both the list and each of its entries are nullable.
     */
    fun getDetailsFlow(): StateFlow<List<QuestionsResponseDto?>?>
    fun getLoadingStatus(): StateFlow<Boolean>
    fun getImageUploadStatus(): StateFlow<Boolean>
    fun getPropertyUpdateStatus(): StateFlow<Boolean>
    fun getAmenitiesUpdateStatus(): StateFlow<Boolean>
    /**
     * Ids are strings, the same type deleteImage takes.
     */
    fun getDeletedImageIds(): StateFlow<List<String>>
    fun getLeaseDetailsUpdateStatus(): StateFlow<Boolean>
    fun getSummaryUpdateStatus(): StateFlow<Boolean>
    fun getProfileUpdateStatus(): StateFlow<Boolean>
    fun getQuestionsUpdateStatus(): StateFlow<Boolean>
    suspend fun deleteImage(imageId: String, listingId: String): Flow<Boolean>
    suspend fun disableSyndication(inRequest: String): Flow<Boolean>
    /**
     * Builds a listing from a Property and yields the created listing, or null.
     */
    suspend fun createListing(inRequest: Property): Flow<PropertyListingResponseDto?>
    suspend fun activateListing(inRequest: String): Flow<Boolean>
    suspend fun updateLeaseDetails(inRequest: PropertyListingLeaseDetailsRequest, id: String): Flow<Boolean>
    suspend fun enableSyndication(inRequest: String): Flow<Boolean>
    suspend fun getSyndicationDetails(inRequest: String): Flow<SyndicationDetailsDto?>
    /**
     * Sends a list of string entries to one listing, unlike uploadImage, which sends a single
     * ImageBitmap and yields a nullable String.
     */
    suspend fun uploadImages(inRequest: List<String>, listingId: String): Flow<Boolean>
    suspend fun removeListing(inRequest: String): Flow<Boolean>
    /**
     * Takes no argument, unlike loadListings, which takes a string request.
     */
    suspend fun refreshListings(): Flow<Boolean>
    suspend fun loadListings(inRequest: String): Flow<Boolean>
    suspend fun loadPreScreeningQuestions(): Flow<Boolean>
    /**
     * Each section update takes its own request type plus the listing id as a string.
     */
    suspend fun updateProfile(inRequest: PropertyListingsProfileRequest, id: String): Flow<Boolean>
    suspend fun updateProperty(inRequest: PropertyPropertyListingRequest, id: String): Flow<Boolean>
    suspend fun updateAmenities(inRequest: PropertyListingsAmenitiesRequest, id: String): Flow<Boolean>
    suspend fun updateQuestions(inRequest: PropertyListingsQuestionsRequest, id: String): Flow<Boolean>
    suspend fun updateSummary(inRequest: PropertyListingSummaryRequest, id: String): Flow<Boolean>
    suspend fun uploadImage(inRequest: ImageBitmap, listingId: String): Flow<String?>
    /**
     * unpublish and deleteDraft both take only the listing id.
     */
    suspend fun unpublish(listingId: String): Flow<Boolean>
    suspend fun deleteDraft(listingId: String): Flow<Boolean>
}
