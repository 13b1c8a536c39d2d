package com.pelleza.internal.core.protos.link.workflow.primitives

/**
 * DSL-style function for building [com.pelleza.internal.core.protos.link.workflow.primitives.LocaleOuterClass.Locale]
 * using the type-safe builder style.
 * ```
 * val locale: LocaleOuterClass.Locale = locale {
 *   // mutate locale here
 * }
 * ```
 */
public inline fun locale(block: LocaleKt.Dsl.() -> kotlin.Unit): LocaleOuterClass.Locale =
  LocaleKt.Dsl._create(LocaleOuterClass.Locale.newBuilder()).apply { block() }._build()

/**
 * DSL-style function for combining
 * [com.pelleza.internal.core.protos.link.workflow.primitives.LocaleOuterClass.Locale] instances
 * using the type-safe builder style. These instances can be thought of as immutable, and copy() offers
 * a way to create a new instance based on the old one, but including modifications.
 * ```
 * val localeCopy = locale.copy {
 *   // mutate localeCopy here
 * }
 * ```
 */
public inline fun LocaleOuterClass.Locale.copy(block: LocaleKt.Dsl.() -> kotlin.Unit): LocaleOuterClass.Locale =
    LocaleKt.Dsl._create(this.toBuilder()).apply { block() }._build()
