/*
 * Builds and copies LocalizedString messages through a Kotlin receiver block instead of calling
 * the protobuf builder directly. Both entry points wrap a builder in Dsl, run the caller's block
 * against it, then call build once. localizedString starts from a fresh builder, and copy starts
 * from the receiver's toBuilder. Every property, clear and has call in Dsl forwards to that one
 * builder, so the block must make all its changes before the message is built.
 */
package com.pelleza.internal.core.protos.link.workflow.nodes.panes

/**
 * Fields the block leaves alone keep their protobuf defaults. For example, localizedString { key =
 * k } yields a message whose case reports key.
 */
public inline fun localizedString(block: com.pelleza.internal.core.protos.link.workflow.nodes.panes.LocalizedStringKt.Dsl.() -> kotlin.Unit): com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.LocalizedString =
  com.pelleza.internal.core.protos.link.workflow.nodes.panes.LocalizedStringKt.Dsl._create(com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.LocalizedString.newBuilder()).apply { block() }._build()
public object LocalizedStringKt {
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  public class Dsl private constructor(
    private val _builder: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.LocalizedString.Builder
  ) {
    public companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.LocalizedString.Builder): Dsl = Dsl(builder)
    }

    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.LocalizedString = _builder.build()

    /**
     * Key and translation form one oneof, so assigning key drops any translation already set, and
     * the later assignment wins.
     */
    public var key: kotlin.String
      @JvmName("getKey")
      get() = _builder.getKey()
      @JvmName("setKey")
      set(value) {
        _builder.setKey(value)
      }
    public fun clearKey() {
      _builder.clearKey()
    }

    public var translation: kotlin.String
      @JvmName("getTranslation")
      get() = _builder.getTranslation()
      @JvmName("setTranslation")
      set(value) {
        _builder.setTranslation(value)
      }
    public fun clearTranslation() {
      _builder.clearTranslation()
    }

    /**
     * Tells which branch of the oneof is set. clearKeyOrTranslation below returns it to the unset
     * case.
     */
    public val KeyOrTranslationCase: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.LocalizedString.KeyOrTranslationCase
      @JvmName("getKeyOrTranslationCase")
      get() = _builder.getKeyOrTranslationCase()

    public fun clearKeyOrTranslation() {
      _builder.clearKeyOrTranslation()
    }

    /**
     * @return Whether the key field is set.
     */
    public fun hasKey(): kotlin.Boolean {
      return _builder.hasKey()
    }

    /**
     * @return Whether the translation field is set.
     */
    public fun hasTranslation(): kotlin.Boolean {
      return _builder.hasTranslation()
    }
  }
}
/**
 * The receiver is not modified, and only the fields changed inside block differ in the returned
 * message.
 */
@kotlin.jvm.JvmSynthetic
public inline fun com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.LocalizedString.copy(block: com.pelleza.internal.core.protos.link.workflow.nodes.panes.LocalizedStringKt.Dsl.() -> kotlin.Unit): com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.LocalizedString =
  com.pelleza.internal.core.protos.link.workflow.nodes.panes.LocalizedStringKt.Dsl._create(this.toBuilder()).apply { block() }._build()
