/*
 * Packages an identity-document submission as multipart form parts for an HTTP upload. IdUpload
 * holds the applicant's names, birth date, document images, document type and client reference,
 * and asPartsList turns them into OkHttp parts.
 */
package com.valsaria.landlordstudio.data.model

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

data class IdUpload(
    val firstName: String,
    val lastName: String,
    val dateOfBirth: String,
    val documentFront: ByteArray,
    val documentBack: ByteArray?,
    val documentType: IdType,
    val clientReference: String,
) : MutlipartBodyParts {

    /**
     * Parts are built in a fixed order: the three text fields, the front image, the optional back
     * image, then documentType and clientReference. Each image is sent whole, from offset 0 to its
     * full size, labelled image/jpeg, with its field name reused as the filename.
     */
    override fun asPartsList(): List<MultipartBody.Part> {
        val parts = mutableListOf(
            MultipartBody.Part.createFormData(
                name = "firstName",
                value = firstName
            ),
            MultipartBody.Part.createFormData(
                name = "lastName",
                value = lastName
            ),
            MultipartBody.Part.createFormData(
                name = "dateOfBirth",
                value = dateOfBirth
            ),
            MultipartBody.Part.createFormData(
                name = "documentFront",
                filename = "documentFront",
                body = documentFront.toRequestBody(
                    "image/jpeg".toMediaType(),
                    0,
                    documentFront.size
                )
            )
        )
        // A null back image adds no part, so the list has five parts instead of six.
        if (documentBack != null) {
            parts.add(
                MultipartBody.Part.createFormData(
                    name = "documentBack",
                    filename = "documentBack",
                    body = documentBack.toRequestBody(
                        "image/jpeg".toMediaType(),
                        0,
                        documentBack.size
                    )
                )
            )
        }
        // The type is sent as the value of its requestString.
        parts.add(
            MultipartBody.Part.createFormData("documentType", documentType.requestString)
        )
        parts.add(
            MultipartBody.Part.createFormData("clientReference", clientReference)
        )
        return parts
    }

}
