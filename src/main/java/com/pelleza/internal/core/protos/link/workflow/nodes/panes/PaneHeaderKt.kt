/*
 * Wraps a single Common.PaneHeader.Builder in a Kotlin DSL whose properties read from and write to
 * that builder directly, with no state of their own. The paneHeader and copy functions in
 * PaneHeaderKtKt make a Dsl through _create (copy from the message's toBuilder()), run the
 * caller's block on it, then call _build to get the message. Assignments inside the block
 * therefore apply in order, and a later assignment to the same field overwrites an earlier one.
 */
package com.pelleza.internal.core.protos.link.workflow.nodes.panes

/**
 * Structure to share basic values for a Pane header across multiple pane types.
 */
object PaneHeaderKt {
  /**
   * ProtoDslMarker works as a DslMarker, so a nested DSL block cannot silently call setters on
   * this outer receiver.
   */
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  class Dsl private constructor(
    private val _builder: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.PaneHeader.Builder
  ) {
    companion object {
      /**
       * The constructor is private, so this is the only way to get a Dsl; the builder passed in is
       * changed in place, and because copy passes toBuilder(), the source message stays unchanged.
       */
      fun _create(builder: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.PaneHeader.Builder): Dsl = Dsl(builder)
    }

    /**
     * Returns a fresh message from the builder's current state.
     */
    fun _build(): com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.PaneHeader = _builder.build()

    /**
     * `.SDKAsset trailing_icon`
     */
    var trailingIcon: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Assets.SDKAsset
      @JvmName("getTrailingIcon")
      get() = _builder.getTrailingIcon()
      @JvmName("setTrailingIcon")
      set(value) {
        _builder.setTrailingIcon(value)
      }
    /**
     * `.SDKAsset trailing_icon`
     */
    fun clearTrailingIcon() {
      _builder.clearTrailingIcon()
    }
    /**
     * `.LocalizedString title`
     */
    var title: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.LocalizedString
      @JvmName("getTitle")
      get() = _builder.getTitle()
      @JvmName("setTitle")
      set(value) {
        _builder.setTitle(value)
      }
    /**
     * `.LocalizedString title`
     */
    fun clearTitle() {
      _builder.clearTitle()
    }
    /**
     * Only hasTitle can tell an unset title from one set to the default instance, since the getter
     * returns that default when the field is unset.
     */
    fun hasTitle(): Boolean {
      return _builder.hasTitle()
    }

    /**
     * `.SDKAsset illustration`
     */
    var illustration: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Assets.SDKAsset
      @JvmName("getIllustration")
      get() = _builder.getIllustration()
      @JvmName("setIllustration")
      set(value) {
        _builder.setIllustration(value)
      }
    /**
     * `.SDKAsset illustration`
     */
    fun clearIllustration() {
      _builder.clearIllustration()
    }
    fun hasIllustration(): Boolean {
      return _builder.hasIllustration()
    }

    /**
     * Clears whichever field of the icon oneof is set.
     */
    fun clearIcon() {
      _builder.clearIcon()
    }
    /**
     * Reports which member of the icon oneof currently holds a value; setting a different member
     * of that oneof replaces the current one.
     */
    val iconCase: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.PaneHeader.IconCase
      @JvmName("getIconCase")
      get() = _builder.getIconCase()

    fun clearIconMissingColor() {
      _builder.clearIconMissingColor()
    }
    /**
     * This plain string field has no has method, so a cleared value and a value never set read
     * back the same.
     */
    var iconMissingColor: kotlin.String
      @JvmName("getIconMissingColor")
      get() = _builder.getIconMissingColor()
      @JvmName("setIconMissingColor")
      set(value) {
        _builder.setIconMissingColor(value)
      }

    /**
     * `.RenderedAssetAppearance logo`
     */
    var logo: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.RenderedAssetAppearance
      @JvmName("getLogo")
      get() = _builder.getLogo()
      @JvmName("setLogo")
      set(value) {
        _builder.setLogo(value)
      }
    /**
     * `.RenderedAssetAppearance logo`
     */
    fun clearLogo() {
      _builder.clearLogo()
    }
    /**
     * As with hasTitle, this is the only way to see whether the logo was set at all.
     */
    fun hasLogo(): Boolean {
      return _builder.hasLogo()
    }

    /**
     * `.LocalAction trailing_icon_action`
     */
    var trailingIconAction: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.LocalAction
      @JvmName("getTrailingIconAction")
      get() = _builder.getTrailingIconAction()
      @JvmName("setTrailingIconAction")
      set(value) {
        _builder.setTrailingIconAction(value)
      }
    /**
     * `.LocalAction trailing_icon_action`
     */
    fun clearTrailingIconAction() {
      _builder.clearTrailingIconAction()
    }
    fun hasTrailingIconAction(): Boolean {
      return _builder.hasTrailingIconAction()
    }

    /**
     * `.LocalizedString subtitle`
     */
    var subtitle: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.LocalizedString
      @JvmName("getSubtitle")
      get() = _builder.getSubtitle()
      @JvmName("setSubtitle")
      set(value) {
        _builder.setSubtitle(value)
      }
    /**
     * `.LocalizedString subtitle`
     */
    fun clearSubtitle() {
      _builder.clearSubtitle()
    }
    fun hasSubtitle(): Boolean {
      return _builder.hasSubtitle()
    }
  }
}
