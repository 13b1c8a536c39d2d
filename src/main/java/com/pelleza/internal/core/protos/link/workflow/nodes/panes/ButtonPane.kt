/*
 * Wraps protobuf builders for ButtonPane, its Actions and Rendering messages, and Rendering's
 * Events in Kotlin DSL classes, so callers can write these messages as nested blocks. Each builder
 * function makes a fresh builder, wraps it in the matching Dsl through _create, runs the caller's
 * block against that Dsl, and returns the message produced by _build. Every Dsl holds one private
 * builder, and each property, has, clear and list operation passes straight through to it, so the
 * Dsl keeps no state of its own. The block always runs before _build, so the returned message
 * shows every write the block made and nothing after it.
 */
package com.pelleza.internal.core.protos.link.workflow.nodes.panes

/**
 * Kotlin DSL for building ButtonPane messages and their nested messages.
 */
@kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
public object ButtonPaneKt {
  /**
   * Starts a new Actions builder on every call, so two calls never share state. Inside the block,
   * assignments such as exit = exitAction {} go to that builder, and _build returns the result. A
   * block that sets nothing gives an Actions message with no field set and an actionCase that
   * reports no member of the 'action' oneof.
   */
  public fun actions(block: com.pelleza.internal.core.protos.link.workflow.nodes.panes.ButtonPaneKt.ActionsKt.Dsl.() -> Unit):
      Button.ButtonPane.Actions =
        com.pelleza.internal.core.protos.link.workflow.nodes.panes.ButtonPaneKt.ActionsKt.Dsl._create(Button.ButtonPane.Actions.newBuilder()).apply { block() }._build()
  /**
   * Works the same way as actions but for Rendering. The result can be stored in another message,
   * because protobuf messages returned by build are immutable. Later calls to rendering start from
   * an empty builder rather than from an earlier result.
   */
  public fun rendering(block: com.pelleza.internal.core.protos.link.workflow.nodes.panes.ButtonPaneKt.RenderingKt.Dsl.() -> Unit):
      Button.ButtonPane.Rendering =
        com.pelleza.internal.core.protos.link.workflow.nodes.panes.ButtonPaneKt.RenderingKt.Dsl._create(Button.ButtonPane.Rendering.newBuilder()).apply { block()
      }._build()

