/*
 * Builds the messages of a pane that shows a primary and a secondary button, optional disclaimer
 * text and several titled tables, plus the action messages that pane reports. Every builder
 * function follows the same path: it makes an empty protobuf builder, wraps it in that message's
 * Dsl through `_create`, runs the caller's block against the wrapper and returns `_build()`. Each
 * Dsl holds its builder privately and forwards every property, has/clear call and list operation
 * to it, so the block's calls land in the builder in the order they are made. Nested messages such
 * as tables and rows are built first by their own functions and then assigned or appended to the
 * enclosing Dsl.
 */
package com.pelleza.internal.core.protos.link.workflow.nodes.panes

/**
 * Namespace object; the message builder functions and Dsl classes are reached as members of this
 * object and its nested objects, for example `BetaButtonWithMultiTablePaneKt.RenderingKt.table {
 * }`.
 */
object BetaButtonWithMultiTablePaneKt {
    // Builds an Actions message with the DSL
    inline fun actions(block: ActionsKt.Dsl.() -> Unit): BetaButtonWithMultiTable.BetaButtonWithMultiTablePane.Actions {
      // A fresh builder per call means no state is shared between two `actions { }` calls. Because
      // the function is inline, the block's body is copied into the caller, and `_create`/`_build`
      // are internal but marked `@PublishedApi` so that inlined code in other modules may still
      // call them.
      val builder = BetaButtonWithMultiTable.BetaButtonWithMultiTablePane.Actions.newBuilder()
      val dsl = ActionsKt.Dsl._create(builder)
      // The block must run before `_build`, since the message is built from whatever the block has
      // set; an empty block yields an Actions message with no field set and `actionCase` in its
      // not-set state.
      dsl.block()
      return dsl._build()
    }

    // Builds a Rendering message with the DSL
    inline fun rendering(block: RenderingKt.Dsl.() -> Unit): BetaButtonWithMultiTable.BetaButtonWithMultiTablePane.Rendering {
      // Same create, run and build sequence as `actions`. A typical block assigns `header`,
      // `content` and the buttons directly and appends tables made with `RenderingKt.table { }`,
      // for example `tables += table { tableTitle = t }`.
      val builder = BetaButtonWithMultiTable.BetaButtonWithMultiTablePane.Rendering.newBuilder()
      val dsl = RenderingKt.Dsl._create(builder)
      dsl.block()
      return dsl._build()
    }

    @Suppress("NAME_SHADOWING")
    @com.google.protobuf.kotlin.ProtoDslMarker
    class Dsl private constructor(
      private val _builder: BetaButtonWithMultiTable.BetaButtonWithMultiTablePane.Builder
    ) {
        companion object {
            @kotlin.jvm.JvmSynthetic
            @kotlin.PublishedApi
            internal fun _create(builder: BetaButtonWithMultiTable.BetaButtonWithMultiTablePane.Builder) = Dsl(builder)
        }

        /**
         * Returns the builder's `build()` result; the builder itself stays inside this Dsl and is
         * not exposed.
         */
        @kotlin.jvm.JvmSynthetic
        @kotlin.PublishedApi
        internal fun _build(): BetaButtonWithMultiTable.BetaButtonWithMultiTablePane = _builder.build()
    }

    /**
     * Holds the builder functions for the three message types nested in Rendering and the Dsl for
     * Rendering itself.
     */
    object RenderingKt {
        // Builds an Events message with the DSL
        inline fun events(block: EventsKt.Dsl.() -> Unit): BetaButtonWithMultiTable.BetaButtonWithMultiTablePane.Rendering.Events {
          // The returned Events is meant to be assigned whole to `Rendering.Dsl.events`; assigning
          // it replaces any Events set before.
          val builder = BetaButtonWithMultiTable.BetaButtonWithMultiTablePane.Rendering.Events.newBuilder()
          val dsl = EventsKt.Dsl._create(builder)
          dsl.block()
          return dsl._build()
        }

        // Builds a Table message with the DSL
        inline fun table(block: TableKt.Dsl.() -> Unit): BetaButtonWithMultiTable.BetaButtonWithMultiTablePane.Rendering.Table {
          // A Table built here is not attached to anything until it is appended to a Rendering's
          // `tables` list.
          val builder = BetaButtonWithMultiTable.BetaButtonWithMultiTablePane.Rendering.Table.newBuilder()
          val dsl = TableKt.Dsl._create(builder)
          dsl.block()
          return dsl._build()
        }

