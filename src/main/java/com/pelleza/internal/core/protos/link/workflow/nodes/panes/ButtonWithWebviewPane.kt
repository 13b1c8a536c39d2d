/*
 * Builds ButtonWithWebviewPane protobuf messages and their nested Rendering, Rendering.Events and
 * Actions messages through Kotlin lambdas with a receiver. A builder function such as rendering or
 * actions creates a fresh message builder with newBuilder(), wraps it in the matching Dsl through
 * _create, runs the caller's block against that Dsl and then returns _builder.build(), so every
 * write the block makes lands before the message is built. Each Dsl keeps no state beyond the one
 * wrapped builder: its properties, has methods and clear methods forward straight to it. Rendering
 * and Actions each expose a oneof through clearContent/contentCase and clearAction/actionCase, and
 * Events edits its repeated onAppear field through DslList extensions.
 */
package com.pelleza.internal.core.protos.link.workflow.nodes.panes

/**
 * Kotlin DSL builders for `ButtonWithWebview.ButtonWithWebviewPane` and its nested messages.
 */
public object ButtonWithWebviewPaneKt {
  /**
   * Returns a finished, immutable Actions message, not a builder; to change it afterwards go
   * through toBuilder() or call actions again. Example: actions { exit = ActionsKt.exitAction {} }
   * starts from a fresh builder, so the result has hasExit() true and hasButtonTap(),
   * hasSecondaryButtonTap() and hasButtonDisclaimerTap() false.
   */
  public inline fun actions(block: ActionsKt.Dsl.() -> kotlin.Unit): ButtonWithWebview.ButtonWithWebviewPane.Actions =
    ActionsKt.Dsl
        ._create(ButtonWithWebview.ButtonWithWebviewPane.Actions.newBuilder())
        .apply { block() }
        ._build()

  /**
   * Same create, apply and build sequence as actions, for Rendering. Fields the block never
   * touches stay unset, so on the result their has methods return false and their getters return
   * protobuf defaults.
   */
  public inline fun rendering(block: RenderingKt.Dsl.() -> kotlin.Unit): ButtonWithWebview.ButtonWithWebviewPane.Rendering =
    RenderingKt.Dsl
        ._create(ButtonWithWebview.ButtonWithWebviewPane.Rendering.newBuilder())
        .apply { block() }
        ._build()

