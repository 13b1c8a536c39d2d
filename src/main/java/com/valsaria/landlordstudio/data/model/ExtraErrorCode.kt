package com.valsaria.landlordstudio.data.model

/**
 * Pairs an error code with a callback that receives a value of type T and returns the exception
 * for that code, or null to keep the usual mapping.
 */
data class ExtraErrorCode<T>(
        val errorCode: Int,
        val getException: (T) -> Throwable?
)
