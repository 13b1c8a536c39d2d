/*
 * Holds a token string paired with an email address.
 */
package com.valsaria.landlordstudio.data.model.login

data class MFAResponse(val token: String, val email: String)
