/*
 * Implementers turn themselves into a list of OkHttp multipart parts.
 */
package com.valsaria.landlordstudio.data.model

import okhttp3.MultipartBody

interface MutlipartBodyParts {
    fun asPartsList(): List<MultipartBody.Part>
}
