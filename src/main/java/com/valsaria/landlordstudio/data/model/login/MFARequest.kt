/*
 * Holds a two-factor token and code, serialized by Gson under capitalized keys.
 */
package com.valsaria.landlordstudio.data.model.login

import com.google.gson.annotations.SerializedName

data class MFARequest(@SerializedName("TwoFactorToken") val TwoFactorToken: String,
                      @SerializedName("TwoFactorCode") val TwoFactorCode: String)
