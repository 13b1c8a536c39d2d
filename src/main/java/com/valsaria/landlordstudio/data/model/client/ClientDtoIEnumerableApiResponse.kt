/*
 * Gson wrapper whose data field carries the list of clients.
 */
package com.valsaria.landlordstudio.data.model.client

import com.google.gson.annotations.SerializedName

data class ClientDtoIEnumerableApiResponse(
    @SerializedName("data") val `data`: List<Client>
)
