/*
 * Provides the entry point for building a user input pane message plus copy extensions for the
 * pane and each of its nested message types. Every function follows one sequence: get a builder
 * (empty for userInputPane, the receiver's toBuilder() for each copy), wrap it in the Dsl class
 * that matches that exact message type through _create, run the caller's block on it, then build
 * the result. Each call owns its builder, so no state is shared between calls, and the receiver of
 * a copy is never modified.
 */
@file:Suppress("DEPRECATION")

package com.pelleza.internal.core.protos.link.workflow.nodes.panes

/**
 * Fields the block never assigns stay at their defaults, so an empty block yields a pane equal to
 * the default instance.
 */
inline fun userInputPane(block: com.pelleza.internal.core.protos.link.workflow.nodes.panes.UserInputPaneKt.Dsl.() -> kotlin.Unit): com.pelleza.internal.core.protos.link.workflow.nodes.panes.UserInput.UserInputPane =
  com.pelleza.internal.core.protos.link.workflow.nodes.panes.UserInputPaneKt.Dsl._create(com.pelleza.internal.core.protos.link.workflow.nodes.panes.UserInput.UserInputPane.newBuilder()).apply { block() }._build()
/**
 * Returns a new pane equal to the receiver except for what the block changes; for example,
 * pane.copy { } yields a message equal to pane. JvmSynthetic keeps these copy extensions hidden
 * from Java.
 */
@kotlin.jvm.JvmSynthetic
public inline fun com.pelleza.internal.core.protos.link.workflow.nodes.panes.UserInput.UserInputPane.copy(block: com.pelleza.internal.core.protos.link.workflow.nodes.panes.UserInputPaneKt.Dsl.() -> kotlin.Unit): com.pelleza.internal.core.protos.link.workflow.nodes.panes.UserInput.UserInputPane =
  com.pelleza.internal.core.protos.link.workflow.nodes.panes.UserInputPaneKt.Dsl._create(this.toBuilder()).apply { block() }._build()
/**
 * Each nested type is paired with the Dsl on the same nesting path (Rendering with
 * RenderingKt.Dsl), so the block only sees the fields of the message being copied.
 */
@kotlin.jvm.JvmSynthetic
public inline fun com.pelleza.internal.core.protos.link.workflow.nodes.panes.UserInput.UserInputPane.Rendering.copy(block: com.pelleza.internal.core.protos.link.workflow.nodes.panes.UserInputPaneKt.RenderingKt.Dsl.() -> kotlin.Unit): com.pelleza.internal.core.protos.link.workflow.nodes.panes.UserInput.UserInputPane.Rendering =
  com.pelleza.internal.core.protos.link.workflow.nodes.panes.UserInputPaneKt.RenderingKt.Dsl._create(this.toBuilder()).apply { block() }._build()
/**
 * Copying Prompt or Events returns only that sub-message, so the caller must set the result into a
 * copy of its Rendering, and that into a pane copy, for the change to reach the pane.
 */
@kotlin.jvm.JvmSynthetic
public inline fun com.pelleza.internal.core.protos.link.workflow.nodes.panes.UserInput.UserInputPane.Rendering.Prompt.copy(block: com.pelleza.internal.core.protos.link.workflow.nodes.panes.UserInputPaneKt.RenderingKt.PromptKt.Dsl.() -> kotlin.Unit): com.pelleza.internal.core.protos.link.workflow.nodes.panes.UserInput.UserInputPane.Rendering.Prompt =
  com.pelleza.internal.core.protos.link.workflow.nodes.panes.UserInputPaneKt.RenderingKt.PromptKt.Dsl._create(this.toBuilder()).apply { block() }._build()
@kotlin.jvm.JvmSynthetic
public inline fun com.pelleza.internal.core.protos.link.workflow.nodes.panes.UserInput.UserInputPane.Rendering.Events.copy(block: com.pelleza.internal.core.protos.link.workflow.nodes.panes.UserInputPaneKt.RenderingKt.EventsKt.Dsl.() -> kotlin.Unit): com.pelleza.internal.core.protos.link.workflow.nodes.panes.UserInput.UserInputPane.Rendering.Events =
  com.pelleza.internal.core.protos.link.workflow.nodes.panes.UserInputPaneKt.RenderingKt.EventsKt.Dsl._create(this.toBuilder()).apply { block() }._build()
/**
 * Copying Actions keeps every field the receiver has set unless the block changes or clears it.
 */