        // Builds a TableRow message with the DSL
        inline fun tableRow(block: TableRowKt.Dsl.() -> Unit): BetaButtonWithMultiTable.BetaButtonWithMultiTablePane.Rendering.TableRow {
          // A TableRow built here is attached by appending it to a Table's `tableRows` list, for
          // example `tableRows += tableRow { label = l; value = v }`.
          val builder = BetaButtonWithMultiTable.BetaButtonWithMultiTablePane.Rendering.TableRow.newBuilder()
          val dsl = TableRowKt.Dsl._create(builder)
          dsl.block()
          return dsl._build()
        }

        @Suppress("NAME_SHADOWING")
        @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
        @com.google.protobuf.kotlin.ProtoDslMarker
        class Dsl private constructor(
          private val _builder: BetaButtonWithMultiTable.BetaButtonWithMultiTablePane.Rendering.Builder
        ) {
            companion object {
                @kotlin.jvm.JvmSynthetic
                @kotlin.PublishedApi
                internal fun _create(builder: BetaButtonWithMultiTable.BetaButtonWithMultiTablePane.Rendering.Builder) = Dsl(builder)
            }

            @kotlin.jvm.JvmSynthetic
            @kotlin.PublishedApi
            internal fun _build(): BetaButtonWithMultiTable.BetaButtonWithMultiTablePane.Rendering = _builder.build()

            /**
             * For a singular message field the protobuf getter returns the type's default instance
             * when nothing is set, so reading `events` cannot tell unset from empty; use
             * `hasEvents()` for that. Assigning replaces the whole Events message, so changing one
             * event means building a new Events.
             */
            var events: BetaButtonWithMultiTable.BetaButtonWithMultiTablePane.Rendering.Events
              @JvmName("getEvents")
              get() = _builder.getEvents()
              @JvmName("setEvents")
              set(value) {
                _builder.setEvents(value)
              }
            /**
             * After this call `hasEvents()` returns false and the getter again yields the default
             * instance.
             */
            fun clearEvents() {
              _builder.clearEvents()
            }
            fun hasEvents(): Boolean {
              return _builder.hasEvents()
            }

            /**
             * `header` and `content` follow the same rules as `events`: read returns a default
             * value when unset, `has` tells set from unset, and assignment replaces the whole
             * value.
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
            fun hasHeader(): Boolean {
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
            fun hasContent(): Boolean {
              return _builder.hasContent()
            }

            /**
             * `secondaryButton` and `button` are separate fields of the same type; setting or
             * clearing one leaves the other untouched.
             */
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
            fun hasSecondaryButton(): Boolean {
              return _builder.hasSecondaryButton()
            }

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
            fun hasButton(): Boolean {
              return _builder.hasButton()
            }

            /**
             * Unlike `header` and `content`, this field takes an `AttributedLocalizedString`, so a
             * plain `LocalizedString` cannot be assigned to it.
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
            fun hasButtonDisclaimerText(): Boolean {
              return _builder.hasButtonDisclaimerText()
            }

            // Type marker for the repeated tables field
            class TablesProxy private constructor() : com.google.protobuf.kotlin.DslProxy()

            /**
             * Each read wraps the builder's current tables list in a new DslList. Changes are made
             * only through the extension functions below, which call the builder directly; they
             * are bound to the `TablesProxy` marker, so they apply to this list and not to a
             * DslList of another field.
             */
            val tables: com.google.protobuf.kotlin.DslList<BetaButtonWithMultiTable.BetaButtonWithMultiTablePane.Rendering.Table, TablesProxy>
              @kotlin.jvm.JvmSynthetic
              get() = com.google.protobuf.kotlin.DslList(
                _builder.getTablesList()
              )
            /**
             * @param value The tables to add.
             */
            @kotlin.jvm.JvmSynthetic
            @kotlin.jvm.JvmName("addTables")
            fun com.google.protobuf.kotlin.DslList<BetaButtonWithMultiTable.BetaButtonWithMultiTablePane.Rendering.Table, TablesProxy>.add(value: BetaButtonWithMultiTable.BetaButtonWithMultiTablePane.Rendering.Table) {
              /**
               * Appends at the end; repeated fields keep duplicates, so adding the same table
               * twice leaves two entries.
               */
              _builder.addTables(value)
            }
            /**
             * @param value The tables to add.
             */
            @kotlin.jvm.JvmSynthetic
            @kotlin.jvm.JvmName("plusAssignTables")
            @Suppress("NOTHING_TO_INLINE")
            inline operator fun com.google.protobuf.kotlin.DslList<BetaButtonWithMultiTable.BetaButtonWithMultiTablePane.Rendering.Table, TablesProxy>.plusAssign(value: BetaButtonWithMultiTable.BetaButtonWithMultiTablePane.Rendering.Table) {
              // Lets a block write `tables += t`, which behaves exactly like `tables.add(t)`.
              add(value)
            }
            /**
             * @param values The tables to add.
             */
            @kotlin.jvm.JvmSynthetic
            @kotlin.jvm.JvmName("addAllTables")
            fun com.google.protobuf.kotlin.DslList<BetaButtonWithMultiTable.BetaButtonWithMultiTablePane.Rendering.Table, TablesProxy>.addAll(values: Iterable<BetaButtonWithMultiTable.BetaButtonWithMultiTablePane.Rendering.Table>) {
              // Appends in the iterable's order after the existing entries; an empty iterable
              // leaves the list unchanged.
              _builder.addAllTables(values)
            }
            /**
             * @param values The tables to add.
             */
            @kotlin.jvm.JvmSynthetic
            @kotlin.jvm.JvmName("plusAssignAllTables")
            @Suppress("NOTHING_TO_INLINE")
            inline operator fun com.google.protobuf.kotlin.DslList<BetaButtonWithMultiTable.BetaButtonWithMultiTablePane.Rendering.Table, TablesProxy>.plusAssign(values: Iterable<BetaButtonWithMultiTable.BetaButtonWithMultiTablePane.Rendering.Table>) {
              // Kotlin selects this overload over the single-element one by argument type, and the
              // distinct JVM names keep both from clashing. Example: with `[a]` present, `tables
              // += listOf(b, c)` gives `[a, b, c]`.
              addAll(values)
            }
            /**
             * @param index The index to set the value at.
             * @param value The tables to set.
             */
            @kotlin.jvm.JvmSynthetic
            @kotlin.jvm.JvmName("setTables")
            operator fun com.google.protobuf.kotlin.DslList<BetaButtonWithMultiTable.BetaButtonWithMultiTablePane.Rendering.Table, TablesProxy>.set(index: Int, value: BetaButtonWithMultiTable.BetaButtonWithMultiTablePane.Rendering.Table) {
              // Replaces an existing entry and does not append, so the index must address an
              // element already present. Example: with two tables, `tables[1] = x` swaps the
              // second one, while `tables[2] = x` names no existing position.
              _builder.setTables(index, value)
            }
            @kotlin.jvm.JvmSynthetic
            @kotlin.jvm.JvmName("clearTables")
            fun com.google.protobuf.kotlin.DslList<BetaButtonWithMultiTable.BetaButtonWithMultiTablePane.Rendering.Table, TablesProxy>.clear() {
              // Empties the whole tables list; the JVM name keeps it apart from the `clear`
              // extensions of other repeated fields.
              _builder.clearTables()
            }
        }

