/*
 * Builds immutable ButtonWithAccordion.ButtonWithAccordionPane protobuf messages and their nested
 * Rendering, AccordionItem, Events and Actions messages through Kotlin blocks whose receiver is a
 * Dsl wrapper. Each inline factory creates a fresh protobuf builder with newBuilder(), wraps it
 * via _create, runs the caller's block against that wrapper, and then calls _build, which calls
 * build() on the same builder. Every property, has function, clear function and list extension on
 * a Dsl reads or writes that one private builder. The builder is therefore the only state, and no
 * two factory calls share one. Nested messages are built first by their own factory and then
 * assigned or appended to the parent, as in items += accordionItem { ... } inside rendering { ...
 * }.
 */
@file:OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)

package com.pelleza.internal.core.protos.link.workflow.nodes.panes

import com.google.protobuf.kotlin.ProtoDslMarker

/**
 * Namespace for the pane-level Dsl and the actions and rendering factories. The suppression
 * silences the redundant-qualifier inspection for the fully qualified type names used throughout.
 */
@Suppress("RemoveRedundantQualifierName")
public object ButtonWithAccordionPaneKt {
    @ProtoDslMarker
    public class Dsl private constructor(
        private val _builder: ButtonWithAccordion.ButtonWithAccordionPane.Builder
    ) {
        public companion object {
            @kotlin.jvm.JvmSynthetic
            @kotlin.PublishedApi
            internal fun _create(builder: ButtonWithAccordion.ButtonWithAccordionPane.Builder): Dsl = Dsl(builder)
        }

        /**
         * Returns the immutable message. Nothing in this file writes to the builder after this
         * call.
         */
        @kotlin.jvm.JvmSynthetic
        @kotlin.PublishedApi
        internal fun _build(): ButtonWithAccordion.ButtonWithAccordionPane = _builder.build()
    }

    /**
     * Each call starts from Actions.newBuilder(), so nothing carries over between calls. Only one
     * action field can survive the block, because the four share the action oneof tracked by
     * actionCase.
     */
    public inline fun actions(block: ButtonWithAccordionPaneKt.ActionsKt.Dsl.() -> Unit): ButtonWithAccordion.ButtonWithAccordionPane.Actions =
        ButtonWithAccordionPaneKt.ActionsKt.Dsl._create(ButtonWithAccordion.ButtonWithAccordionPane.Actions.newBuilder()).apply { block() }._build()

    /**
     * Same create, apply, build sequence as actions. Fields the block leaves alone stay unset, and
     * their getters on the built Rendering return default instances rather than null.
     */
    public inline fun rendering(block: ButtonWithAccordionPaneKt.RenderingKt.Dsl.() -> Unit): ButtonWithAccordion.ButtonWithAccordionPane.Rendering =
        ButtonWithAccordionPaneKt.RenderingKt.Dsl._create(ButtonWithAccordion.ButtonWithAccordionPane.Rendering.newBuilder()).apply { block() }._build()

