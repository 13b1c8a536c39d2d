/*
 * Provides top-level entry points for the SourcePane DSL. sourcePane builds a new message from an
 * empty builder, and each copy extension rebuilds an existing message with the block's changes
 * applied. Every function inlines into the caller and drives the PublishedApi _create and _build
 * of the matching Dsl class. The file-level JvmName sets the Java class name that these top-level
 * functions compile into.
 */
@file:kotlin.jvm.JvmName("SourcePaneKtKt")

package com.pelleza.internal.core.protos.link.workflow.nodes.panes

public inline fun sourcePane(block: com.pelleza.internal.core.protos.link.workflow.nodes.panes.SourcePaneKt.Dsl.() -> kotlin.Unit): com.pelleza.internal.core.protos.link.workflow.nodes.panes.Source.SourcePane =
  com.pelleza.internal.core.protos.link.workflow.nodes.panes.SourcePaneKt.Dsl._create(com.pelleza.internal.core.protos.link.workflow.nodes.panes.Source.SourcePane.newBuilder()).apply { block() }._build()

/**
 * toBuilder() starts from a builder that already holds every field of this message. The block
 * changes only the fields it touches, and the result is a new message. The receiver stays
 * unchanged, because protobuf messages are immutable. JvmSynthetic hides the extension from Java
 * callers.
 */
@kotlin.jvm.JvmSynthetic
public inline fun com.pelleza.internal.core.protos.link.workflow.nodes.panes.Source.SourcePane.copy(block: com.pelleza.internal.core.protos.link.workflow.nodes.panes.SourcePaneKt.Dsl.() -> kotlin.Unit): com.pelleza.internal.core.protos.link.workflow.nodes.panes.Source.SourcePane =
  com.pelleza.internal.core.protos.link.workflow.nodes.panes.SourcePaneKt.Dsl._create(this.toBuilder()).apply { block() }._build()

/**
 * Example: for an Actions value a with start set, a.copy { clearStart() } returns an Actions whose
 * hasStart() is false, while a.hasStart() stays true.
 */
@kotlin.jvm.JvmSynthetic
public inline fun com.pelleza.internal.core.protos.link.workflow.nodes.panes.Source.SourcePane.Actions.copy(block: com.pelleza.internal.core.protos.link.workflow.nodes.panes.SourcePaneKt.ActionsKt.Dsl.() -> kotlin.Unit): com.pelleza.internal.core.protos.link.workflow.nodes.panes.Source.SourcePane.Actions =
  com.pelleza.internal.core.protos.link.workflow.nodes.panes.SourcePaneKt.ActionsKt.Dsl._create(this.toBuilder()).apply { block() }._build()

@kotlin.jvm.JvmSynthetic
public inline fun com.pelleza.internal.core.protos.link.workflow.nodes.panes.Source.SourcePane.Actions.StartAction.copy(block: com.pelleza.internal.core.protos.link.workflow.nodes.panes.SourcePaneKt.ActionsKt.StartActionKt.Dsl.() -> kotlin.Unit): com.pelleza.internal.core.protos.link.workflow.nodes.panes.Source.SourcePane.Actions.StartAction =
  com.pelleza.internal.core.protos.link.workflow.nodes.panes.SourcePaneKt.ActionsKt.StartActionKt.Dsl._create(this.toBuilder()).apply { block() }._build()

@kotlin.jvm.JvmSynthetic
public inline fun com.pelleza.internal.core.protos.link.workflow.nodes.panes.Source.SourcePane.Rendering.copy(block: com.pelleza.internal.core.protos.link.workflow.nodes.panes.SourcePaneKt.RenderingKt.Dsl.() -> kotlin.Unit): com.pelleza.internal.core.protos.link.workflow.nodes.panes.Source.SourcePane.Rendering =
  com.pelleza.internal.core.protos.link.workflow.nodes.panes.SourcePaneKt.RenderingKt.Dsl._create(this.toBuilder()).apply { block() }._build()
