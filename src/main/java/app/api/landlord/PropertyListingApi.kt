/*
 * Declares the Retrofit endpoints for a property listing. They create it, read one or all
 * listings, update its separate sections (images, property, lease details, questions, summary,
 * profile, amenities), activate, delist or delete it, delete its draft, enable or disable
 * syndication and read those details, and upload or delete images. Each method suspends until the
 * response arrives. The caller's url prefix and the listing id go into the path as given, so both
 * must already be escaped. Most section updates and state changes return Response<Void>, so their
 * success is read from the status code only.
 */
package app.api.landlord

import com.valsaria.landlordstudio.data.model.StringEntityDtoApiResponse
import com.valsaria.landlordstudio.data.model.listings.PropertyListingImagesRequest
import com.valsaria.landlordstudio.data.model.listings.PropertyListingLeaseDetailsRequest
import com.valsaria.landlordstudio.data.model.listings.PropertyListingRequest
import com.valsaria.landlordstudio.data.model.listings.PropertyListingResponseDtoApiResponse
import com.valsaria.landlordstudio.data.model.listings.PropertyListingResponseDtoIEnumerableApiResponse
import com.valsaria.landlordstudio.data.model.listings.PropertyListingSummaryRequest
import com.valsaria.landlordstudio.data.model.listings.PropertyListingsAmenitiesRequest
import com.valsaria.landlordstudio.data.model.listings.PropertyListingsProfileRequest
import com.valsaria.landlordstudio.data.model.listings.PropertyListingsQuestionsRequest
import com.valsaria.landlordstudio.data.model.listings.PropertyPropertyListingRequest
import com.valsaria.landlordstudio.data.model.listings.syndication.SyndicationDetailsDtoApiResponse
import okhttp3.MultipartBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path

interface PropertyListingApi {

    /**
     * Reads the syndication details for one listing. As in every call here, the id string is
     * inserted into the path as given.
     */
    @GET("{url}/PropertyListingSyndication/{id}")
    suspend fun getPropertyListingSyndication(
        @Path(value = "url", encoded = true) url: String,
        @Path(value = "id", encoded = true) id: String,
    ): Response<SyndicationDetailsDtoApiResponse>

    @GET("{url}/PropertyListings/{id}")
    suspend fun getPropertyListing(
        @Path(value = "url", encoded = true) url: String,
        @Path(value = "id", encoded = true) id: String,
    ): Response<PropertyListingResponseDtoApiResponse>

    /**
     * Creating returns the listing wrapped in an API response, while the section PUTs below return
     * no body.
     */
    @POST("{url}/PropertyListings")
    suspend fun createPropertyListing(
        @Path(value = "url", encoded = true) url: String,
        @Body body: PropertyListingRequest,
    ): Response<PropertyListingResponseDtoApiResponse>

    /**
     * This sends a PropertyListingImagesRequest body for one listing's images section. It is
     * separate from the multipart upload further down.
     */
    @PUT("{url}/PropertyListings/{id}/images")
    suspend fun updatePropertyListingImages(
        @Path(value = "url", encoded = true) url: String,
        @Path(value = "id", encoded = true) id: String,
        @Body body: PropertyListingImagesRequest,
    ): Response<Void>

    @PUT("{url}/PropertyListings/{id}/property")
    suspend fun updatePropertyListingProperty(
        @Path(value = "url", encoded = true) url: String,
        @Path(value = "id", encoded = true) id: String,
        @Body body: PropertyPropertyListingRequest,
    ): Response<Void>

    /**
     * Enable and disable are separate PUTs with no body, so the requested state comes only from
     * the last path segment.
     */
    @PUT("{url}/PropertyListings/{id}/syndication/disable")
    suspend fun disablePropertyListingSyndication(
        @Path(value = "url", encoded = true) url: String,
        @Path(value = "id", encoded = true) id: String,
    ): Response<Void>

    @PUT("{url}/PropertyListings/{id}/syndication/enable")
    suspend fun enablePropertyListingSyndication(
        @Path(value = "url", encoded = true) url: String,
        @Path(value = "id", encoded = true) id: String,
    ): Response<Void>

    /**
     * Lists every listing under the prefix in one response, with no paging or filter parameters.
     */
    @GET("{url}/PropertyListings")
    suspend fun getPropertyListings(
        @Path(value = "url", encoded = true) url: String,
    ): Response<PropertyListingResponseDtoIEnumerableApiResponse>