    /**
     * Holds the Rendering receiver plus factories for the nested AccordionItem and Events
     * messages. Those are built separately and then attached to a Rendering through items or
     * events.
     */
    public object RenderingKt {
        // Receiver for a rendering block. It has one repeated field, items, and nine singular
        // message fields, and each singular field has a property, a has function and a clear
        // function acting on the same builder.
        @ProtoDslMarker
        public class Dsl private constructor(
            private val _builder: ButtonWithAccordion.ButtonWithAccordionPane.Rendering.Builder
        ) {
            public companion object {
                @kotlin.jvm.JvmSynthetic
                @kotlin.PublishedApi
                internal fun _create(builder: ButtonWithAccordion.ButtonWithAccordionPane.Rendering.Builder): Dsl = Dsl(builder)
            }

            /**
             * Returns the finished Rendering. Items keep the order left by every add, addAll, set
             * and clear call made before this point.
             */
            @kotlin.jvm.JvmSynthetic
            @kotlin.PublishedApi
            internal fun _build(): ButtonWithAccordion.ButtonWithAccordionPane.Rendering = _builder.build()

            /**
             * Read view of the builder's item list; DslList itself offers only reads. Writes go
             * through the add, addAll, set and clear extensions below, which call the builder. For
             * example, items += a, then items += listOf(b, c), then items[1] = d builds the list
             * a, d, c.
             */
            public val items: com.google.protobuf.kotlin.DslList<ButtonWithAccordion.ButtonWithAccordionPane.Rendering.AccordionItem, ItemsProxy>
                /**
                 * A new DslList wrapper is created on every read of the property. The extensions
                 * below apply to it because its second type argument is ItemsProxy.
                 */
                @kotlin.jvm.JvmSynthetic
                get() = com.google.protobuf.kotlin.DslList(
                    _builder.getItemsList()
                )

            /**
             * An uninstantiable, behaviorless type to represent the field in
             * generics.
             */
            public class ItemsProxy private constructor() : com.google.protobuf.kotlin.DslProxy()

            /**
             * Add an element to `items`
             */
            @kotlin.jvm.JvmSynthetic
            @JvmName("addItems")
            public fun com.google.protobuf.kotlin.DslList<ButtonWithAccordion.ButtonWithAccordionPane.Rendering.AccordionItem, ItemsProxy>.add(value: ButtonWithAccordion.ButtonWithAccordionPane.Rendering.AccordionItem) {
                // Appends one element at the end of the builder's list. The += operators funnel
                // into this function or addAll, so any mix of them preserves call order.
                _builder.addItems(value)
            }

            /**
             * Assign an element to `items`
             */
            @kotlin.jvm.JvmSynthetic
            @JvmName("plusAssignItems")
            public inline operator fun com.google.protobuf.kotlin.DslList<ButtonWithAccordion.ButtonWithAccordionPane.Rendering.AccordionItem, ItemsProxy>.plusAssign(value: ButtonWithAccordion.ButtonWithAccordionPane.Rendering.AccordionItem) {
                // Delegates to add, so items += x and items.add(x) have the same effect. Being
                // inline, the call is expanded where it is written.
                add(value)
            }

            /**
             * Add all elements to `items`
             */
            @kotlin.jvm.JvmSynthetic
            @JvmName("addAllItems")
            public fun com.google.protobuf.kotlin.DslList<ButtonWithAccordion.ButtonWithAccordionPane.Rendering.AccordionItem, ItemsProxy>.addAll(values: Iterable<ButtonWithAccordion.ButtonWithAccordionPane.Rendering.AccordionItem>) {
                // Appends every element of values in iteration order. An empty iterable leaves the
                // list unchanged.
                _builder.addAllItems(values)
            }

            /**
             * Assign all elements to `items`
             */
            @kotlin.jvm.JvmSynthetic
            @JvmName("plusAssignAllItems")
            public inline operator fun com.google.protobuf.kotlin.DslList<ButtonWithAccordion.ButtonWithAccordionPane.Rendering.AccordionItem, ItemsProxy>.plusAssign(values: Iterable<ButtonWithAccordion.ButtonWithAccordionPane.Rendering.AccordionItem>) {
                // Kotlin picks this overload over the single-element one when the right side is an
                // Iterable. So items += listOf(a, b) appends two elements, not a list as one
                // element.
                addAll(values)
            }

            /**
             * Set an element in `items`
             */
            @kotlin.jvm.JvmSynthetic
            @JvmName("setItems")
            public operator fun com.google.protobuf.kotlin.DslList<ButtonWithAccordion.ButtonWithAccordionPane.Rendering.AccordionItem, ItemsProxy>.set(index: Int, value: ButtonWithAccordion.ButtonWithAccordionPane.Rendering.AccordionItem) {
                // Replaces the element at an existing index and does not grow the list. With two
                // items, items[1] = x swaps the second one, while an index outside 0 until size
                // fails. On an empty list, use add instead.
                _builder.setItems(index, value)
            }

            /**
             * Remove all elements from `items`.
             */
            @kotlin.jvm.JvmSynthetic
            @JvmName("clearItems")
            public fun com.google.protobuf.kotlin.DslList<ButtonWithAccordion.ButtonWithAccordionPane.Rendering.AccordionItem, ItemsProxy>.clear() {
                // Empties items on the builder. The next element added lands at index 0.
                _builder.clearItems()
            }

            /**
             * Message-typed field whose getter never returns null: it yields the default
             * PaneHeader when unset. Use hasPaneHeader to tell unset apart from an empty value.
             */
            var paneHeader: Common.PaneHeader
                @JvmName("getPaneHeader")
                get() = _builder.getPaneHeader()
                @JvmName("setPaneHeader")
                set(value) {
                    _builder.setPaneHeader(value)
                }

            /**
             * True once a value has been assigned and not cleared since, even if the assigned
             * value is itself a default instance.
             */
            @JvmName("hasPaneHeader")
            public fun hasPaneHeader(): Boolean {
                return _builder.hasPaneHeader()
            }

            /**
             * Returns the field to unset. Afterwards the getter yields the default instance and
             * hasPaneHeader is false.
             */
            @JvmName("clearPaneHeader")
            public fun clearPaneHeader() {
                _builder.clearPaneHeader()
            }

            /**
             * Same get, set, has and clear pattern as paneHeader. It is a separate field, so
             * setting header does not touch paneHeader.
             */
            var header: Common.LocalizedString
                @JvmName("getHeader")
                get() = _builder.getHeader()
                @JvmName("setHeader")
                set(value) {
                    _builder.setHeader(value)
                }

            @JvmName("hasHeader")
            public fun hasHeader(): Boolean {
                return _builder.hasHeader()
            }

            @JvmName("clearHeader")
            public fun clearHeader() {
                _builder.clearHeader()
            }

            /**
             * Asset appearance shown with the header. Same pattern: unset reads as a default
             * instance, so check hasHeaderAsset before relying on it.
             */
            var headerAsset: Common.RenderedAssetAppearance
                @JvmName("getHeaderAsset")
                get() = _builder.getHeaderAsset()
                @JvmName("setHeaderAsset")
                set(value) {
                    _builder.setHeaderAsset(value)
                }

            @JvmName("hasHeaderAsset")
            public fun hasHeaderAsset(): Boolean {
                return _builder.hasHeaderAsset()
            }

            @JvmName("clearHeaderAsset")
            public fun clearHeaderAsset() {
                _builder.clearHeaderAsset()
            }

            /**
             * Independent singular field. Assigning it twice keeps only the last value; the two
             * are not merged.
             */
            var institution: Common.RenderedInstitution
                @JvmName("getInstitution")
                get() = _builder.getInstitution()
                @JvmName("setInstitution")
                set(value) {
                    _builder.setInstitution(value)
                }

            @JvmName("hasInstitution")
            public fun hasInstitution(): Boolean {
                return _builder.hasInstitution()
            }

            @JvmName("clearInstitution")
            public fun clearInstitution() {
                _builder.clearInstitution()
            }

            /**
             * Meant to take a value from the events factory below. A second assignment replaces
             * the whole Events message, including its onAppear list.
             */
            var events: ButtonWithAccordion.ButtonWithAccordionPane.Rendering.Events
                @JvmName("getEvents")
                get() = _builder.getEvents()
                @JvmName("setEvents")
                set(value) {
                    _builder.setEvents(value)
                }

            @JvmName("hasEvents")
            public fun hasEvents(): Boolean {
                return _builder.hasEvents()
            }

            @JvmName("clearEvents")
            public fun clearEvents() {
                _builder.clearEvents()
            }

            /**
             * Primary button content. hasButton is the only way to tell whether it was set, since
             * the getter never returns null.
             */
            var button: Common.ButtonContent
                @JvmName("getButton")
                get() = _builder.getButton()
                @JvmName("setButton")
                set(value) {
                    _builder.setButton(value)
                }

            @JvmName("hasButton")
            public fun hasButton(): Boolean {
                return _builder.hasButton()
            }

            @JvmName("clearButton")
            public fun clearButton() {
                _builder.clearButton()
            }

            /**
             * Separate from button: setting one never sets or clears the other, and
             * hasSecondaryButton stays false until this is assigned.
             */
            var secondaryButton: Common.ButtonContent
                @JvmName("getSecondaryButton")
                get() = _builder.getSecondaryButton()
                @JvmName("setSecondaryButton")
                set(value) {
                    _builder.setSecondaryButton(value)
                }

            @JvmName("hasSecondaryButton")
            public fun hasSecondaryButton(): Boolean {
                return _builder.hasSecondaryButton()
            }

            @JvmName("clearSecondaryButton")
            public fun clearSecondaryButton() {
                _builder.clearSecondaryButton()
            }

            /**
             * Rendering exposes no case property. So buttonDisclaimer and buttonDisclaimerText are
             * not alternatives, and both may be set at once.
             */
            var buttonDisclaimer: Common.HyperlinkContent
                @JvmName("getButtonDisclaimer")
                get() = _builder.getButtonDisclaimer()
                @JvmName("setButtonDisclaimer")
                set(value) {
                    _builder.setButtonDisclaimer(value)
                }

            @JvmName("hasButtonDisclaimer")
            public fun hasButtonDisclaimer(): Boolean {
                return _builder.hasButtonDisclaimer()
            }

            @JvmName("clearButtonDisclaimer")
            public fun clearButtonDisclaimer() {
                _builder.clearButtonDisclaimer()
            }

            /**
             * Differs in type from buttonDisclaimer. Each keeps its own has and clear state.
             */
            var buttonDisclaimerText: Common.AttributedLocalizedString
                @JvmName("getButtonDisclaimerText")
                get() = _builder.getButtonDisclaimerText()
                @JvmName("setButtonDisclaimerText")
                set(value) {
                    _builder.setButtonDisclaimerText(value)
                }

            @JvmName("hasButtonDisclaimerText")
            public fun hasButtonDisclaimerText(): Boolean {
                return _builder.hasButtonDisclaimerText()
            }

            @JvmName("clearButtonDisclaimerText")
            public fun clearButtonDisclaimerText() {
                _builder.clearButtonDisclaimerText()
            }
        }

