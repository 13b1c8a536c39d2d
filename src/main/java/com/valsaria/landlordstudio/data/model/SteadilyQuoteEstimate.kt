/*
 * Wrapper matching a JSON object whose estimate sits under "data".
 */
package com.valsaria.landlordstudio.data.model

data class SteadilyQuoteEstimate(
    val data: SteadilyQuoteEstimateData
)
