package com.pelleza.internal.core.protos.link.workflow.primitives

/**
 * DSL-style function for building [com.pelleza.internal.core.protos.link.workflow.primitives.Configuration.SDKMetadata]
 * using the type-safe builder style.
 * ```
 * val sDKMetadata: Configuration.SDKMetadata = sDKMetadata {
 *   // mutate sDKMetadata here
 * }
 * ```
 */
public inline fun sDKMetadata(block: SDKMetadataKt.Dsl.() -> Unit): Configuration.SDKMetadata =
  SDKMetadataKt.Dsl._create(Configuration.SDKMetadata.newBuilder()).apply { block() }._build()

/**
 * DSL-style function for combining
 * [com.pelleza.internal.core.protos.link.workflow.primitives.Configuration.SDKMetadata] instances
 * using the type-safe builder style. These instances can be thought of as immutable, and copy() offers
 * a way to create a new instance based on the old one, but including modifications.
 * ```
 * val sDKMetadataCopy = sDKMetadata.copy {
 *   // mutate sDKMetadataCopy here
 * }
 * ```
 */
public inline fun Configuration.SDKMetadata.copy(block: SDKMetadataKt.Dsl.() -> Unit): Configuration.SDKMetadata =
    SDKMetadataKt.Dsl._create(this.toBuilder()).apply { block() }._build()

/**
 * DSL-style function for combining
 * [com.pelleza.internal.core.protos.link.workflow.primitives.Configuration.SDKMetadata.WrappingSDK] instances
 * using the type-safe builder style.
 */
public inline fun Configuration.SDKMetadata.WrappingSDK.copy(block: SDKMetadataKt.WrappingSDKKt.Dsl.() -> Unit): Configuration.SDKMetadata.WrappingSDK =
    SDKMetadataKt.WrappingSDKKt.Dsl._create(this.toBuilder()).apply { block() }._build()
