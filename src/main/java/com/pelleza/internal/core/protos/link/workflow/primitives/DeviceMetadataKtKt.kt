/*
 * Public entry points that build or copy a DeviceMetadata through DeviceMetadataKt.Dsl.
 */
@file:JvmName("DeviceMetadataKtKt")

package com.pelleza.internal.core.protos.link.workflow.primitives

inline fun deviceMetadata(block: DeviceMetadataKt.Dsl.() -> kotlin.Unit): Configuration.DeviceMetadata =
  DeviceMetadataKt.Dsl._create(Configuration.DeviceMetadata.newBuilder()).apply { block() }._build()

/**
 * Starts from toBuilder(), so fields the block leaves alone keep this message's values.
 */
fun Configuration.DeviceMetadata.copy(block: DeviceMetadataKt.Dsl.() -> Unit): Configuration.DeviceMetadata =
  DeviceMetadataKt.Dsl._create(this.toBuilder()).apply { block() }._build()
