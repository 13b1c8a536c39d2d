/*
 * Builds and copies Common.CobrandedHeaderAsset messages the same way: a Dsl wraps one protobuf
 * builder, the caller's block mutates it, and _build returns the finished message. The two logo
 * fields hold nested RenderedAssetAppearance messages with presence tracking, while the brand
 * color is a plain string.
 */
package com.pelleza.internal.core.protos.link.workflow.nodes.panes

/**
 * Begins from a fresh builder, so a block that sets only clientBrandColor yields a message whose
 * hasPlaidLogoAsset and hasClientLogoAsset both return false.
 */
inline fun cobrandedHeaderAsset(block: CobrandedHeaderAssetKt.Dsl.() -> Unit): Common.CobrandedHeaderAsset =
  CobrandedHeaderAssetKt.Dsl._create(Common.CobrandedHeaderAsset.newBuilder()).apply { block() }._build()
object CobrandedHeaderAssetKt {
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  class Dsl private constructor(
    private val _builder: Common.CobrandedHeaderAsset.Builder
  ) {
    companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: Common.CobrandedHeaderAsset.Builder): Dsl = Dsl(builder)
    }

    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): Common.CobrandedHeaderAsset = _builder.build()

    var plaidLogoAsset: Common.RenderedAssetAppearance
      @JvmName("getPlaidLogoAsset")
      get() = _builder.getPlaidLogoAsset()
      @JvmName("setPlaidLogoAsset")
      set(value) {
        _builder.plaidLogoAsset = value
      }
    /**
     * Unsetting makes the getter return the default RenderedAssetAppearance instead of null, so
     * callers need the has-check to detect a missing logo.
     */
    fun clearPlaidLogoAsset() {
      _builder.clearPlaidLogoAsset()
    }
    /**
     * @return Whether the plaidLogoAsset field is set.
     */
    fun hasPlaidLogoAsset(): Boolean {
      return _builder.hasPlaidLogoAsset()
    }

    var clientLogoAsset: Common.RenderedAssetAppearance
      @JvmName("getClientLogoAsset")
      get() = _builder.getClientLogoAsset()
      @JvmName("setClientLogoAsset")
      set(value) {
        _builder.clientLogoAsset = value
      }
    fun clearClientLogoAsset() {
      _builder.clearClientLogoAsset()
    }
    /**
     * @return Whether the clientLogoAsset field is set.
     */
    fun hasClientLogoAsset(): Boolean {
      return _builder.hasClientLogoAsset()
    }

    /**
     * No has-method exists for this field, so a reader cannot tell an unset color from one set to
     * the default value.
     */
    var clientBrandColor: kotlin.String
      @JvmName("getClientBrandColor")
      get() = _builder.getClientBrandColor()
      @JvmName("setClientBrandColor")
      set(value) {
        _builder.clientBrandColor = value
      }
    /**
     * Resets the string to its protobuf default rather than clearing any presence flag.
     */
    fun clearClientBrandColor() {
      _builder.clearClientBrandColor()
    }
  }
}
/**
 * Untouched fields keep the receiver's values, and the receiver is not modified.
 */
inline fun Common.CobrandedHeaderAsset.copy(block: CobrandedHeaderAssetKt.Dsl.() -> Unit): Common.CobrandedHeaderAsset =
  CobrandedHeaderAssetKt.Dsl._create(this.toBuilder()).apply { block() }._build()
