/*
 * Builds LinkWorkflowStartRequest messages and their nested OAuthContinuation and
 * LegacyContinuation messages through Kotlin lambda-with-receiver blocks. Each builder function
 * makes a new protobuf builder, wraps it in the matching Dsl through _create, runs the caller's
 * block on that Dsl, then calls _build. Every Dsl member forwards to the one wrapped builder, so
 * the builder holds all state and assignments take effect in call order. The file's JVM names
 * merge its top-level functions into one class with the sibling copy functions.
 */
@file:kotlin.jvm.JvmName("LinkWorkflowStartRequestKtKt")
@file:kotlin.jvm.JvmMultifileClass

package com.pelleza.internal.core.protos.link.api

import com.google.protobuf.kotlin.ProtoDslMarker

/**
 * For example, linkWorkflowStartRequest { workflowVersionOverride = "v2" } starts from an empty
 * builder, applies that one assignment and returns an immutable message whose other fields keep
 * their defaults.
 */
inline fun linkWorkflowStartRequest(block: com.pelleza.internal.core.protos.link.api.LinkWorkflowStartRequestKt.Dsl.() -> kotlin.Unit): com.pelleza.internal.core.protos.link.api.Workflow.LinkWorkflowStartRequest =
  com.pelleza.internal.core.protos.link.api.LinkWorkflowStartRequestKt.Dsl._create(com.pelleza.internal.core.protos.link.api.Workflow.LinkWorkflowStartRequest.newBuilder()).apply { block() }._build()
