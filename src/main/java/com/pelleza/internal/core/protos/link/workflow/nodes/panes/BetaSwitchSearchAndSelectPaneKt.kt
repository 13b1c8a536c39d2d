/*
 * Builds immutable protobuf messages for a search-and-select pane through Kotlin
 * lambda-with-receiver blocks, covering the pane's Actions, its Rendering settings, and the
 * Rendering's nested SearchAPI and Events messages. Each entry function creates a fresh protobuf
 * builder, wraps it in the matching Dsl class through the companion _create, runs the caller's
 * block against that wrapper, and then calls _build to produce the message. Every Dsl property and
 * helper forwards straight to the wrapped builder, so the builder is the only state, and it lasts
 * for a single block. A nested message is built by its own entry function and then assigned to a
 * parent property, so the inner block finishes before the outer value is stored. Repeated and map
 * fields appear as DslList and DslMap views, and their mutations are extension functions keyed by
 * per-field proxy types.
 */
package com.pelleza.internal.core.protos.link.workflow.nodes.panes

import com.google.protobuf.kotlin.DslProxy

/**
 * Namespace object for the pane's entry functions and nested Dsl classes; it holds no state of its
 * own.
 */
public object BetaSwitchSearchAndSelectPaneKt {
  /**
   * Returns a complete Actions message: a new Actions builder is wrapped, block assigns members
   * such as exit or submit, and _build turns the builder state into the message. Because the
   * function is inline, block is inlined at the call site, which is why _create and _build must be
   * PublishedApi. Example: actions { submit = ActionsKt.submitAction { selectedId = "a1" } }
   * yields an Actions whose submit holds selectedId "a1" and whose hasSubmit is true.
   */
  public inline fun actions(block: com.pelleza.internal.core.protos.link.workflow.nodes.panes.BetaSwitchSearchAndSelectPaneKt.ActionsKt.Dsl.() -> kotlin.Unit): com.pelleza.internal.core.protos.link.workflow.nodes.panes.BetaSwitchSearchAndSelect.BetaSwitchSearchAndSelectPane.Actions =
    com.pelleza.internal.core.protos.link.workflow.nodes.panes.BetaSwitchSearchAndSelectPaneKt.ActionsKt.Dsl._create(com.pelleza.internal.core.protos.link.workflow.nodes.panes.BetaSwitchSearchAndSelect.BetaSwitchSearchAndSelectPane.Actions.newBuilder()).apply { block() }._build()
  /**
   * Same construction path as actions, but for Rendering; fields the block never touches keep
   * protobuf defaults, and unset message fields report false from their has methods on the result.
   */
  public inline fun rendering(block: com.pelleza.internal.core.protos.link.workflow.nodes.panes.BetaSwitchSearchAndSelectPaneKt.RenderingKt.Dsl.() -> kotlin.Unit): com.pelleza.internal.core.protos.link.workflow.nodes.panes.BetaSwitchSearchAndSelect.BetaSwitchSearchAndSelectPane.Rendering =
    com.pelleza.internal.core.protos.link.workflow.nodes.panes.BetaSwitchSearchAndSelectPaneKt.RenderingKt.Dsl._create(com.pelleza.internal.core.protos.link.workflow.nodes.panes.BetaSwitchSearchAndSelect.BetaSwitchSearchAndSelectPane.Rendering.newBuilder()).apply { block() }._build()

