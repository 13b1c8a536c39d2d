/*
 * Supplies the block-style entry point for OAuthPane, plus a copy function for the pane and for
 * each of its nested message types. These run from Rendering with its Content, OrderedList and
 * Events, down to Actions with SubmitAction and ExitAction. Every function follows the same path:
 * wrap a builder in the Dsl class whose nesting mirrors the message's, run the caller's block on
 * it, then build. Each copy changes only the message it is called on. Editing a deeply nested
 * value therefore means copying at every level above it and assigning each result back.
 */
package com.pelleza.internal.core.protos.link.workflow.nodes.panes

/**
 * Begins from an empty OAuthPane builder, and anything the block does not set keeps its protobuf
 * default.
 */
@kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
@kotlin.jvm.JvmSynthetic
public inline fun oAuthPane(block: com.pelleza.internal.core.protos.link.workflow.nodes.panes.OAuthPaneKt.Dsl.() -> kotlin.Unit): com.pelleza.internal.core.protos.link.workflow.nodes.panes.Oauth.OAuthPane =
  com.pelleza.internal.core.protos.link.workflow.nodes.panes.OAuthPaneKt.Dsl._create(com.pelleza.internal.core.protos.link.workflow.nodes.panes.Oauth.OAuthPane.newBuilder()).apply { block() }._build()
/**
 * The original pane is left as it was, and the new one keeps every field not changed in block.
 */
@kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
@kotlin.jvm.JvmSynthetic
public inline fun com.pelleza.internal.core.protos.link.workflow.nodes.panes.Oauth.OAuthPane.copy(block: com.pelleza.internal.core.protos.link.workflow.nodes.panes.OAuthPaneKt.Dsl.() -> kotlin.Unit): com.pelleza.internal.core.protos.link.workflow.nodes.panes.Oauth.OAuthPane =
  com.pelleza.internal.core.protos.link.workflow.nodes.panes.OAuthPaneKt.Dsl._create(this.toBuilder()).apply { block() }._build()
/**
 * Yields a standalone Rendering. To put it into a pane, assign it through the enclosing pane's
 * copy.
 */
@kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
@kotlin.jvm.JvmSynthetic
public inline fun com.pelleza.internal.core.protos.link.workflow.nodes.panes.Oauth.OAuthPane.Rendering.copy(block: com.pelleza.internal.core.protos.link.workflow.nodes.panes.OAuthPaneKt.RenderingKt.Dsl.() -> kotlin.Unit): com.pelleza.internal.core.protos.link.workflow.nodes.panes.Oauth.OAuthPane.Rendering =
  com.pelleza.internal.core.protos.link.workflow.nodes.panes.OAuthPaneKt.RenderingKt.Dsl._create(this.toBuilder()).apply { block() }._build()
/**
 * Content sits two levels down, so a change here reaches a pane only after both a Rendering copy
 * and a pane copy.
 */
@kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
@kotlin.jvm.JvmSynthetic
public inline fun com.pelleza.internal.core.protos.link.workflow.nodes.panes.Oauth.OAuthPane.Rendering.Content.copy(block: com.pelleza.internal.core.protos.link.workflow.nodes.panes.OAuthPaneKt.RenderingKt.ContentKt.Dsl.() -> kotlin.Unit): com.pelleza.internal.core.protos.link.workflow.nodes.panes.Oauth.OAuthPane.Rendering.Content =
  com.pelleza.internal.core.protos.link.workflow.nodes.panes.OAuthPaneKt.RenderingKt.ContentKt.Dsl._create(this.toBuilder()).apply { block() }._build()
/**
 * OrderedList is the deepest type here. Changing one inside a pane takes four nested copy calls,
 * from OrderedList up through Content and Rendering to OAuthPane.
 */
@kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
@kotlin.jvm.JvmSynthetic
public inline fun com.pelleza.internal.core.protos.link.workflow.nodes.panes.Oauth.OAuthPane.Rendering.Content.OrderedList.copy(block: com.pelleza.internal.core.protos.link.workflow.nodes.panes.OAuthPaneKt.RenderingKt.ContentKt.OrderedListKt.Dsl.() -> kotlin.Unit): com.pelleza.internal.core.protos.link.workflow.nodes.panes.Oauth.OAuthPane.Rendering.Content.OrderedList =
  com.pelleza.internal.core.protos.link.workflow.nodes.panes.OAuthPaneKt.RenderingKt.ContentKt.OrderedListKt.Dsl._create(this.toBuilder()).apply { block() }._build()
/**
 * Events is a sibling of Content under Rendering, and it uses the EventsKt Dsl nested in
 * RenderingKt to match.
 */
@kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
@kotlin.jvm.JvmSynthetic
public inline fun com.pelleza.internal.core.protos.link.workflow.nodes.panes.Oauth.OAuthPane.Rendering.Events.copy(block: com.pelleza.internal.core.protos.link.workflow.nodes.panes.OAuthPaneKt.RenderingKt.EventsKt.Dsl.() -> kotlin.Unit): com.pelleza.internal.core.protos.link.workflow.nodes.panes.Oauth.OAuthPane.Rendering.Events =
  com.pelleza.internal.core.protos.link.workflow.nodes.panes.OAuthPaneKt.RenderingKt.EventsKt.Dsl._create(this.toBuilder()).apply { block() }._build()
/**
 * Copies the Actions message only, and the pane's Rendering is not involved.
 */
@kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
@kotlin.jvm.JvmSynthetic
public inline fun com.pelleza.internal.core.protos.link.workflow.nodes.panes.Oauth.OAuthPane.Actions.copy(block: com.pelleza.internal.core.protos.link.workflow.nodes.panes.OAuthPaneKt.ActionsKt.Dsl.() -> kotlin.Unit): com.pelleza.internal.core.protos.link.workflow.nodes.panes.Oauth.OAuthPane.Actions =
  com.pelleza.internal.core.protos.link.workflow.nodes.panes.OAuthPaneKt.ActionsKt.Dsl._create(this.toBuilder()).apply { block() }._build()
/**
 * SubmitAction and ExitAction below both sit under Actions, so each needs an Actions copy before a
 * pane copy.
 */
@kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
@kotlin.jvm.JvmSynthetic
public inline fun com.pelleza.internal.core.protos.link.workflow.nodes.panes.Oauth.OAuthPane.Actions.SubmitAction.copy(block: com.pelleza.internal.core.protos.link.workflow.nodes.panes.OAuthPaneKt.ActionsKt.SubmitActionKt.Dsl.() -> kotlin.Unit): com.pelleza.internal.core.protos.link.workflow.nodes.panes.Oauth.OAuthPane.Actions.SubmitAction =
  com.pelleza.internal.core.protos.link.workflow.nodes.panes.OAuthPaneKt.ActionsKt.SubmitActionKt.Dsl._create(this.toBuilder()).apply { block() }._build()
/**
 * Mirrors the SubmitAction copy, using the ExitActionKt Dsl nested in ActionsKt.
 */
@kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
@kotlin.jvm.JvmSynthetic
public inline fun com.pelleza.internal.core.protos.link.workflow.nodes.panes.Oauth.OAuthPane.Actions.ExitAction.copy(block: com.pelleza.internal.core.protos.link.workflow.nodes.panes.OAuthPaneKt.ActionsKt.ExitActionKt.Dsl.() -> kotlin.Unit): com.pelleza.internal.core.protos.link.workflow.nodes.panes.Oauth.OAuthPane.Actions.ExitAction =
  com.pelleza.internal.core.protos.link.workflow.nodes.panes.OAuthPaneKt.ActionsKt.ExitActionKt.Dsl._create(this.toBuilder()).apply { block() }._build()