        /**
         * A Table is an optional title plus an ordered list of rows.
         */
        object TableKt {
            @Suppress("NAME_SHADOWING")
            @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
            @com.google.protobuf.kotlin.ProtoDslMarker
            class Dsl private constructor(
              private val _builder: BetaButtonWithMultiTable.BetaButtonWithMultiTablePane.Rendering.Table.Builder
            ) {
                companion object {
                    @kotlin.jvm.JvmSynthetic
                    @kotlin.PublishedApi
                    internal fun _create(builder: BetaButtonWithMultiTable.BetaButtonWithMultiTablePane.Rendering.Table.Builder) = Dsl(builder)
                }

                @kotlin.jvm.JvmSynthetic
                @kotlin.PublishedApi
                internal fun _build(): BetaButtonWithMultiTable.BetaButtonWithMultiTablePane.Rendering.Table = _builder.build()

                /**
                 * Same read, has and clear rules as the Rendering fields: unset reads as a default
                 * value, so check `hasTableTitle()` to tell unset from empty.
                 */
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
                fun hasTableTitle(): Boolean {
                  return _builder.hasTableTitle()
                }

                // Type marker for the repeated tableRows field
                class TableRowsProxy private constructor() : com.google.protobuf.kotlin.DslProxy()

                /**
                 * Works like `Rendering.Dsl.tables`: each read wraps the builder's current row
                 * list, and the row extension functions below are bound to `TableRowsProxy`. Rows
                 * keep their insertion order.
                 */
                val tableRows: com.google.protobuf.kotlin.DslList<BetaButtonWithMultiTable.BetaButtonWithMultiTablePane.Rendering.TableRow, TableRowsProxy>
                  @kotlin.jvm.JvmSynthetic
                  get() = com.google.protobuf.kotlin.DslList(
                    _builder.getTableRowsList()
                  )
                /**
                 * @param value The tableRows to add.
                 */
                @kotlin.jvm.JvmSynthetic
                @kotlin.jvm.JvmName("addTableRows")
                fun com.google.protobuf.kotlin.DslList<BetaButtonWithMultiTable.BetaButtonWithMultiTablePane.Rendering.TableRow, TableRowsProxy>.add(value: BetaButtonWithMultiTable.BetaButtonWithMultiTablePane.Rendering.TableRow) {
                  /**
                   * Appends one row at the end; duplicates are kept.
                   */
                  _builder.addTableRows(value)
                }
                /**
                 * @param value The tableRows to add.
                 */
                @kotlin.jvm.JvmSynthetic
                @kotlin.jvm.JvmName("plusAssignTableRows")
                @Suppress("NOTHING_TO_INLINE")
                inline operator fun com.google.protobuf.kotlin.DslList<BetaButtonWithMultiTable.BetaButtonWithMultiTablePane.Rendering.TableRow, TableRowsProxy>.plusAssign(value: BetaButtonWithMultiTable.BetaButtonWithMultiTablePane.Rendering.TableRow) {
                  // `tableRows += r` behaves exactly like `tableRows.add(r)`.
                  add(value)
                }
                /**
                 * @param values The tableRows to add.
                 */
                @kotlin.jvm.JvmSynthetic
                @kotlin.jvm.JvmName("addAllTableRows")
                fun com.google.protobuf.kotlin.DslList<BetaButtonWithMultiTable.BetaButtonWithMultiTablePane.Rendering.TableRow, TableRowsProxy>.addAll(values: Iterable<BetaButtonWithMultiTable.BetaButtonWithMultiTablePane.Rendering.TableRow>) {
                  // Appends every row of the iterable in order; an empty iterable changes nothing.
                  _builder.addAllTableRows(values)
                }
                /**
                 * @param values The tableRows to add.
                 */
                @kotlin.jvm.JvmSynthetic
                @kotlin.jvm.JvmName("plusAssignAllTableRows")
                @Suppress("NOTHING_TO_INLINE")
                inline operator fun com.google.protobuf.kotlin.DslList<BetaButtonWithMultiTable.BetaButtonWithMultiTablePane.Rendering.TableRow, TableRowsProxy>.plusAssign(values: Iterable<BetaButtonWithMultiTable.BetaButtonWithMultiTablePane.Rendering.TableRow>) {
                  // Iterable overload of `+=`. Example: with `[r1]` present, `tableRows +=
                  // listOf(r2, r3)` gives `[r1, r2, r3]`.
                  addAll(values)
                }
                /**
                 * @param index The index to set the value at.
                 * @param value The tableRows to set.
                 */
                @kotlin.jvm.JvmSynthetic
                @kotlin.jvm.JvmName("setTableRows")
                operator fun com.google.protobuf.kotlin.DslList<BetaButtonWithMultiTable.BetaButtonWithMultiTablePane.Rendering.TableRow, TableRowsProxy>.set(index: Int, value: BetaButtonWithMultiTable.BetaButtonWithMultiTablePane.Rendering.TableRow) {
                  // Replaces the row at an existing index and never extends the list. Example:
                  // with three rows, `tableRows[0] = r` replaces the first row.
                  _builder.setTableRows(index, value)
                }
                @kotlin.jvm.JvmSynthetic
                @kotlin.jvm.JvmName("clearTableRows")
                fun com.google.protobuf.kotlin.DslList<BetaButtonWithMultiTable.BetaButtonWithMultiTablePane.Rendering.TableRow, TableRowsProxy>.clear() {
                  // Removes every row of this table; the title is left as it was.
                  _builder.clearTableRows()
                }
            }
        }

