/*
 * Builds an OrderedListPane protocol buffer message and its nested Actions, Rendering, Events and
 * ListItem messages through Kotlin builder blocks. Each entry function makes a fresh message
 * builder, wraps it in the matching Dsl class, runs the caller's block with that Dsl as receiver,
 * and then builds an immutable message. Every Dsl owns one private builder and sends each property
 * read, write, clear and has-check straight to it, so writes in the block pile up there until
 * _build runs. Repeated fields appear as DslList views tagged with a proxy type, and extension
 * functions on those views write into the builder.
 */
package com.pelleza.internal.core.protos.link.workflow.nodes.panes

object OrderedListPaneKt {
  /**
   * Each call starts from a new empty Actions builder, so nothing set in one call carries over
   * into the next, and the built message is returned once the block finishes.
   */
  fun actions(block: ActionsKt.Dsl.() -> Unit): OrderedList.OrderedListPane.Actions = ActionsKt.Dsl._create(OrderedList.OrderedListPane.Actions.newBuilder()).apply { block() }._build()
  /**
   * Works like actions: a fresh Rendering builder is filled by the block through RenderingKt.Dsl
   * and then built, so one call yields one independent Rendering message.
   */
  fun rendering(block: RenderingKt.Dsl.() -> Unit): OrderedList.OrderedListPane.Rendering = RenderingKt.Dsl._create(OrderedList.OrderedListPane.Rendering.newBuilder()).apply { block() }._build()
  /**
   * ProtoDslMarker is a DslMarker, so inside a nested block the outer Dsl's members cannot be
   * called implicitly and must be reached through an explicit receiver instead.
   */
  @com.google.protobuf.kotlin.ProtoDslMarker
  class Dsl private constructor(
    private val _builder: OrderedList.OrderedListPane.Builder
  ) {
    companion object {
      /**
       * The constructor is private, so every Dsl is made here around a builder the caller
       * supplies; PublishedApi lets public inline code reach this internal factory.
       */
      @kotlin.PublishedApi
      internal fun _create(builder: OrderedList.OrderedListPane.Builder): Dsl = Dsl(builder)
    }

    // Returns a message holding every write made through this Dsl so far; later writes to the same
    // builder do not change a message that has already been built.
    @kotlin.PublishedApi
    internal fun _build(): OrderedList.OrderedListPane = _builder.build()
  }

