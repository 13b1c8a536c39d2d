package com.valsaria.landlordstudio.data.faults.directions

import com.valsaria.landlordstudio.data.model.google.directions.DirectionsResponse
import com.valsaria.landlordstudio.data.model.google.directions.DirectionsStatus

/** The fault in a directions answer that arrived with HTTP success: any status but OK. */
object DirectionsErrors {
    fun toThrowable(response: DirectionsResponse): DirectionsThrowable? =
        if (response.status == DirectionsStatus.OK) null else DirectionsThrowable()
}
