/*
 * Builder DSL for the SearchInput message, whose only field here is the string id. The Dsl edits a
 * wrapped protobuf builder, and _build turns that builder into an immutable message.
 */
package com.pelleza.internal.core.protos.link.workflow.nodes.panes

import com.google.protobuf.kotlin.ProtoDslMarker

public object SearchInputKt {
  @ProtoDslMarker
  public class Dsl private constructor(
    private val _builder: Common.SearchInput.Builder
  ) {
    public companion object {
      @JvmSynthetic
      @PublishedApi
      internal fun _create(builder: Common.SearchInput.Builder): Dsl = Dsl(builder)
    }

    @PublishedApi
    internal fun _build(): Common.SearchInput = _builder.build()

    public var id: kotlin.String
      @JvmName("getId")
      get() = _builder.id
      @JvmName("setId")
      set(value) {
        _builder.id = value
      }
    public fun clearId() {
      _builder.clearId()
    }
  }
}