  /**
   * Wraps a builder for the pane message itself and exposes only the _create and _build hooks. The
   * opt-in admits the restricted protobuf Kotlin API inside the class, and ProtoDslMarker, acting
   * as a Kotlin DslMarker, stops an inner block from implicitly reaching an outer receiver.
   */
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  public class Dsl private constructor(
    private val _builder: com.pelleza.internal.core.protos.link.workflow.nodes.panes.BetaSwitchSearchAndSelect.BetaSwitchSearchAndSelectPane.Builder
  ) {
    // The constructor is private, so this companion's _create is the only way to get a wrapper,
    // and the builder handed in is mutated through that wrapper alone.
    public companion object {
      /**
       * JvmSynthetic hides this factory from Java callers, while PublishedApi lets public inline
       * functions call an internal member after they are inlined into another module.
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: com.pelleza.internal.core.protos.link.workflow.nodes.panes.BetaSwitchSearchAndSelect.BetaSwitchSearchAndSelectPane.Builder): Dsl = Dsl(builder)
    }

    // Calls build on the wrapped builder; the returned message is immutable, so later changes to
    // the builder would not alter it.
    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): com.pelleza.internal.core.protos.link.workflow.nodes.panes.BetaSwitchSearchAndSelect.BetaSwitchSearchAndSelectPane = _builder.build()
  }

  /**
   * `Actions` contain information to submit during the interactions with the UI
   */
  public object ActionsKt {
    /**
     * Produces an ExitAction ready to assign to the Actions exit property; its Dsl offers no field
     * setters, so the result carries default contents whatever block does.
     */
    public inline fun exitAction(block: com.pelleza.internal.core.protos.link.workflow.nodes.panes.BetaSwitchSearchAndSelectPaneKt.ActionsKt.ExitActionKt.Dsl.() -> kotlin.Unit): com.pelleza.internal.core.protos.link.workflow.nodes.panes.BetaSwitchSearchAndSelect.BetaSwitchSearchAndSelectPane.Actions.ExitAction =
      com.pelleza.internal.core.protos.link.workflow.nodes.panes.BetaSwitchSearchAndSelectPaneKt.ActionsKt.ExitActionKt.Dsl._create(com.pelleza.internal.core.protos.link.workflow.nodes.panes.BetaSwitchSearchAndSelect.BetaSwitchSearchAndSelectPane.Actions.ExitAction.newBuilder()).apply { block() }._build()
    /**
     * Produces a SubmitAction whose only settable field here is selectedId; if block leaves it
     * alone, the message keeps the string default.
     */
    public inline fun submitAction(block: com.pelleza.internal.core.protos.link.workflow.nodes.panes.BetaSwitchSearchAndSelectPaneKt.ActionsKt.SubmitActionKt.Dsl.() -> kotlin.Unit): com.pelleza.internal.core.protos.link.workflow.nodes.panes.BetaSwitchSearchAndSelect.BetaSwitchSearchAndSelectPane.Actions.SubmitAction =
      com.pelleza.internal.core.protos.link.workflow.nodes.panes.BetaSwitchSearchAndSelectPaneKt.ActionsKt.SubmitActionKt.Dsl._create(com.pelleza.internal.core.protos.link.workflow.nodes.panes.BetaSwitchSearchAndSelect.BetaSwitchSearchAndSelectPane.Actions.SubmitAction.newBuilder()).apply { block() }._build()
    /**
     * Produces a TapEndOfResultsAction for the tapEndOfResults property; like ExitAction, its Dsl
     * offers no field setters, so the result has default contents.
     */
    public inline fun tapEndOfResultsAction(block: com.pelleza.internal.core.protos.link.workflow.nodes.panes.BetaSwitchSearchAndSelectPaneKt.ActionsKt.TapEndOfResultsActionKt.Dsl.() -> kotlin.Unit): com.pelleza.internal.core.protos.link.workflow.nodes.panes.BetaSwitchSearchAndSelect.BetaSwitchSearchAndSelectPane.Actions.TapEndOfResultsAction =
      com.pelleza.internal.core.protos.link.workflow.nodes.panes.BetaSwitchSearchAndSelectPaneKt.ActionsKt.TapEndOfResultsActionKt.Dsl._create(com.pelleza.internal.core.protos.link.workflow.nodes.panes.BetaSwitchSearchAndSelect.BetaSwitchSearchAndSelectPane.Actions.TapEndOfResultsAction.newBuilder()).apply { block() }._build()
    /**
     * Produces a TapNoResultsAction for the tapNoResults property; its Dsl has no field setters
     * either, so block cannot change the message's contents.
     */
    public inline fun tapNoResultsAction(block: com.pelleza.internal.core.protos.link.workflow.nodes.panes.BetaSwitchSearchAndSelectPaneKt.ActionsKt.TapNoResultsActionKt.Dsl.() -> kotlin.Unit): com.pelleza.internal.core.protos.link.workflow.nodes.panes.BetaSwitchSearchAndSelect.BetaSwitchSearchAndSelectPane.Actions.TapNoResultsAction =
      com.pelleza.internal.core.protos.link.workflow.nodes.panes.BetaSwitchSearchAndSelectPaneKt.ActionsKt.TapNoResultsActionKt.Dsl._create(com.pelleza.internal.core.protos.link.workflow.nodes.panes.BetaSwitchSearchAndSelect.BetaSwitchSearchAndSelectPane.Actions.TapNoResultsAction.newBuilder()).apply { block() }._build()

    /**
     * Wraps an Actions builder; the four message properties and the actionCase view all read and
     * write that one builder, so each read reflects every earlier assignment in the same block.
     */
    @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
    @com.google.protobuf.kotlin.ProtoDslMarker
    public class Dsl private constructor(
      private val _builder: com.pelleza.internal.core.protos.link.workflow.nodes.panes.BetaSwitchSearchAndSelect.BetaSwitchSearchAndSelectPane.Actions.Builder
    ) {
      // Private constructor plus this factory keep every wrapper tied to a builder supplied by an
      // entry function such as actions.
      public companion object {
        /**
         * Internal but PublishedApi so the inline actions function can still call it once inlined
         * elsewhere; JvmSynthetic keeps it out of the Java-facing API.
         */
        @kotlin.jvm.JvmSynthetic
        @kotlin.PublishedApi
        internal fun _create(builder: com.pelleza.internal.core.protos.link.workflow.nodes.panes.BetaSwitchSearchAndSelect.BetaSwitchSearchAndSelectPane.Actions.Builder): Dsl = Dsl(builder)
      }

      // Builds the Actions message; actions calls this once, right after block returns, so every
      // assignment made in block is included.
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _build(): com.pelleza.internal.core.protos.link.workflow.nodes.panes.BetaSwitchSearchAndSelect.BetaSwitchSearchAndSelectPane.Actions = _builder.build()

      // Reading exit before any assignment returns the default ExitAction instance rather than
      // null, as protobuf message getters do; hasExit tells an unset field from a set one, and
      // assigning replaces the stored message instead of merging into it.
      public var exit: com.pelleza.internal.core.protos.link.workflow.nodes.panes.BetaSwitchSearchAndSelect.BetaSwitchSearchAndSelectPane.Actions.ExitAction
        @JvmName("getExit")
        get() = _builder.getExit()
        @JvmName("setExit")
        set(value) {
          // The Kotlin parameter type is non-null, so a null cannot be passed to the builder from
          // Kotlin code.
          _builder.setExit(value)
        }
      public fun clearExit() {
        // Resets exit to unset, after which hasExit returns false and the getter falls back to the
        // default instance.
        _builder.clearExit()
      }
      public fun hasExit(): kotlin.Boolean {
        // Reports presence, which the getter alone cannot show because it never returns null.
        return _builder.hasExit()
      }

      // Holds the SubmitAction carrying the selected ID; assign a message built with
      // ActionsKt.submitAction, since a value read back is immutable and cannot be edited in
      // place.
      public var submit: com.pelleza.internal.core.protos.link.workflow.nodes.panes.BetaSwitchSearchAndSelect.BetaSwitchSearchAndSelectPane.Actions.SubmitAction
        @JvmName("getSubmit")
        get() = _builder.getSubmit()
        @JvmName("setSubmit")
        set(value) {
          _builder.setSubmit(value)
        }
      public fun clearSubmit() {
        // After this call hasSubmit returns false and reading submit yields the default
        // SubmitAction.
        _builder.clearSubmit()
      }
      public fun hasSubmit(): kotlin.Boolean {
        // Presence check for submit, needed because an unset field still reads as a default
        // instance.
        return _builder.hasSubmit()
      }

      // Holds the end-of-results tap action; reads return the default instance when unset, and
      // assignment replaces any earlier value.
      public var tapEndOfResults: com.pelleza.internal.core.protos.link.workflow.nodes.panes.BetaSwitchSearchAndSelect.BetaSwitchSearchAndSelectPane.Actions.TapEndOfResultsAction
        @JvmName("getTapEndOfResults")
        get() = _builder.getTapEndOfResults()
        @JvmName("setTapEndOfResults")
        set(value) {
          _builder.setTapEndOfResults(value)
        }
      public fun clearTapEndOfResults() {
        // Drops tapEndOfResults, so hasTapEndOfResults becomes false.
        _builder.clearTapEndOfResults()
      }
      public fun hasTapEndOfResults(): kotlin.Boolean {
        return _builder.hasTapEndOfResults()
      }

      // Holds the no-results tap action; like the other three properties, it stores a whole
      // message, so changing it means building a new one and assigning again.
      public var tapNoResults: com.pelleza.internal.core.protos.link.workflow.nodes.panes.BetaSwitchSearchAndSelect.BetaSwitchSearchAndSelectPane.Actions.TapNoResultsAction
        @JvmName("getTapNoResults")
        get() = _builder.getTapNoResults()
        @JvmName("setTapNoResults")
        set(value) {
          _builder.setTapNoResults(value)
        }
      public fun clearTapNoResults() {
        // Drops tapNoResults, so hasTapNoResults becomes false.
        _builder.clearTapNoResults()
      }
      public fun hasTapNoResults(): kotlin.Boolean {
        return _builder.hasTapNoResults()
      }

      // Reports which case of the action oneof the builder holds, recomputed on every read; it is
      // read-only because the case changes only as a side effect of setting or clearing a member.
      public val actionCase: com.pelleza.internal.core.protos.link.workflow.nodes.panes.BetaSwitchSearchAndSelect.BetaSwitchSearchAndSelectPane.Actions.ActionCase
        @JvmName("getActionCase")
        get() = _builder.getActionCase()

      // Resets the action oneof to its not-set case, discarding whichever member of that oneof was
      // stored, without needing to know which one it was.
      public fun clearAction() {
        _builder.clearAction()
      }
    }

    /**
     * Holds only the Dsl used by ActionsKt.exitAction.
     */
    public object ExitActionKt {
      /**
       * Wraps an ExitAction builder and exposes nothing but the creation and build hooks, so it
       * cannot change any field.
       */
      @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
      @com.google.protobuf.kotlin.ProtoDslMarker
      public class Dsl private constructor(
        private val _builder: com.pelleza.internal.core.protos.link.workflow.nodes.panes.BetaSwitchSearchAndSelect.BetaSwitchSearchAndSelectPane.Actions.ExitAction.Builder
      ) {
        /**
         * Private constructor plus this factory mean only exitAction creates these wrappers.
         */
        public companion object {
          @kotlin.jvm.JvmSynthetic
          @kotlin.PublishedApi
          internal fun _create(builder: com.pelleza.internal.core.protos.link.workflow.nodes.panes.BetaSwitchSearchAndSelect.BetaSwitchSearchAndSelectPane.Actions.ExitAction.Builder): Dsl = Dsl(builder)
        }

        /**
         * Builds the ExitAction from the wrapped builder once exitAction's block has run.
         */
        @kotlin.jvm.JvmSynthetic
        @kotlin.PublishedApi
        internal fun _build(): com.pelleza.internal.core.protos.link.workflow.nodes.panes.BetaSwitchSearchAndSelect.BetaSwitchSearchAndSelectPane.Actions.ExitAction = _builder.build()
      }
    }

    /**
     * Holds only the Dsl used by ActionsKt.submitAction.
     */
    public object SubmitActionKt {
      /**
       * submit selected item ID
       * and move to next workflow item
       */
      @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
      @com.google.protobuf.kotlin.ProtoDslMarker
      public class Dsl private constructor(
        private val _builder: com.pelleza.internal.core.protos.link.workflow.nodes.panes.BetaSwitchSearchAndSelect.BetaSwitchSearchAndSelectPane.Actions.SubmitAction.Builder
      ) {
        /**
         * Only submitAction passes in a new builder through this factory.
         */
        public companion object {
          @kotlin.jvm.JvmSynthetic
          @kotlin.PublishedApi
          internal fun _create(builder: com.pelleza.internal.core.protos.link.workflow.nodes.panes.BetaSwitchSearchAndSelect.BetaSwitchSearchAndSelectPane.Actions.SubmitAction.Builder): Dsl = Dsl(builder)
        }

        /**
         * Builds the SubmitAction once the block in submitAction has returned, capturing the last
         * selectedId assigned.
         */
        @kotlin.jvm.JvmSynthetic
        @kotlin.PublishedApi
        internal fun _build(): com.pelleza.internal.core.protos.link.workflow.nodes.panes.BetaSwitchSearchAndSelect.BetaSwitchSearchAndSelectPane.Actions.SubmitAction = _builder.build()

        /**
         * A plain string with no has method, so an unset ID cannot be told apart from one set to
         * the default; reading never returns null.
         */
        public var selectedId: kotlin.String
          @JvmName("getSelectedId")
          get() = _builder.getSelectedId()
          @JvmName("setSelectedId")
          set(value) {
            // Assigning again overwrites the earlier ID; the field holds one value only.
            _builder.setSelectedId(value)
          }
        public fun clearSelectedId() {
          // Restores the string default, which reads the same as never having set it.
          _builder.clearSelectedId()
        }
      }
    }

    /**
     * Holds only the Dsl used by ActionsKt.tapEndOfResultsAction.
     */
    public object TapEndOfResultsActionKt {
      /**
       * `tap_end_of_results` action is triggered when the user taps on the
       * end of results button
       */
      @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
      @com.google.protobuf.kotlin.ProtoDslMarker
      public class Dsl private constructor(
        private val _builder: com.pelleza.internal.core.protos.link.workflow.nodes.panes.BetaSwitchSearchAndSelect.BetaSwitchSearchAndSelectPane.Actions.TapEndOfResultsAction.Builder
      ) {
        /**
         * Reached only through tapEndOfResultsAction, which supplies a new builder.
         */
        public companion object {
          @kotlin.jvm.JvmSynthetic
          @kotlin.PublishedApi
          internal fun _create(builder: com.pelleza.internal.core.protos.link.workflow.nodes.panes.BetaSwitchSearchAndSelect.BetaSwitchSearchAndSelectPane.Actions.TapEndOfResultsAction.Builder): Dsl = Dsl(builder)
        }

        /**
         * Builds the TapEndOfResultsAction after the caller's block has run.
         */
        @kotlin.jvm.JvmSynthetic
        @kotlin.PublishedApi
        internal fun _build(): com.pelleza.internal.core.protos.link.workflow.nodes.panes.BetaSwitchSearchAndSelect.BetaSwitchSearchAndSelectPane.Actions.TapEndOfResultsAction = _builder.build()
      }
    }

    /**
     * Holds only the Dsl used by ActionsKt.tapNoResultsAction.
     */
    public object TapNoResultsActionKt {
      /**
       * `tap_no_results` action is triggered when the user taps
       * on the no results
       */
      @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
      @com.google.protobuf.kotlin.ProtoDslMarker
      public class Dsl private constructor(
        private val _builder: com.pelleza.internal.core.protos.link.workflow.nodes.panes.BetaSwitchSearchAndSelect.BetaSwitchSearchAndSelectPane.Actions.TapNoResultsAction.Builder
      ) {
        /**
         * Reached only through tapNoResultsAction, which supplies a new builder.
         */
        public companion object {
          @kotlin.jvm.JvmSynthetic
          @kotlin.PublishedApi
          internal fun _create(builder: com.pelleza.internal.core.protos.link.workflow.nodes.panes.BetaSwitchSearchAndSelect.BetaSwitchSearchAndSelectPane.Actions.TapNoResultsAction.Builder): Dsl = Dsl(builder)
        }

        /**
         * Builds the TapNoResultsAction after the caller's block has run.
         */
        @kotlin.jvm.JvmSynthetic
        @kotlin.PublishedApi
        internal fun _build(): com.pelleza.internal.core.protos.link.workflow.nodes.panes.BetaSwitchSearchAndSelect.BetaSwitchSearchAndSelectPane.Actions.TapNoResultsAction = _builder.build()
      }
    }
  }

  /**
   * `Rendering` contains information to present the UI
   */
  public object RenderingKt {
    /**
     * Wraps a Rendering builder: message fields get get, set, has and clear; scalar and enum
     * fields get only get, set and clear; three repeated fields are exposed as DslList views; all
     * calls forward to the one builder.
     */
    @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
    @com.google.protobuf.kotlin.ProtoDslMarker
    public class Dsl private constructor(
      private val _builder: com.pelleza.internal.core.protos.link.workflow.nodes.panes.BetaSwitchSearchAndSelect.BetaSwitchSearchAndSelectPane.Rendering.Builder
    ) {
      /**
       * The factory is the only way in, used by the rendering entry function with a new builder.
       */
      public companion object {
        @kotlin.jvm.JvmSynthetic
        @kotlin.PublishedApi
        internal fun _create(builder: com.pelleza.internal.core.protos.link.workflow.nodes.panes.BetaSwitchSearchAndSelect.BetaSwitchSearchAndSelectPane.Rendering.Builder): Dsl = Dsl(builder)
      }

      /**
       * Builds the Rendering once block has run; lists hold items in the order they were added.
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _build(): com.pelleza.internal.core.protos.link.workflow.nodes.panes.BetaSwitchSearchAndSelect.BetaSwitchSearchAndSelectPane.Rendering = _builder.build()

      /**
       * Reading an unset title gives the default LocalizedString, not null; hasTitle is the only
       * way to tell whether one was supplied.
       */
      public var title: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.LocalizedString
        @JvmName("getTitle")
        get() = _builder.getTitle()
        @JvmName("setTitle")
        set(value) {
          // Replaces any title stored earlier in the same block.
          _builder.setTitle(value)
        }
      public fun clearTitle() {
        // Makes hasTitle false again.
        _builder.clearTitle()
      }
      public fun hasTitle(): kotlin.Boolean {
        return _builder.hasTitle()
      }

      /**
       * ```
       * Optional: placeholder for the search bar
       * ```
       */
      public var placeholder: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.LocalizedString
        /**
         * The getter returns the default LocalizedString when unset, so check hasPlaceholder
         * before treating it as supplied.
         */
        @JvmName("getPlaceholder")
        get() = _builder.getPlaceholder()
        @JvmName("setPlaceholder")
        set(value) {
          // Overwrites an earlier placeholder rather than merging with it.
          _builder.setPlaceholder(value)
        }
      /**
       * ```
       * Optional: placeholder for the search bar
       * ```
       */
      public fun clearPlaceholder() {
        _builder.clearPlaceholder()
      }
      /**
       * ```
       * Optional: placeholder for the search bar
       * ```
       */
      public fun hasPlaceholder(): kotlin.Boolean {
        // Presence check; an empty-looking default and an unset field would otherwise read the
        // same.
        return _builder.hasPlaceholder()
      }

      /**
       * ```
       * Static items to present
       * ```
       */
       public val initialItems: com.google.protobuf.kotlin.DslList<com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.ListItem, InitialItemsProxy>
        /**
         * Each read wraps the builder's current list in a new DslList, which offers only read
         * operations; changes go through the extension functions below, chosen by the
         * InitialItemsProxy type argument.
         */
        @kotlin.jvm.JvmSynthetic
        get() = com.google.protobuf.kotlin.DslList(
          _builder.getInitialItemsList()
        )
      /**
       * ```
       * Static items to present
       * ```
       *
       * @param value The initialItems to add.
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.jvm.JvmName("addInitialItems")
      public fun com.google.protobuf.kotlin.DslList<com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.ListItem, InitialItemsProxy>.add(value: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.ListItem) {
        // Appends one item at the end; as a member extension it works only inside a Rendering Dsl
        // block, and the JvmName keeps its JVM signature apart from the horizontalInitialItems
        // add, which erases to the same parameter types.
        _builder.addInitialItems(value)
      }
      /**
       * ```
       * Static items to present
       * ```
       *
       * @param value The initialItems to add.
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.jvm.JvmName("plusAssignInitialItems")
      public inline operator fun com.google.protobuf.kotlin.DslList<com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.ListItem, InitialItemsProxy>.plusAssign(value: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.ListItem) {
        // Lets initialItems += item append; with two items present, the new one lands at index 2
        // and the size becomes 3.
        add(value)
      }
      /**
       * ```
       * Static items to present
       * ```
       *
       * @param values The initialItems to add.
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.jvm.JvmName("addAllInitialItems")
      public fun com.google.protobuf.kotlin.DslList<com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.ListItem, InitialItemsProxy>.addAll(values: kotlin.collections.Iterable<com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.ListItem>) {
        // Appends every element in iteration order; an empty iterable leaves the list unchanged.
        _builder.addAllInitialItems(values)
      }
      /**
       * ```
       * Static items to present
       * ```
       *
       * @param values The initialItems to add.
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.jvm.JvmName("plusAssignAllInitialItems")
      public inline operator fun com.google.protobuf.kotlin.DslList<com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.ListItem, InitialItemsProxy>.plusAssign(values: kotlin.collections.Iterable<com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.ListItem>) {
        // Kotlin picks this overload when the right-hand side is an Iterable of ListItem, so
        // initialItems += listOf(a, b) appends a and then b.
        addAll(values)
      }
      /**
       * ```
       * Static items to present
       * ```
       *
       * @param index The index to set the value at.
       * @param value The initialItems to set.
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.jvm.JvmName("setInitialItems")
      public operator fun com.google.protobuf.kotlin.DslList<com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.ListItem, InitialItemsProxy>.set(index: kotlin.Int, value: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.ListItem) {
        // Replaces the element at index in place; index must be within 0 until the current size,
        // so with three items, index 2 replaces the last and index 3 fails.
        _builder.setInitialItems(index, value)
      }
      /**
       * ```
       * Static items to present
       * ```
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.jvm.JvmName("clearInitialItems")
      public fun com.google.protobuf.kotlin.DslList<com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.ListItem, InitialItemsProxy>.clear() {
        // Empties only initialItems; horizontalInitialItems is untouched because its clear is
        // keyed to a different proxy type.
        _builder.clearInitialItems()
      }

      /**
       * ```
       * Static horizontal items to present
       * These items will by default be shown as horizontally scrollable collection
       * ```
       */
       public val horizontalInitialItems: com.google.protobuf.kotlin.DslList<com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.ListItem, HorizontalInitialItemsProxy>
        /**
         * Same element type as initialItems; the HorizontalInitialItemsProxy type argument is what
         * routes horizontalInitialItems += item to addHorizontalInitialItems rather than
         * addInitialItems.
         */
        @kotlin.jvm.JvmSynthetic
        get() = com.google.protobuf.kotlin.DslList(
          _builder.getHorizontalInitialItemsList()
        )
      /**
       * ```
       * Static horizontal items to present
       * These items will by default be shown as horizontally scrollable collection
       * ```
       *
       * @param value The horizontalInitialItems to add.
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.jvm.JvmName("addHorizontalInitialItems")
      public fun com.google.protobuf.kotlin.DslList<com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.ListItem, HorizontalInitialItemsProxy>.add(value: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.ListItem) {
        // Appends to the horizontal list only; its own JvmName avoids a JVM signature clash with
        // the other ListItem list.
        _builder.addHorizontalInitialItems(value)
      }
      /**
       * ```
       * Static horizontal items to present
       * These items will by default be shown as horizontally scrollable collection
       * ```
       *
       * @param value The horizontalInitialItems to add.
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.jvm.JvmName("plusAssignHorizontalInitialItems")
      public inline operator fun com.google.protobuf.kotlin.DslList<com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.ListItem, HorizontalInitialItemsProxy>.plusAssign(value: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.ListItem) {
        // Operator form of add, so one += call appends one horizontal item.
        add(value)
      }
      /**
       * ```
       * Static horizontal items to present
       * These items will by default be shown as horizontally scrollable collection
       * ```
       *
       * @param values The horizontalInitialItems to add.
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.jvm.JvmName("addAllHorizontalInitialItems")
      public fun com.google.protobuf.kotlin.DslList<com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.ListItem, HorizontalInitialItemsProxy>.addAll(values: kotlin.collections.Iterable<com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.ListItem>) {
        // Appends all given items in order; duplicates are kept, since this is a list.
        _builder.addAllHorizontalInitialItems(values)
      }
      /**
       * ```
       * Static horizontal items to present
       * These items will by default be shown as horizontally scrollable collection
       * ```
       *
       * @param values The horizontalInitialItems to add.
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.jvm.JvmName("plusAssignAllHorizontalInitialItems")
      public inline operator fun com.google.protobuf.kotlin.DslList<com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.ListItem, HorizontalInitialItemsProxy>.plusAssign(values: kotlin.collections.Iterable<com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.ListItem>) {
        // Chosen for an Iterable right-hand side; the items are appended through addAll in their
        // iteration order.
        addAll(values)
      }
      /**
       * ```
       * Static horizontal items to present
       * These items will by default be shown as horizontally scrollable collection
       * ```
       *
       * @param index The index to set the value at.
       * @param value The horizontalInitialItems to set.
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.jvm.JvmName("setHorizontalInitialItems")
      public operator fun com.google.protobuf.kotlin.DslList<com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.ListItem, HorizontalInitialItemsProxy>.set(index: kotlin.Int, value: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.ListItem) {
        // Replaces one horizontal item; the index must already exist in the list.
        _builder.setHorizontalInitialItems(index, value)
      }
      /**
       * ```
       * Static horizontal items to present
       * These items will by default be shown as horizontally scrollable collection
       * ```
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.jvm.JvmName("clearHorizontalInitialItems")
      public fun com.google.protobuf.kotlin.DslList<com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.ListItem, HorizontalInitialItemsProxy>.clear() {
        // Removes every horizontal item, leaving initialItems as it was.
        _builder.clearHorizontalInitialItems()
      }

      /**
       * ```
       * Optional: horizontal item collection header
       * ```
       */
      public var horizontalItemHeader: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.LocalizedString
        /**
         * Reading an unset header yields the default LocalizedString, so use
         * hasHorizontalItemHeader to tell whether one was supplied.
         */
        @JvmName("getHorizontalItemHeader")
        get() = _builder.getHorizontalItemHeader()
        @JvmName("setHorizontalItemHeader")
        set(value) {
          _builder.setHorizontalItemHeader(value)
        }
      /**
       * ```
       * Optional: horizontal item collection header
       * ```
       */
      public fun clearHorizontalItemHeader() {
        // Makes hasHorizontalItemHeader false again.
        _builder.clearHorizontalItemHeader()
      }
      /**
       * ```
       * Optional: horizontal item collection header
       * ```
       */
      public fun hasHorizontalItemHeader(): kotlin.Boolean {
        return _builder.hasHorizontalItemHeader()
      }

      /**
       * ```
       * Optional: Initial item collection header
       * ```
       */
      public var initialItemHeader: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.LocalizedString
        /**
         * Same presence rules as the other LocalizedString fields: default instance when unset,
         * hasInitialItemHeader to check.
         */
        @JvmName("getInitialItemHeader")
        get() = _builder.getInitialItemHeader()
        @JvmName("setInitialItemHeader")
        set(value) {
          _builder.setInitialItemHeader(value)
        }
      /**
       * ```
       * Optional: Initial item collection header
       * ```
       */
      public fun clearInitialItemHeader() {
        // Makes hasInitialItemHeader false again.
        _builder.clearInitialItemHeader()
      }
      /**
       * ```
       * Optional: Initial item collection header
       * ```
       */
      public fun hasInitialItemHeader(): kotlin.Boolean {
        return _builder.hasInitialItemHeader()
      }

      /**
       * ```
       * Optional: search API configuration
       * ```
       */
      public var searchApi: com.pelleza.internal.core.protos.link.workflow.nodes.panes.BetaSwitchSearchAndSelect.BetaSwitchSearchAndSelectPane.Rendering.SearchAPI
        /**
         * Stores a whole SearchAPI message, typically built with RenderingKt.searchAPI; editing
         * one part later means building again and reassigning.
         */
        @JvmName("getSearchApi")
        get() = _builder.getSearchApi()
        @JvmName("setSearchApi")
        set(value) {
          _builder.setSearchApi(value)
        }
      /**
       * ```
       * Optional: search API configuration
       * ```
       */
      public fun clearSearchApi() {
        // Drops the search configuration; hasSearchApi then returns false.
        _builder.clearSearchApi()
      }
      /**
       * ```
       * Optional: search API configuration
       * ```
       */
      public fun hasSearchApi(): kotlin.Boolean {
        return _builder.hasSearchApi()
      }

      /**
       * ```
       * Optional: text for no result
       * ```
       */
      public var searchNoResults: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.LocalizedString
        /**
         * The getter returns the default LocalizedString when nothing was set; hasSearchNoResults
         * distinguishes the two.
         */
        @JvmName("getSearchNoResults")
        get() = _builder.getSearchNoResults()
        @JvmName("setSearchNoResults")
        set(value) {
          _builder.setSearchNoResults(value)
        }
      /**
       * ```
       * Optional: text for no result
       * ```
       */
      public fun clearSearchNoResults() {
        // Makes hasSearchNoResults false again.
        _builder.clearSearchNoResults()
      }
      /**
       * ```
       * Optional: text for no result
       * ```
       */
      public fun hasSearchNoResults(): kotlin.Boolean {
        return _builder.hasSearchNoResults()
      }

      /**
       * ```
       * Defines when no results should be shown
       * ```
       */
      public var searchBehavior: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.SearchBehavior
        /**
         * An enum field with no has method, so presence is not tracked and an unset value reads as
         * the enum's default.
         */
        @JvmName("getSearchBehavior")
        get() = _builder.getSearchBehavior()
        @JvmName("setSearchBehavior")
        set(value) {
          _builder.setSearchBehavior(value)
        }
      /**
       * ```
       * Defines when no results should be shown
       * ```
       */
      public fun clearSearchBehavior() {
        // Returns the field to the enum's default value.
        _builder.clearSearchBehavior()
      }

      /**
       * ```
       * Optionally override items when submitting
       * ```
       */
       public val onSubmitOverrideItems: com.google.protobuf.kotlin.DslList<kotlin.String, OnSubmitOverrideItemsProxy>
        /**
         * A string list read through a new read-only DslList each time; edits go through the
         * functions keyed by OnSubmitOverrideItemsProxy.
         */
        @kotlin.jvm.JvmSynthetic
        get() = com.google.protobuf.kotlin.DslList(
          _builder.getOnSubmitOverrideItemsList()
        )
      /**
       * ```
       * Optionally override items when submitting
       * ```
       *
       * @param value The onSubmitOverrideItems to add.
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.jvm.JvmName("addOnSubmitOverrideItems")
      public fun com.google.protobuf.kotlin.DslList<kotlin.String, OnSubmitOverrideItemsProxy>.add(value: kotlin.String) {
        // Appends one string; duplicates are stored again rather than merged.
        _builder.addOnSubmitOverrideItems(value)
      }
      /**
       * ```
       * Optionally override items when submitting
       * ```
       *
       * @param value The onSubmitOverrideItems to add.
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.jvm.JvmName("plusAssignOnSubmitOverrideItems")
      public inline operator fun com.google.protobuf.kotlin.DslList<kotlin.String, OnSubmitOverrideItemsProxy>.plusAssign(value: kotlin.String) {
        // Operator form, so onSubmitOverrideItems += "x" appends x.
        add(value)
      }
      /**
       * ```
       * Optionally override items when submitting
       * ```
       *
       * @param values The onSubmitOverrideItems to add.
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.jvm.JvmName("addAllOnSubmitOverrideItems")
      public fun com.google.protobuf.kotlin.DslList<kotlin.String, OnSubmitOverrideItemsProxy>.addAll(values: kotlin.collections.Iterable<kotlin.String>) {
        // Appends each string in iteration order; an empty iterable changes nothing.
        _builder.addAllOnSubmitOverrideItems(values)
      }
      /**
       * ```
       * Optionally override items when submitting
       * ```
       *
       * @param values The onSubmitOverrideItems to add.
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.jvm.JvmName("plusAssignAllOnSubmitOverrideItems")
      public inline operator fun com.google.protobuf.kotlin.DslList<kotlin.String, OnSubmitOverrideItemsProxy>.plusAssign(values: kotlin.collections.Iterable<kotlin.String>) {
        // Chosen for an Iterable of strings; it delegates to addAll.
        addAll(values)
      }
      /**
       * ```
       * Optionally override items when submitting
       * ```
       *
       * @param index The index to set the value at.
       * @param value The onSubmitOverrideItems to set.
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.jvm.JvmName("setOnSubmitOverrideItems")
      public operator fun com.google.protobuf.kotlin.DslList<kotlin.String, OnSubmitOverrideItemsProxy>.set(index: kotlin.Int, value: kotlin.String) {
        // Overwrites the string at an existing index; an index past the end fails.
        _builder.setOnSubmitOverrideItems(index, value)
      }
      /**
       * ```
       * Optionally override items when submitting
       * ```
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.jvm.JvmName("clearOnSubmitOverrideItems")
      public fun com.google.protobuf.kotlin.DslList<kotlin.String, OnSubmitOverrideItemsProxy>.clear() {
        // Removes all override strings from the builder.
        _builder.clearOnSubmitOverrideItems()
      }

      /**
       * ```
       * Optional: end of results button
       * ```
       */
      public var endOfResultsButton: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.ButtonContent
        /**
         * A ButtonContent message; unset reads give the default instance, so check
         * hasEndOfResultsButton first.
         */
        @JvmName("getEndOfResultsButton")
        get() = _builder.getEndOfResultsButton()
        @JvmName("setEndOfResultsButton")
        set(value) {
          _builder.setEndOfResultsButton(value)
        }
      /**
       * ```
       * Optional: end of results button
       * ```
       */
      public fun clearEndOfResultsButton() {
        // Makes hasEndOfResultsButton false again.
        _builder.clearEndOfResultsButton()
      }
      /**
       * ```
       * Optional: end of results button
       * ```
       */
      public fun hasEndOfResultsButton(): kotlin.Boolean {
        return _builder.hasEndOfResultsButton()
      }

      /**
       * ```
       * Optional: end of results button text
       * ```
       */
      public var endOfResultsButtonText: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.AttributedLocalizedString
        /**
         * Stored separately from endOfResultsButton, so each can be set or cleared without
         * affecting the other.
         */
        @JvmName("getEndOfResultsButtonText")
        get() = _builder.getEndOfResultsButtonText()
        @JvmName("setEndOfResultsButtonText")
        set(value) {
          _builder.setEndOfResultsButtonText(value)
        }
      /**
       * ```
       * Optional: end of results button text
       * ```
       */
      public fun clearEndOfResultsButtonText() {
        // Makes hasEndOfResultsButtonText false again.
        _builder.clearEndOfResultsButtonText()
      }
      /**
       * ```
       * Optional: end of results button text
       * ```
       */
      public fun hasEndOfResultsButtonText(): kotlin.Boolean {
        return _builder.hasEndOfResultsButtonText()
      }

      /**
       * ```
       * Optional: indicates whether the "no results found"
       * header should be shown
       * ```
       */
      public var showNoResultsHeader: kotlin.Boolean
        /**
         * A Boolean with no has method; an unset value reads as false, the protobuf default, so
         * unset and false look the same.
         */
        @JvmName("getShowNoResultsHeader")
        get() = _builder.getShowNoResultsHeader()
        @JvmName("setShowNoResultsHeader")
        set(value) {
          _builder.setShowNoResultsHeader(value)
        }
      /**
       * ```
       * Optional: indicates whether the "no results found"
       * header should be shown
       * ```
       */
      public fun clearShowNoResultsHeader() {
        // Returns the flag to false.
        _builder.clearShowNoResultsHeader()
      }

      /**
       * ```
       * Optional: button to be shown with the no results message when user has searched
       * ```
       */
      public var searchNoResultsButton: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.ButtonContent
        /**
         * Another ButtonContent field, independent of endOfResultsButton; hasSearchNoResultsButton
         * reports whether it was supplied.
         */
        @JvmName("getSearchNoResultsButton")
        get() = _builder.getSearchNoResultsButton()
        @JvmName("setSearchNoResultsButton")
        set(value) {
          _builder.setSearchNoResultsButton(value)
        }
      /**
       * ```
       * Optional: button to be shown with the no results message when user has searched
       * ```
       */
      public fun clearSearchNoResultsButton() {
        // Makes hasSearchNoResultsButton false again.
        _builder.clearSearchNoResultsButton()
      }
      /**
       * ```
       * Optional: button to be shown with the no results message when user has searched
       * ```
       */
      public fun hasSearchNoResultsButton(): kotlin.Boolean {
        return _builder.hasSearchNoResultsButton()
      }

      /**
       * Holds the Events message, typically built with RenderingKt.events; assignment replaces any
       * earlier Events wholesale.
       */
      public var events: com.pelleza.internal.core.protos.link.workflow.nodes.panes.BetaSwitchSearchAndSelect.BetaSwitchSearchAndSelectPane.Rendering.Events
        @JvmName("getEvents")
        get() = _builder.getEvents()
        @JvmName("setEvents")
        set(value) {
          _builder.setEvents(value)
        }
      public fun clearEvents() {
        // After this, hasEvents returns false and the getter yields the default Events.
        _builder.clearEvents()
      }
      public fun hasEvents(): kotlin.Boolean {
        return _builder.hasEvents()
      }

      /**
       * Never instantiated, given its private constructor; it exists only as a type argument so
       * the initialItems extension functions do not overlap those of other lists.
       */
      public class InitialItemsProxy private constructor() : DslProxy()

      /**
       * Type tag for onSubmitOverrideItems; it keeps that list's String extensions separate.
       */
      public class OnSubmitOverrideItemsProxy private constructor() : DslProxy()

      /**
       * Type tag that separates horizontalInitialItems from initialItems, since both lists hold
       * ListItem.
       */
      public class HorizontalInitialItemsProxy private constructor() : DslProxy()
    }

    /**
     * ```
     * Optional search API configuration
     * ```
     */
    public object SearchAPIKt {
      /**
       * Wraps a SearchAPI builder with four string fields and two string-to-string maps, each
       * forwarding to the builder.
       */
      @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
      @com.google.protobuf.kotlin.ProtoDslMarker
      public class Dsl private constructor(
        private val _builder: com.pelleza.internal.core.protos.link.workflow.nodes.panes.BetaSwitchSearchAndSelect.BetaSwitchSearchAndSelectPane.Rendering.SearchAPI.Builder
      ) {
        /**
         * Only the searchAPI entry function supplies builders through this factory.
         */
        public companion object {
          @kotlin.jvm.JvmSynthetic
          @kotlin.PublishedApi
          internal fun _create(builder: com.pelleza.internal.core.protos.link.workflow.nodes.panes.BetaSwitchSearchAndSelect.BetaSwitchSearchAndSelectPane.Rendering.SearchAPI.Builder): Dsl = Dsl(builder)
        }

        /**
         * Builds the SearchAPI; map entries are whatever the block left after its puts and
         * removes.
         */
        @kotlin.jvm.JvmSynthetic
        @kotlin.PublishedApi
        internal fun _build(): com.pelleza.internal.core.protos.link.workflow.nodes.panes.BetaSwitchSearchAndSelect.BetaSwitchSearchAndSelectPane.Rendering.SearchAPI = _builder.build()

        /**
         * Stored exactly as given; nothing here validates it or combines it with the other fields.
         */
        public var urlPath: kotlin.String
          @JvmName("getUrlPath")
          get() = _builder.getUrlPath()
          @JvmName("setUrlPath")
          set(value) {
            _builder.setUrlPath(value)
          }
        public fun clearUrlPath() {
          _builder.clearUrlPath()
        }

        /**
         * Kept as an opaque string; this code does not parse or transform it.
         */
        public var postBody: kotlin.String
          @JvmName("getPostBody")
          get() = _builder.getPostBody()
          @JvmName("setPostBody")
          set(value) {
            _builder.setPostBody(value)
          }
        public fun clearPostBody() {
          _builder.clearPostBody()
        }

        /**
         * Only stored; nothing in this class inspects postBody for this value.
         */
        public var postBodyQueryReplacementToken: kotlin.String
          @JvmName("getPostBodyQueryReplacementToken")
          get() = _builder.getPostBodyQueryReplacementToken()
          @JvmName("setPostBodyQueryReplacementToken")
          set(value) {
            _builder.setPostBodyQueryReplacementToken(value)
          }
        public fun clearPostBodyQueryReplacementToken() {
          _builder.clearPostBodyQueryReplacementToken()
        }

        /**
         * A plain string with no presence tracking, so an unset key reads the same as one set to
         * the default.
         */
        public var responseResultsJsonKey: kotlin.String
          @JvmName("getResponseResultsJsonKey")
          get() = _builder.getResponseResultsJsonKey()
          @JvmName("setResponseResultsJsonKey")
          set(value) {
            _builder.setResponseResultsJsonKey(value)
          }
        public fun clearResponseResultsJsonKey() {
          _builder.clearResponseResultsJsonKey()
        }

        /**
         * ```
         * optional, if not set, just map the json element to SearchItem directly.
         * ```
         */
         public val responseResultItemKeyPathMapping: com.google.protobuf.kotlin.DslMap<kotlin.String, kotlin.String, ResponseResultItemKeyPathMappingProxy>
          /**
           * Each read wraps the builder's current map in a new DslMap, which is read-only; edits
           * go through the extension functions below, keyed by
           * ResponseResultItemKeyPathMappingProxy.
           */
          @kotlin.jvm.JvmSynthetic
          @JvmName("getResponseResultItemKeyPathMappingMap")
          get() = com.google.protobuf.kotlin.DslMap(
            _builder.getResponseResultItemKeyPathMappingMap()
          )
        @kotlin.jvm.JvmSynthetic
        @JvmName("putResponseResultItemKeyPathMapping")
        public fun com.google.protobuf.kotlin.DslMap<kotlin.String, kotlin.String, ResponseResultItemKeyPathMappingProxy>.put(key: kotlin.String, value: kotlin.String) {
          // Putting an existing key replaces its value without growing the map; put of id to a and
          // then id to b leaves one entry, id to b.
          _builder.putResponseResultItemKeyPathMapping(key, value)
        }
        @kotlin.jvm.JvmSynthetic
        @JvmName("setResponseResultItemKeyPathMapping")
        public inline operator fun com.google.protobuf.kotlin.DslMap<kotlin.String, kotlin.String, ResponseResultItemKeyPathMappingProxy>.set(key: kotlin.String, value: kotlin.String) {
          // Operator form, so responseResultItemKeyPathMapping[k] = v works like put.
          put(key, value)
        }
        @kotlin.jvm.JvmSynthetic
        @JvmName("removeResponseResultItemKeyPathMapping")
        public fun com.google.protobuf.kotlin.DslMap<kotlin.String, kotlin.String, ResponseResultItemKeyPathMappingProxy>.remove(key: kotlin.String) {
          // Removes the entry for key; the other entries stay.
          _builder.removeResponseResultItemKeyPathMapping(key)
        }
        @kotlin.jvm.JvmSynthetic
        @JvmName("putAllResponseResultItemKeyPathMapping")
        public fun com.google.protobuf.kotlin.DslMap<kotlin.String, kotlin.String, ResponseResultItemKeyPathMappingProxy>.putAll(map: kotlin.collections.Map<kotlin.String, kotlin.String>) {
          // Copies every entry in, replacing values for keys that are already present.
          _builder.putAllResponseResultItemKeyPathMapping(map)
        }
        @kotlin.jvm.JvmSynthetic
        @JvmName("clearResponseResultItemKeyPathMapping")
        public fun com.google.protobuf.kotlin.DslMap<kotlin.String, kotlin.String, ResponseResultItemKeyPathMappingProxy>.clear() {
          // Removes all mapping entries, leaving extraHeaders untouched.
          _builder.clearResponseResultItemKeyPathMapping()
        }

         public val extraHeaders: com.google.protobuf.kotlin.DslMap<kotlin.String, kotlin.String, ExtraHeadersProxy>
          /**
           * A second String-to-String map; its own proxy type keeps its put, set and remove from
           * resolving against the mapping map, whose type arguments are otherwise the same.
           */
          @kotlin.jvm.JvmSynthetic
          @JvmName("getExtraHeadersMap")
          get() = com.google.protobuf.kotlin.DslMap(
            _builder.getExtraHeadersMap()
          )
        @kotlin.jvm.JvmSynthetic
        @JvmName("putExtraHeaders")
        public fun com.google.protobuf.kotlin.DslMap<kotlin.String, kotlin.String, ExtraHeadersProxy>.put(key: kotlin.String, value: kotlin.String) {
          // Adds or replaces one header entry; a repeated key keeps only the latest value.
          _builder.putExtraHeaders(key, value)
        }
        @kotlin.jvm.JvmSynthetic
        @JvmName("setExtraHeaders")
        public inline operator fun com.google.protobuf.kotlin.DslMap<kotlin.String, kotlin.String, ExtraHeadersProxy>.set(key: kotlin.String, value: kotlin.String) {
          // Operator form, so extraHeaders[name] = value behaves like put.
          put(key, value)
        }
        @kotlin.jvm.JvmSynthetic
        @JvmName("removeExtraHeaders")
        public fun com.google.protobuf.kotlin.DslMap<kotlin.String, kotlin.String, ExtraHeadersProxy>.remove(key: kotlin.String) {
          // Drops one header entry by key.
          _builder.removeExtraHeaders(key)
        }
        @kotlin.jvm.JvmSynthetic
        @JvmName("putAllExtraHeaders")
        public fun com.google.protobuf.kotlin.DslMap<kotlin.String, kotlin.String, ExtraHeadersProxy>.putAll(map: kotlin.collections.Map<kotlin.String, kotlin.String>) {
          // Merges the given map in, later values winning for keys already present.
          _builder.putAllExtraHeaders(map)
        }
        @kotlin.jvm.JvmSynthetic
        @JvmName("clearExtraHeaders")
        public fun com.google.protobuf.kotlin.DslMap<kotlin.String, kotlin.String, ExtraHeadersProxy>.clear() {
          // Removes all extra headers.
          _builder.clearExtraHeaders()
        }

        /**
         * Type tag only, never instantiated; it selects the extraHeaders extensions.
         */
        public class ExtraHeadersProxy private constructor() : DslProxy()

        /**
         * Type tag that selects the responseResultItemKeyPathMapping extensions.
         */
        public class ResponseResultItemKeyPathMappingProxy private constructor() : DslProxy()
      }
    }

    public object EventsKt {
      /**
       * Wraps an Events builder with five single SDKEvent fields that track presence and one
       * repeated onAppear list.
       */
      @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
      @com.google.protobuf.kotlin.ProtoDslMarker
      public class Dsl private constructor(
        private val _builder: com.pelleza.internal.core.protos.link.workflow.nodes.panes.BetaSwitchSearchAndSelect.BetaSwitchSearchAndSelectPane.Rendering.Events.Builder
      ) {
        /**
         * Reached only through RenderingKt.events with a new builder.
         */
        public companion object {
          @kotlin.jvm.JvmSynthetic
          @kotlin.PublishedApi
          internal fun _create(builder: com.pelleza.internal.core.protos.link.workflow.nodes.panes.BetaSwitchSearchAndSelect.BetaSwitchSearchAndSelectPane.Rendering.Events.Builder): Dsl = Dsl(builder)
        }

        /**
         * Builds the Events message, keeping onAppear in the order entries were added.
         */
        @kotlin.jvm.JvmSynthetic
        @kotlin.PublishedApi
        internal fun _build(): com.pelleza.internal.core.protos.link.workflow.nodes.panes.BetaSwitchSearchAndSelect.BetaSwitchSearchAndSelectPane.Rendering.Events = _builder.build()

        /**
         * Reading an unset event returns the default SDKEvent, so hasOnSearch is needed to tell
         * whether one was configured.
         */
        public var onSearch: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.SDKEvent
          @JvmName("getOnSearch")
          get() = _builder.getOnSearch()
          @JvmName("setOnSearch")
          set(value) {
            _builder.setOnSearch(value)
          }
        public fun clearOnSearch() {
          // Makes hasOnSearch false again.
          _builder.clearOnSearch()
        }
        public fun hasOnSearch(): kotlin.Boolean {
          return _builder.hasOnSearch()
        }

        /**
         * Independent of onSubmit; both can be set at once, since they are separate fields on the
         * builder.
         */
        public var onSubmitOverride: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.SDKEvent
          @JvmName("getOnSubmitOverride")
          get() = _builder.getOnSubmitOverride()
          @JvmName("setOnSubmitOverride")
          set(value) {
            _builder.setOnSubmitOverride(value)
          }
        public fun clearOnSubmitOverride() {
          // Makes hasOnSubmitOverride false again.
          _builder.clearOnSubmitOverride()
        }
        public fun hasOnSubmitOverride(): kotlin.Boolean {
          return _builder.hasOnSubmitOverride()
        }

        /**
         * Stores one SDKEvent, replacing any earlier value.
         */
        public var onSubmit: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.SDKEvent
          @JvmName("getOnSubmit")
          get() = _builder.getOnSubmit()
          @JvmName("setOnSubmit")
          set(value) {
            _builder.setOnSubmit(value)
          }
        public fun clearOnSubmit() {
          // Makes hasOnSubmit false again.
          _builder.clearOnSubmit()
        }
        public fun hasOnSubmit(): kotlin.Boolean {
          return _builder.hasOnSubmit()
        }

        /**
         * Default instance when unset; hasOnTapNoResults reports presence.
         */
        public var onTapNoResults: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.SDKEvent
          @JvmName("getOnTapNoResults")
          get() = _builder.getOnTapNoResults()
          @JvmName("setOnTapNoResults")
          set(value) {
            _builder.setOnTapNoResults(value)
          }
        public fun clearOnTapNoResults() {
          // Makes hasOnTapNoResults false again.
          _builder.clearOnTapNoResults()
        }
        public fun hasOnTapNoResults(): kotlin.Boolean {
          return _builder.hasOnTapNoResults()
        }

        /**
         * Default instance when unset; hasOnTapEndOfResults reports presence.
         */
        public var onTapEndOfResults: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.SDKEvent
          @JvmName("getOnTapEndOfResults")
          get() = _builder.getOnTapEndOfResults()
          @JvmName("setOnTapEndOfResults")
          set(value) {
            _builder.setOnTapEndOfResults(value)
          }
        public fun clearOnTapEndOfResults() {
          // Makes hasOnTapEndOfResults false again.
          _builder.clearOnTapEndOfResults()
        }
        public fun hasOnTapEndOfResults(): kotlin.Boolean {
          return _builder.hasOnTapEndOfResults()
        }

         public val onAppear: com.google.protobuf.kotlin.DslList<com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.SDKEvent, OnAppearProxy>
          /**
           * Unlike the other events, this holds a list; each read gives a new read-only DslList
           * over the builder's list.
           */
          @kotlin.jvm.JvmSynthetic
          get() = com.google.protobuf.kotlin.DslList(
            _builder.getOnAppearList()
          )
        /**
         * @param value The onAppear to add.
         */
        @kotlin.jvm.JvmSynthetic
        @kotlin.jvm.JvmName("addOnAppear")
        public fun com.google.protobuf.kotlin.DslList<com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.SDKEvent, OnAppearProxy>.add(value: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.SDKEvent) {
          // Appends one event at the end; the order of additions is kept.
          _builder.addOnAppear(value)
        }
        /**
         * @param value The onAppear to add.
         */
        @kotlin.jvm.JvmSynthetic
        @kotlin.jvm.JvmName("plusAssignOnAppear")
        public inline operator fun com.google.protobuf.kotlin.DslList<com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.SDKEvent, OnAppearProxy>.plusAssign(value: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.SDKEvent) {
          // Operator form, so onAppear += event appends one entry.
          add(value)
        }
        /**
         * @param values The onAppear to add.
         */
        @kotlin.jvm.JvmSynthetic
        @kotlin.jvm.JvmName("addAllOnAppear")
        public fun com.google.protobuf.kotlin.DslList<com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.SDKEvent, OnAppearProxy>.addAll(values: kotlin.collections.Iterable<com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.SDKEvent>) {
          // Appends every event in iteration order; an empty iterable adds nothing.
          _builder.addAllOnAppear(values)
        }
        /**
         * @param values The onAppear to add.
         */
        @kotlin.jvm.JvmSynthetic
        @kotlin.jvm.JvmName("plusAssignAllOnAppear")
        public inline operator fun com.google.protobuf.kotlin.DslList<com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.SDKEvent, OnAppearProxy>.plusAssign(values: kotlin.collections.Iterable<com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.SDKEvent>) {
          // Chosen for an Iterable right-hand side and delegates to addAll.
          addAll(values)
        }
        /**
         * @param index The index to set the value at.
         * @param value The onAppear to set.
         */
        @kotlin.jvm.JvmSynthetic
        @kotlin.jvm.JvmName("setOnAppear")
        public operator fun com.google.protobuf.kotlin.DslList<com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.SDKEvent, OnAppearProxy>.set(index: kotlin.Int, value: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.SDKEvent) {
          // Replaces the event at an existing index; an index at or beyond the size fails.
          _builder.setOnAppear(index, value)
        }
        @kotlin.jvm.JvmSynthetic
        @kotlin.jvm.JvmName("clearOnAppear")
        public fun com.google.protobuf.kotlin.DslList<com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.SDKEvent, OnAppearProxy>.clear() {
          // Empties the onAppear list.
          _builder.clearOnAppear()
        }

        /**
         * Type tag for the onAppear extensions, never instantiated.
         */
        public class OnAppearProxy private constructor() : DslProxy()
      }
    }
    /**
     * Builds an Events message to assign to Rendering's events property, for example events =
     * RenderingKt.events { onSearch = someEvent }; the inner block completes before the
     * assignment.
     */
    public inline fun events(block: com.pelleza.internal.core.protos.link.workflow.nodes.panes.BetaSwitchSearchAndSelectPaneKt.RenderingKt.EventsKt.Dsl.() -> kotlin.Unit): com.pelleza.internal.core.protos.link.workflow.nodes.panes.BetaSwitchSearchAndSelect.BetaSwitchSearchAndSelectPane.Rendering.Events =
      com.pelleza.internal.core.protos.link.workflow.nodes.panes.BetaSwitchSearchAndSelectPaneKt.RenderingKt.EventsKt.Dsl._create(com.pelleza.internal.core.protos.link.workflow.nodes.panes.BetaSwitchSearchAndSelect.BetaSwitchSearchAndSelectPane.Rendering.Events.newBuilder()).apply { block() }._build()
    /**
     * Builds a SearchAPI message for Rendering's searchApi property by the same create, apply and
     * build steps as the other entry functions.
     */
    public inline fun searchAPI(block: com.pelleza.internal.core.protos.link.workflow.nodes.panes.BetaSwitchSearchAndSelectPaneKt.RenderingKt.SearchAPIKt.Dsl.() -> kotlin.Unit): com.pelleza.internal.core.protos.link.workflow.nodes.panes.BetaSwitchSearchAndSelect.BetaSwitchSearchAndSelectPane.Rendering.SearchAPI =
      com.pelleza.internal.core.protos.link.workflow.nodes.panes.BetaSwitchSearchAndSelectPaneKt.RenderingKt.SearchAPIKt.Dsl._create(com.pelleza.internal.core.protos.link.workflow.nodes.panes.BetaSwitchSearchAndSelect.BetaSwitchSearchAndSelectPane.Rendering.SearchAPI.newBuilder()).apply { block() }._build()
  }
}
