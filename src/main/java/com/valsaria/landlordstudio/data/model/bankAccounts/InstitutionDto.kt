/*
 * Financial institution with a name, a health flag and an optional logo held as an Android Bitmap.
 */
package com.valsaria.landlordstudio.data.model.bankAccounts

import android.graphics.Bitmap

import com.google.gson.annotations.SerializedName

data class InstitutionDto(
    @SerializedName("name")
    val name: String,

    @SerializedName("logo")
    val logo: Bitmap? = null,

    @SerializedName("isHealthy")
    val isHealthy: Boolean
)
