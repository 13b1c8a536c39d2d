/*
 * Exception subtype with no message or cause of its own.
 */
package com.valsaria.landlordstudio.data.faults.application

class NoUserIdFound : Exception()
