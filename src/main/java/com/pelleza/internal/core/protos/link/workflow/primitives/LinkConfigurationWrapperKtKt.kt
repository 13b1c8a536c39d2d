package com.pelleza.internal.core.protos.link.workflow.primitives

/**
 * DSL-style function for building [com.pelleza.internal.core.protos.link.workflow.primitives.Configuration.LinkConfigurationWrapper]
 * using the type-safe builder style.
 * ```
 * val linkConfigurationWrapper: Configuration.LinkConfigurationWrapper = linkConfigurationWrapper {
 *   // mutate linkConfigurationWrapper here
 * }
 * ```
 */
public inline fun linkConfigurationWrapper(block: LinkConfigurationWrapperKt.Dsl.() -> Unit): Configuration.LinkConfigurationWrapper =
  LinkConfigurationWrapperKt.Dsl._create(Configuration.LinkConfigurationWrapper.newBuilder()).apply { block() }._build()

/**
 * DSL-style function for combining
 * [com.pelleza.internal.core.protos.link.workflow.primitives.Configuration.LinkConfigurationWrapper] instances
 * using the type-safe builder style. These instances can be thought of as immutable, and copy() offers
 * a way to create a new instance based on the old one, but including modifications.
 * ```
 * val linkConfigurationWrapperCopy = linkConfigurationWrapper.copy {
 *   // mutate linkConfigurationWrapperCopy here
 * }
 * ```
 */
public inline fun Configuration.LinkConfigurationWrapper.copy(block: LinkConfigurationWrapperKt.Dsl.() -> Unit): Configuration.LinkConfigurationWrapper =
    LinkConfigurationWrapperKt.Dsl._create(this.toBuilder()).apply { block() }._build()
