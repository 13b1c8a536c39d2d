/*
 * Gson-mapped link to a record, identified by id plus its kind in type, with a zone-less paid
 * time.
 */
package com.valsaria.landlordstudio.data.model.bankAccounts

import com.google.gson.annotations.SerializedName

import java.time.LocalDateTime

data class EntityLink(
    @SerializedName("id")
    val id : Int,

    @SerializedName("paidAt")
    val paidAt : LocalDateTime,

    @SerializedName("type")
    val type: EntityLinkType
)
