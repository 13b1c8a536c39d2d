/*
 * Kotlin DSL over the RenderedInstitution builder: each property reads or writes one field on the
 * single private builder handed to _create, and _build returns the finished message. brandUrl and
 * primaryColor are plain strings with no presence check, while logo and name are messages that
 * also have has methods.
 */
package com.pelleza.internal.core.protos.link.workflow.nodes.panes

object RenderedInstitutionKt {
  @com.google.protobuf.kotlin.ProtoDslMarker
  class Dsl private constructor(
    private val _builder: Common.RenderedInstitution.Builder
  ) {
    companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: Common.RenderedInstitution.Builder): Dsl = Dsl(builder)
    }

    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): Common.RenderedInstitution = _builder.build()

    var brandUrl: kotlin.String
      @JvmName("getBrandUrl")
      get() = _builder.getBrandUrl()
      @JvmName("setBrandUrl")
      set(value) {
        _builder.setBrandUrl(value)
      }
    fun clearBrandUrl() {
      _builder.clearBrandUrl()
    }

    /**
     * Unset reads as the default RenderedAssetAppearance, never null, and hasLogo is the only way
     * to tell that it was never assigned.
     */
    var logo: Common.RenderedAssetAppearance
      @JvmName("getLogo")
      get() = _builder.getLogo()
      @JvmName("setLogo")
      set(value) {
        _builder.setLogo(value)
      }
    fun clearLogo() {
      _builder.clearLogo()
    }
    /**
     * @return Whether the logo field is set.
     */
    fun hasLogo(): kotlin.Boolean {
      return _builder.hasLogo()
    }

    var name: Common.LocalizedString
      @JvmName("getName")
      get() = _builder.getName()
      @JvmName("setName")
      set(value) {
        _builder.setName(value)
      }
    fun clearName() {
      _builder.clearName()
    }
    /**
     * @return Whether the name field is set.
     */
    fun hasName(): kotlin.Boolean {
      return _builder.hasName()
    }

    /**
     * Stored exactly as given; nothing here checks that the string is a valid color.
     */
    var primaryColor: kotlin.String
      @JvmName("getPrimaryColor")
      get() = _builder.getPrimaryColor()
      @JvmName("setPrimaryColor")
      set(value) {
        _builder.setPrimaryColor(value)
      }
    fun clearPrimaryColor() {
      _builder.clearPrimaryColor()
    }
  }
}
