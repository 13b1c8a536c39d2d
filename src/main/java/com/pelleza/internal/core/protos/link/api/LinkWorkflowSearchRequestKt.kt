package com.pelleza.internal.core.protos.link.api

/**
 * ```
 * LinkWorkflowSearchRequest represents the request for the LinkWorkflowSearch API
 * ```
 */
object LinkWorkflowSearchRequestKt {
  /**
   * Wraps the builder it is given rather than a copy of it. Every setter and clear call writes
   * straight into that builder, so changes made through the Dsl appear in any later build of that
   * same builder.
   */
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  class Dsl private constructor(
    private val _builder: com.pelleza.internal.core.protos.link.api.Workflow.LinkWorkflowSearchRequest.Builder
  ) {
    companion object {
      /**
       * PublishedApi lets the public inline copy and builder functions call this internal factory,
       * and JvmSynthetic hides it from Java callers. Both factories run the block on the new Dsl
       * and then call _build.
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: com.pelleza.internal.core.protos.link.api.Workflow.LinkWorkflowSearchRequest.Builder): Dsl = Dsl(builder)
    }

    /**
     * Builds from the builder's current state. Fields the block never set keep their proto
     * defaults.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): com.pelleza.internal.core.protos.link.api.Workflow.LinkWorkflowSearchRequest = _builder.build()

    /**
     * ```
     * The workflow session token
     * ```
     */
    var workflowSessionId: kotlin.String
      @JvmName("getWorkflowSessionId")
      get() = _builder.getWorkflowSessionId()
      @JvmName("setWorkflowSessionId")
      set(value) {
        _builder.setWorkflowSessionId(value)
      }
    /**
     * ```
     * The workflow session token
     * ```
     */
    fun clearWorkflowSessionId() {
      // Resets the field to its default, the value the getter returns before any set.
      _builder.clearWorkflowSessionId()
    }

    /**
     * ```
     * The query to search for
     * ```
     */
    var query: kotlin.String
      @JvmName("getQuery")
      get() = _builder.getQuery()
      @JvmName("setQuery")
      set(value) {
        _builder.setQuery(value)
      }
    /**
     * ```
     * The query to search for
     * ```
     */
    fun clearQuery() {
      _builder.clearQuery()
    }

    /**
     * ```
     * The token to use for pagination
     * ```
     */
    var continuationToken: kotlin.String
      @JvmName("getContinuationToken")
      get() = _builder.getContinuationToken()
      @JvmName("setContinuationToken")
      set(value) {
        _builder.setContinuationToken(value)
      }
    /**
     * ```
     * The token to use for pagination
     * ```
     */
    fun clearContinuationToken() {
      _builder.clearContinuationToken()
    }

    /**
     * ```
     * The pane node id that identifies the pane
     * to which the search query is tied.
     * ```
     */
    var paneNodeId: kotlin.String
      @JvmName("getPaneNodeId")
      get() = _builder.getPaneNodeId()
      @JvmName("setPaneNodeId")
      set(value) {
        _builder.setPaneNodeId(value)
      }
    /**
     * ```
     * The pane node id that identifies the pane
     * to which the search query is tied.
     * ```
     */
    fun clearPaneNodeId() {
      _builder.clearPaneNodeId()
    }

    /**
     * ```
     * The pane rendering id for the pane
     * to which the search query is tied.
     * ```
     */
    var paneRenderingId: kotlin.String
      @JvmName("getPaneRenderingId")
      get() = _builder.getPaneRenderingId()
      @JvmName("setPaneRenderingId")
      set(value) {
        _builder.setPaneRenderingId(value)
      }
    /**
     * ```
     * The pane rendering id for the pane
     * to which the search query is tied.
     * ```
     */
    fun clearPaneRenderingId() {
      _builder.clearPaneRenderingId()
    }
  }
}
