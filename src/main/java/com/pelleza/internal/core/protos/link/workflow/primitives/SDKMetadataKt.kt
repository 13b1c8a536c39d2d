/*
 * Provides a Kotlin builder DSL for Configuration.SDKMetadata and its nested WrappingSDK message,
 * where each Dsl class wraps exactly one protobuf builder. Calls run in a fixed order: _create
 * wraps a builder, which is either fresh from newBuilder or taken from toBuilder on an existing
 * message; the caller's lambda then mutates it through the Dsl members; and _build turns it into a
 * message. Every property, list operation and clear call forwards straight to that same builder,
 * so a value set earlier in a block is visible to later reads in the same block. The wrappingSDK
 * function builds one list element that can then be added to wrappingSdks.
 */
package com.pelleza.internal.core.protos.link.workflow.primitives

/**
 * Protobuf type `Configuration.SDKMetadata`
 */
public object SDKMetadataKt {
  /**
   * ProtoDslMarker limits implicit receivers, so inside a nested wrappingSDK block the members of
   * this outer Dsl cannot be called unqualified by mistake.
   */
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  public class Dsl private constructor(
    private val _builder: Configuration.SDKMetadata.Builder
  ) {
    public companion object {
      /**
       * Internal but PublishedApi, so the public inline builder and copy functions can still call
       * it after they are inlined into caller code; JvmSynthetic hides it from Java callers.
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: Configuration.SDKMetadata.Builder): Dsl = Dsl(builder)
    }

    /**
     * Builds from the builder's current state; changes made through this Dsl afterwards reach only
     * the builder, not the returned message.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): Configuration.SDKMetadata = _builder.build()

    /**
     * `.com.pelleza.internal.core.protos.link.workflow.primitives.Configuration.IntegrationMode integration_mode = 1 [json_name = "integrationMode"];`
     */
    public var integrationMode: com.pelleza.internal.core.protos.link.workflow.primitives.Configuration.IntegrationMode
      /**
       * Reads straight from the builder, so an unset field returns the builder's default value.
       */
      @JvmName("getIntegrationMode")
      get() = _builder.getIntegrationMode()
      @JvmName("setIntegrationMode")
      set(value) {
        // When the builder came from toBuilder in copy, this overwrites the value carried over
        // from the source message.
        _builder.setIntegrationMode(value)
      }
    /**
     * `.com.pelleza.internal.core.protos.link.workflow.primitives.Configuration.IntegrationMode integration_mode = 1 [json_name = "integrationMode"];`
     */
    public fun clearIntegrationMode() {
      // Resets the field to its default rather than to the value of any copied source message.
      _builder.clearIntegrationMode()
    }

    /**
     * `.com.pelleza.internal.core.protos.link.workflow.primitives.Configuration.ClientType client_type = 2 [json_name = "clientType"];`
     */
    public var clientType: com.pelleza.internal.core.protos.link.workflow.primitives.Configuration.ClientType
      @JvmName("getClientType")
      get() = _builder.getClientType()
      @JvmName("setClientType")
      set(value) {
        _builder.setClientType(value)
      }
    /**
     * `.com.pelleza.internal.core.protos.link.workflow.primitives.Configuration.ClientType client_type = 2 [json_name = "clientType"];`
     */
    public fun clearClientType() {
      _builder.clearClientType()
    }

    /**
     * `string version = 3 [json_name = "version"];`
     */
    public var version: kotlin.String
      /**
       * Reading before any assignment gives the builder's default string.
       */
      @JvmName("getVersion")
      get() = _builder.getVersion()
      @JvmName("setVersion")
      set(value) {
        _builder.setVersion(value)
      }
    /**
     * `string version = 3 [json_name = "version"];`
     */
    public fun clearVersion() {
      // After clearing, the getter returns the default again.
      _builder.clearVersion()
    }

    /**
     * `string app_package_name = 4 [json_name = "appPackageName"];`
     */
    public var appPackageName: kotlin.String
      @JvmName("getAppPackageName")
      get() = _builder.getAppPackageName()
      @JvmName("setAppPackageName")
      set(value) {
        _builder.setAppPackageName(value)
      }
    /**
     * `string app_package_name = 4 [json_name = "appPackageName"];`
     */
    public fun clearAppPackageName() {
      _builder.clearAppPackageName()
    }

    /**
     * `string commit = 5 [json_name = "commit"];`
     */
    public var commit: kotlin.String
      @JvmName("getCommit")
      get() = _builder.getCommit()
      @JvmName("setCommit")
      set(value) {
        _builder.setCommit(value)
      }
    /**
     * `string commit = 5 [json_name = "commit"];`
     */
    public fun clearCommit() {
      _builder.clearCommit()
    }

    /**
     * `repeated .com.pelleza.internal.core.protos.link.workflow.primitives.Configuration.SDKMetadata.WrappingSDK wrapping_sdks = 6 [json_name = "wrappingSdks"];`
     */
    public val wrappingSdks: com.google.protobuf.kotlin.DslList<com.pelleza.internal.core.protos.link.workflow.primitives.Configuration.SDKMetadata.WrappingSDK, WrappingSdksProxy>
      /**
       * Each read wraps the builder's current list in a new DslList; the proxy type parameter
       * exists only to tie the add, set and clear extensions below to this field.
       */
      @kotlin.jvm.JvmSynthetic
      get() = com.google.protobuf.kotlin.DslList(
        _builder.getWrappingSdksList()
      )
    /**
     * `repeated .com.pelleza.internal.core.protos.link.workflow.primitives.Configuration.SDKMetadata.WrappingSDK wrapping_sdks = 6 [json_name = "wrappingSdks"];`
     * @param value The wrappingSdks to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("addWrappingSdks")
    public fun com.google.protobuf.kotlin.DslList<com.pelleza.internal.core.protos.link.workflow.primitives.Configuration.SDKMetadata.WrappingSDK, WrappingSdksProxy>.add(value: com.pelleza.internal.core.protos.link.workflow.primitives.Configuration.SDKMetadata.WrappingSDK) {
      // Appends one element at the end; repeated fields keep duplicates.
      _builder.addWrappingSdks(value)
    }
    /**
     * `repeated .com.pelleza.internal.core.protos.link.workflow.primitives.Configuration.SDKMetadata.WrappingSDK wrapping_sdks = 6 [json_name = "wrappingSdks"];`
     * @param value The wrappingSdks to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("plusAssignWrappingSdks")
    @Suppress("NOTHING_TO_INLINE")
    public inline operator fun com.google.protobuf.kotlin.DslList<com.pelleza.internal.core.protos.link.workflow.primitives.Configuration.SDKMetadata.WrappingSDK, WrappingSdksProxy>.plusAssign(value: com.pelleza.internal.core.protos.link.workflow.primitives.Configuration.SDKMetadata.WrappingSDK) {
      // Lets callers write wrappingSdks += element; it is inline and only delegates to add.
      add(value)
    }/**
     * `repeated .com.pelleza.internal.core.protos.link.workflow.primitives.Configuration.SDKMetadata.WrappingSDK wrapping_sdks = 6 [json_name = "wrappingSdks"];`
     * @param values The wrappingSdks to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("addAllWrappingSdks")
    public fun com.google.protobuf.kotlin.DslList<com.pelleza.internal.core.protos.link.workflow.primitives.Configuration.SDKMetadata.WrappingSDK, WrappingSdksProxy>.addAll(values: kotlin.collections.Iterable<com.pelleza.internal.core.protos.link.workflow.primitives.Configuration.SDKMetadata.WrappingSDK>) {
      // Appends the iterable's elements in their iteration order after any existing ones.
      _builder.addAllWrappingSdks(values)
    }
    /**
     * `repeated .com.pelleza.internal.core.protos.link.workflow.primitives.Configuration.SDKMetadata.WrappingSDK wrapping_sdks = 6 [json_name = "wrappingSdks"];`
     * @param values The wrappingSdks to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("plusAssignAllWrappingSdks")
    @Suppress("NOTHING_TO_INLINE")
    public inline operator fun com.google.protobuf.kotlin.DslList<com.pelleza.internal.core.protos.link.workflow.primitives.Configuration.SDKMetadata.WrappingSDK, WrappingSdksProxy>.plusAssign(values: kotlin.collections.Iterable<com.pelleza.internal.core.protos.link.workflow.primitives.Configuration.SDKMetadata.WrappingSDK>) {
      // Lets callers write wrappingSdks += listOf(a, b), which appends a then b through addAll.
      addAll(values)
    }/**
     * `repeated .com.pelleza.internal.core.protos.link.workflow.primitives.Configuration.SDKMetadata.WrappingSDK wrapping_sdks = 6 [json_name = "wrappingSdks"];`
     * @param index The index to set the value at.
     * @param value The wrappingSdks to set.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("setWrappingSdks")
    public operator fun com.google.protobuf.kotlin.DslList<com.pelleza.internal.core.protos.link.workflow.primitives.Configuration.SDKMetadata.WrappingSDK, WrappingSdksProxy>.set(index: kotlin.Int, value: com.pelleza.internal.core.protos.link.workflow.primitives.Configuration.SDKMetadata.WrappingSDK) {
      // Replaces the element at index. The index must fall within the current size: with two
      // elements, only 0 and 1 are accepted.
      _builder.setWrappingSdks(index, value)
    }/**
     * `repeated .com.pelleza.internal.core.protos.link.workflow.primitives.Configuration.SDKMetadata.WrappingSDK wrapping_sdks = 6 [json_name = "wrappingSdks"];`
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("clearWrappingSdks")
    public fun com.google.protobuf.kotlin.DslList<com.pelleza.internal.core.protos.link.workflow.primitives.Configuration.SDKMetadata.WrappingSDK, WrappingSdksProxy>.clear() {
      // Empties the list, so a message built afterwards has no wrapping entries.
      _builder.clearWrappingSdks()
    }

    /**
     * The private constructor means this class is never instantiated; it serves only as a type
     * marker in DslList.
     */
    public class WrappingSdksProxy private constructor() : com.google.protobuf.kotlin.DslProxy()
 }
  /**
   * DSL-style function for building [Configuration.SDKMetadata.WrappingSDK]
   * using the type-safe builder style.
   */
  public inline fun wrappingSDK(block: SDKMetadataKt.WrappingSDKKt.Dsl.() -> kotlin.Unit): Configuration.SDKMetadata.WrappingSDK =
    SDKMetadataKt.WrappingSDKKt.Dsl._create(Configuration.SDKMetadata.WrappingSDK.newBuilder()).apply { block() }._build()
  /**
   * Holds the builder DSL for the nested WrappingSDK message and follows the same create, mutate
   * and build sequence as the outer Dsl.
   */
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  public object WrappingSDKKt {
    // Carries its own ProtoDslMarker, so within this block the outer SDKMetadata members need an
    // explicit receiver.
    @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
    @com.google.protobuf.kotlin.ProtoDslMarker
    public class Dsl private constructor(
      private val _builder: Configuration.SDKMetadata.WrappingSDK.Builder
    ) {
      public companion object {
        /**
         * Called by wrappingSDK above and by the WrappingSDK copy extension, so it must remain
         * PublishedApi.
         */
        @kotlin.jvm.JvmSynthetic
        @kotlin.PublishedApi
        internal fun _create(builder: Configuration.SDKMetadata.WrappingSDK.Builder): Dsl = Dsl(builder)
      }

      /**
       * Returns the element that callers pass to wrappingSdks.add or set.
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _build(): Configuration.SDKMetadata.WrappingSDK = _builder.build()

      /**
       * `.com.pelleza.internal.core.protos.link.workflow.primitives.Configuration.ClientType client_type = 1 [json_name = "clientType"];`
       */
      public var clientType: com.pelleza.internal.core.protos.link.workflow.primitives.Configuration.ClientType
        /**
         * This clientType belongs to the wrapped element and is independent of the outer message's
         * clientType field.
         */
        @JvmName("getClientType")
        get() = _builder.getClientType()
        @JvmName("setClientType")
        set(value) {
          _builder.setClientType(value)
        }
      /**
       * `.com.pelleza.internal.core.protos.link.workflow.primitives.Configuration.ClientType client_type = 1 [json_name = "clientType"];`
       */
      public fun clearClientType() {
        // Resets only this element's client type.
        _builder.clearClientType()
      }

      /**
       * `string version = 2 [json_name = "version"];`
       */
      public var version: kotlin.String
        /**
         * This holds the wrapping element's own version string, separate from the outer version
         * field.
         */
        @JvmName("getVersion")
        get() = _builder.getVersion()
        @JvmName("setVersion")
        set(value) {
          _builder.setVersion(value)
        }
      /**
       * `string version = 2 [json_name = "version"];`
       */
      public fun clearVersion() {
        // Restores the builder's default for this element's version.
        _builder.clearVersion()
      }
    }
  }
}
