/*
 * Provides a Kotlin builder DSL for the LinkWorkflowStartResponse protobuf message and its nested
 * Events, WebviewFallback, SessionRenderingData and HeartbeatConfiguration messages. Each entry
 * function creates a fresh protobuf builder, wraps it in a Dsl object, runs the caller's block
 * with that Dsl as receiver, and returns the immutable message from builder.build(). Every Dsl
 * property and function forwards straight to its private builder, so the builder is the only
 * state, and it lives only for one entry call. Repeated fields appear as read-only DslList views
 * whose add, set and clear extensions write back through the builder. The file-level opt-in
 * permits the restricted protobuf Kotlin APIs such as DslList and DslProxy.
 */
@file:kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)

package com.pelleza.internal.core.protos.link.api

import com.google.protobuf.kotlin.DslList
import com.google.protobuf.kotlin.DslProxy
import com.google.protobuf.kotlin.ProtoDslMarker
import com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common
import com.pelleza.internal.core.protos.link.workflow.nodes.panes.Pane

/**
 * Holds one entry function and one DSL holder per nested message, with the Dsl class at its end
 * covering the top-level message's own fields.
 */
public object LinkWorkflowStartResponseKt {
  /**
   * Example: events { onAppear += a; onAppear += listOf(b, c) } returns an Events whose onAppear
   * holds a, b, c in that order. Because this public function is inline, the internal _create and
   * _build it calls must be PublishedApi.
   */
  public inline fun events(block: EventsKt.Dsl.() -> kotlin.Unit): Workflow.LinkWorkflowStartResponse.Events {
    val builder = Workflow.LinkWorkflowStartResponse.Events.newBuilder()
    // apply returns the Dsl itself, so _build runs only after the whole block has written into the
    // builder, and the result is the builder's state at that moment.
    return EventsKt.Dsl._create(builder).apply { block() }._build()
  }
  public object EventsKt {
    /**
     * The DSL marker stops a nested block from implicitly reaching an outer receiver, so an
     * unqualified field name inside a nested lambda refers only to the innermost Dsl.
     */
    @ProtoDslMarker
    public class Dsl private constructor(
      private val _builder: Workflow.LinkWorkflowStartResponse.Events.Builder
    ) {
      /**
       * The constructor is private, so _create is the only way to wrap a builder, and JvmSynthetic
       * hides it from Java callers.
       */
      public companion object {
        @kotlin.jvm.JvmSynthetic
        @kotlin.PublishedApi
        internal fun _create(builder: Workflow.LinkWorkflowStartResponse.Events.Builder): Dsl = Dsl(builder)
      }

      /**
       * Called by the entry function once the block has returned; any builder errors surface here,
       * not during the block.
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _build(): Workflow.LinkWorkflowStartResponse.Events = _builder.build()

      /**
       * An uninstantiable, behaviorless type to represent the field in
       * generics.
       */
      public class OnAppearProxy private constructor() : DslProxy()

      /**
       * The proxy type argument ties this view to the onAppear field, so the extensions below
       * match only this list and not another DslList of SDKEvent. Each read wraps the builder's
       * current list, so it sees every add made earlier in the block.
       */
      public val onAppear: DslList<Common.SDKEvent, OnAppearProxy>
        @kotlin.jvm.JvmSynthetic
        get() = DslList(
          _builder.getOnAppearList()
        )
      /**
       * @param value The onAppear to add.
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.jvm.JvmName("addOnAppear")
      public fun DslList<Common.SDKEvent, OnAppearProxy>.add(value: Common.SDKEvent) {
        // Appends at the end, so the order of calls is the order in the built message.
        _builder.addOnAppear(value)
      }
      /**
       * @param value The onAppear to add.
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.jvm.JvmName("plusAssignOnAppear")
      @Suppress("NOTHING_TO_INLINE")
      public inline operator fun DslList<Common.SDKEvent, OnAppearProxy>.plusAssign(value: Common.SDKEvent) {
        // Single-item += delegates to add, so both spellings give identical results.
        add(value)
      }
      /**
       * @param values The onAppear to add.
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.jvm.JvmName("addAllOnAppear")
      public fun DslList<Common.SDKEvent, OnAppearProxy>.addAll(values: kotlin.collections.Iterable<Common.SDKEvent>) {
        // Appends the elements in iteration order; an empty iterable leaves the list unchanged.
        _builder.addAllOnAppear(values)
      }
      /**
       * @param values The onAppear to add.
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.jvm.JvmName("plusAssignAllOnAppear")
      @Suppress("NOTHING_TO_INLINE")
      public inline operator fun DslList<Common.SDKEvent, OnAppearProxy>.plusAssign(values: kotlin.collections.Iterable<Common.SDKEvent>) {
        // Chosen when the right side is an Iterable: onAppear += listOf(a, b) appends two items,
        // not one.
        addAll(values)
      }
      /**
       * @param index The index to set the value at.
       * @param value The onAppear to set.
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.jvm.JvmName("setOnAppear")
      public operator fun DslList<Common.SDKEvent, OnAppearProxy>.set(index: kotlin.Int, value: Common.SDKEvent) {
        // The index must already exist: with two items, onAppear[1] = x replaces the second, while
        // onAppear[2] = x is out of range and fails.
        _builder.setOnAppear(index, value)
      }
      /**
       * Empties the whole repeated field, so later adds start again at index 0.
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.jvm.JvmName("clearOnAppear")
      public fun DslList<Common.SDKEvent, OnAppearProxy>.clear() {
        _builder.clearOnAppear()
      }
    }
  }
  /**
   * Same create, apply and build sequence as events: webviewFallback { url = u;
   * urlBehaviorConfigurations += c } yields a message with that url and one configuration.
   */
  public inline fun webviewFallback(block: WebviewFallbackKt.Dsl.() -> kotlin.Unit): Workflow.LinkWorkflowStartResponse.WebviewFallback {
    val builder = Workflow.LinkWorkflowStartResponse.WebviewFallback.newBuilder()
    return WebviewFallbackKt.Dsl._create(builder).apply { block() }._build()
  }
  public object WebviewFallbackKt {
    @ProtoDslMarker
    public class Dsl private constructor(
      private val _builder: Workflow.LinkWorkflowStartResponse.WebviewFallback.Builder
    ) {
      public companion object {
        @kotlin.jvm.JvmSynthetic
        @kotlin.PublishedApi
        internal fun _create(builder: Workflow.LinkWorkflowStartResponse.WebviewFallback.Builder): Dsl = Dsl(builder)
      }

      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _build(): Workflow.LinkWorkflowStartResponse.WebviewFallback = _builder.build()

      /**
       * An uninstantiable, behaviorless type to represent the field in
       * generics.
       */
      public class UrlBehaviorConfigurationsProxy private constructor() : DslProxy()

      /**
       * Same proxy-typed view as onAppear. The JvmName on each extension gives it a field-specific
       * JVM name, because every DslList receiver erases to the same class.
       */
      public val urlBehaviorConfigurations: DslList<Common.URLBehaviorConfiguration, UrlBehaviorConfigurationsProxy>
        @kotlin.jvm.JvmSynthetic
        get() = DslList(
          _builder.getUrlBehaviorConfigurationsList()
        )
      /**
       * @param value The urlBehaviorConfigurations to add.
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.jvm.JvmName("addUrlBehaviorConfigurations")
      public fun DslList<Common.URLBehaviorConfiguration, UrlBehaviorConfigurationsProxy>.add(value: Common.URLBehaviorConfiguration) {
        _builder.addUrlBehaviorConfigurations(value)
      }
      /**
       * @param value The urlBehaviorConfigurations to add.
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.jvm.JvmName("plusAssignUrlBehaviorConfigurations")
      @Suppress("NOTHING_TO_INLINE")
      public inline operator fun DslList<Common.URLBehaviorConfiguration, UrlBehaviorConfigurationsProxy>.plusAssign(value: Common.URLBehaviorConfiguration) {
        add(value)
      }
      /**
       * @param values The urlBehaviorConfigurations to add.
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.jvm.JvmName("addAllUrlBehaviorConfigurations")
      public fun DslList<Common.URLBehaviorConfiguration, UrlBehaviorConfigurationsProxy>.addAll(values: kotlin.collections.Iterable<Common.URLBehaviorConfiguration>) {
        // Writes through the builder in iteration order, so mixing this with single-item += keeps
        // the overall call order.
        _builder.addAllUrlBehaviorConfigurations(values)
      }
      /**
       * @param values The urlBehaviorConfigurations to add.
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.jvm.JvmName("plusAssignAllUrlBehaviorConfigurations")
      @Suppress("NOTHING_TO_INLINE")
      public inline operator fun DslList<Common.URLBehaviorConfiguration, UrlBehaviorConfigurationsProxy>.plusAssign(values: kotlin.collections.Iterable<Common.URLBehaviorConfiguration>) {
        addAll(values)
      }
      /**
       * @param index The index to set the value at.
       * @param value The urlBehaviorConfigurations to set.
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.jvm.JvmName("setUrlBehaviorConfigurations")
      public operator fun DslList<Common.URLBehaviorConfiguration, UrlBehaviorConfigurationsProxy>.set(index: kotlin.Int, value: Common.URLBehaviorConfiguration) {
        // Replaces an existing element only; the index must lie between 0 and the current size
        // minus one.
        _builder.setUrlBehaviorConfigurations(index, value)
      }
      @kotlin.jvm.JvmSynthetic
      @kotlin.jvm.JvmName("clearUrlBehaviorConfigurations")
      public fun DslList<Common.URLBehaviorConfiguration, UrlBehaviorConfigurationsProxy>.clear() {
        _builder.clearUrlBehaviorConfigurations()
      }

      /**
       * Reads and writes go straight to the builder. After clearMode the getter returns the
       * field's default value again.
       */
      public var mode: Workflow.WebviewFallbackMode
        @JvmName("getMode")
        get() = _builder.getMode()
        @JvmName("setMode")
        set(value) {
          _builder.setMode(value)
        }
      public fun clearMode() {
        _builder.clearMode()
      }

      /**
       * Only clearUrl is offered here, with no has-check, so a cleared url and one never set read
       * the same.
       */
      public var url: kotlin.String
        @JvmName("getUrl")
        get() = _builder.getUrl()
        @JvmName("setUrl")
        set(value) {
          _builder.setUrl(value)
        }
      public fun clearUrl() {
        _builder.clearUrl()
      }
    }
  }
  /**
   * Builds a SessionRenderingData through the same create, apply and build sequence, from a fresh
   * builder on each call.
   */
  public inline fun sessionRenderingData(block: SessionRenderingDataKt.Dsl.() -> kotlin.Unit): Workflow.LinkWorkflowStartResponse.SessionRenderingData {
    val builder = Workflow.LinkWorkflowStartResponse.SessionRenderingData.newBuilder()
    return SessionRenderingDataKt.Dsl._create(builder).apply { block() }._build()
  }
  public object SessionRenderingDataKt {
    @ProtoDslMarker
    public class Dsl private constructor(
      private val _builder: Workflow.LinkWorkflowStartResponse.SessionRenderingData.Builder
    ) {
      public companion object {
        @kotlin.jvm.JvmSynthetic
        @kotlin.PublishedApi
        internal fun _create(builder: Workflow.LinkWorkflowStartResponse.SessionRenderingData.Builder): Dsl = Dsl(builder)
      }

      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _build(): Workflow.LinkWorkflowStartResponse.SessionRenderingData = _builder.build()

      /**
       * Plain string field forwarded to the builder. The DSL imposes no format on the value and
       * stores it unchanged.
       */
      public var overlayBackgroundColor: kotlin.String
        @JvmName("getOverlayBackgroundColor")
        get() = _builder.getOverlayBackgroundColor()
        @JvmName("setOverlayBackgroundColor")
        set(value) {
          _builder.setOverlayBackgroundColor(value)
        }
      public fun clearOverlayBackgroundColor() {
        _builder.clearOverlayBackgroundColor()
      }

      /**
       * Message-typed field. When unset, the getter returns the default instance rather than null,
       * so use hasOverlayBackgroundFooter to tell an absent footer from an empty one.
       */
      public var overlayBackgroundFooter: Common.AttributedLocalizedString
        @JvmName("getOverlayBackgroundFooter")
        get() = _builder.getOverlayBackgroundFooter()
        @JvmName("setOverlayBackgroundFooter")
        set(value) {
          // Assigning replaces the whole footer message. To change one part, build a new value and
          // assign it.
          _builder.setOverlayBackgroundFooter(value)
        }
      public fun clearOverlayBackgroundFooter() {
        _builder.clearOverlayBackgroundFooter()
      }
      /**
       * @return Whether the overlayBackgroundFooter field is set.
       */
      public fun hasOverlayBackgroundFooter(): kotlin.Boolean {
        return _builder.hasOverlayBackgroundFooter()
      }
    }
  }
  /**
   * Builds a HeartbeatConfiguration, whose Dsl exposes the single linkSessionId field.
   */
  public inline fun heartbeatConfiguration(block: HeartbeatConfigurationKt.Dsl.() -> kotlin.Unit): Workflow.LinkWorkflowStartResponse.HeartbeatConfiguration {
    val builder = Workflow.LinkWorkflowStartResponse.HeartbeatConfiguration.newBuilder()
    return HeartbeatConfigurationKt.Dsl._create(builder).apply { block() }._build()
  }
  public object HeartbeatConfigurationKt {
    @ProtoDslMarker
    public class Dsl private constructor(
      private val _builder: Workflow.LinkWorkflowStartResponse.HeartbeatConfiguration.Builder
    ) {
      public companion object {
        @kotlin.jvm.JvmSynthetic
        @kotlin.PublishedApi
        internal fun _create(builder: Workflow.LinkWorkflowStartResponse.HeartbeatConfiguration.Builder): Dsl = Dsl(builder)
      }

      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _build(): Workflow.LinkWorkflowStartResponse.HeartbeatConfiguration = _builder.build()

      /**
       * Forwarded to the builder. Clearing it restores the default, and with no has-check that
       * matches never having set it.
       */
      public var linkSessionId: kotlin.String
        @JvmName("getLinkSessionId")
        get() = _builder.getLinkSessionId()
        @JvmName("setLinkSessionId")
        set(value) {
          _builder.setLinkSessionId(value)
        }
      public fun clearLinkSessionId() {
        _builder.clearLinkSessionId()
      }
    }
  }

  /**
   * Dsl for the top-level message. Nested message fields take values from the entry functions
   * above, for example events = events { onAppear += e }, since the property itself cannot take a
   * lambda.
   */
  @ProtoDslMarker
  public class Dsl private constructor(
    private val _builder: Workflow.LinkWorkflowStartResponse.Builder
  ) {
    public companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: Workflow.LinkWorkflowStartResponse.Builder): Dsl = Dsl(builder)
    }

    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): Workflow.LinkWorkflowStartResponse = _builder.build()