  object ActionsKt {
    /**
     * ButtonTapActionKt.Dsl exposes no fields, so the block can set nothing and the result is
     * always an empty ButtonTapAction; that result still matters when it is assigned to
     * Actions.buttonTap.
     */
    fun buttonTapAction(block: ButtonTapActionKt.Dsl.() -> Unit): OrderedList.OrderedListPane.Actions.ButtonTapAction = ButtonTapActionKt.Dsl._create(OrderedList.OrderedListPane.Actions.ButtonTapAction.newBuilder()).apply { block() }._build()
    /**
     * Like buttonTapAction, this always yields an empty ExitAction, because its Dsl has no
     * setters.
     */
    fun exitAction(block: ExitActionKt.Dsl.() -> Unit): OrderedList.OrderedListPane.Actions.ExitAction = ExitActionKt.Dsl._create(OrderedList.OrderedListPane.Actions.ExitAction.newBuilder()).apply { block() }._build()
    /**
     * Always yields an empty SecondaryButtonTapAction, because its Dsl has nothing to set.
     */
    fun secondaryButtonTapAction(block: SecondaryButtonTapActionKt.Dsl.() -> Unit): OrderedList.OrderedListPane.Actions.SecondaryButtonTapAction = SecondaryButtonTapActionKt.Dsl._create(OrderedList.OrderedListPane.Actions.SecondaryButtonTapAction.newBuilder()).apply { block() }._build()
    @com.google.protobuf.kotlin.ProtoDslMarker
    class Dsl private constructor(
      private val _builder: OrderedList.OrderedListPane.Actions.Builder
    ) {
      companion object {
        @kotlin.PublishedApi
        internal fun _create(builder: OrderedList.OrderedListPane.Actions.Builder): Dsl = Dsl(builder)
      }

      @kotlin.PublishedApi
      internal fun _build(): OrderedList.OrderedListPane.Actions = _builder.build()

      // buttonTap, secondaryButtonTap and exit share the oneof that actionCase and clearAction
      // report on, so setting any one of them drops whichever of the other two was set. Reading it
      // while another case is active returns the default instance.
      var buttonTap: OrderedList.OrderedListPane.Actions.ButtonTapAction
        @JvmName("getButtonTap")
        get() = _builder.getButtonTap()
        @JvmName("setButtonTap")
        set(value) {
          _builder.setButtonTap(value)
        }
      // Under protobuf oneof rules, this only resets the action when buttonTap is the active case
      // and leaves secondaryButtonTap or exit untouched.
      fun clearButtonTap() {
        _builder.clearButtonTap()
      }
      /**
       * @return Whether the buttonTap field is set.
       */
      fun hasButtonTap(): kotlin.Boolean {
        return _builder.hasButtonTap()
      }

      // Example: set buttonTap, then secondaryButtonTap; actionCase now reports the secondary
      // case, hasButtonTap returns false, and buttonTap reads back as its default instance.
      var secondaryButtonTap: OrderedList.OrderedListPane.Actions.SecondaryButtonTapAction
        @JvmName("getSecondaryButtonTap")
        get() = _builder.getSecondaryButtonTap()
        @JvmName("setSecondaryButtonTap")
        set(value) {
          _builder.setSecondaryButtonTap(value)
        }
      fun clearSecondaryButtonTap() {
        _builder.clearSecondaryButtonTap()
      }
      /**
       * @return Whether the secondaryButtonTap field is set.
       */
      fun hasSecondaryButtonTap(): kotlin.Boolean {
        return _builder.hasSecondaryButtonTap()
      }

      // Setting exit, even to an empty ExitAction, makes it the active case and clears any tap
      // action that was set before.
      var exit: OrderedList.OrderedListPane.Actions.ExitAction
        @JvmName("getExit")
        get() = _builder.getExit()
        @JvmName("setExit")
        set(value) {
          _builder.setExit(value)
        }
      fun clearExit() {
        _builder.clearExit()
      }
      /**
       * @return Whether the exit field is set.
       */
      fun hasExit(): kotlin.Boolean {
        return _builder.hasExit()
      }

      // Read-only; it reflects the last of the three oneof fields set, or the not-set value when
      // none has been set or clearAction ran.
      val actionCase: OrderedList.OrderedListPane.Actions.ActionCase
        @JvmName("getActionCase")
        get() = _builder.getActionCase()

      // Resets the whole oneof no matter which case is active, unlike the per-field clear methods,
      // which act only on their own case.
      fun clearAction() {
        _builder.clearAction()
      }
    }
    
    /**
     * Holds no fields, so this Dsl can only build an empty message.
     */
    object ButtonTapActionKt {
      @com.google.protobuf.kotlin.ProtoDslMarker
      class Dsl private constructor(
        private val _builder: OrderedList.OrderedListPane.Actions.ButtonTapAction.Builder
      ) {
        companion object {
          @kotlin.PublishedApi
          internal fun _create(builder: OrderedList.OrderedListPane.Actions.ButtonTapAction.Builder): Dsl = Dsl(builder)
        }
        
        @kotlin.PublishedApi
        internal fun _build(): OrderedList.OrderedListPane.Actions.ButtonTapAction = _builder.build()
      }
    }
    
    object SecondaryButtonTapActionKt {
      @com.google.protobuf.kotlin.ProtoDslMarker
      class Dsl private constructor(
        private val _builder: OrderedList.OrderedListPane.Actions.SecondaryButtonTapAction.Builder
      ) {
        companion object {
          @kotlin.PublishedApi
          internal fun _create(builder: OrderedList.OrderedListPane.Actions.SecondaryButtonTapAction.Builder): Dsl = Dsl(builder)
        }
        
        @kotlin.PublishedApi
        internal fun _build(): OrderedList.OrderedListPane.Actions.SecondaryButtonTapAction = _builder.build()
      }
    }
    
