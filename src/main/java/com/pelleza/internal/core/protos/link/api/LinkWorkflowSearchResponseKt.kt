package com.pelleza.internal.core.protos.link.api

/**
 * ```
 * LinkWorkflowSearchResponse represents the response of the LinkWorkflowSearch API
 * ```
 */
object LinkWorkflowSearchResponseKt {
  /**
   * Follows the same pattern as the request Dsl: every member writes through to the wrapped
   * builder, and ProtoDslMarker keeps an outer DSL's members out of implicit reach inside nested
   * blocks.
   */
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  class Dsl private constructor(
    private val _builder: com.pelleza.internal.core.protos.link.api.Workflow.LinkWorkflowSearchResponse.Builder
  ) {
    companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: com.pelleza.internal.core.protos.link.api.Workflow.LinkWorkflowSearchResponse.Builder): Dsl = Dsl(builder)
    }

    /**
     * Builds from the wrapped builder's current state, so items added through listItems are
     * included.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): com.pelleza.internal.core.protos.link.api.Workflow.LinkWorkflowSearchResponse = _builder.build()

    /**
     * ```
     * The request id
     * ```
     */
    var requestId: kotlin.String
      @JvmName("getRequestId")
      get() = _builder.getRequestId()
      @JvmName("setRequestId")
      set(value) {
        _builder.setRequestId(value)
      }
    /**
     * ```
     * The request id
     * ```
     */
    fun clearRequestId() {
      _builder.clearRequestId()
    }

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
      _builder.clearWorkflowSessionId()
    }

    /**
     * ```
     * The list items matching the search query
     * ```
     */
     val listItems: com.google.protobuf.kotlin.DslList<com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.ListItem, ListItemsProxy>
      /**
       * Each read makes a new DslList wrapper over the builder's current items. ListItemsProxy
       * only tags the type, so the add, set and clear extensions below apply to this field alone.
       * Their JvmName values keep the JVM names distinct, because the DslList receiver erases to
       * one class.
       */
      @kotlin.jvm.JvmSynthetic
      get() = com.google.protobuf.kotlin.DslList(
        _builder.getListItemsList()
      )
    /**
     * ```
     * The list items matching the search query
     * ```
     *
     * @param value The list items to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("addListItems")
    fun com.google.protobuf.kotlin.DslList<com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.ListItem, ListItemsProxy>.add(value: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.ListItem) {
      // Appends at the end, and earlier items keep their positions.
      _builder.addListItems(value)
    }
    /**
     * ```
     * The list items matching the search query
     * ```
     *
     * @param value The list items to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("plusAssignListItems")
    inline operator fun com.google.protobuf.kotlin.DslList<com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.ListItem, ListItemsProxy>.plusAssign(value: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.ListItem) {
      // Makes listItems += item behave the same as add.
      add(value)
    }
    /**
     * ```
     * The list items matching the search query
     * ```
     *
     * @param values The list items to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("addAllListItems")
    fun com.google.protobuf.kotlin.DslList<com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.ListItem, ListItemsProxy>.addAll(values: kotlin.collections.Iterable<com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.ListItem>) {
      _builder.addAllListItems(values)
    }
    /**
     * ```
     * The list items matching the search query
     * ```
     *
     * @param values The list items to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("plusAssignAllListItems")
    inline operator fun com.google.protobuf.kotlin.DslList<com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.ListItem, ListItemsProxy>.plusAssign(values: kotlin.collections.Iterable<com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.ListItem>) {
      // Appends every element of values in iteration order. An empty iterable leaves the list
      // unchanged.
      addAll(values)
    }
    /**
     * ```
     * The list items matching the search query
     * ```
     *
     * @param index The index to set the value at.
     * @param value The listItems to set.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("setListItems")
    operator fun com.google.protobuf.kotlin.DslList<com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.ListItem, ListItemsProxy>.set(index: kotlin.Int, value: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.ListItem) {
      // Replaces the item at index, which must lie in 0 until the current size. The list never
      // grows here.
      _builder.setListItems(index, value)
    }
    /**
     * ```
     * The list items matching the search query
     * ```
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("clearListItems")
    fun com.google.protobuf.kotlin.DslList<com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.ListItem, ListItemsProxy>.clear() {
      // Removes every item and leaves an empty list.
      _builder.clearListItems()
    }
    /**
     * Never instantiated. The private constructor leaves it usable only as the DslList type
     * argument.
     */
    @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
    @com.google.protobuf.kotlin.ProtoDslMarker class ListItemsProxy private constructor() : com.google.protobuf.kotlin.DslProxy()
  }
}