object LinkWorkflowStartRequestKt {
  // The DSL marker stops a nested block, such as one passed to oAuthContinuation, from implicitly
  // reaching this outer Dsl's members.
  @ProtoDslMarker
  class Dsl private constructor(
    private val _builder: com.pelleza.internal.core.protos.link.api.Workflow.LinkWorkflowStartRequest.Builder
  ) {
    companion object {
      /**
       * This is the only way to get a Dsl, since the constructor is private; PublishedApi lets the
       * public inline functions call this internal method once they are inlined.
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: com.pelleza.internal.core.protos.link.api.Workflow.LinkWorkflowStartRequest.Builder): Dsl = Dsl(builder)
    }

    /**
     * Runs after the block and returns the message built from the builder's current contents.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): com.pelleza.internal.core.protos.link.api.Workflow.LinkWorkflowStartRequest = _builder.build()

    /**
     * An uninstantiable, behaviorless type to represent the field in
     * generics.
     */
    @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
    class ForcedVariantsProxy private constructor() : com.google.protobuf.kotlin.DslProxy()
     /**
      * An unset message field reads as its type's default instance and never as null, so
      * hasLinkConfiguration is how to tell an unset field from one set to defaults; setting
      * replaces any earlier value, and clearing makes the has check false again.
      */
     var linkConfiguration: com.pelleza.internal.core.protos.link.workflow.primitives.Configuration.LinkConfiguration
      @JvmName("getLinkConfiguration")
      get() = _builder.getLinkConfiguration()
      @JvmName("setLinkConfiguration")
      set(value) {
        _builder.setLinkConfiguration(value)
      }
    public fun clearLinkConfiguration() {
      _builder.clearLinkConfiguration()
    }
    /**
     * @return Whether the linkConfiguration field is set.
     */
    public fun hasLinkConfiguration(): kotlin.Boolean {
      return _builder.hasLinkConfiguration()
    }

     /**
      * Follows the same get, set, clear and has pattern as linkConfiguration, as do deviceMetadata
      * and sdkMetadata below.
      */
     var linkTokenConfiguration: com.pelleza.internal.core.protos.link.workflow.primitives.Configuration.LinkTokenConfiguration
      @JvmName("getLinkTokenConfiguration")
      get() = _builder.getLinkTokenConfiguration()
      @JvmName("setLinkTokenConfiguration")
      set(value) {
        _builder.setLinkTokenConfiguration(value)
      }
    public fun clearLinkTokenConfiguration() {
      _builder.clearLinkTokenConfiguration()
    }
    /**
     * @return Whether the linkTokenConfiguration field is set.
     */
    public fun hasLinkTokenConfiguration(): kotlin.Boolean {
      return _builder.hasLinkTokenConfiguration()
    }

     var deviceMetadata: com.pelleza.internal.core.protos.link.workflow.primitives.Configuration.DeviceMetadata
      @JvmName("getDeviceMetadata")
      get() = _builder.getDeviceMetadata()
      @JvmName("setDeviceMetadata")
      set(value) {
        _builder.setDeviceMetadata(value)
      }
    public fun clearDeviceMetadata() {
      _builder.clearDeviceMetadata()
    }
    /**
     * @return Whether the deviceMetadata field is set.
     */
    public fun hasDeviceMetadata(): kotlin.Boolean {
      return _builder.hasDeviceMetadata()
    }

     var sdkMetadata: com.pelleza.internal.core.protos.link.workflow.primitives.Configuration.SDKMetadata
      @JvmName("getSdkMetadata")
      get() = _builder.getSdkMetadata()
      @JvmName("setSdkMetadata")
      set(value) {
        _builder.setSdkMetadata(value)
      }
    public fun clearSdkMetadata() {
      _builder.clearSdkMetadata()
    }
    /**
     * @return Whether the sdkMetadata field is set.
     */
    public fun hasSdkMetadata(): kotlin.Boolean {
      return _builder.hasSdkMetadata()
    }

    /**
     * Reports which configuration oneof member the builder holds; it changes only through the
     * member setters and clearConfiguration.
     */
    val configurationCase: com.pelleza.internal.core.protos.link.api.Workflow.LinkWorkflowStartRequest.ConfigurationCase
      @JvmName("getConfigurationCase")
      get() = _builder.getConfigurationCase()

    /**
     * Clears whichever configuration member is set, without the caller needing to know which one
     * it is.
     */
    public fun clearConfiguration() {
      _builder.clearConfiguration()
    }

     /**
      * This is a string field with no has method, so a value that was never set cannot be told
      * from one set to the default; clearing restores the default.
      */
     var workflowVersionOverride: kotlin.String
      @JvmName("getWorkflowVersionOverride")
      get() = _builder.getWorkflowVersionOverride()
      @JvmName("setWorkflowVersionOverride")
      set(value) {
        _builder.setWorkflowVersionOverride(value)
      }
    public fun clearWorkflowVersionOverride() {
      _builder.clearWorkflowVersionOverride()
    }

     /**
      * Wraps the builder's map in a DslMap tagged with ForcedVariantsProxy, so the put, set,
      * remove, putAll and clear extensions below apply only to this field.
      */
     val forcedVariants: com.google.protobuf.kotlin.DslMap<kotlin.String, kotlin.String, ForcedVariantsProxy>
      @kotlin.jvm.JvmSynthetic
      @JvmName("getForcedVariantsMap")
      get() = com.google.protobuf.kotlin.DslMap(
        _builder.getForcedVariantsMap()
      )
    /**
     * This is a member extension, callable only inside this Dsl's block; it writes to the builder
     * and replaces the value of an existing key.
     */
    @JvmName("putForcedVariants")
    public fun com.google.protobuf.kotlin.DslMap<kotlin.String, kotlin.String, ForcedVariantsProxy>.put(
      key: kotlin.String,
      value: kotlin.String
    ) {
       _builder.putForcedVariants(key, value)
      }
    /**
     * Lets a block write forcedVariants["key"] = "value"; it delegates to put, so both forms
     * behave the same.
     */
    @kotlin.jvm.JvmSynthetic
    @JvmName("setForcedVariants")
    public operator fun com.google.protobuf.kotlin.DslMap<kotlin.String, kotlin.String, ForcedVariantsProxy>.set(
      key: kotlin.String,
      value: kotlin.String
    ) {
         put(key, value)
      }
    /**
     * Removes one entry by key from the builder's map.
     */
    @kotlin.jvm.JvmSynthetic
    @JvmName("removeForcedVariants")
    public fun com.google.protobuf.kotlin.DslMap<kotlin.String, kotlin.String, ForcedVariantsProxy>.remove(key: kotlin.String) {
       _builder.removeForcedVariants(key)
      }
    /**
     * Adds every entry of the given map; keys already present take the new values, and other
     * entries stay.
     */
    @JvmName("putAllForcedVariants")
    public fun com.google.protobuf.kotlin.DslMap<kotlin.String, kotlin.String, ForcedVariantsProxy>.putAll(map: kotlin.collections.Map<kotlin.String, kotlin.String>) {
       _builder.putAllForcedVariants(map)
      }
    @JvmName("clearForcedVariants")
    public fun com.google.protobuf.kotlin.DslMap<kotlin.String, kotlin.String, ForcedVariantsProxy>.clear() {
       _builder.clearForcedVariants()
      }

     /**
      * The value can be built with oAuthContinuation below; an unset field reads as the default
      * instance, which hasOauthContinuation detects.
      */
     var oauthContinuation: com.pelleza.internal.core.protos.link.api.Workflow.LinkWorkflowStartRequest.OAuthContinuation
      @JvmName("getOauthContinuation")
      get() = _builder.getOauthContinuation()
      @JvmName("setOauthContinuation")
      set(value) {
        _builder.setOauthContinuation(value)
      }
    public fun clearOauthContinuation() {
      _builder.clearOauthContinuation()
    }
    /**
     * @return Whether the oauthContinuation field is set.
     */
    public fun hasOauthContinuation(): kotlin.Boolean {
      return _builder.hasOauthContinuation()
    }
  }
  // Builds an OAuthContinuation from a new empty builder; the result can be assigned to
  // oauthContinuation, as in oauthContinuation = oAuthContinuation { linkToken = token }.
  inline fun oAuthContinuation(block: com.pelleza.internal.core.protos.link.api.LinkWorkflowStartRequestKt.OAuthContinuationKt.Dsl.() -> kotlin.Unit): com.pelleza.internal.core.protos.link.api.Workflow.LinkWorkflowStartRequest.OAuthContinuation =
    com.pelleza.internal.core.protos.link.api.LinkWorkflowStartRequestKt.OAuthContinuationKt.Dsl._create(com.pelleza.internal.core.protos.link.api.Workflow.LinkWorkflowStartRequest.OAuthContinuation.newBuilder()).apply { block() }._build()
  // Its Dsl follows the same private constructor, _create and _build pattern as the outer one.
  object OAuthContinuationKt {
    @ProtoDslMarker
    class Dsl private constructor(
      private val _builder: com.pelleza.internal.core.protos.link.api.Workflow.LinkWorkflowStartRequest.OAuthContinuation.Builder
    ) {
      companion object {
        @kotlin.jvm.JvmSynthetic
        @kotlin.PublishedApi
        internal fun _create(builder: com.pelleza.internal.core.protos.link.api.Workflow.LinkWorkflowStartRequest.OAuthContinuation.Builder): Dsl = Dsl(builder)
      }

      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _build(): com.pelleza.internal.core.protos.link.api.Workflow.LinkWorkflowStartRequest.OAuthContinuation = _builder.build()

       /**
        * The value can be built with legacyContinuation below; hasLegacy tells an unset field from
        * a default one.
        */
       var legacy: com.pelleza.internal.core.protos.link.api.Workflow.LinkWorkflowStartRequest.OAuthContinuation.LegacyContinuation
        @JvmName("getLegacy")
        get() = _builder.getLegacy()
        @JvmName("setLegacy")
        set(value) {
          _builder.setLegacy(value)
        }
      public fun clearLegacy() {
        _builder.clearLegacy()
      }
      /**
       * @return Whether the legacy field is set.
       */
      public fun hasLegacy(): kotlin.Boolean {
        return _builder.hasLegacy()
      }

       /**
        * This field and responseRedirectUri are strings without has methods; each reads as the
        * default until set, and clear restores it.
        */
       var linkToken: kotlin.String
        @JvmName("getLinkToken")
        get() = _builder.getLinkToken()
        @JvmName("setLinkToken")
        set(value) {
          _builder.setLinkToken(value)
        }
      public fun clearLinkToken() {
        _builder.clearLinkToken()
      }

       var responseRedirectUri: kotlin.String
        @JvmName("getResponseRedirectUri")
        get() = _builder.getResponseRedirectUri()
        @JvmName("setResponseRedirectUri")
        set(value) {
          _builder.setResponseRedirectUri(value)
        }
      public fun clearResponseRedirectUri() {
        _builder.clearResponseRedirectUri()
      }
    }
    // Builds the innermost LegacyContinuation with the same create, run-block and build sequence.
    inline fun legacyContinuation(block: com.pelleza.internal.core.protos.link.api.LinkWorkflowStartRequestKt.OAuthContinuationKt.LegacyContinuationKt.Dsl.() -> kotlin.Unit): com.pelleza.internal.core.protos.link.api.Workflow.LinkWorkflowStartRequest.OAuthContinuation.LegacyContinuation =
      com.pelleza.internal.core.protos.link.api.LinkWorkflowStartRequestKt.OAuthContinuationKt.LegacyContinuationKt.Dsl._create(com.pelleza.internal.core.protos.link.api.Workflow.LinkWorkflowStartRequest.OAuthContinuation.LegacyContinuation.newBuilder()).apply { block() }._build()
    // The innermost Dsl has only two string fields, with no sub-message or map members.
    object LegacyContinuationKt {
      @ProtoDslMarker
      class Dsl private constructor(
        private val _builder: com.pelleza.internal.core.protos.link.api.Workflow.LinkWorkflowStartRequest.OAuthContinuation.LegacyContinuation.Builder
      ) {
        companion object {
          @kotlin.jvm.JvmSynthetic
          @kotlin.PublishedApi
          internal fun _create(builder: com.pelleza.internal.core.protos.link.api.Workflow.LinkWorkflowStartRequest.OAuthContinuation.LegacyContinuation.Builder): Dsl = Dsl(builder)
        }

        @kotlin.jvm.JvmSynthetic
        @kotlin.PublishedApi
        internal fun _build(): com.pelleza.internal.core.protos.link.api.Workflow.LinkWorkflowStartRequest.OAuthContinuation.LegacyContinuation = _builder.build()

         /**
          * oauthNonce and oauthStateId likewise lack presence checks; clearing either one restores
          * its default.
          */
         var oauthNonce: kotlin.String
          @JvmName("getOauthNonce")
          get() = _builder.getOauthNonce()
          @JvmName("setOauthNonce")
          set(value) {
            _builder.setOauthNonce(value)
          }
        public fun clearOauthNonce() {
          _builder.clearOauthNonce()
        }

         var oauthStateId: kotlin.String
          @JvmName("getOauthStateId")
          get() = _builder.getOauthStateId()
          @JvmName("setOauthStateId")
          set(value) {
            _builder.setOauthStateId(value)
          }
        public fun clearOauthStateId() {
          _builder.clearOauthStateId()
        }
      }
    }
  }
}