    /**
     * An uninstantiable, behaviorless type to represent the field in
     * generics.
     */
    public class AdditionalPanesProxy private constructor() : DslProxy()

    /**
     * Proxy-typed view of the additionalPanes repeated field. It is separate from the single
     * nextPane field below.
     */
    public val additionalPanes: DslList<Pane.PaneRendering, AdditionalPanesProxy>
      @kotlin.jvm.JvmSynthetic
      get() = DslList(
        _builder.getAdditionalPanesList()
      )
    /**
     * @param value The additionalPanes to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("addAdditionalPanes")
    public fun DslList<Pane.PaneRendering, AdditionalPanesProxy>.add(value: Pane.PaneRendering) {
      // Appends one pane at the end of additionalPanes.
      _builder.addAdditionalPanes(value)
    }
    /**
     * @param value The additionalPanes to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("plusAssignAdditionalPanes")
    @Suppress("NOTHING_TO_INLINE")
    public inline operator fun DslList<Pane.PaneRendering, AdditionalPanesProxy>.plusAssign(value: Pane.PaneRendering) {
      add(value)
    }
    /**
     * @param values The additionalPanes to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("addAllAdditionalPanes")
    public fun DslList<Pane.PaneRendering, AdditionalPanesProxy>.addAll(values: kotlin.collections.Iterable<Pane.PaneRendering>) {
      _builder.addAllAdditionalPanes(values)
    }
    /**
     * @param values The additionalPanes to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("plusAssignAllAdditionalPanes")
    @Suppress("NOTHING_TO_INLINE")
    public inline operator fun DslList<Pane.PaneRendering, AdditionalPanesProxy>.plusAssign(values: kotlin.collections.Iterable<Pane.PaneRendering>) {
      // Chosen for Iterable arguments: additionalPanes += listOf(p1, p2) appends both panes in
      // list order.
      addAll(values)
    }
    /**
     * @param index The index to set the value at.
     * @param value The additionalPanes to set.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("setAdditionalPanes")
    public operator fun DslList<Pane.PaneRendering, AdditionalPanesProxy>.set(index: kotlin.Int, value: Pane.PaneRendering) {
      // Replaces the pane at an existing index. Grow the list with add or += first.
      _builder.setAdditionalPanes(index, value)
    }
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("clearAdditionalPanes")
    public fun DslList<Pane.PaneRendering, AdditionalPanesProxy>.clear() {
      // Removes every pane from additionalPanes without touching nextPane.
      _builder.clearAdditionalPanes()
    }

    /**
     * When unset, reading returns an empty default Events rather than null; hasEvents
     * distinguishes the two cases.
     */
    public var events: Workflow.LinkWorkflowStartResponse.Events
      @JvmName("getEvents")
      get() = _builder.getEvents()
      @JvmName("setEvents")
      set(value) {
        // Replaces any previously assigned Events entirely rather than merging its onAppear lists.
        _builder.setEvents(value)
      }
    public fun clearEvents() {
      _builder.clearEvents()
    }
    /**
     * @return Whether the events field is set.
     */
    public fun hasEvents(): kotlin.Boolean {
      // True after any assignment, even of an empty Events, and false again after clearEvents.
      return _builder.hasEvents()
    }