        // Builds one AccordionItem for appending to items. Each call uses a new builder, so
        // calling it twice yields two independent elements even with identical blocks.
        public inline fun accordionItem(block: ButtonWithAccordionPaneKt.RenderingKt.AccordionItemKt.Dsl.() -> Unit): ButtonWithAccordion.ButtonWithAccordionPane.Rendering.AccordionItem =
            ButtonWithAccordionPaneKt.RenderingKt.AccordionItemKt.Dsl._create(ButtonWithAccordion.ButtonWithAccordionPane.Rendering.AccordionItem.newBuilder()).apply { block() }._build()

        // Builds the Events value for the events property of a Rendering, starting from an empty
        // builder on every call.
        public inline fun events(block: ButtonWithAccordionPaneKt.RenderingKt.EventsKt.Dsl.() -> Unit): ButtonWithAccordion.ButtonWithAccordionPane.Rendering.Events =
            ButtonWithAccordionPaneKt.RenderingKt.EventsKt.Dsl._create(ButtonWithAccordion.ButtonWithAccordionPane.Rendering.Events.newBuilder()).apply { block() }._build()

        // Holds the receiver for a single accordion entry.
        public object AccordionItemKt {
            // Receiver for an AccordionItem block. It has three singular message fields, label,
            // icon and detail, each with property, has and clear.
            @ProtoDslMarker
            public class Dsl private constructor(
                private val _builder: ButtonWithAccordion.ButtonWithAccordionPane.Rendering.AccordionItem.Builder
            ) {
                public companion object {
                    @kotlin.jvm.JvmSynthetic
                    @kotlin.PublishedApi
                    internal fun _create(builder: ButtonWithAccordion.ButtonWithAccordionPane.Rendering.AccordionItem.Builder): Dsl = Dsl(builder)
                }

                /**
                 * Returns the finished item, ready for items += or items.add in a rendering block.
                 */
                @kotlin.jvm.JvmSynthetic
                @kotlin.PublishedApi
                internal fun _build(): ButtonWithAccordion.ButtonWithAccordionPane.Rendering.AccordionItem = _builder.build()

                /**
                 * Unset reads as the default LocalizedString, not null. hasLabel tells the cases
                 * apart.
                 */
                var label: Common.LocalizedString
                    @JvmName("getLabel")
                    get() = _builder.getLabel()
                    @JvmName("setLabel")
                    set(value) {
                        _builder.setLabel(value)
                    }

                @JvmName("hasLabel")
                public fun hasLabel(): Boolean {
                    return _builder.hasLabel()
                }

                @JvmName("clearLabel")
                public fun clearLabel() {
                    _builder.clearLabel()
                }

                /**
                 * Optional icon. clearIcon resets it to unset, and the getter then returns the
                 * default instance.
                 */
                var icon: Common.RenderedAssetAppearance
                    @JvmName("getIcon")
                    get() = _builder.getIcon()
                    @JvmName("setIcon")
                    set(value) {
                        _builder.setIcon(value)
                    }

                @JvmName("hasIcon")
                public fun hasIcon(): Boolean {
                    return _builder.hasIcon()
                }

                @JvmName("clearIcon")
                public fun clearIcon() {
                    _builder.clearIcon()
                }

                /**
                 * Same LocalizedString type as label but a separate field. hasDetail and hasLabel
                 * are tracked independently.
                 */
                var detail: Common.LocalizedString
                    @JvmName("getDetail")
                    get() = _builder.getDetail()
                    @JvmName("setDetail")
                    set(value) {
                        _builder.setDetail(value)
                    }

                @JvmName("hasDetail")
                public fun hasDetail(): Boolean {
                    return _builder.hasDetail()
                }

                @JvmName("clearDetail")
                public fun clearDetail() {
                    _builder.clearDetail()
                }
            }
        }

