package com.pelleza.internal.core.protos.link.workflow.primitives

/**
 * A wrapper message that allows us to add optional metadata to the SDKMetadata message.
 * Protobuf type `SDKMetadataWrapper`
 */
public object SDKMetadataWrapperKt {
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  public class Dsl private constructor(
    private val _builder: Configuration.SDKMetadataWrapper.Builder
  ) {
    public companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: Configuration.SDKMetadataWrapper.Builder): Dsl = Dsl(builder)
    }

    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): Configuration.SDKMetadataWrapper = _builder.build()

    /**
     * `.com.pelleza.internal.core.protos.link.workflow.primitives.Configuration.SDKMetadata sdk_metadata = 1 [json_name = "sdkMetadata"];`
     */
    public var sdkMetadata: com.pelleza.internal.core.protos.link.workflow.primitives.Configuration.SDKMetadata
      /**
       * Message field with presence. When unset it returns a default SDKMetadata instance, never
       * null, so use hasSdkMetadata() to tell the two cases apart.
       */
      @JvmName("getSdkMetadata")
      get() = _builder.getSdkMetadata()
      @JvmName("setSdkMetadata")
      set(value) {
        // Setting even an empty SDKMetadata makes hasSdkMetadata() true.
        _builder.setSdkMetadata(value)
      }
    /**
     * `.com.pelleza.internal.core.protos.link.workflow.primitives.Configuration.SDKMetadata sdk_metadata = 1 [json_name = "sdkMetadata"];`
     */
    public fun clearSdkMetadata() {
      // Afterwards hasSdkMetadata() is false and the getter returns the default instance.
      _builder.clearSdkMetadata()
    }
    /**
     * `.com.pelleza.internal.core.protos.link.workflow.primitives.Configuration.SDKMetadata sdk_metadata = 1 [json_name = "sdkMetadata"];`
     * @return Whether the sdkMetadata field is set.
     */
    public fun hasSdkMetadata(): kotlin.Boolean {
      return _builder.hasSdkMetadata()
    }
  }
}
