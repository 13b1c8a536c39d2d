/*
 * Top-level entry points for the DSL, compiled into a JVM class named LinkAnalyticsEventsKtKt.
 */
@file:kotlin.jvm.JvmName("LinkAnalyticsEventsKtKt")

package com.pelleza.internal.core.protos.analytical

/**
 * This starts from newBuilder, so fields the block leaves alone keep their defaults.
 */
inline fun linkAnalyticsEvents(block: com.pelleza.internal.core.protos.analytical.LinkAnalyticsEventsKt.Dsl.() -> kotlin.Unit): com.pelleza.internal.core.protos.analytical.LinkAnalyticsEventsOuterClass.LinkAnalyticsEvents =
  com.pelleza.internal.core.protos.analytical.LinkAnalyticsEventsKt.Dsl._create(com.pelleza.internal.core.protos.analytical.LinkAnalyticsEventsOuterClass.LinkAnalyticsEvents.newBuilder()).apply { block() }._build()

/**
 * The receiver is not changed. toBuilder seeds a builder with its fields, so copy { errorCode = x
 * } keeps every other field.
 */
public inline fun com.pelleza.internal.core.protos.analytical.LinkAnalyticsEventsOuterClass.LinkAnalyticsEvents.copy(block: com.pelleza.internal.core.protos.analytical.LinkAnalyticsEventsKt.Dsl.() -> kotlin.Unit): com.pelleza.internal.core.protos.analytical.LinkAnalyticsEventsOuterClass.LinkAnalyticsEvents =
  com.pelleza.internal.core.protos.analytical.LinkAnalyticsEventsKt.Dsl._create(this.toBuilder()).apply { block() }._build()