        /**
         * TableRow has only singular fields, which is why its Dsl has no list support and no
         * opt-in.
         */
        object TableRowKt {
            @Suppress("NAME_SHADOWING")
            @com.google.protobuf.kotlin.ProtoDslMarker
            class Dsl private constructor(
              private val _builder: BetaButtonWithMultiTable.BetaButtonWithMultiTablePane.Rendering.TableRow.Builder
            ) {
                companion object {
                    @kotlin.jvm.JvmSynthetic
                    @kotlin.PublishedApi
                    internal fun _create(builder: BetaButtonWithMultiTable.BetaButtonWithMultiTablePane.Rendering.TableRow.Builder) = Dsl(builder)
                }

                @kotlin.jvm.JvmSynthetic
                @kotlin.PublishedApi
                internal fun _build(): BetaButtonWithMultiTable.BetaButtonWithMultiTablePane.Rendering.TableRow = _builder.build()

                /**
                 * `label` and `value` are independent `LocalizedString` fields; each has its own
                 * has and clear calls.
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
                fun hasLabel(): Boolean {
                  return _builder.hasLabel()
                }

                var value: Common.LocalizedString
                  @JvmName("getValue")
                  get() = _builder.getValue()
                  @JvmName("setValue")
                  set(value) {
                    // Inside this setter `value` is the incoming argument, which shadows the
                    // property of the same name, so the new argument is what gets stored; the
                    // class-level `NAME_SHADOWING` suppression covers this shadowing.
                    _builder.setValue(value)
                  }
                fun clearValue() {
                  _builder.clearValue()
                }
                fun hasValue(): Boolean {
                  return _builder.hasValue()
                }
            }
        }

        /**
         * Events holds one repeated list of SDK events and three singular SDK event fields.
         */
        object EventsKt {
            @Suppress("NAME_SHADOWING")
            @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
            @com.google.protobuf.kotlin.ProtoDslMarker
            class Dsl private constructor(
              private val _builder: BetaButtonWithMultiTable.BetaButtonWithMultiTablePane.Rendering.Events.Builder
            ) {
                companion object {
                    @kotlin.jvm.JvmSynthetic
                    @kotlin.PublishedApi
                    internal fun _create(builder: BetaButtonWithMultiTable.BetaButtonWithMultiTablePane.Rendering.Events.Builder) = Dsl(builder)
                }

                @kotlin.jvm.JvmSynthetic
                @kotlin.PublishedApi
                internal fun _build(): BetaButtonWithMultiTable.BetaButtonWithMultiTablePane.Rendering.Events = _builder.build()

                // Type marker for the repeated onAppear field
                class OnAppearProxy private constructor() : com.google.protobuf.kotlin.DslProxy()

                /**
                 * Can hold any number of events in insertion order, unlike the singular event
                 * fields below, which each hold one. Each read wraps the builder's current list,
                 * and the extensions below are bound to `OnAppearProxy`.
                 */
                val onAppear: com.google.protobuf.kotlin.DslList<Common.SDKEvent, OnAppearProxy>
                  @kotlin.jvm.JvmSynthetic
                  get() = com.google.protobuf.kotlin.DslList(
                    _builder.getOnAppearList()
                  )
                /**
                 * @param value The onAppear to add.
                 */
                @kotlin.jvm.JvmSynthetic
                @kotlin.jvm.JvmName("addOnAppear")
                fun com.google.protobuf.kotlin.DslList<Common.SDKEvent, OnAppearProxy>.add(value: Common.SDKEvent) {
                  // Appends one event at the end; adding an equal event again keeps both.
                  _builder.addOnAppear(value)
                }
                /**
                 * @param value The onAppear to add.
                 */
                @kotlin.jvm.JvmSynthetic
                @kotlin.jvm.JvmName("plusAssignOnAppear")
                @Suppress("NOTHING_TO_INLINE")
                inline operator fun com.google.protobuf.kotlin.DslList<Common.SDKEvent, OnAppearProxy>.plusAssign(value: Common.SDKEvent) {
                  // `onAppear += e` behaves exactly like `onAppear.add(e)`.
                  add(value)
                }
                /**
                 * @param values The onAppear to add.
                 */
                @kotlin.jvm.JvmSynthetic
                @kotlin.jvm.JvmName("addAllOnAppear")
                fun com.google.protobuf.kotlin.DslList<Common.SDKEvent, OnAppearProxy>.addAll(values: Iterable<Common.SDKEvent>) {
                  // Appends all events in iteration order; an empty iterable changes nothing.
                  _builder.addAllOnAppear(values)
                }
                /**
                 * @param values The onAppear to add.
                 */
                @kotlin.jvm.JvmSynthetic
                @kotlin.jvm.JvmName("plusAssignAllOnAppear")
                @Suppress("NOTHING_TO_INLINE")
                inline operator fun com.google.protobuf.kotlin.DslList<Common.SDKEvent, OnAppearProxy>.plusAssign(values: Iterable<Common.SDKEvent>) {
                  // Iterable overload of `+=`. Example: with `[e1]` present, `onAppear +=
                  // listOf(e2, e3)` gives `[e1, e2, e3]`.
                  addAll(values)
                }
                /**
                 * @param index The index to set the value at.
                 * @param value The onAppear to set.
                 */
                @kotlin.jvm.JvmSynthetic
                @kotlin.jvm.JvmName("setOnAppear")
                operator fun com.google.protobuf.kotlin.DslList<Common.SDKEvent, OnAppearProxy>.set(index: Int, value: Common.SDKEvent) {
                  // Replaces the event at an existing index; it does not append.
                  _builder.setOnAppear(index, value)
                }
                @kotlin.jvm.JvmSynthetic
                @kotlin.jvm.JvmName("clearOnAppear")
                fun com.google.protobuf.kotlin.DslList<Common.SDKEvent, OnAppearProxy>.clear() {
                  // Empties `onAppear` only; the singular event fields are unaffected.
                  _builder.clearOnAppear()
                }

                /**
                 * Holds a single event; a second assignment overwrites the first rather than
                 * adding to it.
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
                fun hasOnButtonTap(): Boolean {
                  return _builder.hasOnButtonTap()
                }

                /**
                 * Same single-value rules as `onButtonTap`, kept in a separate field.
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
                fun hasOnSecondaryButtonTap(): Boolean {
                  return _builder.hasOnSecondaryButtonTap()
                }

                /**
                 * Same single-value rules as the other singular event fields.
                 */
                var onButtonDisclaimerTapAction: Common.SDKEvent
                  @JvmName("getOnButtonDisclaimerTapAction")
                  get() = _builder.getOnButtonDisclaimerTapAction()
                  @JvmName("setOnButtonDisclaimerTapAction")
                  set(value) {
                    _builder.setOnButtonDisclaimerTapAction(value)
                  }
                fun clearOnButtonDisclaimerTapAction() {
                  _builder.clearOnButtonDisclaimerTapAction()
                }
                fun hasOnButtonDisclaimerTapAction(): Boolean {
                  return _builder.hasOnButtonDisclaimerTapAction()
                }
            }
        }
    }