    object ExitActionKt {
      @com.google.protobuf.kotlin.ProtoDslMarker
      class Dsl private constructor(
        private val _builder: OrderedList.OrderedListPane.Actions.ExitAction.Builder
      ) {
        companion object {
          @kotlin.PublishedApi
          internal fun _create(builder: OrderedList.OrderedListPane.Actions.ExitAction.Builder): Dsl = Dsl(builder)
        }
        
        @kotlin.PublishedApi
        internal fun _build(): OrderedList.OrderedListPane.Actions.ExitAction = _builder.build()
      }
    }
  }
  object RenderingKt {
    /**
     * Returns a standalone Events message; it affects a Rendering only when assigned to that
     * Rendering's events property.
     */
    fun events(block: EventsKt.Dsl.() -> Unit): OrderedList.OrderedListPane.Rendering.Events = EventsKt.Dsl._create(OrderedList.OrderedListPane.Rendering.Events.newBuilder()).apply { block() }._build()
    /**
     * Builds one ListItem from label and detail; to place it in a pane, add it to the Rendering
     * items list, where its position sets its order.
     */
    fun listItem(block: ListItemKt.Dsl.() -> Unit): OrderedList.OrderedListPane.Rendering.ListItem = ListItemKt.Dsl._create(OrderedList.OrderedListPane.Rendering.ListItem.newBuilder()).apply { block() }._build()
    @com.google.protobuf.kotlin.ProtoDslMarker
    class Dsl private constructor(
      private val _builder: OrderedList.OrderedListPane.Rendering.Builder
    ) {
      companion object {
        @kotlin.PublishedApi
        internal fun _create(builder: OrderedList.OrderedListPane.Rendering.Builder): Dsl = Dsl(builder)
      }

      @kotlin.PublishedApi
      internal fun _build(): OrderedList.OrderedListPane.Rendering = _builder.build()

      // When unset, the getter returns PaneHeader's default instance rather than null, so callers
      // should check hasPaneHeader before treating a read value as supplied.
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
      /**
       * @return Whether the paneHeader field is set.
       */
      fun hasPaneHeader(): kotlin.Boolean {
        return _builder.hasPaneHeader()
      }

      // Same rule as paneHeader: reads never return null, and hasHeaderAsset separates an unset
      // field from one set to a default value.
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
      /**
       * @return Whether the headerAsset field is set.
       */
      fun hasHeaderAsset(): kotlin.Boolean {
        return _builder.hasHeaderAsset()
      }

      // A plain singular message field; assigning a new value replaces the old one whole, with no
      // merging of its fields.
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
      /**
       * @return Whether the institution field is set.
       */
      fun hasInstitution(): kotlin.Boolean {
        return _builder.hasInstitution()
      }

      // header holds a LocalizedString, while content below holds an AttributedLocalizedString;
      // they are distinct message types and cannot be swapped.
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
      /**
       * @return Whether the header field is set.
       */
      fun hasHeader(): kotlin.Boolean {
        return _builder.hasHeader()
      }

      // Unset reads return the default AttributedLocalizedString, and hasContent tells the two
      // cases apart.
      var content: Common.AttributedLocalizedString
        @JvmName("getContent")
        get() = _builder.getContent()
        @JvmName("setContent")
        set(value) {
          _builder.setContent(value)
        }
      fun clearContent() {
        _builder.clearContent()
      }
      /**
       * @return Whether the content field is set.
       */
      fun hasContent(): kotlin.Boolean {
        return _builder.hasContent()
      }

      // Each read wraps the builder's current items list. The wrapper itself offers no mutation,
      // so every change goes through the extension functions below, which write to the builder.
      // The ItemsProxy type argument restricts those extensions to this field.
      val items: com.google.protobuf.kotlin.DslList<OrderedList.OrderedListPane.Rendering.ListItem, ItemsProxy>
        @kotlin.jvm.JvmSynthetic
        get() = com.google.protobuf.kotlin.DslList(
          _builder.getItemsList()
        )
      /**
       * @param value The items to add.
       */
      @kotlin.jvm.JvmSynthetic
      @JvmName("addItems")
      fun com.google.protobuf.kotlin.DslList<OrderedList.OrderedListPane.Rendering.ListItem, ItemsProxy>.add(value: OrderedList.OrderedListPane.Rendering.ListItem) {
        // Appends at the end, so list order matches call order: the first item added sits at index
        // 0.
        _builder.addItems(value)
      }
      /**
       * @param value The items to add.
       */
      @kotlin.jvm.JvmSynthetic
      @JvmName("plusAssignItems")
      @kotlin.Suppress("NOTHING_TO_INLINE")
      inline operator fun com.google.protobuf.kotlin.DslList<OrderedList.OrderedListPane.Rendering.ListItem, ItemsProxy>.plusAssign(value: OrderedList.OrderedListPane.Rendering.ListItem) {
        // Makes items += item a synonym for add, with the same append-at-end behavior.
        add(value)
      }
      /**
       * @param values The items to add.
       */
      @kotlin.jvm.JvmSynthetic
      @JvmName("addAllItems")
      fun com.google.protobuf.kotlin.DslList<OrderedList.OrderedListPane.Rendering.ListItem, ItemsProxy>.addAll(values: kotlin.collections.Iterable<OrderedList.OrderedListPane.Rendering.ListItem>) {
        // Appends in the iteration order of values; example: with 2 items already present, adding
        // 3 gives 5, with the new ones at indices 2 to 4.
        _builder.addAllItems(values)
      }
      /**
       * @param values The items to add.
       */
      @kotlin.jvm.JvmSynthetic
      @JvmName("plusAssignAllItems")
      @kotlin.Suppress("NOTHING_TO_INLINE")
      inline operator fun com.google.protobuf.kotlin.DslList<OrderedList.OrderedListPane.Rendering.ListItem, ItemsProxy>.plusAssign(values: kotlin.collections.Iterable<OrderedList.OrderedListPane.Rendering.ListItem>) {
        // items += listOf(a, b) goes through addAll, so a and b land at the end in that order.
        addAll(values)
      }
      /**
       * @param index The index to set the value at.
       * @param value The items to set.
       */
      @kotlin.jvm.JvmSynthetic
      @JvmName("setItems")
      operator fun com.google.protobuf.kotlin.DslList<OrderedList.OrderedListPane.Rendering.ListItem, ItemsProxy>.set(index: kotlin.Int, value: OrderedList.OrderedListPane.Rendering.ListItem) {
        // Replaces the item at an existing index without changing the list size, so the index must
        // lie in 0 until the current size; appending goes through add instead.
        _builder.setItems(index, value)
      }
      @kotlin.jvm.JvmSynthetic
      @JvmName("clearItems")
      fun com.google.protobuf.kotlin.DslList<OrderedList.OrderedListPane.Rendering.ListItem, ItemsProxy>.clear() {
        // Removes every item, leaving an empty list that later adds fill again from index 0.
        _builder.clearItems()
      }


      // Singular optional field; an unset value reads as the default LocalizedString, and
      // hasDisclaimer reports whether one was assigned.
      var disclaimer: Common.LocalizedString
        @JvmName("getDisclaimer")
        get() = _builder.getDisclaimer()
        @JvmName("setDisclaimer")
        set(value) {
          _builder.setDisclaimer(value)
        }
      fun clearDisclaimer() {
        _builder.clearDisclaimer()
      }
      /**
       * @return Whether the disclaimer field is set.
       */
      fun hasDisclaimer(): kotlin.Boolean {
        return _builder.hasDisclaimer()
      }

      // button and secondaryButton are separate fields of the same ButtonContent type, and each
      // has its own has and clear methods.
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
      /**
       * @return Whether the button field is set.
       */
      fun hasButton(): kotlin.Boolean {
        return _builder.hasButton()
      }

      // Setting this field has no effect on button; both can be set at once because they are not
      // in a oneof.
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
      /**
       * @return Whether the secondaryButton field is set.
       */
      fun hasSecondaryButton(): kotlin.Boolean {
        return _builder.hasSecondaryButton()
      }

      // Takes a whole Events message, usually one built with RenderingKt.events; assigning it
      // replaces any Events message set before.
      var events: OrderedList.OrderedListPane.Rendering.Events
        @JvmName("getEvents")
        get() = _builder.getEvents()
        @JvmName("setEvents")
        set(value) {
          _builder.setEvents(value)
        }
      fun clearEvents() {
        _builder.clearEvents()
      }
      /**
       * @return Whether the events field is set.
       */
      fun hasEvents(): kotlin.Boolean {
        return _builder.hasEvents()
      }
      // The private constructor means no instance can exist; the class only serves as a type tag
      // that binds the items extensions to the items list.
      class ItemsProxy private constructor() : com.google.protobuf.kotlin.DslProxy()
    }
    
