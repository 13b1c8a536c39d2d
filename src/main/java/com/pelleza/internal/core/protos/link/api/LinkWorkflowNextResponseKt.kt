/*
 * Wraps a LinkWorkflowNextResponse builder in a Kotlin DSL so that a response can be built with
 * property assignments inside a lambda. The Dsl keeps no state of its own. Every getter, setter,
 * clear and list operation reads or writes the wrapped builder, so a value set earlier in a block
 * is visible to later reads in that block. The expected order is _create with a builder, then the
 * mutations, then _build once to get the immutable message.
 */
package com.pelleza.internal.core.protos.link.api

import com.google.protobuf.kotlin.DslList
import com.google.protobuf.kotlin.DslProxy
import com.google.protobuf.kotlin.ProtoDslMarker
import com.pelleza.internal.core.protos.link.workflow.nodes.panes.Pane

public object LinkWorkflowNextResponseKt {
  /**
   * ProtoDslMarker stops code inside a nested DSL lambda from implicitly reaching this outer
   * receiver's members.
   */
  @ProtoDslMarker
  public class Dsl private constructor(
    private val _builder: Workflow.LinkWorkflowNextResponse.Builder
  ) {
    /**
     * _create and _build are internal but PublishedApi, so the public inline entry functions can
     * call them from the caller's inlined code. JvmSynthetic also hides them from Java callers.
     */
    public companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: Workflow.LinkWorkflowNextResponse.Builder): Dsl = Dsl(builder)
    }

    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): Workflow.LinkWorkflowNextResponse = _builder.build()

    /**
     * When nothing is set, the getter still returns a value, so hasNextPane below is how to tell
     * an unset pane from a default one.
     */
    public var nextPane: Pane.PaneRendering
      @JvmName("getNextPane")
      get() = _builder.getNextPane()
      @JvmName("setNextPane")
      set(value) {
        _builder.setNextPane(value)
      }
    public fun clearNextPane() {
      _builder.clearNextPane()
    }
    /**
     * @return Whether the nextPane field is set.
     */
    public fun hasNextPane(): Boolean {
      return _builder.hasNextPane()
    }

    /**
     * An uninstantiable, behaviorless type to represent the field in
     * generics.
     */
    @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
    public class AdditionalPanesProxy private constructor() : DslProxy()
    /**
     * Each read wraps the builder's current list. The proxy type parameter ties the add, set and
     * clear extensions below to this field only, so they cannot be applied to another field's
     * DslList.
     */
    @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
    public val additionalPanes: DslList<Pane.PaneRendering, AdditionalPanesProxy>
      @kotlin.jvm.JvmSynthetic
      get() = DslList(
        _builder.getAdditionalPanesList()
      )
    /**
     * @param value The additionalPanes to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("addAdditionalPanes")
    public fun DslList<Pane.PaneRendering, AdditionalPanesProxy>.add(value: Pane.PaneRendering) {
      /**
       * The receiver list is ignored and the element is appended straight to the builder's
       * repeated field. For example, add(a), then addAll(listOf(b, c)), then set(1, d) leaves [a,
       * d, c].
       */
      _builder.addAdditionalPanes(value)
    }
    /**
     * @param value The additionalPanes to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("plusAssignAdditionalPanes")
    @Suppress("NOTHING_TO_INLINE")
    public inline operator fun DslList<Pane.PaneRendering, AdditionalPanesProxy>.plusAssign(value: Pane.PaneRendering) {
      // additionalPanes += pane resolves here for a single element, while an Iterable argument
      // picks the overload below.
      add(value)
    }
    /**
     * @param values The additionalPanes to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("addAllAdditionalPanes")
    public fun DslList<Pane.PaneRendering, AdditionalPanesProxy>.addAll(values: kotlin.collections.Iterable<Pane.PaneRendering>) {
      _builder.addAllAdditionalPanes(values)
    }
    /**
     * @param values The additionalPanes to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("plusAssignAllAdditionalPanes")
    @Suppress("NOTHING_TO_INLINE")
    public inline operator fun DslList<Pane.PaneRendering, AdditionalPanesProxy>.plusAssign(values: kotlin.collections.Iterable<Pane.PaneRendering>) {
      addAll(values)
    }
    /**
     * @param index The index to set the value at.
     * @param value The additionalPanes to set.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("setAdditionalPanes")
    public operator fun DslList<Pane.PaneRendering, AdditionalPanesProxy>.set(index: kotlin.Int, value: Pane.PaneRendering) {
      // Replaces an existing element instead of growing the list, so index must be below the
      // current size.
      _builder.setAdditionalPanes(index, value)
    }
    /**
     * Each extension has its own JvmName to keep the JVM signatures of add, set and clear
     * distinct, because the proxy type argument is erased.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("clearAdditionalPanes")
    public fun DslList<Pane.PaneRendering, AdditionalPanesProxy>.clear() {
      _builder.clearAdditionalPanes()
    }

    /**
     * String fields here have no has-check, so an unset value cannot be told apart from one set to
     * the default, and clear returns it to that default.
     */
    public var continuationToken: kotlin.String
      @JvmName("getContinuationToken")
      get() = _builder.getContinuationToken()
      @JvmName("setContinuationToken")
      set(value) {
        _builder.setContinuationToken(value)
      }
    public fun clearContinuationToken() {
      _builder.clearContinuationToken()
    }

    public var workflowSessionId: kotlin.String
      @JvmName("getWorkflowSessionId")
      get() = _builder.getWorkflowSessionId()
      @JvmName("setWorkflowSessionId")
      set(value) {
        _builder.setWorkflowSessionId(value)
      }
    public fun clearWorkflowSessionId() {
      _builder.clearWorkflowSessionId()
    }

    public var requestId: kotlin.String
      @JvmName("getRequestId")
      get() = _builder.getRequestId()
      @JvmName("setRequestId")
      set(value) {
        _builder.setRequestId(value)
      }
    public fun clearRequestId() {
      _builder.clearRequestId()
    }
  }
}
