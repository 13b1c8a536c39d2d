/*
 * Exception whose message is the string passed at construction.
 */
package com.valsaria.landlordstudio.data.faults.application

class ValidationError(override val message: String): Exception()
