/*
 * Supplies the entry points of the SearchAndSelectPane builder DSL. searchAndSelectPane builds a
 * pane from an empty builder, and each copy extension rebuilds the pane or one of its nested
 * messages. Every copy takes the same path: toBuilder seeds a builder with the receiver's fields,
 * _create wraps it in the Dsl at the matching nesting path under SearchAndSelectPaneKt, the block
 * runs against that Dsl, and _build returns a new message. The receiver itself stays as it was.
 */
@file:JvmName("SearchAndSelectPaneKtKt")

package com.pelleza.internal.core.protos.link.workflow.nodes.panes

/**
 * Inline and JvmSynthetic, so it can be called only from Kotlin. Inlining is what lets public
 * callers reach the published internal _create and _build.
 */
@kotlin.jvm.JvmSynthetic
public inline fun SearchAndSelect.SearchAndSelectPane.copy(block: SearchAndSelectPaneKt.Dsl.() -> kotlin.Unit): SearchAndSelect.SearchAndSelectPane =
  SearchAndSelectPaneKt.Dsl._create(
    this.toBuilder(),
  ).apply { block() }._build()

/**
 * Unlike the copy functions, this is not inline. It starts from newBuilder, so every field the
 * block leaves alone has its default value.
 */
public fun searchAndSelectPane(block: SearchAndSelectPaneKt.Dsl.() -> Unit): SearchAndSelect.SearchAndSelectPane =
  SearchAndSelectPaneKt.Dsl._create(SearchAndSelect.SearchAndSelectPane.newBuilder()).apply { block() }._build()

/**
 * Copies only the Rendering message. The pane that holds it is not touched, so the new Rendering
 * has to be put back into a pane explicitly.
 */
@kotlin.jvm.JvmSynthetic
public inline fun SearchAndSelect.SearchAndSelectPane.Rendering.copy(block: SearchAndSelectPaneKt.RenderingKt.Dsl.() -> kotlin.Unit): SearchAndSelect.SearchAndSelectPane.Rendering =
  SearchAndSelectPaneKt.RenderingKt.Dsl._create(
    this.toBuilder(),
  ).apply { block() }._build()

@kotlin.jvm.JvmSynthetic
public inline fun SearchAndSelect.SearchAndSelectPane.Rendering.SearchAPI.copy(block: SearchAndSelectPaneKt.RenderingKt.SearchAPIKt.Dsl.() -> kotlin.Unit): SearchAndSelect.SearchAndSelectPane.Rendering.SearchAPI =
  SearchAndSelectPaneKt.RenderingKt.SearchAPIKt.Dsl._create(
    this.toBuilder(),
  ).apply { block() }._build()

@kotlin.jvm.JvmSynthetic
public inline fun SearchAndSelect.SearchAndSelectPane.Rendering.Events.copy(block: SearchAndSelectPaneKt.RenderingKt.EventsKt.Dsl.() -> kotlin.Unit): SearchAndSelect.SearchAndSelectPane.Rendering.Events =
  SearchAndSelectPaneKt.RenderingKt.EventsKt.Dsl._create(
    this.toBuilder(),
  ).apply { block() }._build()

@kotlin.jvm.JvmSynthetic
public inline fun SearchAndSelect.SearchAndSelectPane.Actions.copy(block: SearchAndSelectPaneKt.ActionsKt.Dsl.() -> kotlin.Unit): SearchAndSelect.SearchAndSelectPane.Actions =
  SearchAndSelectPaneKt.ActionsKt.Dsl._create(
    this.toBuilder(),
  ).apply { block() }._build()

@kotlin.jvm.JvmSynthetic
public inline fun SearchAndSelect.SearchAndSelectPane.Actions.SubmitAction.copy(block: SearchAndSelectPaneKt.ActionsKt.SubmitActionKt.Dsl.() -> kotlin.Unit): SearchAndSelect.SearchAndSelectPane.Actions.SubmitAction =
  SearchAndSelectPaneKt.ActionsKt.SubmitActionKt.Dsl._create(
    this.toBuilder(),
  ).apply { block() }._build()

/**
 * Example: for an action a, a.copy { } with an empty block yields a message equal to a, because
 * every field comes from a.toBuilder().
 */
@kotlin.jvm.JvmSynthetic
public inline fun SearchAndSelect.SearchAndSelectPane.Actions.TapNoResultsAction.copy(block: SearchAndSelectPaneKt.ActionsKt.TapNoResultsActionKt.Dsl.() -> kotlin.Unit): SearchAndSelect.SearchAndSelectPane.Actions.TapNoResultsAction =
  SearchAndSelectPaneKt.ActionsKt.TapNoResultsActionKt.Dsl._create(
    this.toBuilder(),
  ).apply { block() }._build()

@kotlin.jvm.JvmSynthetic
public inline fun SearchAndSelect.SearchAndSelectPane.Actions.ExitAction.copy(block: SearchAndSelectPaneKt.ActionsKt.ExitActionKt.Dsl.() -> kotlin.Unit): SearchAndSelect.SearchAndSelectPane.Actions.ExitAction =
  SearchAndSelectPaneKt.ActionsKt.ExitActionKt.Dsl._create(
    this.toBuilder(),
  ).apply { block() }._build()

@kotlin.jvm.JvmSynthetic
public inline fun SearchAndSelect.SearchAndSelectPane.Actions.TapEndOfResultsAction.copy(block: SearchAndSelectPaneKt.ActionsKt.TapEndOfResultsActionKt.Dsl.() -> kotlin.Unit): SearchAndSelect.SearchAndSelectPane.Actions.TapEndOfResultsAction =
  SearchAndSelectPaneKt.ActionsKt.TapEndOfResultsActionKt.Dsl._create(
    this.toBuilder(),
  ).apply { block() }._build()