    /**
     * Holds the builder functions for the four action message types and the Dsl for Actions.
     */
    object ActionsKt {
        // Builds a ButtonDisclaimerTapAction message with the DSL
        inline fun buttonDisclaimerTapAction(block: ButtonDisclaimerTapActionKt.Dsl.() -> Unit): BetaButtonWithMultiTable.BetaButtonWithMultiTablePane.Actions.ButtonDisclaimerTapAction {
          // This action's Dsl exposes no fields, so the block has nothing to set and the result is
          // a message with no fields; it takes effect by being assigned to
          // `Actions.Dsl.buttonDisclaimerTap`.
          val builder = BetaButtonWithMultiTable.BetaButtonWithMultiTablePane.Actions.ButtonDisclaimerTapAction.newBuilder()
          val dsl = ButtonDisclaimerTapActionKt.Dsl._create(builder)
          dsl.block()
          return dsl._build()
        }

        // Builds a ButtonTapAction message with the DSL
        inline fun buttonTapAction(block: ButtonTapActionKt.Dsl.() -> Unit): BetaButtonWithMultiTable.BetaButtonWithMultiTablePane.Actions.ButtonTapAction {
          // Same as the other action builders: the Dsl has no fields, so the result is a message
          // with no fields, meant for `Actions.Dsl.buttonTap`.
          val builder = BetaButtonWithMultiTable.BetaButtonWithMultiTablePane.Actions.ButtonTapAction.newBuilder()
          val dsl = ButtonTapActionKt.Dsl._create(builder)
          dsl.block()
          return dsl._build()
        }

