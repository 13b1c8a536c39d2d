/*
 * Holds a feature trial's key, time window and status as parsed by Gson, with checks on its end
 * date and status.
 */
package com.valsaria.landlordstudio.data.model.featureTrials

import com.google.gson.annotations.SerializedName

import java.time.LocalDate
import java.time.LocalDateTime

/**
 * Summarized info about a given feature trial
 */
data class SubscriptionFeatureTrialDto(

    @SerializedName("key")
    val key: String,

    @SerializedName("startsAt")
    val startsAt: LocalDateTime,

    @SerializedName("endsAt")
    val endsAt: LocalDateTime,

    @SerializedName("status")
    val status: FeatureTrialStatus?
){
    /**
     * Compares only the date part of endsAt with today's date from the system clock.
     */
    fun endsToday() = endsAt.toLocalDate().isEqual(LocalDate.now())

    /**
     * A null status fails both checks.
     */
    fun trialActive() = status == FeatureTrialStatus.Active
    fun trialAvailable() = status == FeatureTrialStatus.Available
}
