package com.valsaria.landlordstudio.data.faults.network

/**
 * Base class for the faults raised by network calls.
 */
open class NetworkException : Exception()