        // Builds an ExitAction message with the DSL
        inline fun exitAction(block: ExitActionKt.Dsl.() -> Unit): BetaButtonWithMultiTable.BetaButtonWithMultiTablePane.Actions.ExitAction {
          // The result is a message with no fields, meant for `Actions.Dsl.exit`.
          val builder = BetaButtonWithMultiTable.BetaButtonWithMultiTablePane.Actions.ExitAction.newBuilder()
          val dsl = ExitActionKt.Dsl._create(builder)
          dsl.block()
          return dsl._build()
        }

        // Builds a SecondaryButtonTapAction message with the DSL
        inline fun secondaryButtonTapAction(block: SecondaryButtonTapActionKt.Dsl.() -> Unit): BetaButtonWithMultiTable.BetaButtonWithMultiTablePane.Actions.SecondaryButtonTapAction {
          // The result is a message with no fields, meant for `Actions.Dsl.secondaryButtonTap`.
          val builder = BetaButtonWithMultiTable.BetaButtonWithMultiTablePane.Actions.SecondaryButtonTapAction.newBuilder()
          val dsl = SecondaryButtonTapActionKt.Dsl._create(builder)
          dsl.block()
          return dsl._build()
        }

        /**
         * Forwards the four action fields and the action case to the wrapped Actions builder.
         */
        @Suppress("NAME_SHADOWING")
        @com.google.protobuf.kotlin.ProtoDslMarker
        class Dsl private constructor(
          private val _builder: BetaButtonWithMultiTable.BetaButtonWithMultiTablePane.Actions.Builder
        ) {
            companion object {
                @kotlin.jvm.JvmSynthetic
                @kotlin.PublishedApi
                internal fun _create(builder: BetaButtonWithMultiTable.BetaButtonWithMultiTablePane.Actions.Builder) = Dsl(builder)
            }

            @kotlin.jvm.JvmSynthetic
            @kotlin.PublishedApi
            internal fun _build(): BetaButtonWithMultiTable.BetaButtonWithMultiTablePane.Actions = _builder.build()

            /**
             * Assignment stores the given message in the builder; `hasButtonTap()` tells whether
             * it is set.
             */
            var buttonTap: BetaButtonWithMultiTable.BetaButtonWithMultiTablePane.Actions.ButtonTapAction
              @JvmName("getButtonTap")
              get() = _builder.getButtonTap()
              @JvmName("setButtonTap")
              set(value) {
                _builder.setButtonTap(value)
              }
            fun clearButtonTap() {
              _builder.clearButtonTap()
            }
            fun hasButtonTap(): Boolean {
              return _builder.hasButtonTap()
            }

            /**
             * Same set, has and clear pattern as `buttonTap`.
             */
            var secondaryButtonTap: BetaButtonWithMultiTable.BetaButtonWithMultiTablePane.Actions.SecondaryButtonTapAction
              @JvmName("getSecondaryButtonTap")
              get() = _builder.getSecondaryButtonTap()
              @JvmName("setSecondaryButtonTap")
              set(value) {
                _builder.setSecondaryButtonTap(value)
              }
            fun clearSecondaryButtonTap() {
              _builder.clearSecondaryButtonTap()
            }
            fun hasSecondaryButtonTap(): Boolean {
              return _builder.hasSecondaryButtonTap()
            }

            /**
             * Same set, has and clear pattern as `buttonTap`.
             */
            var buttonDisclaimerTap: BetaButtonWithMultiTable.BetaButtonWithMultiTablePane.Actions.ButtonDisclaimerTapAction
              @JvmName("getButtonDisclaimerTap")
              get() = _builder.getButtonDisclaimerTap()
              @JvmName("setButtonDisclaimerTap")
              set(value) {
                _builder.setButtonDisclaimerTap(value)
              }
            fun clearButtonDisclaimerTap() {
              _builder.clearButtonDisclaimerTap()
            }
            fun hasButtonDisclaimerTap(): Boolean {
              return _builder.hasButtonDisclaimerTap()
            }

            /**
             * Same set, has and clear pattern, for the exit action.
             */
            var exit: BetaButtonWithMultiTable.BetaButtonWithMultiTablePane.Actions.ExitAction
              @JvmName("getExit")
              get() = _builder.getExit()
              @JvmName("setExit")
              set(value) {
                _builder.setExit(value)
              }
            fun clearExit() {
              _builder.clearExit()
            }
            fun hasExit(): Boolean {
              return _builder.hasExit()
            }

            // Which of the action fields is currently set
            val actionCase: BetaButtonWithMultiTable.BetaButtonWithMultiTablePane.Actions.ActionCase
              /**
               * Read from the builder on each access, so it reflects the state after the most
               * recent set or clear call in the block.
               */
              @JvmName("getActionCase")
              get() = _builder.getActionCase()

            /**
             * Clears whichever alternative the action case currently reports; afterwards
             * `actionCase` reports the not-set case.
             */
            fun clearAction() {
              _builder.clearAction()
            }
        }