        // Holds the receiver for the event lists and tap events of a Rendering.
        public object EventsKt {
            /**
             * Receiver for an Events block. It has one repeated field, onAppear, and two singular
             * SDKEvent fields.
             */
            @ProtoDslMarker
            public class Dsl private constructor(
                private val _builder: ButtonWithAccordion.ButtonWithAccordionPane.Rendering.Events.Builder
            ) {
                public companion object {
                    @kotlin.jvm.JvmSynthetic
                    @kotlin.PublishedApi
                    internal fun _create(builder: ButtonWithAccordion.ButtonWithAccordionPane.Rendering.Events.Builder): Dsl = Dsl(builder)
                }

                /**
                 * Returns the finished Events with onAppear in the order its elements were added.
                 */
                @kotlin.jvm.JvmSynthetic
                @kotlin.PublishedApi
                internal fun _build(): ButtonWithAccordion.ButtonWithAccordionPane.Rendering.Events = _builder.build()

                /**
                 * Ordered read view of the builder's onAppear list. For example, onAppear += e1
                 * and then onAppear += listOf(e2, e3) builds e1, e2, e3.
                 */
                public val onAppear: com.google.protobuf.kotlin.DslList<Common.SDKEvent, OnAppearProxy>
                    @kotlin.jvm.JvmSynthetic
                    get() = com.google.protobuf.kotlin.DslList(
                        _builder.getOnAppearList()
                    )

                /**
                 * An uninstantiable, behaviorless type to represent the field in
                 * generics.
                 */
                public class OnAppearProxy private constructor() : com.google.protobuf.kotlin.DslProxy()

                /**
                 * Add an element to `onAppear`
                 */
                @kotlin.jvm.JvmSynthetic
                @JvmName("addOnAppear")
                public fun com.google.protobuf.kotlin.DslList<Common.SDKEvent, OnAppearProxy>.add(value: Common.SDKEvent) {
                    // Appends one event at the end of the list.
                    _builder.addOnAppear(value)
                }

                /**
                 * Assign an element to `onAppear`
                 */
                @kotlin.jvm.JvmSynthetic
                @JvmName("plusAssignOnAppear")
                public inline operator fun com.google.protobuf.kotlin.DslList<Common.SDKEvent, OnAppearProxy>.plusAssign(value: Common.SDKEvent) {
                    // Same effect as add, expanded inline at the call site.
                    add(value)
                }

                /**
                 * Add all elements to `onAppear`
                 */
                @kotlin.jvm.JvmSynthetic
                @JvmName("addAllOnAppear")
                public fun com.google.protobuf.kotlin.DslList<Common.SDKEvent, OnAppearProxy>.addAll(values: Iterable<Common.SDKEvent>) {
                    // Appends all events in iteration order. An empty iterable adds nothing.
                    _builder.addAllOnAppear(values)
                }

                /**
                 * Assign all elements to `onAppear`
                 */
                @kotlin.jvm.JvmSynthetic
                @JvmName("plusAssignAllOnAppear")
                public inline operator fun com.google.protobuf.kotlin.DslList<Common.SDKEvent, OnAppearProxy>.plusAssign(values: Iterable<Common.SDKEvent>) {
                    // Chosen over the single-event overload when the right side is an Iterable.
                    addAll(values)
                }

                /**
                 * Set an element in `onAppear`
                 */
                @kotlin.jvm.JvmSynthetic
                @JvmName("setOnAppear")
                public operator fun com.google.protobuf.kotlin.DslList<Common.SDKEvent, OnAppearProxy>.set(index: Int, value: Common.SDKEvent) {
                    // Replaces an existing entry and never appends. The index must lie in 0 until
                    // the current list size.
                    _builder.setOnAppear(index, value)
                }

                /**
                 * Remove all elements from `onAppear`.
                 */
                @kotlin.jvm.JvmSynthetic
                @JvmName("clearOnAppear")
                public fun com.google.protobuf.kotlin.DslList<Common.SDKEvent, OnAppearProxy>.clear() {
                    // Removes every onAppear event. Events added afterwards start again at index
                    // 0.
                    _builder.clearOnAppear()
                }

                /**
                 * A single event, not a list. Assigning again replaces the previous event.
                 */
                var onButtonTap: Common.SDKEvent
                    @JvmName("getOnButtonTap")
                    get() = _builder.getOnButtonTap()
                    @JvmName("setOnButtonTap")
                    set(value) {
                        _builder.setOnButtonTap(value)
                    }

                /**
                 * True only while a value is assigned and not cleared.
                 */
                @JvmName("hasOnButtonTap")
                public fun hasOnButtonTap(): Boolean {
                    return _builder.hasOnButtonTap()
                }

                @JvmName("clearOnButtonTap")
                public fun clearOnButtonTap() {
                    _builder.clearOnButtonTap()
                }

                /**
                 * Independent of onButtonTap. Each has its own has and clear state.
                 */
                var onSecondaryButtonTap: Common.SDKEvent
                    @JvmName("getOnSecondaryButtonTap")
                    get() = _builder.getOnSecondaryButtonTap()
                    @JvmName("setOnSecondaryButtonTap")
                    set(value) {
                        _builder.setOnSecondaryButtonTap(value)
                    }

                @JvmName("hasOnSecondaryButtonTap")
                public fun hasOnSecondaryButtonTap(): Boolean {
                    return _builder.hasOnSecondaryButtonTap()
                }

                @JvmName("clearOnSecondaryButtonTap")
                public fun clearOnSecondaryButtonTap() {
                    _builder.clearOnSecondaryButtonTap()
                }
            }
        }
    }

