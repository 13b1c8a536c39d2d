package com.valsaria.landlordstudio.data.model.google.directions

import com.google.gson.annotations.SerializedName

/***********************************************************************************************
 *
 * Convert JSON Response status to [DirectionsStatus]
 *
 **********************************************************************************************/

enum class DirectionsStatus {
    /** The response contains a valid result */
    @SerializedName("OK")
    OK,

    /**
     * At least one of the locations specified in the request's origin,
     * destination, or waypoints could not be geocoded.
     */
    @SerializedName("NOT_FOUND")
    NOT_FOUND,

    /** No route could be found between the origin and destination */
    @SerializedName("ZERO_RESULTS")
    ZERO_RESULTS,

    /** The request contains too many waypoints. */
    @SerializedName("MAX_WAYPOINTS_EXCEEDED")
    MAX_WAYPOINTS_EXCEEDED,

    /** The requested route is too long and cannot be processed. */
    @SerializedName("MAX_ROUTE_LENGTH_EXCEEDED")
    MAX_ROUTE_LENGTH_EXCEEDED,

    /** The provided request was invalid. */
    @SerializedName("INVALID_REQUEST")
    INVALID_REQUEST,

    @SerializedName("OVER_DAILY_LIMIT")
    OVER_DAILY_LIMIT,

    /** The service has received too many requests from your application within the allowed time period. */
    @SerializedName("OVER_QUERY_LIMIT")
    OVER_QUERY_LIMIT,

    /** The service denied use of the Directions service by your application. */
    @SerializedName("REQUEST_DENIED")
    REQUEST_DENIED,

    /** Directions request could not be processed due to a server error. The request may succeed if you try again. */
    @SerializedName("UNKNOWN_ERROR")
    UNKNOWN_ERROR
}
