/*
 * Builds LinkWorkflowEventRequest protobuf messages and their nested message types through a
 * Kotlin builder DSL. Each nested Dsl class wraps one protobuf Java builder and passes every
 * property read, write, clear and presence check straight to it, so the builder is the only state.
 * The inline factory functions follow one fixed order: they create a fresh builder with
 * newBuilder, wrap it through _create, run the caller's block with the Dsl as receiver, then call
 * _build. The block therefore always finishes before the message exists. Repeated fields are
 * exposed as read-only DslList views, and their add, set and clear extensions write back into that
 * same builder.
 */
package com.pelleza.internal.core.protos.link.api

/**
 * Groups the request Dsl with one holder object and one factory function for each nested message
 * type. Callers reach them through this object, for example LinkWorkflowEventRequestKt.back {
 * currentPaneId = "a" }, which returns a finished Back message.
 */
public object LinkWorkflowEventRequestKt {
  /**
   * Dsl for the top-level request. ProtoDslMarker makes it a DSL receiver, so inside a nested
   * block the request's own members cannot be called implicitly and must be qualified. The private
   * constructor leaves _create as the only way to get an instance.
   */
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  public class Dsl private constructor(
    private val _builder: com.pelleza.internal.core.protos.link.api.Workflow.LinkWorkflowEventRequest.Builder
  ) {
    public companion object {
      /**
       * PublishedApi lets public inline builder functions call this internal factory from the
       * caller's code. JvmSynthetic hides it from Java. The builder is stored as given, not reset,
       * so any fields it already holds stay visible through the new Dsl.
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: com.pelleza.internal.core.protos.link.api.Workflow.LinkWorkflowEventRequest.Builder): Dsl = Dsl(builder)
    }

    /**
     * Calls build on the wrapped builder and returns an immutable message holding the fields set
     * so far. Later edits through this Dsl do not change a message that was already returned.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): com.pelleza.internal.core.protos.link.api.Workflow.LinkWorkflowEventRequest = _builder.build()

    /**
     * Request-level session id, with no presence check. The non-null String type stops Kotlin
     * callers from assigning null, and after a clear the getter returns the protobuf default, not
     * null.
     */
    public var workflowSessionId: kotlin.String
      @JvmName("getWorkflowSessionId")
      get() = _builder.getWorkflowSessionId()
      @JvmName("setWorkflowSessionId")
      set(value) {
        _builder.setWorkflowSessionId(value)
      }
    /**
     * Resets only the session id; the events and legacyAnalytics lists are left untouched.
     */
    public fun clearWorkflowSessionId() {
      _builder.clearWorkflowSessionId()
    }

    /**
     * An uninstantiable, behaviorless type to represent the field in
     * generics.
     */
    @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
    public class EventsProxy private constructor() : com.google.protobuf.kotlin.DslProxy()
    /**
     * Wraps the builder's current event list in a DslList typed with EventsProxy. Because of that
     * proxy type, the add, set and clear extensions below resolve only for this field. The DslList
     * itself allows reads only, so every change goes through those extensions.
     */
    public val events: com.google.protobuf.kotlin.DslList<com.pelleza.internal.core.protos.link.api.Workflow.LinkWorkflowEventRequest.Event, EventsProxy>
      /**
       * JvmSynthetic hides this getter from Java callers, who use the builder's own list accessors
       * instead.
       */
      @kotlin.jvm.JvmSynthetic
      get() = com.google.protobuf.kotlin.DslList(
        _builder.getEventsList()
      )
    /**
     * @param value The events to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("addEvents")
    public fun com.google.protobuf.kotlin.DslList<com.pelleza.internal.core.protos.link.api.Workflow.LinkWorkflowEventRequest.Event, EventsProxy>.add(value: com.pelleza.internal.core.protos.link.api.Workflow.LinkWorkflowEventRequest.Event) {
      /**
       * Appends one event at the end; with two events present, the new one takes index 2. JvmName
       * gives the function its own JVM name, because the matching legacyAnalytics extension erases
       * to the same signature.
       */
      _builder.addEvents(value)
    }
    /**
     * @param value The events to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("plusAssignEvents")
    @Suppress("NOTHING_TO_INLINE")
    public inline operator fun com.google.protobuf.kotlin.DslList<com.pelleza.internal.core.protos.link.api.Workflow.LinkWorkflowEventRequest.Event, EventsProxy>.plusAssign(value: com.pelleza.internal.core.protos.link.api.Workflow.LinkWorkflowEventRequest.Event) {
      // Lets callers write events += e. It only forwards to add, so the same append rule applies.
      add(value)
    }
    /**
     * @param values The events to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("addAllEvents")
    public fun com.google.protobuf.kotlin.DslList<com.pelleza.internal.core.protos.link.api.Workflow.LinkWorkflowEventRequest.Event, EventsProxy>.addAll(values: kotlin.collections.Iterable<com.pelleza.internal.core.protos.link.api.Workflow.LinkWorkflowEventRequest.Event>) {
      // Appends each element of values in iteration order after the existing events. An empty
      // iterable leaves the list as it was.
      _builder.addAllEvents(values)
    }
    /**
     * @param values The events to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("plusAssignAllEvents")
    @Suppress("NOTHING_TO_INLINE")
    public inline operator fun com.google.protobuf.kotlin.DslList<com.pelleza.internal.core.protos.link.api.Workflow.LinkWorkflowEventRequest.Event, EventsProxy>.plusAssign(values: kotlin.collections.Iterable<com.pelleza.internal.core.protos.link.api.Workflow.LinkWorkflowEventRequest.Event>) {
      // Chosen over the single-element plusAssign when the right-hand side is an Iterable. For
      // example, events += listOf(a, b) appends a and then b through addAll.
      addAll(values)
    }
    /**
     * @param index The index to set the value at.
     * @param value The events to set.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("setEvents")
    public operator fun com.google.protobuf.kotlin.DslList<com.pelleza.internal.core.protos.link.api.Workflow.LinkWorkflowEventRequest.Event, EventsProxy>.set(index: kotlin.Int, value: com.pelleza.internal.core.protos.link.api.Workflow.LinkWorkflowEventRequest.Event) {
      // Replaces an event in place and never appends, so index must lie in 0 until the current
      // size. After add(a) and add(b), events[1] = c gives [a, c], while events[2] = c is out of
      // range.
      _builder.setEvents(index, value)
    }
    /**
     * Empties the whole events field; legacyAnalytics and the session id keep their values.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("clearEvents")
    public fun com.google.protobuf.kotlin.DslList<com.pelleza.internal.core.protos.link.api.Workflow.LinkWorkflowEventRequest.Event, EventsProxy>.clear() {
      _builder.clearEvents()
    }


    /**
     * An uninstantiable, behaviorless type to represent the field in
     * generics.
     */
    @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
    public class LegacyAnalyticsProxy private constructor() : com.google.protobuf.kotlin.DslProxy()
    /**
     * Read-only DslList view of the builder's legacyAnalytics entries. LegacyAnalyticsProxy ties
     * the extensions below to this field and keeps them apart from the events list.
     */
    public val legacyAnalytics: com.google.protobuf.kotlin.DslList<com.pelleza.internal.core.protos.link.api.Workflow.LinkWorkflowEventRequest.LegacyAnalytics, LegacyAnalyticsProxy>
      @kotlin.jvm.JvmSynthetic
      get() = com.google.protobuf.kotlin.DslList(
        _builder.getLegacyAnalyticsList()
      )
    /**
     * @param value The legacyAnalytics to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("addLegacyAnalytics")
    public fun com.google.protobuf.kotlin.DslList<com.pelleza.internal.core.protos.link.api.Workflow.LinkWorkflowEventRequest.LegacyAnalytics, LegacyAnalyticsProxy>.add(value: com.pelleza.internal.core.protos.link.api.Workflow.LinkWorkflowEventRequest.LegacyAnalytics) {
      /**
       * Appends one LegacyAnalytics entry at the end of the list. Its JvmName keeps it from
       * clashing at the JVM level with the events add, since both erase to DslList.add.
       */
      _builder.addLegacyAnalytics(value)
    }
    /**
     * @param value The legacyAnalytics to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("plusAssignLegacyAnalytics")
    @Suppress("NOTHING_TO_INLINE")
    public inline operator fun com.google.protobuf.kotlin.DslList<com.pelleza.internal.core.protos.link.api.Workflow.LinkWorkflowEventRequest.LegacyAnalytics, LegacyAnalyticsProxy>.plusAssign(value: com.pelleza.internal.core.protos.link.api.Workflow.LinkWorkflowEventRequest.LegacyAnalytics) {
      // Operator form of add, so legacyAnalytics += x appends exactly as add(x) does.
      add(value)
    }
    /**
     * @param values The legacyAnalytics to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("addAllLegacyAnalytics")
    public fun com.google.protobuf.kotlin.DslList<com.pelleza.internal.core.protos.link.api.Workflow.LinkWorkflowEventRequest.LegacyAnalytics, LegacyAnalyticsProxy>.addAll(values: kotlin.collections.Iterable<com.pelleza.internal.core.protos.link.api.Workflow.LinkWorkflowEventRequest.LegacyAnalytics>) {
      // Appends all given entries in iteration order after the current ones; an empty iterable
      // adds nothing.
      _builder.addAllLegacyAnalytics(values)
    }
    /**
     * @param values The legacyAnalytics to add.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("plusAssignAllLegacyAnalytics")
    @Suppress("NOTHING_TO_INLINE")
    public inline operator fun com.google.protobuf.kotlin.DslList<com.pelleza.internal.core.protos.link.api.Workflow.LinkWorkflowEventRequest.LegacyAnalytics, LegacyAnalyticsProxy>.plusAssign(values: kotlin.collections.Iterable<com.pelleza.internal.core.protos.link.api.Workflow.LinkWorkflowEventRequest.LegacyAnalytics>) {
      // Forwards to addAll, so legacyAnalytics += listOf(x, y) leaves x before y at the end of the
      // list.
      addAll(values)
    }
    /**
     * @param index The index to set the value at.
     * @param value The legacyAnalytics to set.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("setLegacyAnalytics")
    public operator fun com.google.protobuf.kotlin.DslList<com.pelleza.internal.core.protos.link.api.Workflow.LinkWorkflowEventRequest.LegacyAnalytics, LegacyAnalyticsProxy>.set(index: kotlin.Int, value: com.pelleza.internal.core.protos.link.api.Workflow.LinkWorkflowEventRequest.LegacyAnalytics) {
      // Overwrites the entry at index without changing the list's size. With one entry present,
      // only index 0 is valid.
      _builder.setLegacyAnalytics(index, value)
    }
    @kotlin.jvm.JvmSynthetic
    @kotlin.jvm.JvmName("clearLegacyAnalytics")
    public fun com.google.protobuf.kotlin.DslList<com.pelleza.internal.core.protos.link.api.Workflow.LinkWorkflowEventRequest.LegacyAnalytics, LegacyAnalyticsProxy>.clear() {
      // Removes every legacyAnalytics entry and leaves the events list alone.
      _builder.clearLegacyAnalytics()
    }

  }
  /**
   * Holds the Dsl for LegacyAnalytics; the legacyAnalytics factory near the end of this object
   * builds instances with it.
   */
  public object LegacyAnalyticsKt {
    /**
     * Dsl for one LegacyAnalytics entry. Its dataCase and clearData members follow the protobuf
     * pattern for a oneof named data.
     */
    @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
    @com.google.protobuf.kotlin.ProtoDslMarker
    public class Dsl private constructor(
      private val _builder: com.pelleza.internal.core.protos.link.api.Workflow.LinkWorkflowEventRequest.LegacyAnalytics.Builder
    ) {
      public companion object {
        /**
         * Same wrapping as the request's _create: the builder is stored, not reset, and is
         * reachable from inline factories through PublishedApi.
         */
        @kotlin.jvm.JvmSynthetic
        @kotlin.PublishedApi
        internal fun _create(builder: com.pelleza.internal.core.protos.link.api.Workflow.LinkWorkflowEventRequest.LegacyAnalytics.Builder): Dsl = Dsl(builder)
      }

      /**
       * Builds the entry from its builder. The result can then be added to the request through
       * legacyAnalytics.add.
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _build(): com.pelleza.internal.core.protos.link.api.Workflow.LinkWorkflowEventRequest.LegacyAnalytics = _builder.build()

      /**
       * Message-typed field. When it is unset, the getter returns the type's default instance, not
       * null, so hasLinkEvents is the only way to tell unset from set-to-default.
       */
      public var linkEvents: com.pelleza.internal.core.protos.analytical.LinkAnalyticsEventsOuterClass.LinkAnalyticsEvents
        @JvmName("getLinkEvents")
        get() = _builder.getLinkEvents()
        @JvmName("setLinkEvents")
        set(value) {
          _builder.setLinkEvents(value)
        }
      /**
       * Clears linkEvents, after which hasLinkEvents reports false.
       */
      public fun clearLinkEvents() {
        _builder.clearLinkEvents()
      }
      /**
       * @return Whether the linkEvents field is set.
       */
      public fun hasLinkEvents(): kotlin.Boolean {
        // Reports whether linkEvents was set, even when it was set to a default instance.
        return _builder.hasLinkEvents()
      }

      /**
       * Message field with the same presence rules as linkEvents: the getter never returns null,
       * and hasLinkOpenDetails tells whether it was set.
       */
      public var linkOpenDetails: com.pelleza.internal.core.protos.analytical.LinkAnalyticsOpenDetailsOuterClass.LinkAnalyticsOpenDetails
        @JvmName("getLinkOpenDetails")
        get() = _builder.getLinkOpenDetails()
        @JvmName("setLinkOpenDetails")
        set(value) {
          _builder.setLinkOpenDetails(value)
        }
      public fun clearLinkOpenDetails() {
        _builder.clearLinkOpenDetails()
      }
      /**
       * @return Whether the linkOpenDetails field is set.
       */
      public fun hasLinkOpenDetails(): kotlin.Boolean {
        return _builder.hasLinkOpenDetails()
      }

      /**
       * Message field read as its default instance when unset; use hasLogExperimentHit to check
       * presence.
       */
      public var logExperimentHit: com.pelleza.internal.core.protos.analytical.LinkAnalyticsLogExperimentHitOuterClass.LinkAnalyticsLogExperimentHit
        @JvmName("getLogExperimentHit")
        get() = _builder.getLogExperimentHit()
        @JvmName("setLogExperimentHit")
        set(value) {
          _builder.setLogExperimentHit(value)
        }
      public fun clearLogExperimentHit() {
        _builder.clearLogExperimentHit()
      }
      /**
       * @return Whether the logExperimentHit field is set.
       */
      public fun hasLogExperimentHit(): kotlin.Boolean {
        return _builder.hasLogExperimentHit()
      }

      /**
       * Reports which member of the data oneof the builder holds, or the not-set case when none
       * is. Setting one member replaces any member set before it, so after two oneof setters in
       * turn, only the last one counts.
       */
      public val dataCase: com.pelleza.internal.core.protos.link.api.Workflow.LinkWorkflowEventRequest.LegacyAnalytics.DataCase
        @JvmName("getDataCase")
        get() = _builder.getDataCase()

      /**
       * Clears whichever data member is set, leaving dataCase at the not-set case. Fields outside
       * the oneof are not touched.
       */
      public fun clearData() {
        _builder.clearData()
      }
    }
  }
  /**
   * Holds the Dsl for a single Event; the event factory at the end of this object creates
   * instances with it.
   */
  public object EventKt {
    /**
     * Dsl for one Event. The dataCase and clearData members show it has a oneof named data, so
     * setting one of that oneof's members drops any other member set before.
     */
    @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
    @com.google.protobuf.kotlin.ProtoDslMarker
    public class Dsl private constructor(
      private val _builder: com.pelleza.internal.core.protos.link.api.Workflow.LinkWorkflowEventRequest.Event.Builder
    ) {
      public companion object {
        /**
         * Wraps an Event builder for the inline event factory. The builder is passed through
         * without being copied or reset.
         */
        @kotlin.jvm.JvmSynthetic
        @kotlin.PublishedApi
        internal fun _create(builder: com.pelleza.internal.core.protos.link.api.Workflow.LinkWorkflowEventRequest.Event.Builder): Dsl = Dsl(builder)
      }

      /**
       * Builds the Event from the fields set so far; the result can be appended to the request's
       * events list.
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _build(): com.pelleza.internal.core.protos.link.api.Workflow.LinkWorkflowEventRequest.Event = _builder.build()

      /**
       * Timestamp message field. When unset, the getter returns the default Timestamp, so check
       * hasClientPublishedAt before treating its value as real.
       */
      public var clientPublishedAt: com.google.protobuf.Timestamp
        @JvmName("getClientPublishedAt")
        get() = _builder.getClientPublishedAt()
        @JvmName("setClientPublishedAt")
        set(value) {
          _builder.setClientPublishedAt(value)
        }
      /**
       * Clears the timestamp, after which hasClientPublishedAt reports false.
       */
      public fun clearClientPublishedAt() {
        _builder.clearClientPublishedAt()
      }
      /**
       * @return Whether the clientPublishedAt field is set.
       */
      public fun hasClientPublishedAt(): kotlin.Boolean {
        return _builder.hasClientPublishedAt()
      }

      /**
       * Per-event session id, separate from the request-level workflowSessionId. Setting one does
       * not change the other.
       */
      public var workflowSessionId: kotlin.String
        @JvmName("getWorkflowSessionId")
        get() = _builder.getWorkflowSessionId()
        @JvmName("setWorkflowSessionId")
        set(value) {
          _builder.setWorkflowSessionId(value)
        }
      /**
       * Resets only this event's session id to the protobuf default.
       */
      public fun clearWorkflowSessionId() {
        _builder.clearWorkflowSessionId()
      }

      /**
       * Message field built with the clientOpenDelay factory; when unset, the getter yields a
       * default instance.
       */
      public var clientOpenDelay: com.pelleza.internal.core.protos.link.api.Workflow.LinkWorkflowEventRequest.ClientOpenDelay
        @JvmName("getClientOpenDelay")
        get() = _builder.getClientOpenDelay()
        @JvmName("setClientOpenDelay")
        set(value) {
          _builder.setClientOpenDelay(value)
        }
      /**
       * Clears clientOpenDelay. If it was the active data member, dataCase returns to not set.
       */
      public fun clearClientOpenDelay() {
        _builder.clearClientOpenDelay()
      }
      /**
       * @return Whether the clientOpenDelay field is set.
       */
      public fun hasClientOpenDelay(): kotlin.Boolean {
        // Reports presence of clientOpenDelay; this is the way to tell an unset field from one set
        // to default.
        return _builder.hasClientOpenDelay()
      }

      /**
       * Message field built with the back factory. Assigning it writes through to the Event
       * builder at once.
       */
      public var back: com.pelleza.internal.core.protos.link.api.Workflow.LinkWorkflowEventRequest.Back
        @JvmName("getBack")
        get() = _builder.getBack()
        @JvmName("setBack")
        set(value) {
          _builder.setBack(value)
        }
      /**
       * Clears back only; the other Event fields keep their values.
       */
      public fun clearBack() {
        _builder.clearBack()
      }
      /**
       * @return Whether the back field is set.
       */
      public fun hasBack(): kotlin.Boolean {
        return _builder.hasBack()
      }

      /**
       * Message field whose type has no settable fields in this DSL. Its presence, checked through
       * hasSessionExpired, is what carries the information.
       */
      public var sessionExpired: com.pelleza.internal.core.protos.link.api.Workflow.LinkWorkflowEventRequest.SessionExpired
        @JvmName("getSessionExpired")
        get() = _builder.getSessionExpired()
        @JvmName("setSessionExpired")
        set(value) {
          _builder.setSessionExpired(value)
        }
      /**
       * Removes sessionExpired, so hasSessionExpired becomes false.
       */
      public fun clearSessionExpired() {
        _builder.clearSessionExpired()
      }
      /**
       * @return Whether the sessionExpired field is set.
       */
      public fun hasSessionExpired(): kotlin.Boolean {
        return _builder.hasSessionExpired()
      }

      /**
       * Message field built with the oAuthInterstitial factory; its own nested data oneof is
       * independent of this Event's.
       */
      public var oauthInterstitial: com.pelleza.internal.core.protos.link.api.Workflow.LinkWorkflowEventRequest.OAuthInterstitial
        @JvmName("getOauthInterstitial")
        get() = _builder.getOauthInterstitial()
        @JvmName("setOauthInterstitial")
        set(value) {
          _builder.setOauthInterstitial(value)
        }
      /**
       * Clears oauthInterstitial along with all of its nested fields.
       */
      public fun clearOauthInterstitial() {
        _builder.clearOauthInterstitial()
      }
      /**
       * @return Whether the oauthInterstitial field is set.
       */
      public fun hasOauthInterstitial(): kotlin.Boolean {
        return _builder.hasOauthInterstitial()
      }

      /**
       * Message field built with the activateExperiment factory; when unset, the getter returns a
       * default instance.
       */
      public var activateExperiment: com.pelleza.internal.core.protos.link.api.Workflow.LinkWorkflowEventRequest.ActivateExperiment
        @JvmName("getActivateExperiment")
        get() = _builder.getActivateExperiment()
        @JvmName("setActivateExperiment")
        set(value) {
          _builder.setActivateExperiment(value)
        }
      /**
       * Clears activateExperiment on the Event builder.
       */
      public fun clearActivateExperiment() {
        _builder.clearActivateExperiment()
      }
      /**
       * @return Whether the activateExperiment field is set.
       */
      public fun hasActivateExperiment(): kotlin.Boolean {
        return _builder.hasActivateExperiment()
      }

      /**
       * Message field built with the secureInputToggle factory; check hasSecureInputToggle for
       * presence.
       */
      public var secureInputToggle: com.pelleza.internal.core.protos.link.api.Workflow.LinkWorkflowEventRequest.SecureInputToggle
        @JvmName("getSecureInputToggle")
        get() = _builder.getSecureInputToggle()
        @JvmName("setSecureInputToggle")
        set(value) {
          _builder.setSecureInputToggle(value)
        }
      /**
       * Clears secureInputToggle on the Event builder.
       */
      public fun clearSecureInputToggle() {
        _builder.clearSecureInputToggle()
      }
      /**
       * @return Whether the secureInputToggle field is set.
       */
      public fun hasSecureInputToggle(): kotlin.Boolean {
        return _builder.hasSecureInputToggle()
      }

      /**
       * Message field built with the actionOverride factory. It is read as a default instance when
       * absent.
       */
      public var actionOverride: com.pelleza.internal.core.protos.link.api.Workflow.LinkWorkflowEventRequest.ActionOverride
        @JvmName("getActionOverride")
        get() = _builder.getActionOverride()
        @JvmName("setActionOverride")
        set(value) {
          _builder.setActionOverride(value)
        }
      /**
       * Clears actionOverride on the Event builder.
       */
      public fun clearActionOverride() {
        _builder.clearActionOverride()
      }
      /**
       * @return Whether the actionOverride field is set.
       */
      public fun hasActionOverride(): kotlin.Boolean {
        return _builder.hasActionOverride()
      }

      /**
       * Message field whose type has no settable fields here, so only its presence is meaningful.
       */
      public var noNetworkConnection: com.pelleza.internal.core.protos.link.api.Workflow.LinkWorkflowEventRequest.NoNetworkConnection
        @JvmName("getNoNetworkConnection")
        get() = _builder.getNoNetworkConnection()
        @JvmName("setNoNetworkConnection")
        set(value) {
          _builder.setNoNetworkConnection(value)
        }
      /**
       * Removes noNetworkConnection, so hasNoNetworkConnection becomes false.
       */
      public fun clearNoNetworkConnection() {
        _builder.clearNoNetworkConnection()
      }
      /**
       * @return Whether the noNetworkConnection field is set.
       */
      public fun hasNoNetworkConnection(): kotlin.Boolean {
        return _builder.hasNoNetworkConnection()
      }

      /**
       * Names the data oneof member the Event builder currently holds, or the not-set case. Read
       * it after the last setter, since each oneof setter replaces the previous member.
       */
      public val dataCase: com.pelleza.internal.core.protos.link.api.Workflow.LinkWorkflowEventRequest.Event.DataCase
        @JvmName("getDataCase")
        get() = _builder.getDataCase()

      /**
       * Clears the active data member only. clientPublishedAt and the session id are left alone
       * unless they belong to the same oneof.
       */
      public fun clearData() {
        _builder.clearData()
      }
    }
  }
  /**
   * Creates a fresh OAuthInterstitial builder, wraps it, runs block on it, then builds. For
   * example, oAuthInterstitial { institutionId = "i"; showContinue =
   * OAuthInterstitialKt.showContinue { } } returns a message with both set. An exception thrown in
   * block leaves no message built.
   */
  public inline fun oAuthInterstitial(block: com.pelleza.internal.core.protos.link.api.LinkWorkflowEventRequestKt.OAuthInterstitialKt.Dsl.() -> kotlin.Unit): com.pelleza.internal.core.protos.link.api.Workflow.LinkWorkflowEventRequest.OAuthInterstitial =
    com.pelleza.internal.core.protos.link.api.LinkWorkflowEventRequestKt.OAuthInterstitialKt.Dsl._create(com.pelleza.internal.core.protos.link.api.Workflow.LinkWorkflowEventRequest.OAuthInterstitial.newBuilder()).apply { block() }._build()
  /**
   * Holds the OAuthInterstitial Dsl and the factories for its three nested message types, which
   * are called as OAuthInterstitialKt.showContinue and so on.
   */
  public object OAuthInterstitialKt {
    // Dsl for OAuthInterstitial. It has plain string ids and a data oneof reported through
    // dataCase.
    @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
    @com.google.protobuf.kotlin.ProtoDslMarker
    public class Dsl private constructor(
      private val _builder: com.pelleza.internal.core.protos.link.api.Workflow.LinkWorkflowEventRequest.OAuthInterstitial.Builder
    ) {
      public companion object {
        /**
         * Wraps an OAuthInterstitial builder for the inline factory above, keeping whatever the
         * builder already holds.
         */
        @kotlin.jvm.JvmSynthetic
        @kotlin.PublishedApi
        internal fun _create(builder: com.pelleza.internal.core.protos.link.api.Workflow.LinkWorkflowEventRequest.OAuthInterstitial.Builder): Dsl = Dsl(builder)
      }

      /**
       * Builds the OAuthInterstitial from its builder's current contents.
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _build(): com.pelleza.internal.core.protos.link.api.Workflow.LinkWorkflowEventRequest.OAuthInterstitial = _builder.build()

      /**
       * String field with no presence check. After clearInstitutionId, it reads as the protobuf
       * default.
       */
      public var institutionId: kotlin.String
        @JvmName("getInstitutionId")
        get() = _builder.getInstitutionId()
        @JvmName("setInstitutionId")
        set(value) {
          _builder.setInstitutionId(value)
        }
      /**
       * Resets institutionId only.
       */
      public fun clearInstitutionId() {
        _builder.clearInstitutionId()
      }

      /**
       * Link session id string for this interstitial, stored apart from both session ids on Event
       * and the request.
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

      /**
       * OAuth state id string. The builder does no checking of its content, so any string is
       * accepted.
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

      /**
       * Callback request id string, kept on the builder exactly as assigned.
       */
      public var callbackRequestId: kotlin.String
        @JvmName("getCallbackRequestId")
        get() = _builder.getCallbackRequestId()
        @JvmName("setCallbackRequestId")
        set(value) {
          _builder.setCallbackRequestId(value)
        }
      public fun clearCallbackRequestId() {
        _builder.clearCallbackRequestId()
      }

      /**
       * Message field built with OAuthInterstitialKt.showContinue. When unset, the getter returns
       * a default instance, not null.
       */
      public var showContinue: com.pelleza.internal.core.protos.link.api.Workflow.LinkWorkflowEventRequest.OAuthInterstitial.ShowContinue
        @JvmName("getShowContinue")
        get() = _builder.getShowContinue()
        @JvmName("setShowContinue")
        set(value) {
          _builder.setShowContinue(value)
        }
      /**
       * Clears showContinue, and with it the Reason it carried.
       */
      public fun clearShowContinue() {
        _builder.clearShowContinue()
      }
      /**
       * @return Whether the showContinue field is set.
       */
      public fun hasShowContinue(): kotlin.Boolean {
        // Reports whether showContinue was set, even if it was set to a default instance.
        return _builder.hasShowContinue()
      }

      /**
       * Message field whose type has no settable fields here, so setting it records presence only.
       */
      public var noRedirectUrl: com.pelleza.internal.core.protos.link.api.Workflow.LinkWorkflowEventRequest.OAuthInterstitial.NoRedirectUrl
        @JvmName("getNoRedirectUrl")
        get() = _builder.getNoRedirectUrl()
        @JvmName("setNoRedirectUrl")
        set(value) {
          _builder.setNoRedirectUrl(value)
        }
      /**
       * Clears noRedirectUrl, so hasNoRedirectUrl reports false.
       */
      public fun clearNoRedirectUrl() {
        _builder.clearNoRedirectUrl()
      }
      /**
       * @return Whether the noRedirectUrl field is set.
       */
      public fun hasNoRedirectUrl(): kotlin.Boolean {
        // Presence check for noRedirectUrl; the getter alone cannot show whether the field was
        // set.
        return _builder.hasNoRedirectUrl()
      }

      /**
       * Message field whose type has no settable fields here; only its presence carries meaning.
       */
      public var desktopToMobileHandoff: com.pelleza.internal.core.protos.link.api.Workflow.LinkWorkflowEventRequest.OAuthInterstitial.DesktopToMobileHandoff
        @JvmName("getDesktopToMobileHandoff")
        get() = _builder.getDesktopToMobileHandoff()
        @JvmName("setDesktopToMobileHandoff")
        set(value) {
          _builder.setDesktopToMobileHandoff(value)
        }
      /**
       * Clears desktopToMobileHandoff on the OAuthInterstitial builder.
       */
      public fun clearDesktopToMobileHandoff() {
        _builder.clearDesktopToMobileHandoff()
      }
      /**
       * @return Whether the desktopToMobileHandoff field is set.
       */
      public fun hasDesktopToMobileHandoff(): kotlin.Boolean {
        return _builder.hasDesktopToMobileHandoff()
      }

      /**
       * String field with no has method in this DSL, so an unset value cannot be told apart from
       * the default through these members.
       */
      public var redirectUrl: kotlin.String
        @JvmName("getRedirectUrl")
        get() = _builder.getRedirectUrl()
        @JvmName("setRedirectUrl")
        set(value) {
          _builder.setRedirectUrl(value)
        }
      /**
       * Resets redirectUrl to the protobuf default.
       */
      public fun clearRedirectUrl() {
        _builder.clearRedirectUrl()
      }

      /**
       * Reports which data oneof member the OAuthInterstitial builder holds, or the not-set case
       * when none is.
       */
      public val dataCase: com.pelleza.internal.core.protos.link.api.Workflow.LinkWorkflowEventRequest.OAuthInterstitial.DataCase
        @JvmName("getDataCase")
        get() = _builder.getDataCase()

      /**
       * Clears the active data member of this interstitial, leaving its id strings as they were.
       */
      public fun clearData() {
        _builder.clearData()
      }
    }
    // Builds a ShowContinue through the same create, run block, build sequence; inside the block,
    // reason is the only field to set.
    public inline fun showContinue(block: com.pelleza.internal.core.protos.link.api.LinkWorkflowEventRequestKt.OAuthInterstitialKt.ShowContinueKt.Dsl.() -> kotlin.Unit): com.pelleza.internal.core.protos.link.api.Workflow.LinkWorkflowEventRequest.OAuthInterstitial.ShowContinue =
      com.pelleza.internal.core.protos.link.api.LinkWorkflowEventRequestKt.OAuthInterstitialKt.ShowContinueKt.Dsl._create(com.pelleza.internal.core.protos.link.api.Workflow.LinkWorkflowEventRequest.OAuthInterstitial.ShowContinue.newBuilder()).apply { block() }._build()
    // Holds the ShowContinue Dsl, nested under OAuthInterstitialKt to match the message's nesting.
    public object ShowContinueKt {
      // Dsl for ShowContinue, which carries a single reason field.
      @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
      @com.google.protobuf.kotlin.ProtoDslMarker
      public class Dsl private constructor(
        private val _builder: com.pelleza.internal.core.protos.link.api.Workflow.LinkWorkflowEventRequest.OAuthInterstitial.ShowContinue.Builder
      ) {
        public companion object {
          /**
           * Wraps a ShowContinue builder for the inline showContinue factory.
           */
          @kotlin.jvm.JvmSynthetic
          @kotlin.PublishedApi
          internal fun _create(builder: com.pelleza.internal.core.protos.link.api.Workflow.LinkWorkflowEventRequest.OAuthInterstitial.ShowContinue.Builder): Dsl = Dsl(builder)
        }

        /**
         * Builds the ShowContinue from its builder.
         */
        @kotlin.jvm.JvmSynthetic
        @kotlin.PublishedApi
        internal fun _build(): com.pelleza.internal.core.protos.link.api.Workflow.LinkWorkflowEventRequest.OAuthInterstitial.ShowContinue = _builder.build()

        /**
         * Reason field with no has method, so a cleared reason reads back as the type's protobuf
         * default.
         */
        public var reason: com.pelleza.internal.core.protos.link.api.Workflow.LinkWorkflowEventRequest.OAuthInterstitial.ShowContinue.Reason
          @JvmName("getReason")
          get() = _builder.getReason()
          @JvmName("setReason")
          set(value) {
            _builder.setReason(value)
          }
        /**
         * Resets reason to its default.
         */
        public fun clearReason() {
          _builder.clearReason()
        }
      }
    }
    // Builds a NoRedirectUrl. Its Dsl has no setters, so block has nothing to set and the result
    // always has no fields set through this DSL.
    public inline fun noRedirectUrl(block: com.pelleza.internal.core.protos.link.api.LinkWorkflowEventRequestKt.OAuthInterstitialKt.NoRedirectUrlKt.Dsl.() -> kotlin.Unit): com.pelleza.internal.core.protos.link.api.Workflow.LinkWorkflowEventRequest.OAuthInterstitial.NoRedirectUrl =
      com.pelleza.internal.core.protos.link.api.LinkWorkflowEventRequestKt.OAuthInterstitialKt.NoRedirectUrlKt.Dsl._create(com.pelleza.internal.core.protos.link.api.Workflow.LinkWorkflowEventRequest.OAuthInterstitial.NoRedirectUrl.newBuilder()).apply { block() }._build()
    // Holds the field-less NoRedirectUrl Dsl.
    public object NoRedirectUrlKt {
      // Dsl with only _create and _build; it exists so that noRedirectUrl { } keeps the same shape
      // as the other factories.
      @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
      @com.google.protobuf.kotlin.ProtoDslMarker
      public class Dsl private constructor(
        private val _builder: com.pelleza.internal.core.protos.link.api.Workflow.LinkWorkflowEventRequest.OAuthInterstitial.NoRedirectUrl.Builder
      ) {
        public companion object {
          /**
           * Wraps a NoRedirectUrl builder for the factory above.
           */
          @kotlin.jvm.JvmSynthetic
          @kotlin.PublishedApi
          internal fun _create(builder: com.pelleza.internal.core.protos.link.api.Workflow.LinkWorkflowEventRequest.OAuthInterstitial.NoRedirectUrl.Builder): Dsl = Dsl(builder)
        }

        /**
         * Builds the NoRedirectUrl message, which is then attached to OAuthInterstitial as a
         * presence marker.
         */
        @kotlin.jvm.JvmSynthetic
        @kotlin.PublishedApi
        internal fun _build(): com.pelleza.internal.core.protos.link.api.Workflow.LinkWorkflowEventRequest.OAuthInterstitial.NoRedirectUrl = _builder.build()

      }
    }
    // Builds a DesktopToMobileHandoff. Its Dsl exposes no fields, so block can set nothing here.
    public inline fun desktopToMobileHandoff(block: com.pelleza.internal.core.protos.link.api.LinkWorkflowEventRequestKt.OAuthInterstitialKt.DesktopToMobileHandoffKt.Dsl.() -> kotlin.Unit): com.pelleza.internal.core.protos.link.api.Workflow.LinkWorkflowEventRequest.OAuthInterstitial.DesktopToMobileHandoff =
      com.pelleza.internal.core.protos.link.api.LinkWorkflowEventRequestKt.OAuthInterstitialKt.DesktopToMobileHandoffKt.Dsl._create(com.pelleza.internal.core.protos.link.api.Workflow.LinkWorkflowEventRequest.OAuthInterstitial.DesktopToMobileHandoff.newBuilder()).apply { block() }._build()
    // Holds the field-less DesktopToMobileHandoff Dsl.
    public object DesktopToMobileHandoffKt {
      // Dsl with no setters; only wrapping and building are available.
      @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
      @com.google.protobuf.kotlin.ProtoDslMarker
      public class Dsl private constructor(
        private val _builder: com.pelleza.internal.core.protos.link.api.Workflow.LinkWorkflowEventRequest.OAuthInterstitial.DesktopToMobileHandoff.Builder
      ) {
        public companion object {
          /**
           * Wraps a DesktopToMobileHandoff builder for the factory above.
           */
          @kotlin.jvm.JvmSynthetic
          @kotlin.PublishedApi
          internal fun _create(builder: com.pelleza.internal.core.protos.link.api.Workflow.LinkWorkflowEventRequest.OAuthInterstitial.DesktopToMobileHandoff.Builder): Dsl = Dsl(builder)
        }

        /**
         * Builds the DesktopToMobileHandoff message from its builder.
         */
        @kotlin.jvm.JvmSynthetic
        @kotlin.PublishedApi
        internal fun _build(): com.pelleza.internal.core.protos.link.api.Workflow.LinkWorkflowEventRequest.OAuthInterstitial.DesktopToMobileHandoff = _builder.build()

      }
    }
  }
  /**
   * Builds a ClientOpenDelay by running block against a fresh builder and then building it.
   */
  public inline fun clientOpenDelay(block: com.pelleza.internal.core.protos.link.api.LinkWorkflowEventRequestKt.ClientOpenDelayKt.Dsl.() -> kotlin.Unit): com.pelleza.internal.core.protos.link.api.Workflow.LinkWorkflowEventRequest.ClientOpenDelay =
    com.pelleza.internal.core.protos.link.api.LinkWorkflowEventRequestKt.ClientOpenDelayKt.Dsl._create(com.pelleza.internal.core.protos.link.api.Workflow.LinkWorkflowEventRequest.ClientOpenDelay.newBuilder()).apply { block() }._build()
  /**
   * Holds the ClientOpenDelay Dsl.
   */
  public object ClientOpenDelayKt {
    // Dsl for ClientOpenDelay, whose one field is delayMs.
    @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
    @com.google.protobuf.kotlin.ProtoDslMarker
    public class Dsl private constructor(
      private val _builder: com.pelleza.internal.core.protos.link.api.Workflow.LinkWorkflowEventRequest.ClientOpenDelay.Builder
    ) {
      public companion object {
        /**
         * Wraps a ClientOpenDelay builder for the factory above.
         */
        @kotlin.jvm.JvmSynthetic
        @kotlin.PublishedApi
        internal fun _create(builder: com.pelleza.internal.core.protos.link.api.Workflow.LinkWorkflowEventRequest.ClientOpenDelay.Builder): Dsl = Dsl(builder)
      }

      /**
       * Builds the ClientOpenDelay from its builder.
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _build(): com.pelleza.internal.core.protos.link.api.Workflow.LinkWorkflowEventRequest.ClientOpenDelay = _builder.build()

      /**
       * The delay is typed as a String, not a number. The builder stores the text exactly as given
       * and does no parsing, so a value such as "250" is kept as those three characters.
       */
      public var delayMs: kotlin.String
        @JvmName("getDelayMs")
        get() = _builder.getDelayMs()
        @JvmName("setDelayMs")
        set(value) {
          _builder.setDelayMs(value)
        }
      /**
       * Resets delayMs to the protobuf default string.
       */
      public fun clearDelayMs() {
        _builder.clearDelayMs()
      }
    }
  }
  /**
   * Builds an ActivateExperiment using the create, run block, build sequence.
   */
  public inline fun activateExperiment(block: com.pelleza.internal.core.protos.link.api.LinkWorkflowEventRequestKt.ActivateExperimentKt.Dsl.() -> kotlin.Unit): com.pelleza.internal.core.protos.link.api.Workflow.LinkWorkflowEventRequest.ActivateExperiment =
    com.pelleza.internal.core.protos.link.api.LinkWorkflowEventRequestKt.ActivateExperimentKt.Dsl._create(com.pelleza.internal.core.protos.link.api.Workflow.LinkWorkflowEventRequest.ActivateExperiment.newBuilder()).apply { block() }._build()
  /**
   * Holds the ActivateExperiment Dsl.
   */
  public object ActivateExperimentKt {
    // Dsl for ActivateExperiment, whose one field is experimentKey.
    @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
    @com.google.protobuf.kotlin.ProtoDslMarker
    public class Dsl private constructor(
      private val _builder: com.pelleza.internal.core.protos.link.api.Workflow.LinkWorkflowEventRequest.ActivateExperiment.Builder
    ) {
      public companion object {
        /**
         * Wraps an ActivateExperiment builder for the factory above.
         */
        @kotlin.jvm.JvmSynthetic
        @kotlin.PublishedApi
        internal fun _create(builder: com.pelleza.internal.core.protos.link.api.Workflow.LinkWorkflowEventRequest.ActivateExperiment.Builder): Dsl = Dsl(builder)
      }

      /**
       * Builds the ActivateExperiment from its builder.
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _build(): com.pelleza.internal.core.protos.link.api.Workflow.LinkWorkflowEventRequest.ActivateExperiment = _builder.build()

      /**
       * Experiment key string, with no presence check.
       */
      public var experimentKey: kotlin.String
        @JvmName("getExperimentKey")
        get() = _builder.getExperimentKey()
        @JvmName("setExperimentKey")
        set(value) {
          _builder.setExperimentKey(value)
        }
      /**
       * Resets experimentKey to its default.
       */
      public fun clearExperimentKey() {
        _builder.clearExperimentKey()
      }
    }
  }
  /**
   * Builds a SecureInputToggle, for example secureInputToggle { inputId = "p"; inputMasked = true
   * }.
   */
  public inline fun secureInputToggle(block: com.pelleza.internal.core.protos.link.api.LinkWorkflowEventRequestKt.SecureInputToggleKt.Dsl.() -> kotlin.Unit): com.pelleza.internal.core.protos.link.api.Workflow.LinkWorkflowEventRequest.SecureInputToggle =
    com.pelleza.internal.core.protos.link.api.LinkWorkflowEventRequestKt.SecureInputToggleKt.Dsl._create(com.pelleza.internal.core.protos.link.api.Workflow.LinkWorkflowEventRequest.SecureInputToggle.newBuilder()).apply { block() }._build()
  /**
   * Holds the SecureInputToggle Dsl.
   */
  public object SecureInputToggleKt {
    // Dsl for SecureInputToggle, pairing an input id with a masked flag.
    @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
    @com.google.protobuf.kotlin.ProtoDslMarker
    public class Dsl private constructor(
      private val _builder: com.pelleza.internal.core.protos.link.api.Workflow.LinkWorkflowEventRequest.SecureInputToggle.Builder
    ) {
      public companion object {
        /**
         * Wraps a SecureInputToggle builder for the factory above.
         */
        @kotlin.jvm.JvmSynthetic
        @kotlin.PublishedApi
        internal fun _create(builder: com.pelleza.internal.core.protos.link.api.Workflow.LinkWorkflowEventRequest.SecureInputToggle.Builder): Dsl = Dsl(builder)
      }

      /**
       * Builds the SecureInputToggle from its builder.
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _build(): com.pelleza.internal.core.protos.link.api.Workflow.LinkWorkflowEventRequest.SecureInputToggle = _builder.build()

      /**
       * Id string of the input being toggled, with no presence check.
       */
      public var inputId: kotlin.String
        @JvmName("getInputId")
        get() = _builder.getInputId()
        @JvmName("setInputId")
        set(value) {
          _builder.setInputId(value)
        }
      public fun clearInputId() {
        _builder.clearInputId()
      }

      /**
       * Boolean flag with no has method, so a cleared value and an explicit false read back the
       * same.
       */
      public var inputMasked: kotlin.Boolean
        @JvmName("getInputMasked")
        get() = _builder.getInputMasked()
        @JvmName("setInputMasked")
        set(value) {
          _builder.setInputMasked(value)
        }
      /**
       * Resets inputMasked to false, the protobuf default for booleans.
       */
      public fun clearInputMasked() {
        _builder.clearInputMasked()
      }
    }
  }
  /**
   * Builds an ActionOverride by running block against a fresh builder and then building it.
   */
  public inline fun actionOverride(block: com.pelleza.internal.core.protos.link.api.LinkWorkflowEventRequestKt.ActionOverrideKt.Dsl.() -> kotlin.Unit): com.pelleza.internal.core.protos.link.api.Workflow.LinkWorkflowEventRequest.ActionOverride =
    com.pelleza.internal.core.protos.link.api.LinkWorkflowEventRequestKt.ActionOverrideKt.Dsl._create(com.pelleza.internal.core.protos.link.api.Workflow.LinkWorkflowEventRequest.ActionOverride.newBuilder()).apply { block() }._build()
  /**
   * Holds the ActionOverride Dsl.
   */
  public object ActionOverrideKt {
    // Dsl for ActionOverride, which has two independent string fields.
    @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
    @com.google.protobuf.kotlin.ProtoDslMarker
    public class Dsl private constructor(
      private val _builder: com.pelleza.internal.core.protos.link.api.Workflow.LinkWorkflowEventRequest.ActionOverride.Builder
    ) {
      public companion object {
        /**
         * Wraps an ActionOverride builder for the factory above.
         */
        @kotlin.jvm.JvmSynthetic
        @kotlin.PublishedApi
        internal fun _create(builder: com.pelleza.internal.core.protos.link.api.Workflow.LinkWorkflowEventRequest.ActionOverride.Builder): Dsl = Dsl(builder)
      }

      /**
       * Builds the ActionOverride from its builder.
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _build(): com.pelleza.internal.core.protos.link.api.Workflow.LinkWorkflowEventRequest.ActionOverride = _builder.build()

      /**
       * Local action id string; setting it does not touch currentPaneId.
       */
      public var localActionId: kotlin.String
        @JvmName("getLocalActionId")
        get() = _builder.getLocalActionId()
        @JvmName("setLocalActionId")
        set(value) {
          _builder.setLocalActionId(value)
        }
      public fun clearLocalActionId() {
        _builder.clearLocalActionId()
      }

      /**
       * Pane id string for ActionOverride. It is a separate field from Back's currentPaneId, even
       * though the name is the same.
       */
      public var currentPaneId: kotlin.String
        @JvmName("getCurrentPaneId")
        get() = _builder.getCurrentPaneId()
        @JvmName("setCurrentPaneId")
        set(value) {
          _builder.setCurrentPaneId(value)
        }
      public fun clearCurrentPaneId() {
        _builder.clearCurrentPaneId()
      }
    }
  }
  /**
   * Builds a Back, for example back { currentPaneId = "b"; previousPaneId = "a" }.
   */
  public inline fun back(block: com.pelleza.internal.core.protos.link.api.LinkWorkflowEventRequestKt.BackKt.Dsl.() -> kotlin.Unit): com.pelleza.internal.core.protos.link.api.Workflow.LinkWorkflowEventRequest.Back =
    com.pelleza.internal.core.protos.link.api.LinkWorkflowEventRequestKt.BackKt.Dsl._create(com.pelleza.internal.core.protos.link.api.Workflow.LinkWorkflowEventRequest.Back.newBuilder()).apply { block() }._build()
  /**
   * Holds the Back Dsl.
   */
  public object BackKt {
    // Dsl for Back, which has two pane id strings.
    @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
    @com.google.protobuf.kotlin.ProtoDslMarker
    public class Dsl private constructor(
      private val _builder: com.pelleza.internal.core.protos.link.api.Workflow.LinkWorkflowEventRequest.Back.Builder
    ) {
      public companion object {
        /**
         * Wraps a Back builder for the factory above.
         */
        @kotlin.jvm.JvmSynthetic
        @kotlin.PublishedApi
        internal fun _create(builder: com.pelleza.internal.core.protos.link.api.Workflow.LinkWorkflowEventRequest.Back.Builder): Dsl = Dsl(builder)
      }

      /**
       * Builds the Back from its builder.
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _build(): com.pelleza.internal.core.protos.link.api.Workflow.LinkWorkflowEventRequest.Back = _builder.build()

      /**
       * Current pane id string, with no presence check.
       */
      public var currentPaneId: kotlin.String
        @JvmName("getCurrentPaneId")
        get() = _builder.getCurrentPaneId()
        @JvmName("setCurrentPaneId")
        set(value) {
          _builder.setCurrentPaneId(value)
        }
      public fun clearCurrentPaneId() {
        _builder.clearCurrentPaneId()
      }

      /**
       * Previous pane id string. It is set and cleared independently of currentPaneId.
       */
      public var previousPaneId: kotlin.String
        @JvmName("getPreviousPaneId")
        get() = _builder.getPreviousPaneId()
        @JvmName("setPreviousPaneId")
        set(value) {
          _builder.setPreviousPaneId(value)
        }
      public fun clearPreviousPaneId() {
        _builder.clearPreviousPaneId()
      }
    }
  }
  /**
   * Builds a SessionExpired. Its Dsl has no setters, so block has nothing to set.
   */
  public inline fun sessionExpired(block: com.pelleza.internal.core.protos.link.api.LinkWorkflowEventRequestKt.SessionExpiredKt.Dsl.() -> kotlin.Unit): com.pelleza.internal.core.protos.link.api.Workflow.LinkWorkflowEventRequest.SessionExpired =
    com.pelleza.internal.core.protos.link.api.LinkWorkflowEventRequestKt.SessionExpiredKt.Dsl._create(com.pelleza.internal.core.protos.link.api.Workflow.LinkWorkflowEventRequest.SessionExpired.newBuilder()).apply { block() }._build()
  /**
   * Holds the field-less SessionExpired Dsl.
   */
  public object SessionExpiredKt {
    // Dsl with only _create and _build.
    @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
    @com.google.protobuf.kotlin.ProtoDslMarker
    public class Dsl private constructor(
      private val _builder: com.pelleza.internal.core.protos.link.api.Workflow.LinkWorkflowEventRequest.SessionExpired.Builder
    ) {
      public companion object {
        /**
         * Wraps a SessionExpired builder for the factory above.
         */
        @kotlin.jvm.JvmSynthetic
        @kotlin.PublishedApi
        internal fun _create(builder: com.pelleza.internal.core.protos.link.api.Workflow.LinkWorkflowEventRequest.SessionExpired.Builder): Dsl = Dsl(builder)
      }

      /**
       * Builds the SessionExpired message, which is used through its presence on Event.
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _build(): com.pelleza.internal.core.protos.link.api.Workflow.LinkWorkflowEventRequest.SessionExpired = _builder.build()

    }
  }
  /**
   * Builds a NoNetworkConnection. There are no fields to set, so block can do nothing to the
   * result.
   */
  public inline fun noNetworkConnection(block: com.pelleza.internal.core.protos.link.api.LinkWorkflowEventRequestKt.NoNetworkConnectionKt.Dsl.() -> kotlin.Unit): com.pelleza.internal.core.protos.link.api.Workflow.LinkWorkflowEventRequest.NoNetworkConnection =
    com.pelleza.internal.core.protos.link.api.LinkWorkflowEventRequestKt.NoNetworkConnectionKt.Dsl._create(com.pelleza.internal.core.protos.link.api.Workflow.LinkWorkflowEventRequest.NoNetworkConnection.newBuilder()).apply { block() }._build()
  /**
   * Holds the field-less NoNetworkConnection Dsl.
   */
  public object NoNetworkConnectionKt {
    // Dsl with only _create and _build.
    @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
    @com.google.protobuf.kotlin.ProtoDslMarker
    public class Dsl private constructor(
      private val _builder: com.pelleza.internal.core.protos.link.api.Workflow.LinkWorkflowEventRequest.NoNetworkConnection.Builder
    ) {
      public companion object {
        /**
         * Wraps a NoNetworkConnection builder for the factory above.
         */
        @kotlin.jvm.JvmSynthetic
        @kotlin.PublishedApi
        internal fun _create(builder: com.pelleza.internal.core.protos.link.api.Workflow.LinkWorkflowEventRequest.NoNetworkConnection.Builder): Dsl = Dsl(builder)
      }

      /**
       * Builds the NoNetworkConnection message from its builder.
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _build(): com.pelleza.internal.core.protos.link.api.Workflow.LinkWorkflowEventRequest.NoNetworkConnection = _builder.build()

    }
  }
  /**
   * Builds one LegacyAnalytics entry through a fresh builder. Inside block, setting a second data
   * member replaces the first, so only the last one set remains.
   */
  public inline fun legacyAnalytics(block: com.pelleza.internal.core.protos.link.api.LinkWorkflowEventRequestKt.LegacyAnalyticsKt.Dsl.() -> kotlin.Unit): com.pelleza.internal.core.protos.link.api.Workflow.LinkWorkflowEventRequest.LegacyAnalytics =
    com.pelleza.internal.core.protos.link.api.LinkWorkflowEventRequestKt.LegacyAnalyticsKt.Dsl._create(com.pelleza.internal.core.protos.link.api.Workflow.LinkWorkflowEventRequest.LegacyAnalytics.newBuilder()).apply { block() }._build()
  /**
   * Builds one Event through a fresh builder. Append the result to the request with events.add or
   * events += so that it becomes part of the message.
   */
  public inline fun event(block: com.pelleza.internal.core.protos.link.api.LinkWorkflowEventRequestKt.EventKt.Dsl.() -> kotlin.Unit): com.pelleza.internal.core.protos.link.api.Workflow.LinkWorkflowEventRequest.Event =
    com.pelleza.internal.core.protos.link.api.LinkWorkflowEventRequestKt.EventKt.Dsl._create(com.pelleza.internal.core.protos.link.api.Workflow.LinkWorkflowEventRequest.Event.newBuilder()).apply { block() }._build()
}