    /**
     * Holds the Actions receiver and factories for the four action message types.
     */
    public object ActionsKt {
        /**
         * Receiver for an actions block. The four action fields share one oneof, so at most one is
         * set at a time, and actionCase reports which.
         */
        @ProtoDslMarker
        public class Dsl private constructor(
            private val _builder: ButtonWithAccordion.ButtonWithAccordionPane.Actions.Builder
        ) {
            public companion object {
                @kotlin.jvm.JvmSynthetic
                @kotlin.PublishedApi
                internal fun _create(builder: ButtonWithAccordion.ButtonWithAccordionPane.Actions.Builder): Dsl = Dsl(builder)
            }

            /**
             * Returns Actions holding at most one selected action, or none if the block set
             * nothing or called clearAction last.
             */
            @kotlin.jvm.JvmSynthetic
            @kotlin.PublishedApi
            internal fun _build(): ButtonWithAccordion.ButtonWithAccordionPane.Actions = _builder.build()

            /**
             * Assigning selects buttonTap in the oneof and drops whichever action was set before.
             */
            var buttonTap: ButtonWithAccordion.ButtonWithAccordionPane.Actions.ButtonTapAction
                @JvmName("getButtonTap")
                get() = _builder.getButtonTap()
                @JvmName("setButtonTap")
                set(value) {
                    _builder.setButtonTap(value)
                }

            /**
             * True only while buttonTap is the selected action.
             */
            @JvmName("hasButtonTap")
            public fun hasButtonTap(): Boolean {
                return _builder.hasButtonTap()
            }

            /**
             * Unsets buttonTap if it is the selected action. If another action is selected, that
             * one is left in place.
             */
            @JvmName("clearButtonTap")
            public fun clearButtonTap() {
                _builder.clearButtonTap()
            }

            /**
             * Assigning replaces any other selected action, including buttonTap.
             */
            var secondaryButtonTap: ButtonWithAccordion.ButtonWithAccordionPane.Actions.SecondaryButtonTapAction
                @JvmName("getSecondaryButtonTap")
                get() = _builder.getSecondaryButtonTap()
                @JvmName("setSecondaryButtonTap")
                set(value) {
                    _builder.setSecondaryButtonTap(value)
                }

            @JvmName("hasSecondaryButtonTap")
            public fun hasSecondaryButtonTap(): Boolean {
                return _builder.hasSecondaryButtonTap()
            }

            @JvmName("clearSecondaryButtonTap")
            public fun clearSecondaryButtonTap() {
                _builder.clearSecondaryButtonTap()
            }

            /**
             * Same oneof rules: setting it discards the previous selection, and its getter returns
             * a default instance when another case is selected.
             */
            var buttonDisclaimerTap: ButtonWithAccordion.ButtonWithAccordionPane.Actions.ButtonDisclaimerTapAction
                @JvmName("getButtonDisclaimerTap")
                get() = _builder.getButtonDisclaimerTap()
                @JvmName("setButtonDisclaimerTap")
                set(value) {
                    _builder.setButtonDisclaimerTap(value)
                }

            @JvmName("hasButtonDisclaimerTap")
            public fun hasButtonDisclaimerTap(): Boolean {
                return _builder.hasButtonDisclaimerTap()
            }

            @JvmName("clearButtonDisclaimerTap")
            public fun clearButtonDisclaimerTap() {
                _builder.clearButtonDisclaimerTap()
            }

            /**
             * Last of the four alternatives. Setting it makes actionCase report the exit case.
             */
            var exit: ButtonWithAccordion.ButtonWithAccordionPane.Actions.ExitAction
                @JvmName("getExit")
                get() = _builder.getExit()
                @JvmName("setExit")
                set(value) {
                    _builder.setExit(value)
                }

            @JvmName("hasExit")
            public fun hasExit(): Boolean {
                return _builder.hasExit()
            }

            @JvmName("clearExit")
            public fun clearExit() {
                _builder.clearExit()
            }

            /**
             * Reports which of the four fields is selected, or the not-set case. For example,
             * buttonTap = a then exit = b leaves the exit case selected and hasButtonTap() returns
             * false.
             */
            public val actionCase: ButtonWithAccordion.ButtonWithAccordionPane.Actions.ActionCase
                @JvmName("getActionCase")
                get() = _builder.getActionCase()

            /**
             * Unsets whichever action is selected. Afterwards every has function in this Dsl
             * returns false.
             */
            public fun clearAction() {
                _builder.clearAction()
            }
        }

