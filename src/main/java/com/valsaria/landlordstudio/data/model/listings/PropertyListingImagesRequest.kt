/*
 * Gson request body holding a nullable list of image ids.
 */
package com.valsaria.landlordstudio.data.model.listings

import com.google.gson.annotations.SerializedName

data class PropertyListingImagesRequest(
    @SerializedName("imageIds")
    val imageIds: List<String>?
)
