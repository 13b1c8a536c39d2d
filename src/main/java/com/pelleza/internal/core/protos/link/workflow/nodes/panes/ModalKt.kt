/*
 * Builds and copies Modal messages with a receiver block. modal begins from an empty builder and
 * copy begins from the receiver's toBuilder; both build once after the block returns. Dsl exposes
 * five message-typed fields: two LocalizedString texts, one RenderedAssetAppearance image and two
 * ButtonContent buttons. Each has a getter, setter, clear and has call on the same builder. Values
 * for these fields can come from the localizedString builder, for example title = localizedString
 * { key = k }.
 */
package com.pelleza.internal.core.protos.link.workflow.nodes.panes

@kotlin.jvm.JvmSynthetic
public inline fun modal(block: com.pelleza.internal.core.protos.link.workflow.nodes.panes.ModalKt.Dsl.() -> kotlin.Unit): com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.Modal =
  com.pelleza.internal.core.protos.link.workflow.nodes.panes.ModalKt.Dsl._create(com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.Modal.newBuilder()).apply { block() }._build()
public object ModalKt {
  // Each Dsl owns one builder for a single modal or copy call. The DSL marker stops a nested
  // block, such as one passed to localizedString, from silently setting this modal's fields.
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  public class Dsl private constructor(
    private val _builder: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.Modal.Builder
  ) {
    public companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.Modal.Builder): Dsl = Dsl(builder)
    }

    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.Modal = _builder.build()

    /**
     * An unset title reads back as the default LocalizedString rather than null, so only hasTitle
     * tells an unset title from one explicitly set to that default.
     */
    public var title: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.LocalizedString
      @JvmName("getTitle")
      get() = _builder.getTitle()
      @JvmName("setTitle")
      set(value) {
        _builder.setTitle(value)
      }
    public fun clearTitle() {
      _builder.clearTitle()
    }
    /**
     * @return Whether the title field is set.
     */
    public fun hasTitle(): kotlin.Boolean {
      return _builder.hasTitle()
    }

    public var content: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.LocalizedString
      @JvmName("getContent")
      get() = _builder.getContent()
      @JvmName("setContent")
      set(value) {
        _builder.setContent(value)
      }
    public fun clearContent() {
      _builder.clearContent()
    }
    /**
     * @return Whether the content field is set.
     */
    public fun hasContent(): kotlin.Boolean {
      return _builder.hasContent()
    }

    /**
     * As with the texts, hasImage is the presence check, since reading an unset image gives its
     * default instance.
     */
    public var image: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.RenderedAssetAppearance
      @JvmName("getImage")
      get() = _builder.getImage()
      @JvmName("setImage")
      set(value) {
        _builder.setImage(value)
      }
    public fun clearImage() {
      _builder.clearImage()
    }
    /**
     * @return Whether the image field is set.
     */
    public fun hasImage(): kotlin.Boolean {
      return _builder.hasImage()
    }

    /**
     * Button and secondaryButton are stored separately, so clearing or replacing one leaves the
     * other untouched.
     */
    public var button: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.ButtonContent
      @JvmName("getButton")
      get() = _builder.getButton()
      @JvmName("setButton")
      set(value) {
        _builder.setButton(value)
      }
    public fun clearButton() {
      _builder.clearButton()
    }
    /**
     * @return Whether the button field is set.
     */
    public fun hasButton(): kotlin.Boolean {
      return _builder.hasButton()
    }

    public var secondaryButton: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.ButtonContent
      @JvmName("getSecondaryButton")
      get() = _builder.getSecondaryButton()
      @JvmName("setSecondaryButton")
      set(value) {
        _builder.setSecondaryButton(value)
      }
    public fun clearSecondaryButton() {
      _builder.clearSecondaryButton()
    }
    /**
     * @return Whether the secondaryButton field is set.
     */
    public fun hasSecondaryButton(): kotlin.Boolean {
      return _builder.hasSecondaryButton()
    }
  }
}
/**
 * Returns a new Modal, and the receiver keeps its old title, content, image and buttons whatever
 * block assigns.
 */
@kotlin.jvm.JvmSynthetic
public inline fun com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.Modal.copy(block: com.pelleza.internal.core.protos.link.workflow.nodes.panes.ModalKt.Dsl.() -> kotlin.Unit): com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.Modal =
  com.pelleza.internal.core.protos.link.workflow.nodes.panes.ModalKt.Dsl._create(this.toBuilder()).apply { block() }._build()
