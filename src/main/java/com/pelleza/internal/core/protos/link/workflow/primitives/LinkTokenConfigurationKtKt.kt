package com.pelleza.internal.core.protos.link.workflow.primitives

/**
 * DSL-style function for building [com.pelleza.internal.core.protos.link.workflow.primitives.Configuration.LinkTokenConfiguration]
 * using the type-safe builder style.
 * ```
 * val linkTokenConfiguration: Configuration.LinkTokenConfiguration = linkTokenConfiguration {
 *   // mutate linkTokenConfiguration here
 * }
 * ```
 */
public inline fun linkTokenConfiguration(block: LinkTokenConfigurationKt.Dsl.() -> Unit): Configuration.LinkTokenConfiguration =
  LinkTokenConfigurationKt.Dsl._create(Configuration.LinkTokenConfiguration.newBuilder()).apply { block() }._build()

/**
 * DSL-style function for combining
 * [com.pelleza.internal.core.protos.link.workflow.primitives.Configuration.LinkTokenConfiguration] instances
 * using the type-safe builder style. These instances can be thought of as immutable, and copy() offers
 * a way to create a new instance based on the old one, but including modifications.
 * ```
 * val linkTokenConfigurationCopy = linkTokenConfiguration.copy {
 *   // mutate linkTokenConfigurationCopy here
 * }
 * ```
 */
public inline fun Configuration.LinkTokenConfiguration.copy(block: LinkTokenConfigurationKt.Dsl.() -> Unit): Configuration.LinkTokenConfiguration =
    LinkTokenConfigurationKt.Dsl._create(this.toBuilder()).apply { block() }._build()