        /**
         * This and the three factories below produce messages with no fields set by the block,
         * because their Dsl classes expose no setters. Each call still starts from a fresh
         * builder.
         */
        public inline fun buttonDisclaimerTapAction(block: ButtonWithAccordionPaneKt.ActionsKt.ButtonDisclaimerTapActionKt.Dsl.() -> Unit): ButtonWithAccordion.ButtonWithAccordionPane.Actions.ButtonDisclaimerTapAction =
            ButtonWithAccordionPaneKt.ActionsKt.ButtonDisclaimerTapActionKt.Dsl._create(ButtonWithAccordion.ButtonWithAccordionPane.Actions.ButtonDisclaimerTapAction.newBuilder()).apply { block() }._build()

        public inline fun buttonTapAction(block: ButtonWithAccordionPaneKt.ActionsKt.ButtonTapActionKt.Dsl.() -> Unit): ButtonWithAccordion.ButtonWithAccordionPane.Actions.ButtonTapAction =
            ButtonWithAccordionPaneKt.ActionsKt.ButtonTapActionKt.Dsl._create(ButtonWithAccordion.ButtonWithAccordionPane.Actions.ButtonTapAction.newBuilder()).apply { block() }._build()

        public inline fun exitAction(block: ButtonWithAccordionPaneKt.ActionsKt.ExitActionKt.Dsl.() -> Unit): ButtonWithAccordion.ButtonWithAccordionPane.Actions.ExitAction =
            ButtonWithAccordionPaneKt.ActionsKt.ExitActionKt.Dsl._create(ButtonWithAccordion.ButtonWithAccordionPane.Actions.ExitAction.newBuilder()).apply { block() }._build()

