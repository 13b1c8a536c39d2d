/*
 * Adds the top-level sDKEvent builder and copy extensions for SDKEvent and Metadata. Each copy
 * seeds the Dsl from toBuilder, so the receiver is left unchanged and only fields the block
 * assigns or clears differ.
 */
@file:JvmName("SDKEventKtKt")

package com.pelleza.internal.core.protos.link.workflow.nodes.panes

@kotlin.jvm.JvmSynthetic
public inline fun Common.SDKEvent.copy(block: SDKEventKt.Dsl.() -> kotlin.Unit): Common.SDKEvent =
  SDKEventKt.Dsl._create(
    this.toBuilder(),
  ).apply { block() }._build()

public fun sDKEvent(block: SDKEventKt.Dsl.() -> Unit): Common.SDKEvent =
  SDKEventKt.Dsl._create(Common.SDKEvent.newBuilder()).apply { block() }._build()

@kotlin.jvm.JvmSynthetic
public inline fun Common.SDKEvent.Metadata.copy(block: SDKEventKt.MetadataKt.Dsl.() -> kotlin.Unit): Common.SDKEvent.Metadata =
  SDKEventKt.MetadataKt.Dsl._create(
    this.toBuilder(),
  ).apply { block() }._build()
