/*
 * Provides copy-with-changes extension functions for the UserSelectionPane message and each of its
 * nested messages, plus a userSelectionPane factory that starts from a fresh builder. Every
 * function follows one path: get a builder, wrap it in the matching Dsl through _create, run the
 * caller's block on that wrapper, then call _build to produce the message.
 */
package com.pelleza.internal.core.protos.link.workflow.nodes.panes

/**
 * The receiver's toBuilder() starts from a builder holding all of its current field values, so
 * only the fields the block sets will differ. A new message is returned and the receiver itself is
 * left unchanged.
 */
inline fun UserSelection.UserSelectionPane.copy(block: UserSelectionPaneKt.Dsl.() -> Unit): UserSelection.UserSelectionPane =
  UserSelectionPaneKt.Dsl._create(this.toBuilder()).apply { block() }._build()

/**
 * Unlike the copy functions this one is not inline, and it starts from newBuilder(), so any field
 * the block leaves alone keeps its default value.
 */
fun userSelectionPane(block: UserSelectionPaneKt.Dsl.() -> Unit): UserSelection.UserSelectionPane =
  UserSelectionPaneKt.Dsl._create(UserSelection.UserSelectionPane.newBuilder()).apply { block() }._build()

inline fun UserSelection.UserSelectionPane.Rendering.copy(block: UserSelectionPaneKt.RenderingKt.Dsl.() -> Unit): UserSelection.UserSelectionPane.Rendering =
  UserSelectionPaneKt.RenderingKt.Dsl._create(this.toBuilder()).apply { block() }._build()

/**
 * Nested messages are copied on their own: this returns only a new Selection, so a parent
 * Rendering keeps the old one until it is copied with the new Selection set.
 */
inline fun UserSelection.UserSelectionPane.Rendering.Selection.copy(block: UserSelectionPaneKt.RenderingKt.SelectionKt.Dsl.() -> Unit): UserSelection.UserSelectionPane.Rendering.Selection =
  UserSelectionPaneKt.RenderingKt.SelectionKt.Dsl._create(this.toBuilder()).apply { block() }._build()

inline fun UserSelection.UserSelectionPane.Rendering.Events.copy(block: UserSelectionPaneKt.RenderingKt.EventsKt.Dsl.() -> Unit): UserSelection.UserSelectionPane.Rendering.Events =
  UserSelectionPaneKt.RenderingKt.EventsKt.Dsl._create(this.toBuilder()).apply { block() }._build()

inline fun UserSelection.UserSelectionPane.Actions.copy(block: UserSelectionPaneKt.ActionsKt.Dsl.() -> Unit): UserSelection.UserSelectionPane.Actions =
  UserSelectionPaneKt.ActionsKt.Dsl._create(this.toBuilder()).apply { block() }._build()

inline fun UserSelection.UserSelectionPane.Actions.SubmitAction.copy(block: UserSelectionPaneKt.ActionsKt.SubmitActionKt.Dsl.() -> Unit): UserSelection.UserSelectionPane.Actions.SubmitAction =
  UserSelectionPaneKt.ActionsKt.SubmitActionKt.Dsl._create(this.toBuilder()).apply { block() }._build()

inline fun UserSelection.UserSelectionPane.Actions.SubmitAction.Response.copy(block: UserSelectionPaneKt.ActionsKt.SubmitActionKt.ResponseKt.Dsl.() -> Unit): UserSelection.UserSelectionPane.Actions.SubmitAction.Response =
  UserSelectionPaneKt.ActionsKt.SubmitActionKt.ResponseKt.Dsl._create(this.toBuilder()).apply { block() }._build()

inline fun UserSelection.UserSelectionPane.Actions.SecondaryButtonTapAction.copy(block: UserSelectionPaneKt.ActionsKt.SecondaryButtonTapActionKt.Dsl.() -> Unit): UserSelection.UserSelectionPane.Actions.SecondaryButtonTapAction =
  UserSelectionPaneKt.ActionsKt.SecondaryButtonTapActionKt.Dsl._create(this.toBuilder()).apply { block() }._build()

inline fun UserSelection.UserSelectionPane.Actions.ExitAction.copy(block: UserSelectionPaneKt.ActionsKt.ExitActionKt.Dsl.() -> Unit): UserSelection.UserSelectionPane.Actions.ExitAction =
  UserSelectionPaneKt.ActionsKt.ExitActionKt.Dsl._create(this.toBuilder()).apply { block() }._build()