  /**
   * This Dsl exposes only _create and _build and no field accessors, so a block running on it
   * cannot change its builder. Code that needs ButtonPane fields has to set them through the Java
   * builder directly.
   */
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  public class Dsl private constructor(
    private val _builder: Button.ButtonPane.Builder
  ) {
    public companion object {
      /**
       * Keeps the builder it receives instead of a copy, so every write made through the Dsl lands
       * in the caller's builder, and the caller can still read it after the block returns.
       */
      public fun _create(builder: Button.ButtonPane.Builder): Dsl = Dsl(builder)
    }

    // PublishedApi lets public inline code call this internal function, and JvmSynthetic hides it
    // from Java callers. Each call to build produces a new message from the builder's current
    // state.
    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): Button.ButtonPane = _builder.build()
  }

  /**
   * Builders for Actions and for the message types of its fields, one entry function each.
   */
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  public object ActionsKt {
    /**
     * The ButtonDisclaimerTapAction Dsl has no setters, so the block can set nothing, and the call
     * returns the same value as ButtonDisclaimerTapAction.newBuilder().build(). It is mainly
     * useful as the value assigned to buttonDisclaimerTap inside an actions block.
     */
    public fun buttonDisclaimerTapAction(block: com.pelleza.internal.core.protos.link.workflow.nodes.panes.ButtonPaneKt.ActionsKt.ButtonDisclaimerTapActionKt.Dsl.() -> Unit):
        Button.ButtonPane.Actions.ButtonDisclaimerTapAction =
          com.pelleza.internal.core.protos.link.workflow.nodes.panes.ButtonPaneKt.ActionsKt.ButtonDisclaimerTapActionKt.Dsl._create(Button.ButtonPane.Actions.ButtonDisclaimerTapAction.newBuilder()).apply { block() }._build()
    public fun buttonTapAction(block: com.pelleza.internal.core.protos.link.workflow.nodes.panes.ButtonPaneKt.ActionsKt.ButtonTapActionKt.Dsl.() -> Unit):
        Button.ButtonPane.Actions.ButtonTapAction =
          com.pelleza.internal.core.protos.link.workflow.nodes.panes.ButtonPaneKt.ActionsKt.ButtonTapActionKt.Dsl._create(Button.ButtonPane.Actions.ButtonTapAction.newBuilder()).apply { block() }._build()
    /**
     * Like the other action functions, this returns an ExitAction with no fields set, because its
     * Dsl has no field accessors. Assigning it to exit still marks exit as present, so hasExit
     * returns true.
     */
    public fun exitAction(block: com.pelleza.internal.core.protos.link.workflow.nodes.panes.ButtonPaneKt.ActionsKt.ExitActionKt.Dsl.() -> Unit):
        Button.ButtonPane.Actions.ExitAction =
          com.pelleza.internal.core.protos.link.workflow.nodes.panes.ButtonPaneKt.ActionsKt.ExitActionKt.Dsl._create(Button.ButtonPane.Actions.ExitAction.newBuilder()).apply { block() }._build()
    public fun secondaryButtonTapAction(block: com.pelleza.internal.core.protos.link.workflow.nodes.panes.ButtonPaneKt.ActionsKt.SecondaryButtonTapActionKt.Dsl.() -> Unit):
        Button.ButtonPane.Actions.SecondaryButtonTapAction =
          com.pelleza.internal.core.protos.link.workflow.nodes.panes.ButtonPaneKt.ActionsKt.SecondaryButtonTapActionKt.Dsl._create(Button.ButtonPane.Actions.SecondaryButtonTapAction.newBuilder()).apply { block() }._build()
    public fun tertiaryButtonTapAction(block: com.pelleza.internal.core.protos.link.workflow.nodes.panes.ButtonPaneKt.ActionsKt.TertiaryButtonTapActionKt.Dsl.() -> Unit):
        Button.ButtonPane.Actions.TertiaryButtonTapAction =
          com.pelleza.internal.core.protos.link.workflow.nodes.panes.ButtonPaneKt.ActionsKt.TertiaryButtonTapActionKt.Dsl._create(Button.ButtonPane.Actions.TertiaryButtonTapAction.newBuilder()).apply { block() }._build()

    /**
     * Because of ProtoDslMarker, a nested block such as exitAction { } cannot implicitly reach
     * this Dsl's members through the outer receiver. That stops a write in the inner block from
     * landing on the wrong builder by accident.
     */
    @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
    @com.google.protobuf.kotlin.ProtoDslMarker
    public class Dsl private constructor(
      private val _builder: Button.ButtonPane.Actions.Builder
    ) {
      public companion object {
        public fun _create(builder: Button.ButtonPane.Actions.Builder): Dsl = Dsl(builder)
      }

      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _build(): Button.ButtonPane.Actions = _builder.build()

       // Reading this property when exit has never been set gives the default ExitAction instance,
       // not null, so use hasExit to tell "unset" from "set to an empty action". Kotlin's non-null
       // type means null cannot be assigned.
       public var exit: Button.ButtonPane.Actions.ExitAction
        @JvmName("getExit")
        get() = _builder.getExit()
        @JvmName("setExit")
        set(value) {
          _builder.setExit(value)
        }
      // After this call hasExit returns false, and reading exit gives the default instance again.
      public fun clearExit() {
        _builder.clearExit()
      }
      public fun hasExit(): kotlin.Boolean {
        return _builder.hasExit()
      }

       // Follows the same get, set, has and clear pattern as exit. The getter returns the default
       // ButtonTapAction when the field is unset.
       public var buttonTap: Button.ButtonPane.Actions.ButtonTapAction
        @JvmName("getButtonTap")
        get() = _builder.getButtonTap()
        @JvmName("setButtonTap")
        set(value) {
          _builder.setButtonTap(value)
        }
      public fun clearButtonTap() {
        _builder.clearButtonTap()
      }
      public fun hasButtonTap(): kotlin.Boolean {
        return _builder.hasButtonTap()
      }

       // Same pattern as exit. The Kotlin name buttonDisclaimerTap maps onto the builder's
       // getButtonDisclaimerTap and setButtonDisclaimerTap through the JvmName annotations.
       public var buttonDisclaimerTap: Button.ButtonPane.Actions.ButtonDisclaimerTapAction
        @JvmName("getButtonDisclaimerTap")
        get() = _builder.getButtonDisclaimerTap()
        @JvmName("setButtonDisclaimerTap")
        set(value) {
          _builder.setButtonDisclaimerTap(value)
        }
      public fun clearButtonDisclaimerTap() {
        _builder.clearButtonDisclaimerTap()
      }
      public fun hasButtonDisclaimerTap(): kotlin.Boolean {
        return _builder.hasButtonDisclaimerTap()
      }

       // Same pattern as exit. hasSecondaryButtonTap is the only reliable presence check, because
       // the getter never returns null.
       public var secondaryButtonTap: Button.ButtonPane.Actions.SecondaryButtonTapAction
        @JvmName("getSecondaryButtonTap")
        get() = _builder.getSecondaryButtonTap()
        @JvmName("setSecondaryButtonTap")
        set(value) {
          _builder.setSecondaryButtonTap(value)
        }
      public fun clearSecondaryButtonTap() {
        _builder.clearSecondaryButtonTap()
      }
      public fun hasSecondaryButtonTap(): kotlin.Boolean {
        return _builder.hasSecondaryButtonTap()
      }

       // Same pattern as exit, for the tertiary tap action.
       public var tertiaryButtonTap: Button.ButtonPane.Actions.TertiaryButtonTapAction
        @JvmName("getTertiaryButtonTap")
        get() = _builder.getTertiaryButtonTap()
        @JvmName("setTertiaryButtonTap")
        set(value) {
          _builder.setTertiaryButtonTap(value)
        }
      public fun clearTertiaryButtonTap() {
        _builder.clearTertiaryButtonTap()
      }
      public fun hasTertiaryButtonTap(): kotlin.Boolean {
        return _builder.hasTertiaryButtonTap()
      }
      // Reports which member of the 'action' oneof is currently set, read live from the builder on
      // every access. After a clearAction call it reports the not-set case.
      public val actionCase: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Button.ButtonPane.Actions.ActionCase
        @JvmName("getActionCase")
        get() = _builder.getActionCase()
      /**
       * Clears the value of the 'action' oneof
       */
      public fun clearAction() {
         // Follows protobuf's oneof rule: it clears whichever member is set, so afterwards
         // actionCase returns the not-set case.
         _builder.clearAction()
      }
    }

    /**
     * Wraps an empty message type, so its Dsl only creates and builds.
     */
    @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
    public object ButtonTapActionKt {
      @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
      @com.google.protobuf.kotlin.ProtoDslMarker
      public class Dsl private constructor(
        private val _builder: Button.ButtonPane.Actions.ButtonTapAction.Builder
      ) {
        public companion object {
          public fun _create(builder: Button.ButtonPane.Actions.ButtonTapAction.Builder): Dsl
              = Dsl(builder)
        }

        @kotlin.jvm.JvmSynthetic
        @kotlin.PublishedApi
        internal fun _build(): Button.ButtonPane.Actions.ButtonTapAction = _builder.build()

      }
    }

    /**
     * Same shape as ButtonTapActionKt: creation and build only, with no field accessors.
     */
    @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
    public object ButtonDisclaimerTapActionKt {
      @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
      @com.google.protobuf.kotlin.ProtoDslMarker
      public class Dsl private constructor(
        private val _builder: Button.ButtonPane.Actions.ButtonDisclaimerTapAction.Builder
      ) {
        public companion object {
          public fun _create(builder: Button.ButtonPane.Actions.ButtonDisclaimerTapAction.Builder): Dsl
              = Dsl(builder)
        }

        @kotlin.jvm.JvmSynthetic
        @kotlin.PublishedApi
        internal fun _build(): Button.ButtonPane.Actions.ButtonDisclaimerTapAction = _builder.build()

      }
    }

    /**
     * Same shape as ButtonTapActionKt, for SecondaryButtonTapAction.
     */
    @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
    public object SecondaryButtonTapActionKt {
      @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
      @com.google.protobuf.kotlin.ProtoDslMarker
      public class Dsl private constructor(
        private val _builder: Button.ButtonPane.Actions.SecondaryButtonTapAction.Builder
      ) {
        public companion object {
          public fun _create(builder: Button.ButtonPane.Actions.SecondaryButtonTapAction.Builder): Dsl
              = Dsl(builder)
        }

        @kotlin.jvm.JvmSynthetic
        @kotlin.PublishedApi
        internal fun _build(): Button.ButtonPane.Actions.SecondaryButtonTapAction = _builder.build()

      }
    }

    /**
     * Same shape as ButtonTapActionKt, for TertiaryButtonTapAction.
     */
    @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
    public object TertiaryButtonTapActionKt {
      @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
      @com.google.protobuf.kotlin.ProtoDslMarker
      public class Dsl private constructor(
        private val _builder: Button.ButtonPane.Actions.TertiaryButtonTapAction.Builder
      ) {
        public companion object {
          public fun _create(builder: Button.ButtonPane.Actions.TertiaryButtonTapAction.Builder): Dsl
              = Dsl(builder)
        }

        @kotlin.jvm.JvmSynthetic
        @kotlin.PublishedApi
        internal fun _build(): Button.ButtonPane.Actions.TertiaryButtonTapAction = _builder.build()

      }
    }

    /**
     * Same shape as ButtonTapActionKt, for ExitAction.
     */
    @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
    public object ExitActionKt {
      @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
      @com.google.protobuf.kotlin.ProtoDslMarker
      public class Dsl private constructor(
        private val _builder: Button.ButtonPane.Actions.ExitAction.Builder
      ) {
        public companion object {
          public fun _create(builder: Button.ButtonPane.Actions.ExitAction.Builder): Dsl = Dsl(builder)
        }

        @kotlin.jvm.JvmSynthetic
        @kotlin.PublishedApi
        internal fun _build(): Button.ButtonPane.Actions.ExitAction = _builder.build()

      }
    }
  }

  /**
   * Builders for Rendering and its nested Events message.
   */
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  public object RenderingKt {
    /**
     * Gives Events a fresh builder on each call, runs the block, then builds. A typical use sits
     * inside a rendering block as events = events { onAppear += e }. The DSL marker means the
     * inner block cannot set Rendering fields implicitly.
     */
    public fun events(block: com.pelleza.internal.core.protos.link.workflow.nodes.panes.ButtonPaneKt.RenderingKt.EventsKt.Dsl.() -> Unit):
        Button.ButtonPane.Rendering.Events =
          com.pelleza.internal.core.protos.link.workflow.nodes.panes.ButtonPaneKt.RenderingKt.EventsKt.Dsl._create(Button.ButtonPane.Rendering.Events.newBuilder()).apply { block() }._build()

    /**
     * Every field below follows one pattern. The getter returns the builder's value, which is the
     * default instance when the field is unset; the setter replaces that value; has reports
     * presence; and clear resets the field to unset.
     */
    @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
    @com.google.protobuf.kotlin.ProtoDslMarker
    public class Dsl private constructor(
      private val _builder: Button.ButtonPane.Rendering.Builder
    ) {
      public companion object {
        public fun _create(builder: Button.ButtonPane.Rendering.Builder): Dsl = Dsl(builder)
      }

      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _build(): Button.ButtonPane.Rendering = _builder.build()

       // This field and content use different message types, AttributedLocalizedString and
       // LocalizedString. The code here does not link them, so setting one does not touch the
       // other.
       public var attributedContent: Common.AttributedLocalizedString
        @JvmName("getAttributedContent")
        get() = _builder.getAttributedContent()
        @JvmName("setAttributedContent")
        set(value) {
          _builder.setAttributedContent(value)
        }
      public fun clearAttributedContent() {
        _builder.clearAttributedContent()
      }
      public fun hasAttributedContent(): kotlin.Boolean {
        return _builder.hasAttributedContent()
      }

       public var content: Common.LocalizedString
        @JvmName("getContent")
        get() = _builder.getContent()
        @JvmName("setContent")
        set(value) {
          _builder.setContent(value)
        }
      public fun clearContent() {
        _builder.clearContent()
      }
      public fun hasContent(): kotlin.Boolean {
        return _builder.hasContent()
      }

       // Reading button before it is set gives the default ButtonContent. Check hasButton before
       // treating the value as configured.
       public var button: Common.ButtonContent
        @JvmName("getButton")
        get() = _builder.getButton()
        @JvmName("setButton")
        set(value) {
          _builder.setButton(value)
        }
      public fun clearButton() {
        _builder.clearButton()
      }
      public fun hasButton(): kotlin.Boolean {
        return _builder.hasButton()
      }

       // This field and buttonDisclaimerText are separate builder fields of different types,
       // HyperlinkContent and AttributedLocalizedString, and each has its own presence flag.
       public var buttonDisclaimer: Common.HyperlinkContent
        @JvmName("getButtonDisclaimer")
        get() = _builder.getButtonDisclaimer()
        @JvmName("setButtonDisclaimer")
        set(value) {
          _builder.setButtonDisclaimer(value)
        }
      public fun clearButtonDisclaimer() {
        _builder.clearButtonDisclaimer()
      }
      public fun hasButtonDisclaimer(): kotlin.Boolean {
        return _builder.hasButtonDisclaimer()
      }

       // Here the getter is named through the @get:JvmName use-site target instead of an
       // annotation on the accessor. The JVM name is getButtonDisclaimerText either way, so Java
       // callers see no difference.
       @get:JvmName("getButtonDisclaimerText")
       public var buttonDisclaimerText: Common.AttributedLocalizedString
        get(): Common.AttributedLocalizedString {
          return _builder.getButtonDisclaimerText()
        }
        @JvmName("setButtonDisclaimerText")
        set(value) {
          _builder.setButtonDisclaimerText(value)
        }
      public fun clearButtonDisclaimerText() {
        _builder.clearButtonDisclaimerText()
      }
      public fun hasButtonDisclaimerText(): kotlin.Boolean {
        return _builder.hasButtonDisclaimerText()
      }

       public var secondaryButton: Common.ButtonContent
        @JvmName("getSecondaryButton")
        get() = _builder.getSecondaryButton()
        @JvmName("setSecondaryButton")
        set(value) {
          _builder.setSecondaryButton(value)
        }
      public fun clearSecondaryButton() {
        _builder.clearSecondaryButton()
      }
      public fun hasSecondaryButton(): kotlin.Boolean {
        return _builder.hasSecondaryButton()
      }

       public var header: Common.LocalizedString
        @JvmName("getHeader")
        get() = _builder.getHeader()
        @JvmName("setHeader")
        set(value) {
          _builder.setHeader(value)
        }
      public fun clearHeader() {
        _builder.clearHeader()
      }
      public fun hasHeader(): kotlin.Boolean {
        return _builder.hasHeader()
      }

       // Holds a RenderedAssetAppearance. Its presence, as reported by hasHeaderAsset, is tracked
       // apart from headerAssetCaption, so either can be set without the other.
       public var headerAsset: Common.RenderedAssetAppearance
        @JvmName("getHeaderAsset")
        get() = _builder.getHeaderAsset()
        @JvmName("setHeaderAsset")
        set(value) {
          _builder.setHeaderAsset(value)
        }
      public fun clearHeaderAsset() {
        _builder.clearHeaderAsset()
      }
      public fun hasHeaderAsset(): kotlin.Boolean {
        return _builder.hasHeaderAsset()
      }

       public var headerAssetCaption: Common.LocalizedString
        @JvmName("getHeaderAssetCaption")
        get() = _builder.getHeaderAssetCaption()
        @JvmName("setHeaderAssetCaption")
        set(value) {
          _builder.setHeaderAssetCaption(value)
        }
      public fun clearHeaderAssetCaption() {
        _builder.clearHeaderAssetCaption()
      }
      public fun hasHeaderAssetCaption(): kotlin.Boolean {
        return _builder.hasHeaderAssetCaption()
      }

       public var institution: Common.RenderedInstitution
        @JvmName("getInstitution")
        get() = _builder.getInstitution()
        @JvmName("setInstitution")
        set(value) {
          _builder.setInstitution(value)
        }
      public fun clearInstitution() {
        _builder.clearInstitution()
      }
      public fun hasInstitution(): kotlin.Boolean {
        return _builder.hasInstitution()
      }

       public var tertiaryButton: Common.ButtonContent
        @JvmName("getTertiaryButton")
        get() = _builder.getTertiaryButton()
        @JvmName("setTertiaryButton")
        set(value) {
          _builder.setTertiaryButton(value)
        }
      public fun clearTertiaryButton() {
        _builder.clearTertiaryButton()
      }
      public fun hasTertiaryButton(): kotlin.Boolean {
        return _builder.hasTertiaryButton()
      }

       public var paneHeader: Common.PaneHeader
        @JvmName("getPaneHeader")
        get() = _builder.getPaneHeader()
        @JvmName("setPaneHeader")
        set(value) {
          _builder.setPaneHeader(value)
        }
      public fun clearPaneHeader() {
        _builder.clearPaneHeader()
      }
      public fun hasPaneHeader(): kotlin.Boolean {
        return _builder.hasPaneHeader()
      }

       // Takes a finished Events message, usually built with RenderingKt.events. Changing that
       // Events builder later does not change the value stored here, because the stored value is
       // an immutable built message.
       public var events: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Button.ButtonPane.Rendering.Events
        @JvmName("getEvents")
        get() = _builder.getEvents()
        @JvmName("setEvents")
        set(value) {
          _builder.setEvents(value)
        }
      public fun clearEvents() {
        _builder.clearEvents()
      }
      public fun hasEvents(): kotlin.Boolean {
        return _builder.hasEvents()
      }
    }

    @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
    public object EventsKt {
      /**
       * Besides three single-event fields, this Dsl has one repeated field, onAppear, handled
       * through DslList extension functions declared in this class. Those functions can only be
       * called inside an events block.
       */
      @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
      @com.google.protobuf.kotlin.ProtoDslMarker
      public class Dsl private constructor(
        private val _builder: Button.ButtonPane.Rendering.Events.Builder
      ) {
        public companion object {
          public fun _create(builder: Button.ButtonPane.Rendering.Events.Builder): Dsl = Dsl(builder)
        }

        @kotlin.jvm.JvmSynthetic
        @kotlin.PublishedApi
        internal fun _build(): Button.ButtonPane.Rendering.Events = _builder.build()

        /**
         * An uninstantiable, behaviorless type to represent the field in
         * generics.
         */
        @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
        public class OnAppearProxy private constructor() : com.google.protobuf.kotlin.DslProxy()
         /**
          * Each read wraps the builder's current onAppear list in a new DslList view. Because the
          * extension functions below are scoped to this Dsl, onAppear += e ends up calling
          * _builder.addOnAppear, and the view itself is never written to.
          */
         public val onAppear: com.google.protobuf.kotlin.DslList<Common.SDKEvent, OnAppearProxy>
          @kotlin.jvm.JvmSynthetic
          get() = com.google.protobuf.kotlin.DslList(
            _builder.getOnAppearList()
          )
        /**
         * The proxy type parameter ties this add to onAppear alone. The JvmName gives it a
         * distinct JVM signature, because all DslList extensions erase to the same parameter
         * types.
         */
        @kotlin.jvm.JvmSynthetic
        @kotlin.jvm.JvmName("addOnAppear")
        public fun com.google.protobuf.kotlin.DslList<Common.SDKEvent, OnAppearProxy>.add(value: Common.SDKEvent) {
           _builder.addOnAppear(value)
        }
        /**
         * Lets onAppear += event append one event to the end of the list. For example, on an empty
         * list, += a then += b gives [a, b].
         */
        @kotlin.jvm.JvmSynthetic
        @kotlin.jvm.JvmName("plusAssignOnAppear")
        public inline operator fun com.google.protobuf.kotlin.DslList<Common.SDKEvent, OnAppearProxy>.plusAssign(value: Common.SDKEvent) {
          add(value)
        }
        /**
         * Appends every element of values in iteration order, leaving existing entries in place.
         * An empty iterable leaves the list unchanged.
         */
        @kotlin.jvm.JvmSynthetic
        @kotlin.jvm.JvmName("addAllOnAppear")
        public fun com.google.protobuf.kotlin.DslList<Common.SDKEvent, OnAppearProxy>.addAll(values: kotlin.collections.Iterable<Common.SDKEvent>) {
           _builder.addAllOnAppear(values)
        }
        /**
         * This overload is chosen when the right-hand side is an Iterable. Starting from [a],
         * onAppear += listOf(b, c) gives [a, b, c].
         */
        @kotlin.jvm.JvmSynthetic
        @kotlin.jvm.JvmName("plusAssignAllOnAppear")
        @Suppress("NOTHING_TO_INLINE")
        public inline operator fun com.google.protobuf.kotlin.DslList<Common.SDKEvent, OnAppearProxy>.plusAssign(values: kotlin.collections.Iterable<Common.SDKEvent>) {
          addAll(values)
        }
        /**
         * Replaces the entry at index without changing the list's size. With [a, b, c],
         * onAppear[0] = d gives [d, b, c]. An index outside 0 until size fails, because protobuf
         * repeated fields throw IndexOutOfBoundsException.
         */
        @kotlin.jvm.JvmSynthetic
        @kotlin.jvm.JvmName("setOnAppear")
        public operator fun com.google.protobuf.kotlin.DslList<Common.SDKEvent, OnAppearProxy>.set(index: kotlin.Int, value: Common.SDKEvent) {
          _builder.setOnAppear(index, value)
        }
        /**
         * Removes every onAppear entry, so a later += starts again at index 0.
         */
        @kotlin.jvm.JvmSynthetic
        @kotlin.jvm.JvmName("clearOnAppear")
        public fun com.google.protobuf.kotlin.DslList<Common.SDKEvent, OnAppearProxy>.clear() {
          _builder.clearOnAppear()
        }

         /**
          * A single SDKEvent, not a list. The getter returns the default SDKEvent when the field
          * is unset, so hasOnButtonTap is the way to check whether it was set.
          */
         public var onButtonTap: Common.SDKEvent
          @JvmName("getOnButtonTap")
          get() = _builder.getOnButtonTap()
          @JvmName("setOnButtonTap")
          set(value) {
            _builder.setOnButtonTap(value)
          }
        public fun clearOnButtonTap() {
          _builder.clearOnButtonTap()
        }
        public fun hasOnButtonTap(): kotlin.Boolean {
          return _builder.hasOnButtonTap()
        }

         /**
          * Same get, set, has and clear pattern as onButtonTap, with its own presence flag.
          */
         public var onSecondaryButtonTap: Common.SDKEvent
          @JvmName("getOnSecondaryButtonTap")
          get() = _builder.getOnSecondaryButtonTap()
          @JvmName("setOnSecondaryButtonTap")
          set(value) {
            _builder.setOnSecondaryButtonTap(value)
          }
        public fun clearOnSecondaryButtonTap() {
          _builder.clearOnSecondaryButtonTap()
        }
        public fun hasOnSecondaryButtonTap(): kotlin.Boolean {
          return _builder.hasOnSecondaryButtonTap()
        }

         /**
          * Same pattern as onButtonTap. Clearing it has no effect on the other two tap events or
          * on onAppear.
          */
         public var onTertiaryButtonTap: Common.SDKEvent
          @JvmName("getOnTertiaryButtonTap")
          get() = _builder.getOnTertiaryButtonTap()
          @JvmName("setOnTertiaryButtonTap")
          set(value) {
            _builder.setOnTertiaryButtonTap(value)
          }
        public fun clearOnTertiaryButtonTap() {
          _builder.clearOnTertiaryButtonTap()
        }
        public fun hasOnTertiaryButtonTap(): kotlin.Boolean {
          return _builder.hasOnTertiaryButtonTap()
        }
      }
    }
  }
}
