/*
 * Gives two inline entry points to the LinkAnalyticsOpenDetails DSL. Each wraps a builder with
 * _create, runs the caller's block on it and then calls _build.
 */
package com.pelleza.internal.core.protos.analytical

/**
 * Starts from an empty builder, so any field the block does not set keeps its protobuf default.
 */
inline fun linkAnalyticsOpenDetails(block: com.pelleza.internal.core.protos.analytical.LinkAnalyticsOpenDetailsKt.Dsl.() -> kotlin.Unit): com.pelleza.internal.core.protos.analytical.LinkAnalyticsOpenDetailsOuterClass.LinkAnalyticsOpenDetails =
  com.pelleza.internal.core.protos.analytical.LinkAnalyticsOpenDetailsKt.Dsl._create(com.pelleza.internal.core.protos.analytical.LinkAnalyticsOpenDetailsOuterClass.LinkAnalyticsOpenDetails.newBuilder()).apply { block() }._build()
/**
 * toBuilder seeds the builder with this message's values, so the receiver stays unchanged and only
 * fields the block assigns differ in the result.
 */
inline fun com.pelleza.internal.core.protos.analytical.LinkAnalyticsOpenDetailsOuterClass.LinkAnalyticsOpenDetails.copy(block: com.pelleza.internal.core.protos.analytical.LinkAnalyticsOpenDetailsKt.Dsl.() -> kotlin.Unit): com.pelleza.internal.core.protos.analytical.LinkAnalyticsOpenDetailsOuterClass.LinkAnalyticsOpenDetails =
  com.pelleza.internal.core.protos.analytical.LinkAnalyticsOpenDetailsKt.Dsl._create(this.toBuilder()).apply { block() }._build()