        public inline fun secondaryButtonTapAction(block: ButtonWithAccordionPaneKt.ActionsKt.SecondaryButtonTapActionKt.Dsl.() -> Unit): ButtonWithAccordion.ButtonWithAccordionPane.Actions.SecondaryButtonTapAction =
            ButtonWithAccordionPaneKt.ActionsKt.SecondaryButtonTapActionKt.Dsl._create(ButtonWithAccordion.ButtonWithAccordionPane.Actions.SecondaryButtonTapAction.newBuilder()).apply { block() }._build()

        /**
         * Holds the receiver for the disclaimer-tap action, which has no settable fields here.
         */
        public object ButtonDisclaimerTapActionKt {
            @ProtoDslMarker
            public class Dsl private constructor(
                private val _builder: ButtonWithAccordion.ButtonWithAccordionPane.Actions.ButtonDisclaimerTapAction.Builder
            ) {
                public companion object {
                    @kotlin.jvm.JvmSynthetic
                    @kotlin.PublishedApi
                    internal fun _create(builder: ButtonWithAccordion.ButtonWithAccordionPane.Actions.ButtonDisclaimerTapAction.Builder): Dsl = Dsl(builder)
                }

                /**
                 * Returns the action message, which can be assigned to buttonDisclaimerTap in an
                 * actions block.
                 */
                @kotlin.jvm.JvmSynthetic
                @kotlin.PublishedApi
                internal fun _build(): ButtonWithAccordion.ButtonWithAccordionPane.Actions.ButtonDisclaimerTapAction = _builder.build()
            }
        }

