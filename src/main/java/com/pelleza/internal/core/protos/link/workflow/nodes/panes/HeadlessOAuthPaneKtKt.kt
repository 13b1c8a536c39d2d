/*
 * Extension `copy` functions and one top-level builder let Kotlin code produce HeadlessOAuthPane
 * messages and their nested Rendering, Events, Actions and SubmitAction messages from a DSL block.
 * Each function wraps a builder in the matching Dsl through `_create`, runs the block against that
 * Dsl, then calls `_build` to get the message, so the receiver itself is not changed.
 */
package com.pelleza.internal.core.protos.link.workflow.nodes.panes

import com.pelleza.internal.core.protos.link.workflow.nodes.panes.HeadlessOAuth.HeadlessOAuthPane

/**
 * The builder comes from `toBuilder`, so any field the block leaves alone keeps the receiver's
 * value in the returned message.
 */
public inline fun HeadlessOAuthPane.copy(block: HeadlessOAuthPaneKt.Dsl.() -> Unit): HeadlessOAuthPane =
  HeadlessOAuthPaneKt.Dsl._create(this.toBuilder()).apply { block() }._build()

@kotlin.jvm.JvmSynthetic
public inline fun headlessOAuthPane(block: HeadlessOAuthPaneKt.Dsl.() -> Unit): HeadlessOAuthPane =
  HeadlessOAuthPaneKt.Dsl._create(HeadlessOAuthPane.newBuilder()).apply { block() }._build()

public inline fun HeadlessOAuthPane.Rendering.copy(block: HeadlessOAuthPaneKt.RenderingKt.Dsl.() ->
      Unit): HeadlessOAuthPane.Rendering =
  HeadlessOAuthPaneKt.RenderingKt.Dsl._create(this.toBuilder()).apply { block() }._build()

public inline fun HeadlessOAuthPane.Rendering.Events.copy(block:
    HeadlessOAuthPaneKt.RenderingKt.EventsKt.Dsl.() -> Unit): HeadlessOAuthPane.Rendering.Events =
  HeadlessOAuthPaneKt.RenderingKt.EventsKt.Dsl._create(this.toBuilder()).apply { block() }._build()

public inline fun HeadlessOAuthPane.Actions.copy(block:
    HeadlessOAuthPaneKt.ActionsKt.Dsl.() -> Unit): HeadlessOAuthPane.Actions =
  HeadlessOAuthPaneKt.ActionsKt.Dsl._create(this.toBuilder()).apply { block() }._build()

public inline fun HeadlessOAuthPane.Actions.SubmitAction.copy(block:
    HeadlessOAuthPaneKt.ActionsKt.SubmitActionKt.Dsl.() -> Unit): HeadlessOAuthPane.Actions.SubmitAction =
  HeadlessOAuthPaneKt.ActionsKt.SubmitActionKt.Dsl._create(this.toBuilder()).apply { block() }._build()
