/*
 * Wraps the landlord listing and prescreening-question HTTP APIs as cold flows, and keeps some of
 * their results in StateFlows that screens can observe. Each operation builds a flow that reads
 * the app id, calls one endpoint, and emits a result when the response is successful; otherwise it
 * throws the error built by NetworkErrors.fromRetrofitResponse. Nothing is sent until a flow is
 * collected, and each collection sends the request again. Shared state is the listing response,
 * the prescreening questions, the deleted image ids and a set of Boolean flags. Some flows catch
 * their own failures and only reset a flag, while the rest pass the exception on to the collector.
 */
package app.repository

import android.content.Context
import android.graphics.Bitmap
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asAndroidBitmap
import app.api.landlord.PrescreeningQuestionApi
import app.api.landlord.PropertyListingApi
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
import app.util.AppInfoHelper
import ui.network.errors.NetworkErrors
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.io.ByteArrayOutputStream

/**
 * Implements ListingDataSource. appContext is used only to read applicationInfo when obtaining the
 * app id for each request.
 */
class ListingRepository(
    private val listingsApi: PropertyListingApi,
    private val preScreeningApi: PrescreeningQuestionApi,
    private val appContext: Context
) : ListingDataSource {
    /**
     * Each status getter returns a flag that one operation sets. getLoadingStatus reads loadingState,
     * which refreshListings and loadListings set.
     */
    override fun getListings(): StateFlow<PropertyListingResponseDtoIEnumerableApiResponse?> {
      return listingsState
    }

    override fun getDetailsFlow(): StateFlow<List<QuestionsResponseDto?>?> {
      return detailState
    }

    override fun getLoadingStatus(): StateFlow<Boolean> {
      return loadingState
    }

    /**
     * Starts as null and stays null until refreshListings or loadListings succeeds. removeListing
     * edits it only when it is already non-null.
     */
    private val listingsState = MutableStateFlow<PropertyListingResponseDtoIEnumerableApiResponse?>(null)
    /**
     * Holds the questions from the last successful loadPreScreeningQuestions. It is null before
     * that call, or when the response had no body or no data.
     */
    private val detailState = MutableStateFlow<List<QuestionsResponseDto?>?>(null)
    /**
     * imageState is set by uploadImage, not by uploadImages.
     */
    override fun getImageUploadStatus(): StateFlow<Boolean> {
        return imageState
    }

    /**
     * propertyUpdateState is set only by updateProperty.
     */
    override fun getPropertyUpdateStatus(): StateFlow<Boolean> {
        return propertyUpdateState
    }

    /**
     * amenitiesUpdateState is set only by updateAmenities.
     */
    override fun getAmenitiesUpdateStatus(): StateFlow<Boolean> {
      return amenitiesUpdateState
    }

    /**
     * The list shows deletions that have started, not ones that are confirmed: deleteImage adds an
     * id before its call and removes it only if the call fails.
     */
    override fun getDeletedImageIds(): StateFlow<List<String>> {
      return deletedImageIds
    }

    /**
     * leaseDetailsUpdateState is set only by updateLeaseDetails.
     */
    override fun getLeaseDetailsUpdateStatus(): StateFlow<Boolean> {
      return leaseDetailsUpdateState
    }

    /**
     * summaryUpdateState is set only by updateSummary.
     */
    override fun getSummaryUpdateStatus(): StateFlow<Boolean> {
      return summaryUpdateState
    }

    /**
     * profileUpdateState is set only by updateProfile.
     */
    override fun getProfileUpdateStatus(): StateFlow<Boolean> {
      return profileUpdateState
    }

    /**
     * questionsState is set by updateQuestions. loadPreScreeningQuestions does not touch it.
     */
    override fun getQuestionsUpdateStatus(): StateFlow<Boolean> {
      return questionsState
    }

    /**
     * Every flag follows one pattern: onStart sets it true and catch sets it false. Success leaves
     * it true, so true means an attempt started and has not failed; loadingState alone goes back to
     * false on success, so it is true only while a load runs.
     */
    private val loadingState = MutableStateFlow(false)
    /**
     * Set by createListing.
     */
    private val propertyState = MutableStateFlow(false)
    /**
     * A StateFlow notifies collectors only when its value changes. If an update starts after an
     * earlier one succeeded, it emits true into a flag that is already true, so collectors see no
     * new value for the second attempt.
     */
    private val propertyUpdateState = MutableStateFlow(false)
    private val amenitiesUpdateState = MutableStateFlow(false)
    private val leaseDetailsUpdateState= MutableStateFlow(false)
    private val summaryUpdateState = MutableStateFlow(false)
    private val profileUpdateState= MutableStateFlow(false)
    private val questionsState = MutableStateFlow(false)
    private val imageState = MutableStateFlow(false)

    /**
     * Appending does not check for duplicates. Collecting deleteImage twice for one id puts that
     * id in the list twice.
     */
    private val deletedImageIds = MutableStateFlow<List<String>>(emptyList())
    /**
     * These getters expose the injected APIs so callers can make requests outside these flows.
     * Such calls change none of the state held here.
     */
    fun getListingsApi(): PropertyListingApi {
       return listingsApi
    }

    fun getPreScreeningApi(): PrescreeningQuestionApi {
      return preScreeningApi
    }
  /**
   * Only deleteImage uses this lock, so its early add and its rollback run one at a time with each
   * other. No other state change in this class takes the lock.
   */
  private  val mutex = Mutex()
    /**
     * Emits true once the server accepts the deletion. The catch below handles a failed response
     * or any exception from the call, so collectors get neither a value nor an error. The only
     * sign of failure is the id leaving getDeletedImageIds.
     */
    override suspend fun deleteImage(imageId: String,listingId: String): Flow<Boolean> {
        return flow {
            val appId = AppInfoHelper.getAppId(appContext.applicationInfo)
            val result = listingsApi.deletePropertyListingImage(appId, listingId, imageId)
            if (result.isSuccessful) {
                emit(true)
            } else {
                throw NetworkErrors.fromRetrofitResponse(result)
            }

        }.onStart {
            // The id is added before the request is sent. Collectors of getDeletedImageIds see it at
            // once, even if the call later fails.
            mutex.withLock {
                deletedImageIds.update { it.plus(listOf(imageId)) }
            }
        }.catch {
            // Roll back the id added in onStart
            mutex.withLock {
                // filter drops every copy of imageId, not just one. For example, two collections
                // for id "a" make the list ["a","a"]; if one of them fails, the list becomes [].
                deletedImageIds.update { items ->
                    items.filter { it != imageId }
                }
            }
        }
    }
    /**
     * This flow has no catch, so a failed response reaches the collector as an exception. No state
     * in this class changes on success or on failure.
     */
    override suspend fun disableSyndication(inRequest: String): Flow<Boolean> {
        return flow {
            val appId = AppInfoHelper.getAppId(appContext.applicationInfo)
            val result =
                listingsApi.disablePropertyListingSyndication(appId, inRequest)
            if (result.isSuccessful) {
                emit(true)
            } else {
                throw NetworkErrors.fromRetrofitResponse(result)

            }
        }
    }
    /**
     * Emits the created listing from the response body, or null when the body or its data is
     * missing. The new listing is not added to listingsState.
     */
    override suspend fun createListing(inRequest: Property): Flow<PropertyListingResponseDto?> {
        return flow {
            val appId = AppInfoHelper.getAppId(appContext.applicationInfo)
            // This shadows the Property parameter: from here on, inRequest is the request that
            // gets sent, built from the property's id.
            val inRequest = PropertyListingRequest(
                property = PropertyPropertyListingRequest(
                    inRequest.id,
                    isPropertyUS =  inRequest.address?.country?.let { CountryLookup.findCountry(it) }?.isoCountryCode== ISOCountryCode.US,
                )
            )

            val result = listingsApi.createPropertyListing(appId, inRequest)
            if (result.isSuccessful) {
                emit(result.body()?.data)
            } else {
                throw NetworkErrors.fromRetrofitResponse(result)


            }
        }.onStart {
            propertyState.emit(true)

        }.catch {
            propertyState.emit(false)

        }
    }

    /**
     * Like disableSyndication, this passes a failed response to the collector as an exception.
     * Success emits true and changes nothing else.
     */
    override suspend fun activateListing(inRequest: String): Flow<Boolean> {
        return flow {
            val appId = AppInfoHelper.getAppId(appContext.applicationInfo)
            val result =
                listingsApi.activatePropertyListing(appId, inRequest)
            if (result.isSuccessful) {

                emit(true)
            } else {
                throw NetworkErrors.fromRetrofitResponse(result)

            }
        }
    }

    /**
     * On failure, the catch resets leaseDetailsUpdateState and swallows the error, so the flow
     * completes without a value. Success emits true and leaves the flag true.
     */
    override suspend fun updateLeaseDetails(
        inRequest: PropertyListingLeaseDetailsRequest,
        id: String,
    ): Flow<Boolean> {
        return flow {
            val appId = AppInfoHelper.getAppId(appContext.applicationInfo)

            val result = listingsApi.updatePropertyListingLeaseDetails(appId, id, inRequest)
            if (result.isSuccessful) {
                emit(true)
            } else {
                throw NetworkErrors.fromRetrofitResponse(result)

            }
        }.onStart {
            leaseDetailsUpdateState.emit(true)
        }.catch {
            leaseDetailsUpdateState.emit(false)
        }
    }

    /**
     * Sets no flag and has no catch, so a failed response reaches the collector.
     */
    override suspend fun enableSyndication(inRequest: String): Flow<Boolean> {
        return flow {
            val appId = AppInfoHelper.getAppId(appContext.applicationInfo)
            val result =
                listingsApi.enablePropertyListingSyndication(appId, inRequest)
            if (result.isSuccessful) {
                emit(true)
            } else {
                throw NetworkErrors.fromRetrofitResponse(result)

            }
        }
    }


    /**
     * Emits the syndication details for the listing id, or null when the body or its data is
     * missing. Errors reach the collector.
     */
    override suspend fun getSyndicationDetails(inRequest: String): Flow<SyndicationDetailsDto?> {
        return flow {
            val appId = AppInfoHelper.getAppId(appContext.applicationInfo)
            val result = listingsApi.getPropertyListingSyndication(appId, inRequest)
            if (result.isSuccessful) {
                emit(result.body()?.data)
            } else {
                throw NetworkErrors.fromRetrofitResponse(result)


            }
        }
    }
    /**
     * Sends the given strings for listingId, wrapped in PropertyListingImagesRequest. Unlike
     * uploadImage, it sets no flag and has no catch, so errors reach the collector.
     */
    override suspend fun uploadImages(inRequest: List<String>,listingId: String): Flow<Boolean> {
        return flow {
            val appId = AppInfoHelper.getAppId(appContext.applicationInfo)
            val result =
                listingsApi.updatePropertyListingImages(
                    appId,
                    listingId,
                    body = PropertyListingImagesRequest(inRequest)
                )
            if (result.isSuccessful) {

                emit(true)
            } else {
                throw NetworkErrors.fromRetrofitResponse(result)

            }
        }
    }



    /**
     * The only delete in this class that also edits the cached listings. Errors reach the
     * collector, and the cache stays as it was.
     */
    override suspend fun removeListing(inRequest: String): Flow<Boolean> {
        return flow {
            val appId = AppInfoHelper.getAppId(appContext.applicationInfo)
            val result = listingsApi.deletePropertyListing(appId, inRequest)
            if (result.isSuccessful) {
                // Runs only after success and drops every listing whose id matches. If
                // listingsState is still null, it stays null. The state changes before emit(true),
                // so a collector of getListings already sees the shorter list when this flow
                // delivers true.
                listingsState.update { sate->sate?.copy( data = sate.data.filter { it.id != inRequest } ) }

                emit(true)
            } else {
                throw NetworkErrors.fromRetrofitResponse(result)


            }
        }

    }

    /**
     * Replaces the whole cached response with the server's. A successful response with no body
     * stores null, which leaves getListings with nothing.
     */
    override suspend fun refreshListings(): Flow<Boolean> {
        return flow {
            val appId = AppInfoHelper.getAppId(appContext.applicationInfo)
            val result = listingsApi.getPropertyListings(appId)
            if (result.isSuccessful) {
                listingsState.emit(result.body())
                // loadingState is cleared before emit(true), so code that reacts to true already
                // sees loading as finished. The catch clears it on the failure path.
                loadingState.emit(false)
                emit(true)
            } else {
                throw NetworkErrors.fromRetrofitResponse(result)
            }
        }.onStart{
            loadingState.emit(true)
        }.catch{
            loadingState.emit(false)
        }
    }
    /**
     * Fetches one listing by id and merges it into the cached list instead of replacing the list.
     * It shares loadingState with refreshListings, so either one can clear the flag while the
     * other is still running.
     */
    override suspend fun loadListings(inRequest: String): Flow<Boolean> {
        return flow {
            val appId = AppInfoHelper.getAppId(appContext.applicationInfo)
            val result = listingsApi.getPropertyListing(appId, inRequest)
            if (result.isSuccessful) {

               // When a cached list exists, replaceOrAppend receives the fetched listing and a
               // predicate matching id == inRequest. The type argument makes the elements nullable
               // so a null fetched listing can be passed, and filterNotNull removes null entries
               // before the list is stored.
               listingsState.update { stage-> val data = stage?.data?.let { it.replaceOrAppend<PropertyListingResponseDto?>(result.body()?.data) { listing -> listing?.id == inRequest } }?.filterNotNull()
                   // When there is no cached response, the list becomes just the fetched listing,
                   // or an empty list when the body or its data is null. Only data is passed, so
                   // no other property of the earlier response carries over into the new one.
                   PropertyListingResponseDtoIEnumerableApiResponse(data=data?: listOfNotNull(result.body()?.data)) }
                loadingState.emit(false)
                emit(true)
            } else {
                throw NetworkErrors.fromRetrofitResponse(result)


            }
        }.onStart{
            loadingState.emit(true)
        }.catch{
            loadingState.emit(false)
        }
    }

    /**
     * Stores the questions in detailState for getDetailsFlow. It takes no listing id and sets no
     * flag, so failures reach the collector.
     */
    override suspend fun loadPreScreeningQuestions(): Flow<Boolean> {
        return flow {
            val appId = AppInfoHelper.getAppId(appContext.applicationInfo)
            val result = preScreeningApi.getPrescreeningQuestions(appId)
            if (result.isSuccessful) {
                detailState.emit(result.body()?.data)
                emit(true)
            } else {
                throw NetworkErrors.fromRetrofitResponse(result)

            }
        }
    }


    /**
     * Sends the profile section for listing id. On failure, profileUpdateState goes back to false
     * and the error is swallowed, so the flow ends without emitting.
     */
    override suspend fun updateProfile(
        inRequest: PropertyListingsProfileRequest,
        id: String,
    ): Flow<Boolean> {
        return flow {
            val appId = AppInfoHelper.getAppId(appContext.applicationInfo)
            val result =
                listingsApi.updatePropertyListingProfile(appId, id, inRequest)
            if (result.isSuccessful) {
                emit(true)
            } else {
                throw NetworkErrors.fromRetrofitResponse(result)


            }
        }.onStart{
            profileUpdateState.emit(true)
        }.catch{
            profileUpdateState.emit(false)

        }
    }
    /**
     * Same pattern as updateProfile, but for the property section and propertyUpdateState. The
     * cached listings are not updated.
     */
    override suspend fun updateProperty(
        inRequest: PropertyPropertyListingRequest,
        id: String,
    ): Flow<Boolean> {
        return flow {
            val appId = AppInfoHelper.getAppId(appContext.applicationInfo)
            val result =
                listingsApi.updatePropertyListingProperty(appId, id, inRequest)
            if (result.isSuccessful) {
                emit(true)
            } else {
                throw NetworkErrors.fromRetrofitResponse(result)


            }
        }.onStart{
            propertyUpdateState.emit(true)
        }.catch{
            propertyUpdateState.emit(false)

        }
    }

    /**
     * Same pattern for amenities: amenitiesUpdateState becomes true on start and false on any
     * failure. A failure ends the flow with no value.
     */
    override suspend fun updateAmenities(
        inRequest: PropertyListingsAmenitiesRequest,
        id: String,
    ): Flow<Boolean> {
        return flow {
            val appId = AppInfoHelper.getAppId(appContext.applicationInfo)
            val result = listingsApi.updatePropertyListingAmenities(appId, id, inRequest)
            if (result.isSuccessful) {


                emit(true)

            } else {
                throw NetworkErrors.fromRetrofitResponse(result)

            }
        }.onStart{
            amenitiesUpdateState.emit(true)
        }.catch{
            amenitiesUpdateState.emit(false)

        }
    }

    /**
     * Sends the question settings for listing id and tracks them in questionsState. It does not
     * reload detailState, which holds the list from loadPreScreeningQuestions.
     */
    override suspend fun updateQuestions(
        inRequest: PropertyListingsQuestionsRequest,
        id: String,
    ): Flow<Boolean> {
        return flow {
            val appId = AppInfoHelper.getAppId(appContext.applicationInfo)
            val result = listingsApi.updatePropertyListingQuestions(appId, id, inRequest)
            if (result.isSuccessful) {
                emit(true)
            } else {
                throw NetworkErrors.fromRetrofitResponse(result)


            }
        }.onStart{
            questionsState.emit(true)
        }.catch{
            questionsState.emit(false)

        }
    }

    /**
     * Same pattern for the summary, tracked by summaryUpdateState. Success emits true and leaves
     * the flag true.
     */
    override suspend fun updateSummary(
        inRequest: PropertyListingSummaryRequest,
        id: String,
    ): Flow<Boolean> {
        return flow {
            val appId = AppInfoHelper.getAppId(appContext.applicationInfo)
            val result =
                listingsApi.updatePropertyListingSummary(appId, id, inRequest)
            if (result.isSuccessful) {
                emit(true)
            } else {
                throw NetworkErrors.fromRetrofitResponse(result)


            }
        }.onStart{
            summaryUpdateState.emit(true)
        }.catch{
            summaryUpdateState.emit(false)

        }
    }

    /**
     * Encodes the bitmap, uploads it as one multipart part, and emits the new image's id. On
     * failure, imageState is reset and the flow ends without a value.
     */
    override suspend fun uploadImage(inRequest: ImageBitmap,listingId: String): Flow<String?> {
        return flow {
            val appId = AppInfoHelper.getAppId(appContext.applicationInfo)
            val bitmapIn = inRequest.asAndroidBitmap()
            val baos = ByteArrayOutputStream()
            // Encodes as JPEG at quality 90 into memory, so the whole encoded image is held as a
            // byte array before it is sent.
            bitmapIn.compress(Bitmap.CompressFormat.JPEG, 90, baos)
            val imageBytes = baos.toByteArray()
            // An offset of 0 and a byteCount of imageBytes.size send the whole array.
            val imageRequestBody = imageBytes.toRequestBody(
                "image/jpeg".toMediaType(), 0, imageBytes.size
            )

            val apiResult = listingsApi.uploadPropertyListingImage(
                appId,
                MultipartBody.Part.createFormData(
                    "image",
                    "image", // Filename of the uploaded image
                    imageRequestBody
                )
            )
            if (apiResult.isSuccessful) {
                // Null when the response body or its data is missing.
                emit(apiResult.body()?.data?.id)
            } else {
                throw NetworkErrors.fromRetrofitResponse(apiResult)


            }
        }.onStart{
            imageState.emit(true)
        }.catch{
            imageState.emit(false)

        }
    }
    /**
     * Takes the listing down via delistPropertyListing without deleting it. It sets no flag, and
     * errors reach the collector.
     */
    override suspend fun unpublish(listingId: String): Flow<Boolean> {
        return flow {
            val appId = AppInfoHelper.getAppId(appContext.applicationInfo)
            val apiResult = listingsApi.delistPropertyListing(appId,listingId)
            if (apiResult.isSuccessful) {
                emit(true)
            } else {
                throw NetworkErrors.fromRetrofitResponse(apiResult)

            }
        }
    }

    /**
     * Deletes the listing's draft through its own endpoint. The cached listings are not changed,
     * and errors reach the collector.
     */
    override suspend fun deleteDraft(listingId: String): Flow<Boolean> {
        return flow {
            val appId = AppInfoHelper.getAppId(appContext.applicationInfo)
            val apiResult = listingsApi.deletePropertyListingDraft(appId,listingId)
            if (apiResult.isSuccessful) {
                emit(true)
            } else {
                throw NetworkErrors.fromRetrofitResponse(apiResult)

            }
        }
    }

}