        /**
         * Holds the receiver for the primary button tap action.
         */
        public object ButtonTapActionKt {
            @ProtoDslMarker
            public class Dsl private constructor(
                private val _builder: ButtonWithAccordion.ButtonWithAccordionPane.Actions.ButtonTapAction.Builder
            ) {
                public companion object {
                    @kotlin.jvm.JvmSynthetic
                    @kotlin.PublishedApi
                    internal fun _create(builder: ButtonWithAccordion.ButtonWithAccordionPane.Actions.ButtonTapAction.Builder): Dsl = Dsl(builder)
                }

                /**
                 * Result is meant for the buttonTap property of an actions block.
                 */
                @kotlin.jvm.JvmSynthetic
                @kotlin.PublishedApi
                internal fun _build(): ButtonWithAccordion.ButtonWithAccordionPane.Actions.ButtonTapAction = _builder.build()
            }
        }

        /**
         * Holds the receiver for the secondary button tap action.
         */
        public object SecondaryButtonTapActionKt {
            @ProtoDslMarker
            public class Dsl private constructor(
                private val _builder: ButtonWithAccordion.ButtonWithAccordionPane.Actions.SecondaryButtonTapAction.Builder
            ) {
                public companion object {
                    @kotlin.jvm.JvmSynthetic
                    @kotlin.PublishedApi
                    internal fun _create(builder: ButtonWithAccordion.ButtonWithAccordionPane.Actions.SecondaryButtonTapAction.Builder): Dsl = Dsl(builder)
                }

                /**
                 * Result is meant for the secondaryButtonTap property, which replaces any other
                 * selected action when assigned.
                 */
                @kotlin.jvm.JvmSynthetic
                @kotlin.PublishedApi
                internal fun _build(): ButtonWithAccordion.ButtonWithAccordionPane.Actions.SecondaryButtonTapAction = _builder.build()
            }
        }

        /**
         * Holds the receiver for the exit action.
         */
        public object ExitActionKt {
            @ProtoDslMarker
            public class Dsl private constructor(
                private val _builder: ButtonWithAccordion.ButtonWithAccordionPane.Actions.ExitAction.Builder
            ) {
                public companion object {
                    @kotlin.jvm.JvmSynthetic
                    @kotlin.PublishedApi
                    internal fun _create(builder: ButtonWithAccordion.ButtonWithAccordionPane.Actions.ExitAction.Builder): Dsl = Dsl(builder)
                }

                /**
                 * Result is meant for the exit property of an actions block.
                 */
                @kotlin.jvm.JvmSynthetic
                @kotlin.PublishedApi
                internal fun _build(): ButtonWithAccordion.ButtonWithAccordionPane.Actions.ExitAction = _builder.build()
            }
        }
    }
}
