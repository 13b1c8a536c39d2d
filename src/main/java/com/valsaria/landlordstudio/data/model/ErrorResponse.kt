/*
 * Extension functions that read a Retrofit response's error body as a string and map it with Gson
 * to ApiErrorResponse or LegacyApiErrorResponse.
 */
package com.valsaria.landlordstudio.data.model

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken

import retrofit2.Response

/**
 * Parses the [Response.errorBody] as an [ApiErrorResponse]
 */
inline fun <reified T> Response<T>.apiErrorResponseBody(): ApiErrorResponse? {
    val gson: Gson = Gson()
    // With no catch here, malformed JSON throws JsonSyntaxException, and !! throws when there is
    // no error body.
    return gson.fromJson(errorBody()!!.string(), object : TypeToken<ApiErrorResponse>() {}.type)
}

inline fun <reified T> Response<T>.getLegacyStyleErrorResponse(): LegacyApiErrorResponse? {
    var response: LegacyApiErrorResponse? = null

    // Only syntax errors are caught, so a missing error body still throws from !!.
    try {
        val gson: Gson = Gson()
        response = gson.fromJson(errorBody()!!.string(), object : TypeToken<LegacyApiErrorResponse>() {}.type)
    } catch (e: JsonSyntaxException) {
        // Bodies that are not valid JSON yield null
    }

    return response
}
