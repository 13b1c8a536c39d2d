/*
 * A DSL wrapper over HyperlinkContent.Builder exposes the action and text message fields as Kotlin
 * properties, each with clear and has checks. Every accessor forwards straight to the one private
 * builder, which the Dsl holds from `_create` until `_build` turns it into a message.
 */
package com.pelleza.internal.core.protos.link.workflow.nodes.panes

import com.google.protobuf.kotlin.ProtoDslMarker
import com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.HyperlinkContent
import com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.LocalAction
import com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.LocalizedString

/**
 * Kotlin DSL-style builders for protos.
 * Protobuf type `HyperlinkContent`
 */
public object HyperlinkContentKt {
  /**
   * The marker stops a nested DSL block from silently calling this Dsl's members through an outer
   * receiver.
   */
  @ProtoDslMarker
  public class Dsl private constructor(
    private val _builder: HyperlinkContent.Builder,
  ) {
    public companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: HyperlinkContent.Builder): Dsl = Dsl(builder)
    }

    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): HyperlinkContent = _builder.build()

    /**
     * When `hasAction` is false, reading action gives the builder's default LocalAction rather
     * than null, so use `hasAction` to tell an unset field from an empty one; text behaves the
     * same way.
     */
    public var action: LocalAction
      @JvmName("getAction")
      get() = _builder.action
      @JvmName("setAction")
      set(value) {
        _builder.action = value
      }

    public fun clearAction() {
      _builder.clearAction()
    }

    /**
     * @return Whether the action field is set.
     */
    public fun hasAction(): Boolean {
      return _builder.hasAction()
    }

    public var text: LocalizedString
      @JvmName("getText")
      get() = _builder.text
      @JvmName("setText")
      set(value) {
        _builder.text = value
      }

    public fun clearText() {
      _builder.clearText()
    }

    /**
     * @return Whether the text field is set.
     */
    public fun hasText(): Boolean {
      return _builder.hasText()
    }
  }
}