        /**
         * This Dsl has only the `_create` and `_build` entry points, since the message it builds
         * has no fields to set.
         */
        object ButtonDisclaimerTapActionKt {
            @Suppress("NAME_SHADOWING")
            @com.google.protobuf.kotlin.ProtoDslMarker
            class Dsl private constructor(
              private val _builder: BetaButtonWithMultiTable.BetaButtonWithMultiTablePane.Actions.ButtonDisclaimerTapAction.Builder
            ) {
                companion object {
                    @kotlin.jvm.JvmSynthetic
                    @kotlin.PublishedApi
                    internal fun _create(builder: BetaButtonWithMultiTable.BetaButtonWithMultiTablePane.Actions.ButtonDisclaimerTapAction.Builder) = Dsl(builder)
                }

                @kotlin.jvm.JvmSynthetic
                @kotlin.PublishedApi
                internal fun _build(): BetaButtonWithMultiTable.BetaButtonWithMultiTablePane.Actions.ButtonDisclaimerTapAction = _builder.build()
            }
        }

        /**
         * Same structure as `ButtonDisclaimerTapActionKt.Dsl`: no fields, only create and build.
         */
        object ButtonTapActionKt {
            @Suppress("NAME_SHADOWING")
            @com.google.protobuf.kotlin.ProtoDslMarker
            class Dsl private constructor(
              private val _builder: BetaButtonWithMultiTable.BetaButtonWithMultiTablePane.Actions.ButtonTapAction.Builder
            ) {
                companion object {
                    @kotlin.jvm.JvmSynthetic
                    @kotlin.PublishedApi
                    internal fun _create(builder: BetaButtonWithMultiTable.BetaButtonWithMultiTablePane.Actions.ButtonTapAction.Builder) = Dsl(builder)
                }

                @kotlin.jvm.JvmSynthetic
                @kotlin.PublishedApi
                internal fun _build(): BetaButtonWithMultiTable.BetaButtonWithMultiTablePane.Actions.ButtonTapAction = _builder.build()
            }
        }

