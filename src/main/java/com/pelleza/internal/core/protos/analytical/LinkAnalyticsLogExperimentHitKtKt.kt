/*
 * Top-level inline entry points that run a DSL block against a message builder and return the
 * built message.
 */
package com.pelleza.internal.core.protos.analytical

import com.pelleza.internal.core.protos.analytical.LinkAnalyticsLogExperimentHitOuterClass.LinkAnalyticsLogExperimentHit

/**
 * toBuilder starts from this message's fields, so the block changes only a copy and the receiver
 * stays untouched.
 */
@kotlin.jvm.JvmSynthetic
inline fun LinkAnalyticsLogExperimentHit.copy(block: LinkAnalyticsLogExperimentHitKt.Dsl.() -> kotlin.Unit): LinkAnalyticsLogExperimentHit =
  LinkAnalyticsLogExperimentHitKt.Dsl._create(this.toBuilder()).apply { block() }._build()

@kotlin.jvm.JvmSynthetic
inline fun linkAnalyticsLogExperimentHit(block: LinkAnalyticsLogExperimentHitKt.Dsl.() -> kotlin.Unit): LinkAnalyticsLogExperimentHit =
  LinkAnalyticsLogExperimentHitKt.Dsl._create(LinkAnalyticsLogExperimentHit.newBuilder()).apply { block() }._build()