  /**
   * Wraps the ButtonWithWebviewPane builder but exposes no fields, so a block run against it
   * cannot change that builder; _build returns whatever the builder already holds.
   */
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  public class Dsl private constructor(
    private val _builder: ButtonWithWebview.ButtonWithWebviewPane.Builder
  ) {
    // The only way to get a Dsl, since the constructor is private; the builder passed in is stored
    // as is, not copied, and is the one every later write and _build goes to.
    public companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: ButtonWithWebview.ButtonWithWebviewPane.Builder): Dsl = Dsl(builder)
    }

    // Turns the builder's current state into an immutable message; writes made through this Dsl
    // after the call do not reach the message already returned.
    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): ButtonWithWebview.ButtonWithWebviewPane = _builder.build()
  }

  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  public object RenderingKt {
    /**
     * Builds the Events sub-message on its own; the result can then be assigned to the Rendering
     * Dsl's events property, as in rendering { events = RenderingKt.events { onButtonTap = tap }
     * }.
     */
    public inline fun events(block: EventsKt.Dsl.() -> kotlin.Unit): ButtonWithWebview.ButtonWithWebviewPane.Rendering.Events =
      EventsKt.Dsl
          ._create(ButtonWithWebview.ButtonWithWebviewPane.Rendering.Events.newBuilder())
          .apply { block() }
          ._build()

    /**
     * Receiver type for rendering blocks. ProtoDslMarker is a DslMarker, so inside a nested events
     * block the Rendering members such as url cannot be reached implicitly and need an explicit
     * this@ label.
     */
    @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
    @com.google.protobuf.kotlin.ProtoDslMarker
    public class Dsl private constructor(
      private val _builder: ButtonWithWebview.ButtonWithWebviewPane.Rendering.Builder
    ) {
      public companion object {
        @kotlin.jvm.JvmSynthetic
        @kotlin.PublishedApi
        internal fun _create(builder: ButtonWithWebview.ButtonWithWebviewPane.Rendering.Builder): Dsl = Dsl(builder)
      }

      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _build(): ButtonWithWebview.ButtonWithWebviewPane.Rendering = _builder.build()

      /**
       * `name = "pane_header"`
       */
      public var paneHeader: Common.PaneHeader
        // Reading an unset message field gives its default instance rather than null, so use
        // hasPaneHeader() to tell an unset header from one set to default values.
        @JvmName("getPaneHeader")
        get() = _builder.getPaneHeader()
        // Stores the whole PaneHeader message; since protobuf messages are immutable, changing one
        // nested field means building a new PaneHeader, for example from paneHeader.toBuilder(),
        // and assigning it here.
        @JvmName("setPaneHeader")
        set(value) {
          _builder.setPaneHeader(value)
        }
      /**
       * `name = "pane_header"`
       */
      public fun clearPaneHeader() {
        // Afterwards hasPaneHeader() is false and the getter falls back to the default instance.
        _builder.clearPaneHeader()
      }
      /**
       * `name = "pane_header"`
       * @return Whether the paneHeader field is set.
       */
      public fun hasPaneHeader(): kotlin.Boolean {
        return _builder.hasPaneHeader()
      }

      /**
       * The main button of this pane.
       *
       * `name = "button"`
       */
      public var button: Common.ButtonContent
        @JvmName("getButton")
        get() = _builder.getButton()
        @JvmName("setButton")
        set(value) {
          _builder.setButton(value)
        }
      /**
       * The main button of this pane.
       *
       * `name = "button"`
       */
      public fun clearButton() {
        _builder.clearButton()
      }
      /**
       * The main button of this pane.
       *
       * `name = "button"`
       * @return Whether the button field is set.
       */
      public fun hasButton(): kotlin.Boolean {
        return _builder.hasButton()
      }

      /**
       * `name = "secondary_button"`
       */
      public var secondaryButton: Common.ButtonContent
        @JvmName("getSecondaryButton")
        get() = _builder.getSecondaryButton()
        @JvmName("setSecondaryButton")
        set(value) {
          _builder.setSecondaryButton(value)
        }
      /**
       * `name = "secondary_button"`
       */
      public fun clearSecondaryButton() {
        _builder.clearSecondaryButton()
      }
      /**
       * `name = "secondary_button"`
       * @return Whether the secondaryButton field is set.
       */
      public fun hasSecondaryButton(): kotlin.Boolean {
        return _builder.hasSecondaryButton()
      }

      /**
       * `name = "header"`
       */
      public var header: Common.LocalizedString
        @JvmName("getHeader")
        get() = _builder.getHeader()
        @JvmName("setHeader")
        set(value) {
          _builder.setHeader(value)
        }
      /**
       * `name = "header"`
       */
      public fun clearHeader() {
        _builder.clearHeader()
      }
      /**
       * `name = "header"`
       * @return Whether the header field is set.
       */
      public fun hasHeader(): kotlin.Boolean {
        return _builder.hasHeader()
      }

      /**
       * `name = "button_disclaimer"`
       */
      public var buttonDisclaimer: Common.HyperlinkContent
        @JvmName("getButtonDisclaimer")
        get() = _builder.getButtonDisclaimer()
        @JvmName("setButtonDisclaimer")
        set(value) {
          _builder.setButtonDisclaimer(value)
        }
      /**
       * `name = "button_disclaimer"`
       */
      public fun clearButtonDisclaimer() {
        _builder.clearButtonDisclaimer()
      }
      /**
       * `name = "button_disclaimer"`
       * @return Whether the buttonDisclaimer field is set.
       */
      public fun hasButtonDisclaimer(): kotlin.Boolean {
        return _builder.hasButtonDisclaimer()
      }

      /**
       * `name = "events"`
       */
      public var events: ButtonWithWebview.ButtonWithWebviewPane.Rendering.Events
        @JvmName("getEvents")
        get() = _builder.getEvents()
        @JvmName("setEvents")
        set(value) {
          // Assigning replaces the whole Events message, including any onAppear entries it held;
          // to add one event to an existing value, rebuild from events.toBuilder() and assign the
          // result.
          _builder.setEvents(value)
        }
      /**
       * `name = "events"`
       */
      public fun clearEvents() {
        _builder.clearEvents()
      }
      /**
       * `name = "events"`
       * @return Whether the events field is set.
       */
      public fun hasEvents(): kotlin.Boolean {
        return _builder.hasEvents()
      }

      /**
       * `name = "accessibility_title"`
       */
      public var accessibilityTitle: Common.LocalizedString
        @JvmName("getAccessibilityTitle")
        get() = _builder.getAccessibilityTitle()
        @JvmName("setAccessibilityTitle")
        set(value) {
          _builder.setAccessibilityTitle(value)
        }
      /**
       * `name = "accessibility_title"`
       */
      public fun clearAccessibilityTitle() {
        _builder.clearAccessibilityTitle()
      }
      /**
       * `name = "accessibility_title"`
       * @return Whether the accessibilityTitle field is set.
       */
      public fun hasAccessibilityTitle(): kotlin.Boolean {
        return _builder.hasAccessibilityTitle()
      }

      /**
       * `name = "button_disclaimer_text"`
       */
      public var buttonDisclaimerText: Common.AttributedLocalizedString
        @JvmName("getButtonDisclaimerText")
        get() = _builder.getButtonDisclaimerText()
        @JvmName("setButtonDisclaimerText")
        set(value) {
          _builder.setButtonDisclaimerText(value)
        }
      /**
       * `name = "button_disclaimer_text"`
       */
      public fun clearButtonDisclaimerText() {
        _builder.clearButtonDisclaimerText()
      }
      /**
       * `name = "button_disclaimer_text"`
       * @return Whether the buttonDisclaimerText field is set.
       */
      public fun hasButtonDisclaimerText(): kotlin.Boolean {
        return _builder.hasButtonDisclaimerText()
      }

      /**
       * `name = "institution"`
       */
      public var institution: Common.RenderedInstitution
        @JvmName("getInstitution")
        get() = _builder.getInstitution()
        @JvmName("setInstitution")
        set(value) {
          _builder.setInstitution(value)
        }
      /**
       * `name = "institution"`
       */
      public fun clearInstitution() {
        _builder.clearInstitution()
      }
      /**
       * `name = "institution"`
       * @return Whether the institution field is set.
       */
      public fun hasInstitution(): kotlin.Boolean {
        return _builder.hasInstitution()
      }

      /**
       * `name = "header_asset"`
       */
      public var headerAsset: Common.RenderedAssetAppearance
        @JvmName("getHeaderAsset")
        get() = _builder.getHeaderAsset()
        @JvmName("setHeaderAsset")
        set(value) {
          _builder.setHeaderAsset(value)
        }
      /**
       * `name = "header_asset"`
       */
      public fun clearHeaderAsset() {
        _builder.clearHeaderAsset()
      }
      /**
       * `name = "header_asset"`
       * @return Whether the headerAsset field is set.
       */
      public fun hasHeaderAsset(): kotlin.Boolean {
        return _builder.hasHeaderAsset()
      }

      /**
       * `name = "url"`
       */
      public var url: kotlin.String
        // Protobuf offers hasUrl() for a string only when it tracks presence for it, as an
        // optional or oneof member, so check hasUrl() rather than the string's value to learn
        // whether a url was given.
        @JvmName("getUrl")
        get() = _builder.getUrl()
        @JvmName("setUrl")
        set(value) {
          _builder.setUrl(value)
        }
      /**
       * `name = "url"`
       */
      public fun clearUrl() {
        _builder.clearUrl()
      }
      /**
       * `name = "url"`
       * @return Whether the url field is set.
       */
      public fun hasUrl(): kotlin.Boolean {
        return _builder.hasUrl()
      }

      /**
       * `name = "inline_html"`
       */
      public var inlineHtml: kotlin.String
        @JvmName("getInlineHtml")
        get() = _builder.getInlineHtml()
        // Same presence rule as url: hasInlineHtml() tells whether a value was set, independent of
        // what the string holds.
        @JvmName("setInlineHtml")
        set(value) {
          _builder.setInlineHtml(value)
        }
      /**
       * `name = "inline_html"`
       */
      public fun clearInlineHtml() {
        _builder.clearInlineHtml()
      }
      /**
       * `name = "inline_html"`
       * @return Whether the inlineHtml field is set.
       */
      public fun hasInlineHtml(): kotlin.Boolean {
        return _builder.hasInlineHtml()
      }

      /**
       * `name = "content"`
       */
      public
      // Resets the content oneof to its not-set case, dropping whichever member was set; fields
      // outside that oneof keep their values.
      fun clearContent() {
        _builder.clearContent()
      }

      // Read live from the builder, so it reflects the latest write; a oneof holds at most one
      // member, so after setting two members of content in turn only the second is reported.
      val contentCase:
          ButtonWithWebview.ButtonWithWebviewPane.Rendering.ContentCase
        @JvmName("getContentCase")
        get() = _builder.getContentCase()
    }

    /**
     * Holds only the Events Dsl; the events function that starts such a block lives one level up,
     * in RenderingKt.
     */
    public object EventsKt {
      /**
       * Receiver type for events blocks: onAppear is a repeated list that events are appended to,
       * while onButtonTap and onSecondaryButtonTap each hold one SDKEvent that assignment
       * replaces.
       */
      @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
      @com.google.protobuf.kotlin.ProtoDslMarker
      public class Dsl private constructor(
        private val _builder: ButtonWithWebview.ButtonWithWebviewPane.Rendering.Events.Builder
      ) {
        public companion object {
          @kotlin.jvm.JvmSynthetic
          @kotlin.PublishedApi
          internal fun _create(builder: ButtonWithWebview.ButtonWithWebviewPane.Rendering.Events.Builder): Dsl = Dsl(builder)
        }

        @kotlin.jvm.JvmSynthetic
        @kotlin.PublishedApi
        internal fun _build(): ButtonWithWebview.ButtonWithWebviewPane.Rendering.Events = _builder.build()

        /**
         * `name = "on_appear"`
         */
        public val onAppear: com.google.protobuf.kotlin.DslList<Common.SDKEvent, Dsl.OnAppearProxy>
          /**
           * Wraps the builder's current list for reading only; changes go through the extension
           * functions below, which call the builder directly rather than the list.
           */
          @kotlin.jvm.JvmSynthetic
          get() = com.google.protobuf.kotlin.DslList(
            _builder.getOnAppearList()
          )
        /**
         * `name = "on_appear"`
         * @param value The onAppear to add.
         */
        @kotlin.jvm.JvmSynthetic
        @kotlin.jvm.JvmName("addOnAppear")
        public fun com.google.protobuf.kotlin.DslList<Common.SDKEvent, Dsl.OnAppearProxy>.add(value: Common.SDKEvent) {
          // Appends at the end: on a fresh builder, two calls leave two entries with the second at
          // index 1. The JvmName ties this extension to onAppear, since add extensions on other
          // DslList types would erase to the same JVM signature.
          _builder.addOnAppear(value)
        }
        /**
         * `name = "on_appear"`
         * @param value The onAppear to add.
         */
        @kotlin.jvm.JvmSynthetic
        @kotlin.jvm.JvmName("plusAssignOnAppear")
        public operator fun com.google.protobuf.kotlin.DslList<Common.SDKEvent, Dsl.OnAppearProxy>.plusAssign(value: Common.SDKEvent) {
          // Lets a block write onAppear += event; it delegates to add, so both forms behave the
          // same.
          add(value)
        }
        /**
         * `name = "on_appear"`
         * @param values The onAppear to add.
         */
        @kotlin.jvm.JvmSynthetic
        @kotlin.jvm.JvmName("addAllOnAppear")
        public fun com.google.protobuf.kotlin.DslList<Common.SDKEvent, Dsl.OnAppearProxy>.addAll(values: kotlin.collections.Iterable<Common.SDKEvent>) {
          // Appends the values in iteration order after the existing entries, and an empty
          // Iterable changes nothing. Example: with [a] present, addAll(listOf(b, c)) gives [a, b,
          // c].
          _builder.addAllOnAppear(values)
        }
        /**
         * `name = "on_appear"`
         * @param values The onAppear to add.
         */
        @kotlin.jvm.JvmSynthetic
        @kotlin.jvm.JvmName("plusAssignAllOnAppear")
        public operator fun com.google.protobuf.kotlin.DslList<Common.SDKEvent, Dsl.OnAppearProxy>.plusAssign(values: kotlin.collections.Iterable<Common.SDKEvent>) {
          // Overload of += picked by argument type: onAppear += listOf(b, c) lands here, while
          // onAppear += b lands on the single-value version above.
          addAll(values)
        }
        /**
         * `name = "on_appear"`
         * @param index The index to set the value at.
         * @param value The onAppear to set.
         */
        @kotlin.jvm.JvmSynthetic
        @kotlin.jvm.JvmName("setOnAppear")
        public operator fun com.google.protobuf.kotlin.DslList<Common.SDKEvent, Dsl.OnAppearProxy>.set(index: kotlin.Int, value: Common.SDKEvent) {
          // Replaces an existing entry and cannot append: with two events present, onAppear[1] = e
          // replaces the second, while onAppear[2] = e throws IndexOutOfBoundsException from the
          // builder's list.
          _builder.setOnAppear(index, value)
        }
        /**
         * `name = "on_appear"`
         */
        @kotlin.jvm.JvmSynthetic
        @kotlin.jvm.JvmName("clearOnAppear")
        public fun com.google.protobuf.kotlin.DslList<Common.SDKEvent, Dsl.OnAppearProxy>.clear() {
          // A repeated field tracks no presence, so an empty list is its only unset state and no
          // has method is offered for onAppear.
          _builder.clearOnAppear()
        }


        /**
         * `name = "on_button_tap"`
         */
        public var onButtonTap: Common.SDKEvent
          /**
           * One SDKEvent, unlike onAppear: assigning replaces any earlier value instead of adding
           * to it, and hasOnButtonTap() tells unset from a default event.
           */
          @JvmName("getOnButtonTap")
          get() = _builder.getOnButtonTap()
          @JvmName("setOnButtonTap")
          set(value) {
            _builder.setOnButtonTap(value)
          }
        /**
         * `name = "on_button_tap"`
         */
        public fun clearOnButtonTap() {
          _builder.clearOnButtonTap()
        }
        /**
         * `name = "on_button_tap"`
         * @return Whether the onButtonTap field is set.
         */
        public fun hasOnButtonTap(): kotlin.Boolean {
          return _builder.hasOnButtonTap()
        }

        /**
         * `name = "on_secondary_button_tap"`
         */
        public var onSecondaryButtonTap: Common.SDKEvent
          @JvmName("getOnSecondaryButtonTap")
          get() = _builder.getOnSecondaryButtonTap()
          @JvmName("setOnSecondaryButtonTap")
          set(value) {
            _builder.setOnSecondaryButtonTap(value)
          }
        /**
         * `name = "on_secondary_button_tap"`
         */
        public fun clearOnSecondaryButtonTap() {
          _builder.clearOnSecondaryButtonTap()
        }
        /**
         * `name = "on_secondary_button_tap"`
         * @return Whether the onSecondaryButtonTap field is set.
         */
        public fun hasOnSecondaryButtonTap(): kotlin.Boolean {
          return _builder.hasOnSecondaryButtonTap()
        }
        /**
         * Never instantiated, as its constructor is private; it serves only as the second type
         * argument of DslList, so the onAppear extensions above apply to this field's list and not
         * to any other DslList of SDKEvent.
         */
        @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
        public class OnAppearProxy private constructor() : com.google.protobuf.kotlin.DslProxy()
      }
    }
  }

  /**
   * Holds the Actions Dsl plus one builder function for each of the four action message types that
   * its properties accept.
   */
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  public object ActionsKt {
    /**
     * The four action builders share one shape; their Dsl classes expose no fields, so the block
     * can set nothing and each call returns a message built from a fresh, empty builder. Example:
     * exitAction {} returns an ExitAction with no fields set.
     */
    public inline fun buttonDisclaimerTapAction(block: ButtonDisclaimerTapActionKt.Dsl.() -> kotlin.Unit): ButtonWithWebview.ButtonWithWebviewPane.Actions.ButtonDisclaimerTapAction =
      ButtonDisclaimerTapActionKt.Dsl
          ._create(ButtonWithWebview.ButtonWithWebviewPane.Actions.ButtonDisclaimerTapAction.newBuilder())
          .apply { block() }
          ._build()

    public inline fun buttonTapAction(block: ButtonTapActionKt.Dsl.() -> kotlin.Unit): ButtonWithWebview.ButtonWithWebviewPane.Actions.ButtonTapAction =
      ButtonTapActionKt.Dsl
          ._create(ButtonWithWebview.ButtonWithWebviewPane.Actions.ButtonTapAction.newBuilder())
          .apply { block() }
          ._build()

    public inline fun exitAction(block: ExitActionKt.Dsl.() -> kotlin.Unit): ButtonWithWebview.ButtonWithWebviewPane.Actions.ExitAction =
      ExitActionKt.Dsl
          ._create(ButtonWithWebview.ButtonWithWebviewPane.Actions.ExitAction.newBuilder())
          .apply { block() }
          ._build()

    public inline fun secondaryButtonTapAction(block: SecondaryButtonTapActionKt.Dsl.() -> kotlin.Unit): ButtonWithWebview.ButtonWithWebviewPane.Actions.SecondaryButtonTapAction =
      SecondaryButtonTapActionKt.Dsl
          ._create(ButtonWithWebview.ButtonWithWebviewPane.Actions.SecondaryButtonTapAction.newBuilder())
          .apply { block() }
          ._build()

    /**
     * Receiver type for actions blocks; each property takes one of the action messages, for
     * example buttonTap = ActionsKt.buttonTapAction {}.
     */
    @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
    @com.google.protobuf.kotlin.ProtoDslMarker
    public class Dsl private constructor(
      private val _builder: ButtonWithWebview.ButtonWithWebviewPane.Actions.Builder
    ) {
      public companion object {
        @kotlin.jvm.JvmSynthetic
        @kotlin.PublishedApi
        internal fun _create(builder: ButtonWithWebview.ButtonWithWebviewPane.Actions.Builder): Dsl = Dsl(builder)
      }

      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _build(): ButtonWithWebview.ButtonWithWebviewPane.Actions = _builder.build()

      /**
       * The main button tap action
       *
       * `name = "button_tap"`
       */
      public var buttonTap: ButtonWithWebview.ButtonWithWebviewPane.Actions.ButtonTapAction
        // When unset, reading buttonTap yields the default ButtonTapAction, so call hasButtonTap()
        // to learn whether it was assigned rather than inspecting the returned message.
        @JvmName("getButtonTap")
        get() = _builder.getButtonTap()
        @JvmName("setButtonTap")
        set(value) {
          _builder.setButtonTap(value)
        }
      /**
       * The main button tap action
       *
       * `name = "button_tap"`
       */
      public fun clearButtonTap() {
        _builder.clearButtonTap()
      }
      /**
       * The main button tap action
       *
       * `name = "button_tap"`
       * @return Whether the buttonTap field is set.
       */
      public fun hasButtonTap(): kotlin.Boolean {
        return _builder.hasButtonTap()
      }

      /**
       * `name = "secondary_button_tap"`
       */
      public var secondaryButtonTap: ButtonWithWebview.ButtonWithWebviewPane.Actions.SecondaryButtonTapAction
        @JvmName("getSecondaryButtonTap")
        get() = _builder.getSecondaryButtonTap()
        @JvmName("setSecondaryButtonTap")
        set(value) {
          _builder.setSecondaryButtonTap(value)
        }
      /**
       * `name = "secondary_button_tap"`
       */
      public fun clearSecondaryButtonTap() {
        _builder.clearSecondaryButtonTap()
      }
      /**
       * `name = "secondary_button_tap"`
       * @return Whether the secondaryButtonTap field is set.
       */
      public fun hasSecondaryButtonTap(): kotlin.Boolean {
        return _builder.hasSecondaryButtonTap()
      }

      /**
       * `name = "button_disclaimer_tap"`
       */
      public var buttonDisclaimerTap: ButtonWithWebview.ButtonWithWebviewPane.Actions.ButtonDisclaimerTapAction
        @JvmName("getButtonDisclaimerTap")
        get() = _builder.getButtonDisclaimerTap()
        @JvmName("setButtonDisclaimerTap")
        set(value) {
          _builder.setButtonDisclaimerTap(value)
        }
      /**
       * `name = "button_disclaimer_tap"`
       */
      public fun clearButtonDisclaimerTap() {
        _builder.clearButtonDisclaimerTap()
      }
      /**
       * `name = "button_disclaimer_tap"`
       * @return Whether the buttonDisclaimerTap field is set.
       */
      public fun hasButtonDisclaimerTap(): kotlin.Boolean {
        return _builder.hasButtonDisclaimerTap()
      }

      /**
       * `name = "exit"`
       */
      public var exit: ButtonWithWebview.ButtonWithWebviewPane.Actions.ExitAction
        @JvmName("getExit")
        get() = _builder.getExit()
        @JvmName("setExit")
        set(value) {
          _builder.setExit(value)
        }
      /**
       * `name = "exit"`
       */
      public fun clearExit() {
        _builder.clearExit()
      }
      /**
       * `name = "exit"`
       * @return Whether the exit field is set.
       */
      public fun hasExit(): kotlin.Boolean {
        return _builder.hasExit()
      }

      /**
       * `name = "action"`
       */
      public
      // Resets the action oneof to its not-set case; fields outside that oneof are left as they
      // were.
      fun clearAction() {
        _builder.clearAction()
      }

      // Read live from the builder, so it reflects the last write to any member of the action
      // oneof; a block that assigns two of its members in turn ends with only the second one set.
      val actionCase:
          ButtonWithWebview.ButtonWithWebviewPane.Actions.ActionCase
        @JvmName("getActionCase")
        get() = _builder.getActionCase()
    }

    /**
     * ExitAction has no fields reachable through this Dsl; only _create and _build exist, and
     * exitAction calls them around an empty block.
     */
    public object ExitActionKt {
      @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
      @com.google.protobuf.kotlin.ProtoDslMarker
      public class Dsl private constructor(
        private val _builder: ButtonWithWebview.ButtonWithWebviewPane.Actions.ExitAction.Builder
      ) {
        public companion object {
          @kotlin.jvm.JvmSynthetic
          @kotlin.PublishedApi
          internal fun _create(builder: ButtonWithWebview.ButtonWithWebviewPane.Actions.ExitAction.Builder): Dsl = Dsl(builder)
        }

        @kotlin.jvm.JvmSynthetic
        @kotlin.PublishedApi
        internal fun _build(): ButtonWithWebview.ButtonWithWebviewPane.Actions.ExitAction = _builder.build()
      }
    }

    /**
     * Same empty shape as ExitActionKt, driven by buttonTapAction.
     */
    public object ButtonTapActionKt {
      @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
      @com.google.protobuf.kotlin.ProtoDslMarker
      public class Dsl private constructor(
        private val _builder: ButtonWithWebview.ButtonWithWebviewPane.Actions.ButtonTapAction.Builder
      ) {
        public companion object {
          @kotlin.jvm.JvmSynthetic
          @kotlin.PublishedApi
          internal fun _create(builder: ButtonWithWebview.ButtonWithWebviewPane.Actions.ButtonTapAction.Builder): Dsl = Dsl(builder)
        }

        @kotlin.jvm.JvmSynthetic
        @kotlin.PublishedApi
        internal fun _build(): ButtonWithWebview.ButtonWithWebviewPane.Actions.ButtonTapAction = _builder.build()
      }
    }

    /**
     * Same empty shape as ExitActionKt, driven by secondaryButtonTapAction.
     */
    public object SecondaryButtonTapActionKt {
      @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
      @com.google.protobuf.kotlin.ProtoDslMarker
      public class Dsl private constructor(
        private val _builder: ButtonWithWebview.ButtonWithWebviewPane.Actions.SecondaryButtonTapAction.Builder
      ) {
        public companion object {
          @kotlin.jvm.JvmSynthetic
          @kotlin.PublishedApi
          internal fun _create(builder: ButtonWithWebview.ButtonWithWebviewPane.Actions.SecondaryButtonTapAction.Builder): Dsl = Dsl(builder)
        }

        @kotlin.jvm.JvmSynthetic
        @kotlin.PublishedApi
        internal fun _build(): ButtonWithWebview.ButtonWithWebviewPane.Actions.SecondaryButtonTapAction = _builder.build()
      }
    }

    /**
     * Same empty shape as ExitActionKt, driven by buttonDisclaimerTapAction.
     */
    public object ButtonDisclaimerTapActionKt {
      @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
      @com.google.protobuf.kotlin.ProtoDslMarker
      public class Dsl private constructor(
        private val _builder: ButtonWithWebview.ButtonWithWebviewPane.Actions.ButtonDisclaimerTapAction.Builder
      ) {
        public companion object {
          @kotlin.jvm.JvmSynthetic
          @kotlin.PublishedApi
          internal fun _create(builder: ButtonWithWebview.ButtonWithWebviewPane.Actions.ButtonDisclaimerTapAction.Builder): Dsl = Dsl(builder)
        }

        @kotlin.jvm.JvmSynthetic
        @kotlin.PublishedApi
        internal fun _build(): ButtonWithWebview.ButtonWithWebviewPane.Actions.ButtonDisclaimerTapAction = _builder.build()
      }
    }
  }
}