    /**
     * Sends a multipart request with one part that the caller builds. The caller therefore sets
     * the form field name, file name and content type. The path holds no listing id, and the
     * response wraps a string entity.
     */
    @Multipart
    @POST("{url}/PropertyListingUpload/images")
    suspend fun uploadPropertyListingImage(
        @Path(value = "url", encoded = true) url: String,
        @Part image: MultipartBody.Part,
    ): Response<StringEntityDtoApiResponse>

    /**
     * Like the other section updates, this replaces one named sub-resource of the listing and
     * returns only a status.
     */
    @PUT("{url}/PropertyListings/{id}/leaseDetails")
    suspend fun updatePropertyListingLeaseDetails(
        @Path(value = "url", encoded = true) url: String,
        @Path(value = "id", encoded = true) id: String,
        @Body body: PropertyListingLeaseDetailsRequest,
    ): Response<Void>

    /**
     * Unlike delisting or the syndication toggles, activation returns the listing in its response
     * body.
     */
    @PUT("{url}/PropertyListings/{id}/activate")
    suspend fun activatePropertyListing(
        @Path(value = "url", encoded = true) url: String,
        @Path(value = "id", encoded = true) id: String,
    ): Response<PropertyListingResponseDtoApiResponse>

    @PUT("{url}/PropertyListings/{id}/questions")
    suspend fun updatePropertyListingQuestions(
        @Path(value = "url", encoded = true) url: String,
        @Path(value = "id", encoded = true) id: String,
        @Body body: PropertyListingsQuestionsRequest,
    ): Response<Void>

    @PUT("{url}/PropertyListings/{id}/summary")
    suspend fun updatePropertyListingSummary(
        @Path(value = "url", encoded = true) url: String,
        @Path(value = "id", encoded = true) id: String,
        @Body body: PropertyListingSummaryRequest,
    ): Response<Void>

    /**
     * This targets the draft sub-resource, which differs from deletePropertyListing, which sends
     * DELETE to the listing path itself.
     */
    @DELETE("{url}/PropertyListings/{id}/draft")
    suspend fun deletePropertyListingDraft(
        @Path(value = "url", encoded = true) url: String,
        @Path(value = "id", encoded = true) id: String,
    ): Response<Void>

    @PUT("{url}/PropertyListings/{id}/profile")
    suspend fun updatePropertyListingProfile(
        @Path(value = "url", encoded = true) url: String,
        @Path(value = "id", encoded = true) id: String,
        @Body body: PropertyListingsProfileRequest,
    ): Response<Void>

    /**
     * The Kotlin name listingId plays no part, because the annotation binds it to the {id}
     * placeholder. imageId fills {imageId}, and neither is escaped. The response returns a string
     * entity rather than Void.
     */
    @DELETE("{url}/PropertyListings/{id}/images/{imageId}")
    suspend fun deletePropertyListingImage(
        @Path(value = "url", encoded = true) url: String,
        @Path(value = "id", encoded = true) listingId: String,
        @Path(value = "imageId", encoded = true) imageId: String,
    ): Response<StringEntityDtoApiResponse>

    @DELETE("{url}/PropertyListings/{id}")
    suspend fun deletePropertyListing(
        @Path(value = "url", encoded = true) url: String,
        @Path(value = "id", encoded = true) id: String,
    ): Response<Void>

    /**
     * Delisting is a PUT on a sub-path, while deletePropertyListing sends DELETE to the listing's
     * own path.
     */
    @PUT("{url}/PropertyListings/{id}/delist")
    suspend fun delistPropertyListing(
        @Path(value = "url", encoded = true) url: String,
        @Path(value = "id", encoded = true) id: String,
    ): Response<Void>

    /**
     * This is the last section update and follows the same pattern: a PUT to the amenities
     * sub-path with a JSON body and no response body.
     */
    @PUT("{url}/PropertyListings/{id}/amenities")
    suspend fun updatePropertyListingAmenities(
        @Path(value = "url", encoded = true) url: String,
        @Path(value = "id", encoded = true) id: String,
        @Body body: PropertyListingsAmenitiesRequest,
    ): Response<Void>
}
