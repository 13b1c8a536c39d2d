/*
 * Provides top-level entry points for the TextInput DSL. textInput builds from an empty builder,
 * and the two copy extensions rebuild an existing TextInput or SecureOptions with the block's
 * changes applied. Each function inlines into the caller and drives the matching Dsl's _create and
 * _build.
 */
@file:kotlin.jvm.JvmName("TextInputKtKt")

package com.pelleza.internal.core.protos.link.workflow.nodes.panes

public inline fun textInput(block: com.pelleza.internal.core.protos.link.workflow.nodes.panes.TextInputKt.Dsl.() -> kotlin.Unit): com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.TextInput =
  com.pelleza.internal.core.protos.link.workflow.nodes.panes.TextInputKt.Dsl._create(com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.TextInput.newBuilder()).apply { block() }._build()
/**
 * Example: val masked = input.copy { secure = true } returns a TextInput with secure set and every
 * other field carried over by toBuilder(). The original input keeps its old secure value.
 */
@kotlin.jvm.JvmSynthetic
public inline fun com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.TextInput.copy(block: com.pelleza.internal.core.protos.link.workflow.nodes.panes.TextInputKt.Dsl.() -> kotlin.Unit): com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.TextInput =
  com.pelleza.internal.core.protos.link.workflow.nodes.panes.TextInputKt.Dsl._create(this.toBuilder()).apply { block() }._build()

@kotlin.jvm.JvmSynthetic
public inline fun com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.TextInput.SecureOptions.copy(block: com.pelleza.internal.core.protos.link.workflow.nodes.panes.TextInputKt.SecureOptionsKt.Dsl.() -> kotlin.Unit): com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.TextInput.SecureOptions =
  com.pelleza.internal.core.protos.link.workflow.nodes.panes.TextInputKt.SecureOptionsKt.Dsl._create(this.toBuilder()).apply { block() }._build()
