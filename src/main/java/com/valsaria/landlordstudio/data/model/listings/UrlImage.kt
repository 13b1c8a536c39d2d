/*
 * Holds an image's identifier together with the address it loads from.
 */
package com.valsaria.landlordstudio.data.model.listings

data class UrlImage(
    val id: String,
    val url: String,
)