    /**
     * Builds the Events message: one repeated list, onAppear, and two singular SDKEvent fields.
     */
    object EventsKt {
      @com.google.protobuf.kotlin.ProtoDslMarker
      class Dsl private constructor(
        private val _builder: OrderedList.OrderedListPane.Rendering.Events.Builder
      ) {
        companion object {
          @kotlin.PublishedApi
          internal fun _create(builder: OrderedList.OrderedListPane.Rendering.Events.Builder): Dsl = Dsl(builder)
        }
        
        @kotlin.PublishedApi
        internal fun _build(): OrderedList.OrderedListPane.Rendering.Events = _builder.build()

        /**
         * Unlike the singular event fields, this list can hold many SDKEvent values in insertion
         * order, and it is changed only through the extensions below.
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
        @JvmName("addOnAppear")
        fun com.google.protobuf.kotlin.DslList<Common.SDKEvent, OnAppearProxy>.add(value: Common.SDKEvent) {
          // Appends one event at the end of onAppear.
          _builder.addOnAppear(value)
        }
        /**
         * @param value The onAppear to add.
         */
        @kotlin.jvm.JvmSynthetic
        @JvmName("plusAssignOnAppear")
        @kotlin.Suppress("NOTHING_TO_INLINE")
        inline operator fun com.google.protobuf.kotlin.DslList<Common.SDKEvent, OnAppearProxy>.plusAssign(value: Common.SDKEvent) {
          // onAppear += event forwards to add.
          add(value)
        }
        /**
         * @param values The onAppear to add.
         */
        @kotlin.jvm.JvmSynthetic
        @JvmName("addAllOnAppear")
        fun com.google.protobuf.kotlin.DslList<Common.SDKEvent, OnAppearProxy>.addAll(values: kotlin.collections.Iterable<Common.SDKEvent>) {
          // Appends every event in values, keeping their iteration order, after the ones already
          // present.
          _builder.addAllOnAppear(values)
        }
        /**
         * @param values The onAppear to add.
         */
        @kotlin.jvm.JvmSynthetic
        @JvmName("plusAssignAllOnAppear")
        @kotlin.Suppress("NOTHING_TO_INLINE")
        inline operator fun com.google.protobuf.kotlin.DslList<Common.SDKEvent, OnAppearProxy>.plusAssign(values: kotlin.collections.Iterable<Common.SDKEvent>) {
          // onAppear += events forwards to addAll.
          addAll(values)
        }
        /**
         * @param index The index to set the value at.
         * @param value The onAppear to set.
         */
        @kotlin.jvm.JvmSynthetic
        @JvmName("setOnAppear")
        operator fun com.google.protobuf.kotlin.DslList<Common.SDKEvent, OnAppearProxy>.set(index: kotlin.Int, value: Common.SDKEvent) {
          // Replaces the event at an existing index in onAppear; the list size stays the same.
          _builder.setOnAppear(index, value)
        }
        @kotlin.jvm.JvmSynthetic
        @JvmName("clearOnAppear")
        fun com.google.protobuf.kotlin.DslList<Common.SDKEvent, OnAppearProxy>.clear() {
          // Empties onAppear, leaving the two singular event fields as they were.
          _builder.clearOnAppear()
        }


        /**
         * Holds a single SDKEvent, not a list; a second assignment overwrites the first.
         */
        var onButtonTap: Common.SDKEvent
          @JvmName("getOnButtonTap")
          get() = _builder.getOnButtonTap()
          @JvmName("setOnButtonTap")
          set(value) {
            _builder.setOnButtonTap(value)
          }
        /**
         * Unsets onButtonTap, so hasOnButtonTap turns false and reads return the default SDKEvent.
         */
        fun clearOnButtonTap() {
          _builder.clearOnButtonTap()
        }
        /**
         * @return Whether the onButtonTap field is set.
         */
        fun hasOnButtonTap(): kotlin.Boolean {
          return _builder.hasOnButtonTap()
        }

        /**
         * Independent of onButtonTap; both can be set in the same Events message.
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
        /**
         * @return Whether the onSecondaryButtonTap field is set.
         */
        fun hasOnSecondaryButtonTap(): kotlin.Boolean {
          return _builder.hasOnSecondaryButtonTap()
        }
        /**
         * Cannot be instantiated; it only tags the onAppear extensions so they do not apply to
         * other lists of SDKEvent.
         */
        class OnAppearProxy private constructor() : com.google.protobuf.kotlin.DslProxy()
      }
    }
    
