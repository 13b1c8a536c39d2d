/*
 * Gives a Kotlin DSL over the LinkWorkflowEnabledRequest builder: each property forwards to one
 * private builder that the caller's block changes, and _build produces the message once the block
 * returns. Besides plain fields, it exposes a read-only view of which configuration oneof member
 * is set, and a call that clears that oneof.
 */
package com.pelleza.internal.core.protos.link.api

@kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
public object LinkWorkflowEnabledRequestKt {
  @com.google.protobuf.kotlin.ProtoDslMarker
  public class Dsl private constructor(
    private val _builder: com.pelleza.internal.core.protos.link.api.Workflow.LinkWorkflowEnabledRequest.Builder
  ) {
    public companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: com.pelleza.internal.core.protos.link.api.Workflow.LinkWorkflowEnabledRequest.Builder): Dsl = Dsl(builder)
    }

    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): com.pelleza.internal.core.protos.link.api.Workflow.LinkWorkflowEnabledRequest = _builder.build()

    public var queryString: kotlin.String
      @JvmName("getQueryString")
      get() = _builder.getQueryString()
      @JvmName("setQueryString")
      set(value) {
        _builder.setQueryString(value)
      }
    public fun clearQueryString() {
      _builder.clearQueryString()
    }
    /**
     * @return Whether the queryString field is set.
     */
    public fun hasQueryString(): kotlin.Boolean {
      return _builder.hasQueryString()
    }

    public var uniqueLinkRequestId: kotlin.String
      @JvmName("getUniqueLinkRequestId")
      get() = _builder.getUniqueLinkRequestId()
      @JvmName("setUniqueLinkRequestId")
      set(value) {
        _builder.setUniqueLinkRequestId(value)
      }
    public fun clearUniqueLinkRequestId() {
      _builder.clearUniqueLinkRequestId()
    }

    /**
     * Read from the builder each time it is accessed, so it reflects any setter or clear calls
     * made earlier in the same block.
     */
    public val ConfigurationCase: com.pelleza.internal.core.protos.link.api.Workflow.LinkWorkflowEnabledRequest.ConfigurationCase
      @JvmName("getConfigurationCase")
      get() = _builder.getConfigurationCase()

    /**
     * Clears whichever configuration member is set; after this, ConfigurationCase reports the
     * not-set case.
     */
    public fun clearConfiguration() {
      _builder.clearConfiguration()
    }
  }
}
