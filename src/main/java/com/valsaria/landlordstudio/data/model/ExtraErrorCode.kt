package com.valsaria.landlordstudio.data.model

/**
 * Pairs an error code with a callback that receives a value of type T.
 */
data class ExtraErrorCode<T>(
        val errorCode: Int,
        val getException: (T) -> Unit
)
