/*
 * NetworkException subtype carrying a LegacyApiErrorResponse for handlers to read.
 */
package com.valsaria.landlordstudio.data.faults.network

import com.valsaria.landlordstudio.data.model.LegacyApiErrorResponse

class LegacyApiError(val legacyApiErrorResponse: LegacyApiErrorResponse) : NetworkException()