    /**
     * Same message-field rules as events: the getter returns a default when unset, and assigning
     * replaces the whole value.
     */
    public var heartbeatConfiguration: Workflow.LinkWorkflowStartResponse.HeartbeatConfiguration
      @JvmName("getHeartbeatConfiguration")
      get() = _builder.getHeartbeatConfiguration()
      @JvmName("setHeartbeatConfiguration")
      set(value) {
        _builder.setHeartbeatConfiguration(value)
      }
    public fun clearHeartbeatConfiguration() {
      _builder.clearHeartbeatConfiguration()
    }
    /**
     * @return Whether the heartbeatConfiguration field is set.
     */
    public fun hasHeartbeatConfiguration(): kotlin.Boolean {
      return _builder.hasHeartbeatConfiguration()
    }

    /**
     * String field with only a clear function and no has-check, so a cleared value reads the same
     * as an unset one.
     */
    public var continuationToken: kotlin.String
      @JvmName("getContinuationToken")
      get() = _builder.getContinuationToken()
      @JvmName("setContinuationToken")
      set(value) {
        _builder.setContinuationToken(value)
      }
    public fun clearContinuationToken() {
      _builder.clearContinuationToken()
    }

    /**
     * Holds one PaneRendering, kept apart from the additionalPanes list, so setting one does not
     * change the other.
     */
    public var nextPane: Pane.PaneRendering
      @JvmName("getNextPane")
      get() = _builder.getNextPane()
      @JvmName("setNextPane")
      set(value) {
        _builder.setNextPane(value)
      }
    public fun clearNextPane() {
      _builder.clearNextPane()
    }
    /**
     * @return Whether the nextPane field is set.
     */
    public fun hasNextPane(): kotlin.Boolean {
      // Tells an assigned nextPane from the default instance the getter returns when none was set.
      return _builder.hasNextPane()
    }

