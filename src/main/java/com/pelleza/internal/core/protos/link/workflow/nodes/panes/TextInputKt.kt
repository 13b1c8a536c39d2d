/*
 * Builds Common.TextInput messages and their nested SecureOptions through Kotlin builder-lambda
 * DSLs. textInput or copy hands a protobuf builder to TextInputKt.Dsl via _create. The caller's
 * block then reads and writes fields through the Dsl's properties, and _build returns the finished
 * immutable message. secureOptions follows the same path for SecureOptions. Every property
 * forwards straight to the wrapped builder, so the Dsl keeps no state of its own. Message-typed
 * fields come with has* checks, but scalar and enum fields do not. Through this Dsl, an unset
 * scalar or enum field cannot be told apart from one set to its default.
 */
package com.pelleza.internal.core.protos.link.workflow.nodes.panes

public object TextInputKt {
  @com.google.protobuf.kotlin.ProtoDslMarker
  public class Dsl private constructor(
    private val _builder: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.TextInput.Builder,
  ) {
    public companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.TextInput.Builder): Dsl =
        Dsl(
          builder,
        )
    }

    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.TextInput = _builder.build()

    /**
     * clearId() resets id to the field's default value. With no hasId(), a cleared id reads the
     * same as one explicitly set to that default.
     */
    public var id: kotlin.String
      @JvmName("getId")
      get() = _builder.getId()
      @JvmName("setId")
      set(value) {
        _builder.setId(value)
      }

    public fun clearId() {
      _builder.clearId()
    }

    /**
     * The getter returns an immutable LocalizedString, or a default instance when unset, so check
     * hasLabel() first. To change part of the label, build a new value and assign it back rather
     * than editing the returned one.
     */
    public var label: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.LocalizedString
      @JvmName("getLabel")
      get() = _builder.getLabel()
      @JvmName("setLabel")
      set(value) {
        _builder.setLabel(value)
      }

    public fun clearLabel() {
      _builder.clearLabel()
    }

    /**
     * @return Whether the label field is set.
     */
    public fun hasLabel(): kotlin.Boolean = _builder.hasLabel()

    /**
     * After clearEncryption(), hasEncryption() returns false and the getter yields a default
     * instance.
     */
    public var encryption: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.SDKEncryptionMetadata
      @JvmName("getEncryption")
      get() = _builder.getEncryption()
      @JvmName("setEncryption")
      set(value) {
        _builder.setEncryption(value)
      }

    public fun clearEncryption() {
      _builder.clearEncryption()
    }

    /**
     * @return Whether the encryption field is set.
     */
    public fun hasEncryption(): kotlin.Boolean = _builder.hasEncryption()

    /**
     * A plain boolean without presence, so clearSecure() has the same effect as secure = false.
     * Nothing in this Dsl links secure to secureOptions, so setting one leaves the other
     * unchanged.
     */
    public var secure: kotlin.Boolean
      @JvmName("getSecure")
      get() = _builder.getSecure()
      @JvmName("setSecure")
      set(value) {
        _builder.setSecure(value)
      }

    public fun clearSecure() {
      _builder.clearSecure()
    }

    /**
     * clearType() resets type to the enum's default, its zero-numbered value.
     */
    public var type: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.TextInputType
      @JvmName("getType")
      get() = _builder.getType()
      @JvmName("setType")
      set(value) {
        _builder.setType(value)
      }

    public fun clearType() {
      _builder.clearType()
    }

    public var icon: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.RenderedAssetAppearance
      @JvmName("getIcon")
      get() = _builder.getIcon()
      @JvmName("setIcon")
      set(value) {
        _builder.setIcon(value)
      }

    public fun clearIcon() {
      _builder.clearIcon()
    }

    /**
     * @return Whether the icon field is set.
     */
    public fun hasIcon(): kotlin.Boolean = _builder.hasIcon()

    /**
     * Like label, this field has presence: hasValidation() is true only after a value has been
     * assigned, and false again after clearValidation().
     */
    public var validation: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.TextInputValidation
      @JvmName("getValidation")
      get() = _builder.getValidation()
      @JvmName("setValidation")
      set(value) {
        _builder.setValidation(value)
      }

    public fun clearValidation() {
      _builder.clearValidation()
    }

    /**
     * @return Whether the validation field is set.
     */
    public fun hasValidation(): kotlin.Boolean = _builder.hasValidation()

    /**
     * placeholder and prefilledText are separate LocalizedString fields. Setting or clearing one
     * leaves the other, and its has* result, untouched.
     */
    public var placeholder: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.LocalizedString
      @JvmName("getPlaceholder")
      get() = _builder.getPlaceholder()
      @JvmName("setPlaceholder")
      set(value) {
        _builder.setPlaceholder(value)
      }

    public fun clearPlaceholder() {
      _builder.clearPlaceholder()
    }

    /**
     * @return Whether the placeholder field is set.
     */
    public fun hasPlaceholder(): kotlin.Boolean = _builder.hasPlaceholder()

    public var prefilledText: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.LocalizedString
      @JvmName("getPrefilledText")
      get() = _builder.getPrefilledText()
      @JvmName("setPrefilledText")
      set(value) {
        _builder.setPrefilledText(value)
      }

    public fun clearPrefilledText() {
      _builder.clearPrefilledText()
    }

    /**
     * @return Whether the prefilledText field is set.
     */
    public fun hasPrefilledText(): kotlin.Boolean = _builder.hasPrefilledText()

    /**
     * Assignment replaces the whole stored SecureOptions rather than merging into it. Setting
     * secureOptions to a value with only toggleMasking set therefore drops an earlier
     * enableMasking = true.
     */
    public var secureOptions: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.TextInput.SecureOptions
      @JvmName("getSecureOptions")
      get() = _builder.getSecureOptions()
      @JvmName("setSecureOptions")
      set(value) {
        _builder.setSecureOptions(value)
      }

    public fun clearSecureOptions() {
      _builder.clearSecureOptions()
    }

    /**
     * @return Whether the secureOptions field is set.
     */
    public fun hasSecureOptions(): kotlin.Boolean = _builder.hasSecureOptions()
  }

  /**
   * Builds a standalone SecureOptions from an empty builder. Inside a textInput block,
   * secureOptions alone names the Dsl property, so call this function as TextInputKt.secureOptions
   * { } and assign the result to that property.
   */
  public inline fun secureOptions(block: com.pelleza.internal.core.protos.link.workflow.nodes.panes.TextInputKt.SecureOptionsKt.Dsl.() -> kotlin.Unit): com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.TextInput.SecureOptions =
    com.pelleza.internal.core.protos.link.workflow.nodes.panes.TextInputKt.SecureOptionsKt.Dsl._create(
      com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.TextInput.SecureOptions.newBuilder(),
    ).apply { block() }._build()

  public object SecureOptionsKt {
    @com.google.protobuf.kotlin.ProtoDslMarker
    public class Dsl private constructor(
      private val _builder: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.TextInput.SecureOptions.Builder
    ) {
      public companion object {
        @kotlin.jvm.JvmSynthetic
        @kotlin.PublishedApi
        internal fun _create(builder: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.TextInput.SecureOptions.Builder): Dsl = Dsl(builder)
      }

      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _build(): com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.TextInput.SecureOptions = _builder.build()

      /**
       * enableMasking and toggleMasking are independent booleans, and each clear resets its field
       * to false. For example, secureOptions { enableMasking = true } yields a message whose
       * toggleMasking is false.
       */
      public var enableMasking: kotlin.Boolean
        @JvmName("getEnableMasking")
        get() = _builder.getEnableMasking()
        @JvmName("setEnableMasking")
        set(value) {
          _builder.setEnableMasking(value)
        }

      public fun clearEnableMasking() {
        _builder.clearEnableMasking()
      }

      public var toggleMasking: kotlin.Boolean
        @JvmName("getToggleMasking")
        get() = _builder.getToggleMasking()
        @JvmName("setToggleMasking")
        set(value) {
          _builder.setToggleMasking(value)
        }

      public fun clearToggleMasking() {
        _builder.clearToggleMasking()
      }
    }
  }
}
