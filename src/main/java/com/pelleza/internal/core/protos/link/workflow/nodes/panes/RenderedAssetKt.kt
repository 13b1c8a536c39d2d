/*
 * Wraps the generated RenderedAsset and Dimensions builders in Kotlin DSL classes whose properties
 * and clear/has methods forward straight to one private builder. Callers reach a Dsl only through
 * inline entry points, which pass a fresh or copied builder to _create, run the caller's block,
 * then call _build. Every access in the block hits that same builder, so a later assignment
 * overwrites an earlier one.
 */
package com.pelleza.internal.core.protos.link.workflow.nodes.panes

object RenderedAssetKt {
  @com.google.protobuf.kotlin.ProtoDslMarker
  class Dsl private constructor(
    private val _builder: Common.RenderedAsset.Builder
  ) {
    /**
     * _create and _build are internal but published, so the public inline builders can still call
     * them once inlined into other modules, while JvmSynthetic keeps them out of Java callers'
     * view.
     */
    companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: Common.RenderedAsset.Builder): Dsl = Dsl(builder)
    }

    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): Common.RenderedAsset = _builder.build()

    /**
     * Reading this when unset yields the default SDKAsset instance rather than null, so use
     * hasAsset to tell an empty asset from an absent one.
     */
    var asset: Assets.SDKAsset
      @JvmName("getAsset")
      get() = _builder.getAsset()
      @JvmName("setAsset")
      set(value) {
        _builder.setAsset(value)
      }
    fun clearAsset() {
      _builder.clearAsset()
    }
    /**
     * @return Whether the asset field is set.
     */
    fun hasAsset(): kotlin.Boolean {
      return _builder.hasAsset()
    }

    var bytes: com.google.protobuf.ByteString
      @JvmName("getBytes")
      get() = _builder.getBytes()
      @JvmName("setBytes")
      set(value) {
        _builder.setBytes(value)
      }
    fun clearBytes() {
      _builder.clearBytes()
    }
    /**
     * @return Whether the bytes field is set.
     */
    fun hasBytes(): kotlin.Boolean {
      return _builder.hasBytes()
    }

    /**
     * Resets the content oneof as a whole, whichever member is currently set, so contentCase then
     * reports CONTENT_NOT_SET.
     */
    fun clearContent() {
      _builder.clearContent()
    }

    var dimensions: Common.RenderedAsset.Dimensions
      @JvmName("getDimensions")
      get() = _builder.getDimensions()
      @JvmName("setDimensions")
      set(value) {
        _builder.setDimensions(value)
      }
    fun clearDimensions() {
      _builder.clearDimensions()
    }
    /**
     * @return Whether the dimensions field is set.
     */
    fun hasDimensions(): kotlin.Boolean {
      return _builder.hasDimensions()
    }

    /**
     * An unset expiry reads as the default Timestamp, zero seconds and zero nanos, so check
     * hasExpiry before treating it as a real time.
     */
    var expiry: com.google.protobuf.Timestamp
      @JvmName("getExpiry")
      get() = _builder.getExpiry()
      @JvmName("setExpiry")
      set(value) {
        _builder.setExpiry(value)
      }
    fun clearExpiry() {
      _builder.clearExpiry()
    }
    /**
     * @return Whether the expiry field is set.
     */
    fun hasExpiry(): kotlin.Boolean {
      return _builder.hasExpiry()
    }

    /**
     * A plain string with no has method: an unset id and an empty one read the same, and clearId
     * restores the empty default.
     */
    var id: kotlin.String
      @JvmName("getId")
      get() = _builder.getId()
      @JvmName("setId")
      set(value) {
        _builder.setId(value)
      }
    fun clearId() {
      _builder.clearId()
    }

    var isTemplate: kotlin.Boolean
      @JvmName("getIsTemplate")
      get() = _builder.getIsTemplate()
      @JvmName("setIsTemplate")
      set(value) {
        _builder.setIsTemplate(value)
      }
    fun clearIsTemplate() {
      _builder.clearIsTemplate()
    }

    var url: kotlin.String
      @JvmName("getUrl")
      get() = _builder.getUrl()
      @JvmName("setUrl")
      set(value) {
        _builder.setUrl(value)
      }
    fun clearUrl() {
      _builder.clearUrl()
    }
    /**
     * @return Whether the url field is set.
     */
    fun hasUrl(): kotlin.Boolean {
      return _builder.hasUrl()
    }

    /**
     * Read-only and recomputed from the builder on every access, so it follows the latest setter
     * or clearContent call.
     */
    val contentCase: Common.RenderedAsset.ContentCase
      @JvmName("getContentCase")
      get() = _builder.getContentCase()
  }

  /**
   * Builds a standalone Dimensions, for example dimensions { width = 640; height = 480 }, which
   * can then be assigned to the dimensions property inside renderedAsset.
   */
  inline fun dimensions(block: RenderedAssetKt.DimensionsKt.Dsl.() -> Unit): Common.RenderedAsset.Dimensions =
    RenderedAssetKt.DimensionsKt.Dsl._create(Common.RenderedAsset.Dimensions.newBuilder()).apply { block() }._build()

  object DimensionsKt {
    @com.google.protobuf.kotlin.ProtoDslMarker
    class Dsl private constructor(
      private val _builder: Common.RenderedAsset.Dimensions.Builder
    ) {
      companion object {
        @kotlin.jvm.JvmSynthetic
        @kotlin.PublishedApi
        internal fun _create(builder: Common.RenderedAsset.Dimensions.Builder): Dsl = Dsl(builder)
      }

      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _build(): Common.RenderedAsset.Dimensions = _builder.build()

      /**
       * Ints read 0 when unset, so clearing a side and setting it to 0 produce the same message.
       */
      var height: kotlin.Int
        @JvmName("getHeight")
        get() = _builder.getHeight()
        @JvmName("setHeight")
        set(value) {
          _builder.setHeight(value)
        }
      fun clearHeight() {
        _builder.clearHeight()
      }

      var width: kotlin.Int
        @JvmName("getWidth")
        get() = _builder.getWidth()
        @JvmName("setWidth")
        set(value) {
          _builder.setWidth(value)
        }
      fun clearWidth() {
        _builder.clearWidth()
      }
    }
  }
}
