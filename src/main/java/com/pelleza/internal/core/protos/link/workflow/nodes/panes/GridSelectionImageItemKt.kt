/*
 * Gives a Kotlin builder DSL for the GridSelectionImageItem protobuf message, which holds a string
 * id and a RenderedAsset image. gridSelectionImageItem starts from an empty builder, while copy
 * starts from an existing message. Each then runs the block against a Dsl that writes to the
 * builder and returns the built message.
 */
package com.pelleza.internal.core.protos.link.workflow.nodes.panes

@Suppress("NAME_SHADOWING")
object GridSelectionImageItemKt {
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  class Dsl private constructor(
    private val _builder: Common.GridSelectionImageItem.Builder
  ) {
    companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: Common.GridSelectionImageItem.Builder): Dsl = Dsl(builder)
    }

    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): Common.GridSelectionImageItem = _builder.build()

    /**
     * String fields in protobuf are never null; reading an unset id yields the default value, and
     * clearId restores it.
     */
    var id: kotlin.String
      @JvmName("getId")
      get() = _builder.getId()
      @JvmName("setId")
      set(value) {
        _builder.setId(value)
      }
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("clearId")
    fun clearId() {
      _builder.clearId()
    }

    /**
     * Reading an unset image yields the default RenderedAsset instance, so hasImage is the way to
     * check presence.
     */
    var image: Common.RenderedAsset
      @JvmName("getImage")
      get() = _builder.getImage()
      @JvmName("setImage")
      set(value) {
        _builder.setImage(value)
      }
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("clearImage")
    fun clearImage() {
      _builder.clearImage()
    }
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("hasImage")
    fun hasImage(): kotlin.Boolean {
      return _builder.hasImage()
    }
  }
}
/**
 * Copies this item into a builder first, so fields the block leaves alone, such as image, keep
 * their current values.
 */
@kotlin.jvm.JvmSynthetic
inline fun Common.GridSelectionImageItem.copy(block: GridSelectionImageItemKt.Dsl.() -> kotlin.Unit): Common.GridSelectionImageItem =
  GridSelectionImageItemKt.Dsl._create(this.toBuilder()).apply { block() }._build()
inline fun gridSelectionImageItem(block: GridSelectionImageItemKt.Dsl.() -> kotlin.Unit): Common.GridSelectionImageItem =
  GridSelectionImageItemKt.Dsl._create(Common.GridSelectionImageItem.newBuilder()).apply { block() }._build()