    /**
     * Builds one ListItem from two optional LocalizedString fields, label and detail.
     */
    object ListItemKt {
      @com.google.protobuf.kotlin.ProtoDslMarker
      class Dsl private constructor(
        private val _builder: OrderedList.OrderedListPane.Rendering.ListItem.Builder
      ) {
        companion object {
          @kotlin.PublishedApi
          internal fun _create(builder: OrderedList.OrderedListPane.Rendering.ListItem.Builder): Dsl = Dsl(builder)
        }
        
        @kotlin.PublishedApi
        internal fun _build(): OrderedList.OrderedListPane.Rendering.ListItem = _builder.build()

        /**
         * An unset label reads as the default LocalizedString, so use hasLabel to tell whether it
         * was assigned.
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
        /**
         * @return Whether the label field is set.
         */
        fun hasLabel(): kotlin.Boolean {
          return _builder.hasLabel()
        }

        /**
         * Set apart from label; either one can be present without the other, and each has its own
         * has and clear.
         */
        var detail: Common.LocalizedString
          @JvmName("getDetail")
          get() = _builder.getDetail()
          @JvmName("setDetail")
          set(value) {
            _builder.setDetail(value)
          }
        fun clearDetail() {
          _builder.clearDetail()
        }
        /**
         * @return Whether the detail field is set.
         */
        fun hasDetail(): kotlin.Boolean {
          return _builder.hasDetail()
        }
      }
    }
  }
}