@kotlin.jvm.JvmSynthetic
public inline fun com.pelleza.internal.core.protos.link.workflow.nodes.panes.UserInput.UserInputPane.Actions.copy(block: com.pelleza.internal.core.protos.link.workflow.nodes.panes.UserInputPaneKt.ActionsKt.Dsl.() -> kotlin.Unit): com.pelleza.internal.core.protos.link.workflow.nodes.panes.UserInput.UserInputPane.Actions =
  com.pelleza.internal.core.protos.link.workflow.nodes.panes.UserInputPaneKt.ActionsKt.Dsl._create(this.toBuilder()).apply { block() }._build()
/**
 * This and the action types below follow the same toBuilder, block, build sequence; the block runs
 * before build, so it can read the receiver's current values to derive new ones.
 */
@kotlin.jvm.JvmSynthetic
public inline fun com.pelleza.internal.core.protos.link.workflow.nodes.panes.UserInput.UserInputPane.Actions.ButtonDisclaimerTapAction.copy(block: com.pelleza.internal.core.protos.link.workflow.nodes.panes.UserInputPaneKt.ActionsKt.ButtonDisclaimerTapActionKt.Dsl.() -> kotlin.Unit): com.pelleza.internal.core.protos.link.workflow.nodes.panes.UserInput.UserInputPane.Actions.ButtonDisclaimerTapAction =
  com.pelleza.internal.core.protos.link.workflow.nodes.panes.UserInputPaneKt.ActionsKt.ButtonDisclaimerTapActionKt.Dsl._create(this.toBuilder()).apply { block() }._build()
@kotlin.jvm.JvmSynthetic
public inline fun com.pelleza.internal.core.protos.link.workflow.nodes.panes.UserInput.UserInputPane.Actions.SubmitAction.copy(block: com.pelleza.internal.core.protos.link.workflow.nodes.panes.UserInputPaneKt.ActionsKt.SubmitActionKt.Dsl.() -> kotlin.Unit): com.pelleza.internal.core.protos.link.workflow.nodes.panes.UserInput.UserInputPane.Actions.SubmitAction =
  com.pelleza.internal.core.protos.link.workflow.nodes.panes.UserInputPaneKt.ActionsKt.SubmitActionKt.Dsl._create(this.toBuilder()).apply { block() }._build()
/**
 * Response sits two levels under Actions; to change it inside a pane, copy the Response, set it
 * into a copy of its SubmitAction, then into Actions, then into the pane, because each copy
 * returns a detached message.
 */
@kotlin.jvm.JvmSynthetic
public inline fun com.pelleza.internal.core.protos.link.workflow.nodes.panes.UserInput.UserInputPane.Actions.SubmitAction.Response.copy(block: com.pelleza.internal.core.protos.link.workflow.nodes.panes.UserInputPaneKt.ActionsKt.SubmitActionKt.ResponseKt.Dsl.() -> kotlin.Unit): com.pelleza.internal.core.protos.link.workflow.nodes.panes.UserInput.UserInputPane.Actions.SubmitAction.Response =
  com.pelleza.internal.core.protos.link.workflow.nodes.panes.UserInputPaneKt.ActionsKt.SubmitActionKt.ResponseKt.Dsl._create(this.toBuilder()).apply { block() }._build()
@kotlin.jvm.JvmSynthetic
public inline fun com.pelleza.internal.core.protos.link.workflow.nodes.panes.UserInput.UserInputPane.Actions.SecondaryButtonTapAction.copy(block: com.pelleza.internal.core.protos.link.workflow.nodes.panes.UserInputPaneKt.ActionsKt.SecondaryButtonTapActionKt.Dsl.() -> kotlin.Unit): com.pelleza.internal.core.protos.link.workflow.nodes.panes.UserInput.UserInputPane.Actions.SecondaryButtonTapAction =
  com.pelleza.internal.core.protos.link.workflow.nodes.panes.UserInputPaneKt.ActionsKt.SecondaryButtonTapActionKt.Dsl._create(this.toBuilder()).apply { block() }._build()
/**
 * ExitAction follows the same sequence; an empty block returns a message equal to the receiver.
 */
@kotlin.jvm.JvmSynthetic
public inline fun com.pelleza.internal.core.protos.link.workflow.nodes.panes.UserInput.UserInputPane.Actions.ExitAction.copy(block: com.pelleza.internal.core.protos.link.workflow.nodes.panes.UserInputPaneKt.ActionsKt.ExitActionKt.Dsl.() -> kotlin.Unit): com.pelleza.internal.core.protos.link.workflow.nodes.panes.UserInput.UserInputPane.Actions.ExitAction =
  com.pelleza.internal.core.protos.link.workflow.nodes.panes.UserInputPaneKt.ActionsKt.ExitActionKt.Dsl._create(this.toBuilder()).apply { block() }._build()
