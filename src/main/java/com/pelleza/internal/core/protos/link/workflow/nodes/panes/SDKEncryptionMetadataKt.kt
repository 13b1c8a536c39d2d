/*
 * Kotlin DSL over the SDKEncryptionMetadata builder, pairing a PEM public key string with an
 * SDKEncryptionScheme; both fields forward to one private builder and _build returns the immutable
 * message.
 */
package com.pelleza.internal.core.protos.link.workflow.nodes.panes

object SDKEncryptionMetadataKt {
  @com.google.protobuf.kotlin.ProtoDslMarker
  class Dsl private constructor(
    private val _builder: Common.SDKEncryptionMetadata.Builder
  ) {
    companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: Common.SDKEncryptionMetadata.Builder): Dsl = Dsl(builder)
    }

    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): Common.SDKEncryptionMetadata = _builder.build()

    /**
     * The public key in PEM format.
     */
    var publicEncryptionPemKey: kotlin.String
      @JvmName("getPublicEncryptionPemKey")
      get() = _builder.getPublicEncryptionPemKey()
      @JvmName("setPublicEncryptionPemKey")
      set(value) {
        _builder.setPublicEncryptionPemKey(value)
      }
    fun clearPublicEncryptionPemKey() {
      _builder.clearPublicEncryptionPemKey()
    }

    /**
     * An unset scheme reads as the enum's zero-numbered value, which clearScheme restores; nothing
     * here checks that the scheme matches the key.
     */
    var scheme: Common.SDKEncryptionScheme
      @JvmName("getScheme")
      get() = _builder.getScheme()
      @JvmName("setScheme")
      set(value) {
        _builder.setScheme(value)
      }
    fun clearScheme() {
      _builder.clearScheme()
    }
  }
}
