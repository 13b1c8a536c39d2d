/*
 * Builds and copies Common.ChildItemsHeader messages through a Kotlin block DSL. Each entry point
 * wraps one protobuf builder in a Dsl, runs the caller's block against it, and then calls _build
 * to produce the finished immutable message. Every property set, clear and has call in the block
 * reads or writes that same pending builder until _build runs.
 */
package com.pelleza.internal.core.protos.link.workflow.nodes.panes

/**
 * Starts from an empty builder, so any field the block leaves untouched stays unset and hasImage,
 * hasTitle or hasSubtitle report false for it.
 */
inline fun childItemsHeader(block: ChildItemsHeaderKt.Dsl.() -> Unit): Common.ChildItemsHeader =
  ChildItemsHeaderKt.Dsl._create(Common.ChildItemsHeader.newBuilder()).apply { block() }._build()
object ChildItemsHeaderKt {
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  class Dsl private constructor(
    private val _builder: Common.ChildItemsHeader.Builder
  ) {
    companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: Common.ChildItemsHeader.Builder): Dsl = Dsl(builder)
    }

    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): Common.ChildItemsHeader = _builder.build()

    var image: Common.RenderedAssetAppearance
      @JvmName("getImage")
      get() = _builder.getImage()
      @JvmName("setImage")
      set(value) {
        _builder.image = value
      }
    /**
     * After clearing, the getter returns the message type's default instance rather than null, so
     * only hasImage tells an absent image from an empty one.
     */
    fun clearImage() {
      _builder.clearImage()
    }
    /**
     * @return Whether the image field is set.
     */
    fun hasImage(): Boolean {
      return _builder.hasImage()
    }

    var title: Common.LocalizedString
      @JvmName("getTitle")
      get() = _builder.getTitle()
      @JvmName("setTitle")
      set(value) {
        _builder.title = value
      }
    fun clearTitle() {
      _builder.clearTitle()
    }
    /**
     * @return Whether the title field is set.
     */
    fun hasTitle(): Boolean {
      return _builder.hasTitle()
    }

    var subtitle: Common.LocalizedString
      @JvmName("getSubtitle")
      get() = _builder.getSubtitle()
      @JvmName("setSubtitle")
      set(value) {
        _builder.subtitle = value
      }
    fun clearSubtitle() {
      _builder.clearSubtitle()
    }
    /**
     * @return Whether the subtitle field is set.
     */
    fun hasSubtitle(): Boolean {
      return _builder.hasSubtitle()
    }
  }
}
/**
 * Starts from toBuilder of the receiver, so fields the block does not assign keep their original
 * values while the receiver itself stays unchanged.
 */
inline fun Common.ChildItemsHeader.copy(block: ChildItemsHeaderKt.Dsl.() -> Unit): Common.ChildItemsHeader =
  ChildItemsHeaderKt.Dsl._create(this.toBuilder()).apply { block() }._build()
