/*
 * Exception naming the failed request, with a cause stating the timeout in milliseconds.
 */
package com.valsaria.landlordstudio.data.repository

class RequestTimeout(requestName: String, timeout: Long): Exception(
    "The $requestName request failed.",
    Throwable(
        "The response likely timed out after ${timeout}ms."
    )
)
