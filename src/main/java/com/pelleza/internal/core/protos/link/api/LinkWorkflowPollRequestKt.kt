/*
 * Provides a Kotlin DSL for LinkWorkflowPollRequest and its nested OAuthRedirectComplete message,
 * where each Dsl forwards every read and write to one wrapped builder. The object-level
 * oAuthRedirectComplete function builds the nested message from a fresh builder, and the result
 * can be assigned to oauthRedirectComplete of the outer Dsl. The poll oneof is exposed through
 * pollCase and clearPoll, so callers can see and reset which member the builder holds.
 */
package com.pelleza.internal.core.protos.link.api

import com.google.protobuf.kotlin.ProtoDslMarker

public object LinkWorkflowPollRequestKt {
  /**
   * Builds a standalone nested message. Because of ProtoDslMarker, the block cannot implicitly
   * touch an enclosing request Dsl.
   */
  @kotlin.jvm.JvmSynthetic
  public inline fun oAuthRedirectComplete(block: LinkWorkflowPollRequestKt.OAuthRedirectCompleteKt.Dsl.() -> kotlin.Unit): Workflow.LinkWorkflowPollRequest.OAuthRedirectComplete =
    LinkWorkflowPollRequestKt.OAuthRedirectCompleteKt.Dsl._create(Workflow.LinkWorkflowPollRequest.OAuthRedirectComplete.newBuilder())
      .apply { block() }._build()
  @ProtoDslMarker
  public class Dsl private constructor(
    private val _builder: Workflow.LinkWorkflowPollRequest.Builder
  ) {
    public companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: Workflow.LinkWorkflowPollRequest.Builder): Dsl = Dsl(builder)
    }

    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): Workflow.LinkWorkflowPollRequest = _builder.build()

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

    // The getter yields the default instance when unset, and hasOauthRedirectComplete tells the
    // two cases apart.
    public var oauthRedirectComplete: Workflow.LinkWorkflowPollRequest.OAuthRedirectComplete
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

    // Resets whichever member of the poll oneof is set, after which pollCase reports the not-set
    // case.
    public fun clearPoll() {
      _builder.clearPoll()
    }
    public val pollCase: Workflow.LinkWorkflowPollRequest.PollCase
      @JvmName("getPollCase")
      get() = _builder.getPollCase()
  }
  public object OAuthRedirectCompleteKt {
    @ProtoDslMarker
    public class Dsl private constructor(
      private val _builder: Workflow.LinkWorkflowPollRequest.OAuthRedirectComplete.Builder
    ) {
      public companion object {
        @kotlin.jvm.JvmSynthetic
        @kotlin.PublishedApi
        internal fun _create(builder: Workflow.LinkWorkflowPollRequest.OAuthRedirectComplete.Builder): Dsl = Dsl(builder)
      }

      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _build(): Workflow.LinkWorkflowPollRequest.OAuthRedirectComplete = _builder.build()

      /**
       * This request-side type carries only the OAuth state id. The response side's
       * OAuthRedirectComplete is a separate type that holds a completion flag instead.
       */
      public var oauthStateId: kotlin.String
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
