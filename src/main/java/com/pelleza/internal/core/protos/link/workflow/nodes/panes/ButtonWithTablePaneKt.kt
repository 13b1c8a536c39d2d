/*
 * Builds ButtonWithTablePane protobuf messages and their nested Actions, Rendering, TableRow and
 * Events messages through Kotlin lambda blocks. Each factory function creates a fresh builder,
 * wraps it in the matching Dsl class, runs the caller's block with that Dsl as receiver, and
 * returns the built message. The only state is that builder, held privately by the Dsl for the
 * length of one factory call. Every property, has, clear and list function forwards straight to
 * the builder, so the Dsl adds no checks or defaults of its own. Messages built by inner
 * factories, such as tableRow or events, are then assigned or appended into fields of an outer
 * Rendering block.
 */
package com.pelleza.internal.core.protos.link.workflow.nodes.panes

import com.google.protobuf.kotlin.ProtoDslMarker

object ButtonWithTablePaneKt {
  /**
   * This Dsl exposes no field accessors, so _build returns whatever the passed builder already
   * holds.
   */
  @ProtoDslMarker
  class Dsl private constructor(
    private val _builder: ButtonWithTable.ButtonWithTablePane.Builder
  ) {
    /**
     * The constructor is private, so _create is the only way in. PublishedApi lets the public
     * inline factories call this internal function, because inline bodies are copied into callers.
     * JvmSynthetic keeps it out of the Java-visible API.
     */
    companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: ButtonWithTable.ButtonWithTablePane.Builder): Dsl = Dsl(builder)
    }

    /**
     * Delegates to builder.build(), which returns a message reflecting the builder's state at the
     * moment of the call.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): ButtonWithTable.ButtonWithTablePane = _builder.build()
  }
  /**
   * Each call uses a new builder, so returned messages never share state. The block runs exactly
   * once, and if it throws, no message is returned.
   */
  inline fun actions(block: com.pelleza.internal.core.protos.link.workflow.nodes.panes.ButtonWithTablePaneKt.ActionsKt.Dsl.() -> kotlin.Unit): ButtonWithTable.ButtonWithTablePane.Actions =
    com.pelleza.internal.core.protos.link.workflow.nodes.panes.ButtonWithTablePaneKt.ActionsKt.Dsl._create(ButtonWithTable.ButtonWithTablePane.Actions.newBuilder()).apply { block() }._build()
  object ActionsKt {
    // ProtoDslMarker is a DslMarker, so inside a nested block an outer Dsl's members are not
    // reachable implicitly. A field name in an inner lambda therefore cannot silently write to an
    // enclosing message.
    @ProtoDslMarker
    class Dsl private constructor(
      private val _builder: ButtonWithTable.ButtonWithTablePane.Actions.Builder
    ) {
      companion object {
        @kotlin.jvm.JvmSynthetic
        @kotlin.PublishedApi
        internal fun _create(builder: ButtonWithTable.ButtonWithTablePane.Actions.Builder): Dsl = Dsl(builder)
      }

      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _build(): ButtonWithTable.ButtonWithTablePane.Actions = _builder.build()

      /**
       * If the field is unset, the getter returns the type's default instance rather than null.
       * Use hasButtonTap to tell an unset field from a default value.
       */
      var buttonTap: ButtonWithTable.ButtonWithTablePane.Actions.ButtonTapAction
        @JvmName("getButtonTap")
        get() = _builder.getButtonTap()
        @JvmName("setButtonTap")
        set(value) {
          _builder.setButtonTap(value)
        }
      /**
       * After clearing, hasButtonTap returns false and the getter falls back to the default
       * instance.
       */
      fun clearButtonTap() {
        _builder.clearButtonTap()
      }
      fun hasButtonTap(): kotlin.Boolean {
        return _builder.hasButtonTap()
      }

      /**
       * Follows the same get, set, has and clear pattern as buttonTap, backed by its own builder
       * field.
       */
      var secondaryButtonTap: ButtonWithTable.ButtonWithTablePane.Actions.SecondaryButtonTapAction
        @JvmName("getSecondaryButtonTap")
        get() = _builder.getSecondaryButtonTap()
        @JvmName("setSecondaryButtonTap")
        set(value) {
          _builder.setSecondaryButtonTap(value)
        }
      fun clearSecondaryButtonTap() {
        _builder.clearSecondaryButtonTap()
      }
      fun hasSecondaryButtonTap(): kotlin.Boolean {
        return _builder.hasSecondaryButtonTap()
      }

      /**
       * Read and written directly on the builder. An unset field reads as the default ExitAction,
       * so check hasExit for presence.
       */
      var exit: ButtonWithTable.ButtonWithTablePane.Actions.ExitAction
        @JvmName("getExit")
        get() = _builder.getExit()
        @JvmName("setExit")
        set(value) {
          _builder.setExit(value)
        }
      fun clearExit() {
        _builder.clearExit()
      }
      fun hasExit(): kotlin.Boolean {
        return _builder.hasExit()
      }
      /**
       * Reports which member of the oneof named action is currently set, or its not-set case. In
       * protobuf, setting any member of a oneof replaces whichever member was set before, so at
       * most one is present.
       */
      val actionCase: ButtonWithTable.ButtonWithTablePane.Actions.ActionCase
        @JvmName("getActionCase")
        get() = _builder.getActionCase()
      /**
       * Clears whichever oneof member is set, so actionCase afterwards reports the not-set case.
       */
      fun clearAction() {
        _builder.clearAction()
      }
    }
    // ButtonTapActionKt.Dsl has no field accessors, so the block cannot set anything and the
    // result is an empty message. Assigning it to buttonTap still marks that field present, so
    // hasButtonTap returns true.
    inline fun buttonTapAction(block: com.pelleza.internal.core.protos.link.workflow.nodes.panes.ButtonWithTablePaneKt.ActionsKt.ButtonTapActionKt.Dsl.() -> kotlin.Unit): ButtonWithTable.ButtonWithTablePane.Actions.ButtonTapAction =
      com.pelleza.internal.core.protos.link.workflow.nodes.panes.ButtonWithTablePaneKt.ActionsKt.ButtonTapActionKt.Dsl._create(ButtonWithTable.ButtonWithTablePane.Actions.ButtonTapAction.newBuilder()).apply { block() }._build()
    object ButtonTapActionKt {
      @ProtoDslMarker
      class Dsl private constructor(
        private val _builder: ButtonWithTable.ButtonWithTablePane.Actions.ButtonTapAction.Builder
      ) {
        companion object {
          @kotlin.jvm.JvmSynthetic
          @kotlin.PublishedApi
          internal fun _create(builder: ButtonWithTable.ButtonWithTablePane.Actions.ButtonTapAction.Builder): Dsl = Dsl(builder)
        }

        @kotlin.jvm.JvmSynthetic
        @kotlin.PublishedApi
        internal fun _build(): ButtonWithTable.ButtonWithTablePane.Actions.ButtonTapAction = _builder.build()
      }
    }
    // Like buttonTapAction, the block has no fields to set. The returned empty message exists to
    // be assigned to secondaryButtonTap.
    inline fun secondaryButtonTapAction(block: com.pelleza.internal.core.protos.link.workflow.nodes.panes.ButtonWithTablePaneKt.ActionsKt.SecondaryButtonTapActionKt.Dsl.() -> kotlin.Unit): ButtonWithTable.ButtonWithTablePane.Actions.SecondaryButtonTapAction =
      com.pelleza.internal.core.protos.link.workflow.nodes.panes.ButtonWithTablePaneKt.ActionsKt.SecondaryButtonTapActionKt.Dsl._create(ButtonWithTable.ButtonWithTablePane.Actions.SecondaryButtonTapAction.newBuilder()).apply { block() }._build()
    object SecondaryButtonTapActionKt {
      @ProtoDslMarker
      class Dsl private constructor(
        private val _builder: ButtonWithTable.ButtonWithTablePane.Actions.SecondaryButtonTapAction.Builder
      ) {
        companion object {
          @kotlin.jvm.JvmSynthetic
          @kotlin.PublishedApi
          internal fun _create(builder: ButtonWithTable.ButtonWithTablePane.Actions.SecondaryButtonTapAction.Builder): Dsl = Dsl(builder)
        }

        @kotlin.jvm.JvmSynthetic
        @kotlin.PublishedApi
        internal fun _build(): ButtonWithTable.ButtonWithTablePane.Actions.SecondaryButtonTapAction = _builder.build()
      }
    }
    // Produces an empty ExitAction, because its Dsl offers no fields. Assigning the result to exit
    // makes hasExit true.
    inline fun exitAction(block: com.pelleza.internal.core.protos.link.workflow.nodes.panes.ButtonWithTablePaneKt.ActionsKt.ExitActionKt.Dsl.() -> kotlin.Unit): ButtonWithTable.ButtonWithTablePane.Actions.ExitAction =
      com.pelleza.internal.core.protos.link.workflow.nodes.panes.ButtonWithTablePaneKt.ActionsKt.ExitActionKt.Dsl._create(ButtonWithTable.ButtonWithTablePane.Actions.ExitAction.newBuilder()).apply { block() }._build()
    object ExitActionKt {
      @ProtoDslMarker
      class Dsl private constructor(
        private val _builder: ButtonWithTable.ButtonWithTablePane.Actions.ExitAction.Builder
      ) {
        companion object {
          @kotlin.jvm.JvmSynthetic
          @kotlin.PublishedApi
          internal fun _create(builder: ButtonWithTable.ButtonWithTablePane.Actions.ExitAction.Builder): Dsl = Dsl(builder)
        }

        @kotlin.jvm.JvmSynthetic
        @kotlin.PublishedApi
        internal fun _build(): ButtonWithTable.ButtonWithTablePane.Actions.ExitAction = _builder.build()
      }
    }
  }
  /**
   * Same create, apply and build sequence as actions, over a fresh Rendering builder.
   */
  inline fun rendering(block: com.pelleza.internal.core.protos.link.workflow.nodes.panes.ButtonWithTablePaneKt.RenderingKt.Dsl.() -> kotlin.Unit): ButtonWithTable.ButtonWithTablePane.Rendering =
    com.pelleza.internal.core.protos.link.workflow.nodes.panes.ButtonWithTablePaneKt.RenderingKt.Dsl._create(ButtonWithTable.ButtonWithTablePane.Rendering.newBuilder()).apply { block() }._build()
  object RenderingKt {
    @ProtoDslMarker
    class Dsl private constructor(
      private val _builder: ButtonWithTable.ButtonWithTablePane.Rendering.Builder
    ) {
      companion object {
        @kotlin.jvm.JvmSynthetic
        @kotlin.PublishedApi
        internal fun _create(builder: ButtonWithTable.ButtonWithTablePane.Rendering.Builder): Dsl = Dsl(builder)
      }

      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _build(): ButtonWithTable.ButtonWithTablePane.Rendering = _builder.build()

      /**
       * Message-typed fields here all behave alike. Reading an unset field yields the default
       * instance, has reports presence, and clear removes the value.
       */
      var paneHeader: Common.PaneHeader
        @JvmName("getPaneHeader")
        get() = _builder.getPaneHeader()
        @JvmName("setPaneHeader")
        set(value) {
          _builder.setPaneHeader(value)
        }
      fun clearPaneHeader() {
        _builder.clearPaneHeader()
      }
      fun hasPaneHeader(): kotlin.Boolean {
        return _builder.hasPaneHeader()
      }

      var headerAsset: Common.RenderedAssetAppearance
        @JvmName("getHeaderAsset")
        get() = _builder.getHeaderAsset()
        @JvmName("setHeaderAsset")
        set(value) {
          _builder.setHeaderAsset(value)
        }
      fun clearHeaderAsset() {
        _builder.clearHeaderAsset()
      }
      fun hasHeaderAsset(): kotlin.Boolean {
        return _builder.hasHeaderAsset()
      }

      /**
       * header, content and tableTitle share the LocalizedString type but are separate builder
       * fields. Setting one leaves the others untouched.
       */
      var header: Common.LocalizedString
        @JvmName("getHeader")
        get() = _builder.getHeader()
        @JvmName("setHeader")
        set(value) {
          _builder.setHeader(value)
        }
      fun clearHeader() {
        _builder.clearHeader()
      }
      fun hasHeader(): kotlin.Boolean {
        return _builder.hasHeader()
      }

      var content: Common.LocalizedString
        @JvmName("getContent")
        get() = _builder.getContent()
        @JvmName("setContent")
        set(value) {
          _builder.setContent(value)
        }
      fun clearContent() {
        _builder.clearContent()
      }
      fun hasContent(): kotlin.Boolean {
        return _builder.hasContent()
      }

      var tableTitle: Common.LocalizedString
        @JvmName("getTableTitle")
        get() = _builder.getTableTitle()
        @JvmName("setTableTitle")
        set(value) {
          _builder.setTableTitle(value)
        }
      fun clearTableTitle() {
        _builder.clearTableTitle()
      }
      fun hasTableTitle(): kotlin.Boolean {
        return _builder.hasTableTitle()
      }

      /**
       * Each read wraps the builder's current row list in a new DslList. That list only tags which
       * field the extension functions below act on, and all writes go through _builder. For
       * example, tableRows += r1 followed by tableRows += listOf(r2, r3) leaves three rows,
       * ordered r1, r2, r3.
       */
      val tableRows: com.google.protobuf.kotlin.DslList<ButtonWithTable.ButtonWithTablePane.Rendering.TableRow, TableRowsProxy>
        @kotlin.jvm.JvmSynthetic
        @JvmName("getTableRows")
        get() = com.google.protobuf.kotlin.DslList(
          _builder.getTableRowsList()
        )
      /**
       * Appends one row at the end. JvmSynthetic hides it from Java, and JvmName gives the JVM
       * method a field-specific name.
       */
      @kotlin.jvm.JvmSynthetic
      @JvmName("addTableRows")
      fun com.google.protobuf.kotlin.DslList<ButtonWithTable.ButtonWithTablePane.Rendering.TableRow, TableRowsProxy>.add(value: ButtonWithTable.ButtonWithTablePane.Rendering.TableRow) {
        _builder.addTableRows(value)
      }
      /**
       * Delegates to add, so tableRows += row and tableRows.add(row) have the same effect.
       */
      @kotlin.jvm.JvmSynthetic
      @JvmName("plusAssignTableRows")
      inline operator fun com.google.protobuf.kotlin.DslList<ButtonWithTable.ButtonWithTablePane.Rendering.TableRow, TableRowsProxy>.plusAssign(value: ButtonWithTable.ButtonWithTablePane.Rendering.TableRow) {
        add(value)
      }
      /**
       * Appends the rows in the iterable's iteration order, after any existing rows.
       */
      @kotlin.jvm.JvmSynthetic
      @JvmName("addAllTableRows")
      fun com.google.protobuf.kotlin.DslList<ButtonWithTable.ButtonWithTablePane.Rendering.TableRow, TableRowsProxy>.addAll(values: kotlin.collections.Iterable<ButtonWithTable.ButtonWithTablePane.Rendering.TableRow>) {
        _builder.addAllTableRows(values)
      }
      @kotlin.jvm.JvmSynthetic
      @JvmName("plusAssignAllTableRows")
      inline operator fun com.google.protobuf.kotlin.DslList<ButtonWithTable.ButtonWithTablePane.Rendering.TableRow, TableRowsProxy>.plusAssign(values: kotlin.collections.Iterable<ButtonWithTable.ButtonWithTablePane.Rendering.TableRow>) {
        addAll(values)
      }

      /**
       * Replaces the row at index, which must lie in 0 until size. With two rows, index 1 replaces
       * the second row and index 2 throws IndexOutOfBoundsException.
       */
      @kotlin.jvm.JvmSynthetic
      @JvmName("setTableRows")
      operator fun com.google.protobuf.kotlin.DslList<ButtonWithTable.ButtonWithTablePane.Rendering.TableRow, TableRowsProxy>.set(index: kotlin.Int, value: ButtonWithTable.ButtonWithTablePane.Rendering.TableRow) {
        _builder.setTableRows(index, value)
      }
      /**
       * Removes every row, so a later read of tableRows yields an empty list.
       */
      @kotlin.jvm.JvmSynthetic
      @JvmName("clearTableRows")
      fun com.google.protobuf.kotlin.DslList<ButtonWithTable.ButtonWithTablePane.Rendering.TableRow, TableRowsProxy>.clear() {
        _builder.clearTableRows()
      }

      /**
       * button and secondaryButton are independent ButtonContent fields. Either, both or neither
       * may be present.
       */
      var button: Common.ButtonContent
        @JvmName("getButton")
        get() = _builder.getButton()
        @JvmName("setButton")
        set(value) {
          _builder.setButton(value)
        }
      fun clearButton() {
        _builder.clearButton()
      }
      fun hasButton(): kotlin.Boolean {
        return _builder.hasButton()
      }

      var secondaryButton: Common.ButtonContent
        @JvmName("getSecondaryButton")
        get() = _builder.getSecondaryButton()
        @JvmName("setSecondaryButton")
        set(value) {
          _builder.setSecondaryButton(value)
        }
      fun clearSecondaryButton() {
        _builder.clearSecondaryButton()
      }
      fun hasSecondaryButton(): kotlin.Boolean {
        return _builder.hasSecondaryButton()
      }

      /**
       * Stored as given. An unset institution reads as the default RenderedInstitution.
       */
      var institution: Common.RenderedInstitution
        @JvmName("getInstitution")
        get() = _builder.getInstitution()
        @JvmName("setInstitution")
        set(value) {
          _builder.setInstitution(value)
        }
      fun clearInstitution() {
        _builder.clearInstitution()
      }
      fun hasInstitution(): kotlin.Boolean {
        return _builder.hasInstitution()
      }

      /**
       * Holds an AttributedLocalizedString, unlike the plain LocalizedString text fields above. It
       * follows the same presence rules.
       */
      var buttonDisclaimerText: Common.AttributedLocalizedString
        @JvmName("getButtonDisclaimerText")
        get() = _builder.getButtonDisclaimerText()
        @JvmName("setButtonDisclaimerText")
        set(value) {
          _builder.setButtonDisclaimerText(value)
        }
      fun clearButtonDisclaimerText() {
        _builder.clearButtonDisclaimerText()
      }
      fun hasButtonDisclaimerText(): kotlin.Boolean {
        return _builder.hasButtonDisclaimerText()
      }

      /**
       * Usually filled with a message from the events factory below, built in its own nested
       * block.
       */
      var events: ButtonWithTable.ButtonWithTablePane.Rendering.Events
        @JvmName("getEvents")
        get() = _builder.getEvents()
        @JvmName("setEvents")
        set(value) {
          _builder.setEvents(value)
        }
      fun clearEvents() {
        _builder.clearEvents()
      }
      fun hasEvents(): kotlin.Boolean {
        return _builder.hasEvents()
      }

      /**
       * The private constructor means no instance is ever made. The class serves only as a type
       * argument that separates this DslList from lists with the same element type elsewhere, so
       * one field's list functions cannot be applied to another's.
       */
      class TableRowsProxy private constructor() : com.google.protobuf.kotlin.DslProxy()
    }
    // Builds one table row in isolation. The returned message is meant to be appended through
    // tableRows.
    inline fun tableRow(block: com.pelleza.internal.core.protos.link.workflow.nodes.panes.ButtonWithTablePaneKt.RenderingKt.TableRowKt.Dsl.() -> kotlin.Unit): ButtonWithTable.ButtonWithTablePane.Rendering.TableRow =
      com.pelleza.internal.core.protos.link.workflow.nodes.panes.ButtonWithTablePaneKt.RenderingKt.TableRowKt.Dsl._create(ButtonWithTable.ButtonWithTablePane.Rendering.TableRow.newBuilder()).apply { block() }._build()
    object TableRowKt {
      @ProtoDslMarker
      class Dsl private constructor(
        private val _builder: ButtonWithTable.ButtonWithTablePane.Rendering.TableRow.Builder
      ) {
        companion object {
          @kotlin.jvm.JvmSynthetic
          @kotlin.PublishedApi
          internal fun _create(builder: ButtonWithTable.ButtonWithTablePane.Rendering.TableRow.Builder): Dsl = Dsl(builder)
        }

        @kotlin.jvm.JvmSynthetic
        @kotlin.PublishedApi
        internal fun _build(): ButtonWithTable.ButtonWithTablePane.Rendering.TableRow = _builder.build()

        /**
         * label and value are separate LocalizedString fields of one row. Each has its own
         * presence check.
         */
        var label: Common.LocalizedString
          @JvmName("getLabel")
          get() = _builder.getLabel()
          @JvmName("setLabel")
          set(value) {
            _builder.setLabel(value)
          }
        fun clearLabel() {
          _builder.clearLabel()
        }
        fun hasLabel(): kotlin.Boolean {
          return _builder.hasLabel()
        }

        var value: Common.LocalizedString
          @JvmName("getValue")
          get() = _builder.getValue()
          @JvmName("setValue")
          set(value) {
            _builder.setValue(value)
          }
        fun clearValue() {
          _builder.clearValue()
        }
        fun hasValue(): kotlin.Boolean {
          return _builder.hasValue()
        }

        /**
         * This enum field has no has function, so an unset style cannot be told apart from one
         * explicitly set to the enum's default. clearStyle returns it to that default.
         */
        var style: ButtonWithTable.TableRowStyle
          @JvmName("getStyle")
          get() = _builder.getStyle()
          @JvmName("setStyle")
          set(value) {
            _builder.setStyle(value)
          }
        fun clearStyle() {
          _builder.clearStyle()
        }
      }
    }
    // Same create, apply and build sequence as the other factories, over a fresh Events builder.
    inline fun events(block: com.pelleza.internal.core.protos.link.workflow.nodes.panes.ButtonWithTablePaneKt.RenderingKt.EventsKt.Dsl.() -> kotlin.Unit): ButtonWithTable.ButtonWithTablePane.Rendering.Events =
      com.pelleza.internal.core.protos.link.workflow.nodes.panes.ButtonWithTablePaneKt.RenderingKt.EventsKt.Dsl._create(ButtonWithTable.ButtonWithTablePane.Rendering.Events.newBuilder()).apply { block() }._build()
    object EventsKt {
      @ProtoDslMarker
      class Dsl private constructor(
        private val _builder: ButtonWithTable.ButtonWithTablePane.Rendering.Events.Builder
      ) {
        companion object {
          @kotlin.jvm.JvmSynthetic
          @kotlin.PublishedApi
          internal fun _create(builder: ButtonWithTable.ButtonWithTablePane.Rendering.Events.Builder): Dsl = Dsl(builder)
        }

        @kotlin.jvm.JvmSynthetic
        @kotlin.PublishedApi
        internal fun _build(): ButtonWithTable.ButtonWithTablePane.Rendering.Events = _builder.build()

        /**
         * An unset onButtonTap reads as the default SDKEvent. Check hasOnButtonTap for presence.
         */
        var onButtonTap: Common.SDKEvent
          @JvmName("getOnButtonTap")
          get() = _builder.getOnButtonTap()
          @JvmName("setOnButtonTap")
          set(value) {
            _builder.setOnButtonTap(value)
          }
        fun clearOnButtonTap() {
          _builder.clearOnButtonTap()
        }
        fun hasOnButtonTap(): kotlin.Boolean {
          return _builder.hasOnButtonTap()
        }

        /**
         * Independent of onButtonTap. Setting one does not affect the other.
         */
        var onSecondaryButtonTap: Common.SDKEvent
          @JvmName("getOnSecondaryButtonTap")
          get() = _builder.getOnSecondaryButtonTap()
          @JvmName("setOnSecondaryButtonTap")
          set(value) {
            _builder.setOnSecondaryButtonTap(value)
          }
        fun clearOnSecondaryButtonTap() {
          _builder.clearOnSecondaryButtonTap()
        }
        fun hasOnSecondaryButtonTap(): kotlin.Boolean {
          return _builder.hasOnSecondaryButtonTap()
        }

        /**
         * An ordered list of SDKEvent messages. As with tableRows, each read wraps the builder's
         * list and writes go through the extension functions below. For example, onAppear += e1
         * followed by onAppear.addAll(listOf(e2)) holds e1, then e2.
         */
        val onAppear: com.google.protobuf.kotlin.DslList<Common.SDKEvent, OnAppearProxy>
          @kotlin.jvm.JvmSynthetic
          @JvmName("getOnAppear")
          get() = com.google.protobuf.kotlin.DslList(
            _builder.getOnAppearList()
          )
        /**
         * Appends a single event at the end of the list.
         */
        @kotlin.jvm.JvmSynthetic
        @JvmName("addOnAppear")
        fun com.google.protobuf.kotlin.DslList<Common.SDKEvent, OnAppearProxy>.add(value: Common.SDKEvent) {
          _builder.addOnAppear(value)
        }
        /**
         * Delegates to add.
         */
        @kotlin.jvm.JvmSynthetic
        @JvmName("plusAssignOnAppear")
        inline operator fun com.google.protobuf.kotlin.DslList<Common.SDKEvent, OnAppearProxy>.plusAssign(value: Common.SDKEvent) {
          add(value)
        }
        /**
         * Appends all events in iteration order.
         */
        @kotlin.jvm.JvmSynthetic
        @JvmName("addAllOnAppear")
        fun com.google.protobuf.kotlin.DslList<Common.SDKEvent, OnAppearProxy>.addAll(values: kotlin.collections.Iterable<Common.SDKEvent>) {
          _builder.addAllOnAppear(values)
        }
        /**
         * Delegates to addAll.
         */
        @kotlin.jvm.JvmSynthetic
        @JvmName("plusAssignAllOnAppear")
        inline operator fun com.google.protobuf.kotlin.DslList<Common.SDKEvent, OnAppearProxy>.plusAssign(values: kotlin.collections.Iterable<Common.SDKEvent>) {
          addAll(values)
        }

        /**
         * Replaces the event at index, which must be below the current size. With one event, only
         * index 0 is valid.
         */
        @kotlin.jvm.JvmSynthetic
        @JvmName("setOnAppear")
        operator fun com.google.protobuf.kotlin.DslList<Common.SDKEvent, OnAppearProxy>.set(index: kotlin.Int, value: Common.SDKEvent) {
          _builder.setOnAppear(index, value)
        }
        /**
         * Empties the list. Later adds start again from the front.
         */
        @kotlin.jvm.JvmSynthetic
        @JvmName("clearOnAppear")
        fun com.google.protobuf.kotlin.DslList<Common.SDKEvent, OnAppearProxy>.clear() {
          _builder.clearOnAppear()
        }
        /**
         * Never instantiated. It serves only as the DslList type tag that ties the functions above
         * to onAppear.
         */
        class OnAppearProxy private constructor() : com.google.protobuf.kotlin.DslProxy()
      }
    }
  }
}
