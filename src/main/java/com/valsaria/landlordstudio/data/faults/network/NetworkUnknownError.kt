/*
 * NetworkException subtype whose message is the string given at construction.
 */
package com.valsaria.landlordstudio.data.faults.network

class NetworkUnknownError(override val message: String) : NetworkException()