    /**
     * String field forwarded to the builder. The DSL applies no checks to its content.
     */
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

    /**
     * Same forwarding as workflowSessionId; clearRequestId restores the default.
     */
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

    /**
     * Message field set with a value from sessionRenderingData { ... }. Reading it when unset
     * yields a default instance.
     */
    public var sessionRenderingData: Workflow.LinkWorkflowStartResponse.SessionRenderingData
      @JvmName("getSessionRenderingData")
      get() = _builder.getSessionRenderingData()
      @JvmName("setSessionRenderingData")
      set(value) {
        _builder.setSessionRenderingData(value)
      }
    public fun clearSessionRenderingData() {
      _builder.clearSessionRenderingData()
    }
    /**
     * @return Whether the sessionRenderingData field is set.
     */
    public fun hasSessionRenderingData(): kotlin.Boolean {
      // False until a value is assigned, and false again after clearSessionRenderingData.
      return _builder.hasSessionRenderingData()
    }

    /**
     * Message field set with a value from webviewFallback { ... }. Assigning replaces its mode,
     * url and configuration list all at once.
     */
    public var webviewFallback: Workflow.LinkWorkflowStartResponse.WebviewFallback
      @JvmName("getWebviewFallback")
      get() = _builder.getWebviewFallback()
      @JvmName("setWebviewFallback")
      set(value) {
        _builder.setWebviewFallback(value)
      }
    public fun clearWebviewFallback() {
      _builder.clearWebviewFallback()
    }
    /**
     * @return Whether the webviewFallback field is set.
     */
    public fun hasWebviewFallback(): kotlin.Boolean {
      // Tells an assigned WebviewFallback from the default instance the getter returns when the
      // field is unset.
      return _builder.hasWebviewFallback()
    }
  }
}
