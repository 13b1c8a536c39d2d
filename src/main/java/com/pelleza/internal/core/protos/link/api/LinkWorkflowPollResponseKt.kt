/*
 * Provides a Kotlin DSL for LinkWorkflowPollResponse and its own nested OAuthRedirectComplete
 * message. Both Dsl classes keep no state beyond the builder they wrap, so the order of
 * assignments in a block matters only when the same field is written twice. The response oneof is
 * read through responseCase and emptied by clearResponse.
 */
package com.pelleza.internal.core.protos.link.api

import com.google.protobuf.kotlin.ProtoDslMarker

public object LinkWorkflowPollResponseKt {
  /**
   * Creates a response-side OAuthRedirectComplete from an empty builder, ready to assign to
   * oauthRedirectComplete of the outer Dsl.
   */
  @kotlin.jvm.JvmSynthetic
  public inline fun oAuthRedirectComplete(block: LinkWorkflowPollResponseKt.OAuthRedirectCompleteKt.Dsl.() -> kotlin.Unit): Workflow.LinkWorkflowPollResponse.OAuthRedirectComplete =
    LinkWorkflowPollResponseKt.OAuthRedirectCompleteKt.Dsl._create(Workflow.LinkWorkflowPollResponse.OAuthRedirectComplete.newBuilder())
      .apply { block() }._build()
  @ProtoDslMarker
  public class Dsl private constructor(
    private val _builder: Workflow.LinkWorkflowPollResponse.Builder
  ) {
    public companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: Workflow.LinkWorkflowPollResponse.Builder): Dsl = Dsl(builder)
    }

    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): Workflow.LinkWorkflowPollResponse = _builder.build()

    public var workflowSessionId: kotlin.String
      @JvmName("getWorkflowSessionId")
      get() = _builder.getWorkflowSessionId()
      @JvmName("setWorkflowSessionId")
      set(value) {
        _builder.setWorkflowSessionId(value)
      }
    public fun clearWorkflowSessionId() {
      _builder.clearWorkflowSessionId()
    }

    // Reading this while it is unset returns the default instance rather than null, so use
    // hasOauthRedirectComplete to check presence.
    public var oauthRedirectComplete: Workflow.LinkWorkflowPollResponse.OAuthRedirectComplete
      @JvmName("getOauthRedirectComplete")
      get() = _builder.getOauthRedirectComplete()
      @JvmName("setOauthRedirectComplete")
      set(value) {
        _builder.setOauthRedirectComplete(value)
      }
    public fun clearOauthRedirectComplete() {
      _builder.clearOauthRedirectComplete()
    }
    /**
     * @return Whether the oauthRedirectComplete field is set.
     */
    public fun hasOauthRedirectComplete(): Boolean {
      return _builder.hasOauthRedirectComplete()
    }

    // Clears whichever member of the response oneof is set, after which responseCase reports the
    // not-set case.
    public fun clearResponse() {
      _builder.clearResponse()
    }
    public val responseCase: Workflow.LinkWorkflowPollResponse.ResponseCase
      @JvmName("getResponseCase")
      get() = _builder.getResponseCase()

    // There is no presence check for this field, so an unset id reads the same as a cleared one.
    public var requestId: kotlin.String
      @JvmName("getRequestId")
      get() = _builder.getRequestId()
      @JvmName("setRequestId")
      set(value) {
        _builder.setRequestId(value)
      }
    public fun clearRequestId() {
      _builder.clearRequestId()
    }
  }
  public object OAuthRedirectCompleteKt {
    @ProtoDslMarker
    public class Dsl private constructor(
      private val _builder: Workflow.LinkWorkflowPollResponse.OAuthRedirectComplete.Builder
    ) {
      public companion object {
        @kotlin.jvm.JvmSynthetic
        @kotlin.PublishedApi
        internal fun _create(builder: Workflow.LinkWorkflowPollResponse.OAuthRedirectComplete.Builder): Dsl =
          Dsl(builder)
      }

      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _build(): Workflow.LinkWorkflowPollResponse.OAuthRedirectComplete = _builder.build()

      /**
       * Unlike the request-side type, this one carries only a completion flag, and clearIsComplete
       * resets it to false, the Boolean default.
       */
      public var isComplete: kotlin.Boolean
        @JvmName("getIsComplete")
        get() = _builder.getIsComplete()
        @JvmName("setIsComplete")
        set(value) {
          _builder.setIsComplete(value)
        }
      public fun clearIsComplete() {
        _builder.clearIsComplete()
      }
    }
  }
}