        /**
         * No settable fields; it only creates and builds the message.
         */
        object SecondaryButtonTapActionKt {
            @Suppress("NAME_SHADOWING")
            @com.google.protobuf.kotlin.ProtoDslMarker
            class Dsl private constructor(
              private val _builder: BetaButtonWithMultiTable.BetaButtonWithMultiTablePane.Actions.SecondaryButtonTapAction.Builder
            ) {
                companion object {
                    @kotlin.jvm.JvmSynthetic
                    @kotlin.PublishedApi
                    internal fun _create(builder: BetaButtonWithMultiTable.BetaButtonWithMultiTablePane.Actions.SecondaryButtonTapAction.Builder) = Dsl(builder)
                }

                @kotlin.jvm.JvmSynthetic
                @kotlin.PublishedApi
                internal fun _build(): BetaButtonWithMultiTable.BetaButtonWithMultiTablePane.Actions.SecondaryButtonTapAction = _builder.build()
            }
        }

        /**
         * No settable fields; it only creates and builds the exit message.
         */
        object ExitActionKt {
            @Suppress("NAME_SHADOWING")
            @com.google.protobuf.kotlin.ProtoDslMarker
            class Dsl private constructor(
              private val _builder: BetaButtonWithMultiTable.BetaButtonWithMultiTablePane.Actions.ExitAction.Builder
            ) {
                companion object {
                    @kotlin.jvm.JvmSynthetic
                    @kotlin.PublishedApi
                    internal fun _create(builder: BetaButtonWithMultiTable.BetaButtonWithMultiTablePane.Actions.ExitAction.Builder) = Dsl(builder)
                }

                /**
                 * Building always succeeds with an empty message, since nothing can be set.
                 */
                @kotlin.jvm.JvmSynthetic
                @kotlin.PublishedApi
                internal fun _build(): BetaButtonWithMultiTable.BetaButtonWithMultiTablePane.Actions.ExitAction = _builder.build()
            }
        }
    }
}
