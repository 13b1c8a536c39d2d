/*
 * Builds UserInputPane protobuf messages and their nested Actions, SubmitAction.Response,
 * Rendering, Prompt and Events messages through Kotlin DSL blocks. Each inline factory, such as
 * actions or rendering, makes a fresh builder, wraps it in that message's Dsl through _create,
 * runs the caller's block against it and returns the result of _build. No Dsl keeps any state of
 * its own: every property read, write, clear or has call goes straight to the one builder it
 * wraps, so a read inside the block sees every earlier write. Repeated fields appear as DslList
 * read views, and their add, +=, set and clear extensions write back into the builder. Nested
 * messages are built by calling their own factory and assigning the result, as in exit =
 * exitAction { }.
 */
package com.pelleza.internal.core.protos.link.workflow.nodes.panes

public object UserInputPaneKt {
  /**
   * Groups the Actions Dsl with the factories for the four action message types that its
   * properties accept.
   */
  public object ActionsKt {
    /**
     * Wraps one Actions.Builder. The constructor is private, so instances come only from _create,
     * and each builder belongs to the single factory call that made it. ProtoDslMarker turns this
     * into a DSL marker scope: inside a block such as submitAction { } nested within actions { },
     * this outer Dsl's members cannot be reached implicitly. That keeps an assignment from landing
     * on the wrong builder.
     */
    @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
    @com.google.protobuf.kotlin.ProtoDslMarker
    public class Dsl private constructor(
      private val _builder: UserInput.UserInputPane.Actions.Builder
    ) {
      public companion object {
        /**
         * PublishedApi lets the public inline factories reach this internal function, because
         * their bodies are copied into callers. JvmSynthetic hides it from Java callers.
         */
        @kotlin.jvm.JvmSynthetic
        @kotlin.PublishedApi
        internal fun _create(builder: UserInput.UserInputPane.Actions.Builder): Dsl =
          Dsl(builder)
      }

      /**
       * The factory calls this once, after the block returns, so the message carries the last
       * value written to each field.
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _build(): UserInput.UserInputPane.Actions =
          _builder.build()

      /**
       * Reading an unset message field returns its default instance, not null, so hasExit is the
       * only way to tell an absent exit from an empty one. Assigning any ExitAction, even an empty
       * one, makes hasExit true.
       */
      public var exit: UserInput.UserInputPane.Actions.ExitAction
        @JvmName("getExit")
        get() = _builder.getExit()
        @JvmName("setExit")
        set(value) {
          _builder.setExit(value)
        }
      public fun clearExit() {
        _builder.clearExit()
      }
      /**
       * @return Whether the exit field is set.
       */
      public fun hasExit(): kotlin.Boolean {
        return _builder.hasExit()
      }

      /**
       * Follows the same presence rule as exit: while submit is unset, the getter returns a
       * default SubmitAction with no responses.
       */
      public var submit: UserInput.UserInputPane.Actions.SubmitAction
        @JvmName("getSubmit")
        get() = _builder.getSubmit()
        @JvmName("setSubmit")
        set(value) {
          _builder.setSubmit(value)
        }
      public fun clearSubmit() {
        _builder.clearSubmit()
      }
      /**
       * @return Whether the submit field is set.
       */
      public fun hasSubmit(): kotlin.Boolean {
        return _builder.hasSubmit()
      }

      /**
       * Like the other action properties, this reads as a default instance until set, so check
       * hasSecondaryButtonTap or actionCase before relying on it.
       */
      public var secondaryButtonTap: UserInput.UserInputPane.Actions.SecondaryButtonTapAction
        @JvmName("getSecondaryButtonTap")
        get() = _builder.getSecondaryButtonTap()
        @JvmName("setSecondaryButtonTap")
        set(value) {
          _builder.setSecondaryButtonTap(value)
        }
      public fun clearSecondaryButtonTap() {
        _builder.clearSecondaryButtonTap()
      }
      /**
       * @return Whether the secondaryButtonTap field is set.
       */
      public fun hasSecondaryButtonTap(): kotlin.Boolean {
        return _builder.hasSecondaryButtonTap()
      }

      public var buttonDisclaimerTap: UserInput.UserInputPane.Actions.ButtonDisclaimerTapAction
        @JvmName("getButtonDisclaimerTap")
        get() = _builder.getButtonDisclaimerTap()
        @JvmName("setButtonDisclaimerTap")
        set(value) {
          _builder.setButtonDisclaimerTap(value)
        }
      public fun clearButtonDisclaimerTap() {
        _builder.clearButtonDisclaimerTap()
      }
      /**
       * @return Whether the buttonDisclaimerTap field is set.
       */
      public fun hasButtonDisclaimerTap(): kotlin.Boolean {
        return _builder.hasButtonDisclaimerTap()
      }

      /**
       * Reads the case live from the builder and reports which member of the action oneof it
       * currently holds. After clearAction, it reports the not-set case.
       */
      public val actionCase: UserInput.UserInputPane.Actions.ActionCase
        @JvmName("getActionCase")
        get() = _builder.getActionCase()

      /**
       * Resets whichever member of the action oneof is set. The caller does not need to know which
       * member was chosen, unlike with the per-field clear functions.
       */
      public fun clearAction() {
        _builder.clearAction()
      }
    }

    /**
     * Holds the SubmitAction Dsl, the nested Response Dsl and the response factory.
     */
    public object SubmitActionKt {
      @OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
      @com.google.protobuf.kotlin.ProtoDslMarker
      public class Dsl private constructor(
        private val _builder: UserInput.UserInputPane.Actions.SubmitAction.Builder
      ) {
        public companion object {
          @kotlin.jvm.JvmSynthetic
          @kotlin.PublishedApi
          internal fun _create(builder: UserInput.UserInputPane.Actions.SubmitAction.Builder): Dsl =
            Dsl(builder)
        }

        @kotlin.jvm.JvmSynthetic
        @kotlin.PublishedApi
        internal fun _build(): UserInput.UserInputPane.Actions.SubmitAction =
            _builder.build()

         /**
          * Each read wraps the builder's current response list in a new DslList, which acts only
          * as a read view. Appending or replacing goes through the extension functions below, and
          * those call the builder directly. The ResponsesProxy type argument ties those extensions
          * to this list alone, and the JvmName annotations keep their JVM names distinct after the
          * type argument is erased.
          */
         public val responses: com.google.protobuf.kotlin.DslList <UserInput.UserInputPane.Actions.SubmitAction.Response, ResponsesProxy>
           @kotlin.jvm.JvmSynthetic
           get() = com.google.protobuf.kotlin.DslList(
             _builder.getResponsesList()
           )
        /**
         * @param value The responses to add.
         */
        @kotlin.jvm.JvmSynthetic
        @kotlin.jvm.JvmName("addResponses")
        public fun com.google.protobuf.kotlin.DslList <UserInput.UserInputPane.Actions.SubmitAction.Response, ResponsesProxy>.add(value: UserInput.UserInputPane.Actions.SubmitAction.Response) {
          // Appends after any existing responses. The order of calls becomes the order in the
          // built message, and duplicates stay as separate entries.
          _builder.addResponses(value)
        }
        /**
         * @param value The responses to add.
         */
        @kotlin.jvm.JvmSynthetic
        @kotlin.jvm.JvmName("plusAssignResponses")
        @Suppress("NOTHING_TO_INLINE")
        public inline operator fun com.google.protobuf.kotlin.DslList <UserInput.UserInputPane.Actions.SubmitAction.Response, ResponsesProxy>.plusAssign(value: UserInput.UserInputPane.Actions.SubmitAction.Response) {
          // Code such as responses += r turns into a call to the add above. Because the body is
          // inlined, the extra call disappears, which is why the inline warning is suppressed.
          add(value)
        }
        /**
         * @param values The responses to add.
         */
        @kotlin.jvm.JvmSynthetic
        @kotlin.jvm.JvmName("addAllResponses")
        public fun com.google.protobuf.kotlin.DslList<UserInput.UserInputPane.Actions.SubmitAction.Response, ResponsesProxy>.addAll(values: kotlin.collections.Iterable<UserInput.UserInputPane.Actions.SubmitAction.Response>) {
          // Appends every element of values in iteration order, and an empty iterable leaves the
          // list unchanged. For example, with [a] present, addAll(listOf(b, c)) gives [a, b, c].
          _builder.addAllResponses(values)
        }
        /**
         * @param values The responses to add.
         */
        @kotlin.jvm.JvmSynthetic
        @kotlin.jvm.JvmName("plusAssignAllResponses")
        @Suppress("NOTHING_TO_INLINE")
        public inline operator fun com.google.protobuf.kotlin.DslList<UserInput.UserInputPane.Actions.SubmitAction.Response, ResponsesProxy>.plusAssign(values: kotlin.collections.Iterable<UserInput.UserInputPane.Actions.SubmitAction.Response>) {
          // Kotlin picks this overload when the right side of += is an Iterable, so responses +=
          // listOf(b, c) appends both without a loop.
          addAll(values)
        }
        /**
         * @param index The index to set the value at.
         * @param value The responses to set.
         */
        @kotlin.jvm.JvmSynthetic
        @kotlin.jvm.JvmName("setResponses")
        public operator fun com.google.protobuf.kotlin.DslList <UserInput.UserInputPane.Actions.SubmitAction.Response, ResponsesProxy>.set(index: kotlin.Int, value: UserInput.UserInputPane.Actions.SubmitAction.Response) {
          // Replaces an existing element in place. An index outside 0 until size fails rather than
          // growing the list. For example, with [a, b], responses[1] = c gives [a, c].
          _builder.setResponses(index, value)
        }
        @kotlin.jvm.JvmSynthetic
        @kotlin.jvm.JvmName("clearResponses")
        public fun com.google.protobuf.kotlin.DslList <UserInput.UserInputPane.Actions.SubmitAction.Response, ResponsesProxy>.clear() {
          // Empties only the responses list; every other field in the builder keeps its value.
          _builder.clearResponses()
        }

        /**
         * Exists only as a type argument that marks a DslList as the responses list. Its private
         * constructor means it is never instantiated.
         */
        public class ResponsesProxy private constructor() : com.google.protobuf.kotlin.DslProxy()
      }

      public object ResponseKt {
        @OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
        @com.google.protobuf.kotlin.ProtoDslMarker
        public class Dsl private constructor(
          private val _builder: UserInput.UserInputPane.Actions.SubmitAction.Response.Builder
        ) {
          public companion object {
            @kotlin.jvm.JvmSynthetic
            @kotlin.PublishedApi
            internal fun _create(builder: UserInput.UserInputPane.Actions.SubmitAction.Response.Builder): Dsl =
              Dsl(builder)
          }

          @kotlin.jvm.JvmSynthetic
          @kotlin.PublishedApi
          internal fun _build(): UserInput.UserInputPane.Actions.SubmitAction.Response =
              _builder.build()

          /**
           * This string field has no has function. When unset, the getter returns the field's
           * default rather than null, so an unset id cannot be told apart from one set to that
           * default.
           */
          public var inputId: kotlin.String
            @JvmName("getInputId")
            get() = _builder.getInputId()
            @JvmName("setInputId")
            set(value) {
              _builder.setInputId(value)
            }
          /**
           * Resets inputId to its default, and the built Response then carries no explicit id.
           */
          public fun clearInputId() {
            _builder.clearInputId()
          }

          /**
           * The backticks let the property keep the field's name. Inside the setter, the parameter
           * also named value refers to the new string, not to this property.
           */
          public var `value`: kotlin.String
            @JvmName("getValue")
            get() = _builder.getValue()
            @JvmName("setValue")
            set(value) {
              _builder.setValue(value)
            }
          /**
           * Resets value to its default, separately from inputId.
           */
          public fun clearValue() {
            _builder.clearValue()
          }
        }
      }

      /**
       * Each call starts from a new builder, so nothing from an earlier response carries over. The
       * result is meant for the SubmitAction list, as in responses += response { }.
       */
      public inline fun response(block: ResponseKt.Dsl.() -> kotlin.Unit): UserInput.UserInputPane.Actions.SubmitAction.Response =
        ResponseKt.Dsl._create(UserInput.UserInputPane.Actions.SubmitAction.Response.newBuilder()).apply { block() }._build()
    }
    /**
     * Returns a SubmitAction holding the responses the block added, in the order they were added.
     * An empty block yields an empty list.
     */
    public inline fun submitAction(block: SubmitActionKt.Dsl.() -> kotlin.Unit): UserInput.UserInputPane.Actions.SubmitAction =
      SubmitActionKt.Dsl._create(UserInput.UserInputPane.Actions.SubmitAction.newBuilder()).apply { block() }._build()

    public object ExitActionKt {
      @OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
      @com.google.protobuf.kotlin.ProtoDslMarker
      public class Dsl private constructor(
        private val _builder: UserInput.UserInputPane.Actions.ExitAction.Builder
      ) {
        /**
         * This Dsl offers only _create and _build, so the block has no setters to call.
         */
        public companion object {
          @kotlin.jvm.JvmSynthetic
          @kotlin.PublishedApi
          internal fun _create(builder: UserInput.UserInputPane.Actions.ExitAction.Builder): Dsl =
            Dsl(builder)
        }

        @kotlin.jvm.JvmSynthetic
        @kotlin.PublishedApi
        internal fun _build(): UserInput.UserInputPane.Actions.ExitAction =
            _builder.build()
      }
    }
    /**
     * The block cannot change the message, so the result carries no field values. What matters is
     * setting it: exit = exitAction { } makes hasExit true on Actions.
     */
    public inline fun exitAction(block: ExitActionKt.Dsl.() -> kotlin.Unit): UserInput.UserInputPane.Actions.ExitAction =
      ExitActionKt.Dsl._create(UserInput.UserInputPane.Actions.ExitAction.newBuilder()).apply { block() }._build()

    public object SecondaryButtonTapActionKt {
      @OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
      @com.google.protobuf.kotlin.ProtoDslMarker
      public class Dsl private constructor(
        private val _builder: UserInput.UserInputPane.Actions.SecondaryButtonTapAction.Builder
      ) {
        /**
         * Like ExitAction's Dsl, this one exposes no fields to set.
         */
        public companion object {
          @kotlin.jvm.JvmSynthetic
          @kotlin.PublishedApi
          internal fun _create(builder: UserInput.UserInputPane.Actions.SecondaryButtonTapAction.Builder): Dsl =
            Dsl(builder)
        }

        @kotlin.jvm.JvmSynthetic
        @kotlin.PublishedApi
        internal fun _build(): UserInput.UserInputPane.Actions.SecondaryButtonTapAction =
            _builder.build()
      }
    }
    /**
     * Builds a SecondaryButtonTapAction with no fields set. Assigning it to secondaryButtonTap is
     * what marks that action as present.
     */
    public inline fun secondaryButtonTapAction(block: SecondaryButtonTapActionKt.Dsl.() -> kotlin.Unit): UserInput.UserInputPane.Actions.SecondaryButtonTapAction =
      SecondaryButtonTapActionKt.Dsl._create(UserInput.UserInputPane.Actions.SecondaryButtonTapAction.newBuilder()).apply { block() }._build()

    public object ButtonDisclaimerTapActionKt {
      @OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
      @com.google.protobuf.kotlin.ProtoDslMarker
      public class Dsl private constructor(
        private val _builder: UserInput.UserInputPane.Actions.ButtonDisclaimerTapAction.Builder
      ) {
        /**
         * Like the other action Dsls here, this exposes no fields to set.
         */
        public companion object {
          @kotlin.jvm.JvmSynthetic
          @kotlin.PublishedApi
          internal fun _create(builder: UserInput.UserInputPane.Actions.ButtonDisclaimerTapAction.Builder): Dsl =
            Dsl(builder)
        }

        @kotlin.jvm.JvmSynthetic
        @kotlin.PublishedApi
        internal fun _build(): UserInput.UserInputPane.Actions.ButtonDisclaimerTapAction =
            _builder.build()
      }
    }
    /**
     * Builds a ButtonDisclaimerTapAction with no fields set. Assigning it to buttonDisclaimerTap
     * marks that action as present.
     */
    public inline fun buttonDisclaimerTapAction(block: ButtonDisclaimerTapActionKt.Dsl.() -> kotlin.Unit): UserInput.UserInputPane.Actions.ButtonDisclaimerTapAction =
      ButtonDisclaimerTapActionKt.Dsl._create(UserInput.UserInputPane.Actions.ButtonDisclaimerTapAction.newBuilder()).apply { block() }._build()

  }
  /**
   * Returns Actions built from the block. If the block sets nothing, the result's actionCase is
   * the not-set case.
   */
  public inline fun actions(block: ActionsKt.Dsl.() -> kotlin.Unit): UserInput.UserInputPane.Actions =
    ActionsKt.Dsl._create(UserInput.UserInputPane.Actions.newBuilder()).apply { block() }._build()

  /**
   * Holds the Rendering Dsl together with the Prompt and Events Dsls and their factories.
   */
  public object RenderingKt {
    @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
    @com.google.protobuf.kotlin.ProtoDslMarker
    public class Dsl private constructor(
      private val _builder: UserInput.UserInputPane.Rendering.Builder
    ) {
      public companion object {
        @kotlin.jvm.JvmSynthetic
        @kotlin.PublishedApi
        internal fun _create(builder: UserInput.UserInputPane.Rendering.Builder): Dsl =
          Dsl(builder)
      }

      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _build(): UserInput.UserInputPane.Rendering =
          _builder.build()

      /**
       * Like every message-typed property in this Dsl, this yields its default instance while
       * unset, so the has functions are the only presence test.
       */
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
      /**
       * @return Whether the paneHeader field is set.
       */
      public fun hasPaneHeader(): kotlin.Boolean {
        return _builder.hasPaneHeader()
      }

      /**
       * Has its own presence flag, separate from paneHeader, so setting one leaves the other's has
       * function unchanged.
       */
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
      /**
       * @return Whether the header field is set.
       */
      public fun hasHeader(): kotlin.Boolean {
        return _builder.hasHeader()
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
      /**
       * @return Whether the institution field is set.
       */
      public fun hasInstitution(): kotlin.Boolean {
        return _builder.hasInstitution()
      }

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
      /**
       * @return Whether the headerAsset field is set.
       */
      public fun hasHeaderAsset(): kotlin.Boolean {
        return _builder.hasHeaderAsset()
      }

       /**
        * Holds the prompts in order. Each read makes a new DslList over the builder's list, so
        * writes must go through the add, +=, set and clear extensions below.
        */
       public val prompts: com.google.protobuf.kotlin.DslList <UserInput.UserInputPane.Rendering.Prompt, PromptsProxy>
         @kotlin.jvm.JvmSynthetic
         get() = com.google.protobuf.kotlin.DslList(
           _builder.getPromptsList()
         )
      /**
       * @param value The prompts to add.
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.jvm.JvmName("addPrompts")
      public fun com.google.protobuf.kotlin.DslList <UserInput.UserInputPane.Rendering.Prompt, PromptsProxy>.add(value: UserInput.UserInputPane.Rendering.Prompt) {
        // Appends a single prompt after those already present. Prompts are usually built with
        // prompt { }.
        _builder.addPrompts(value)
      }
      /**
       * @param value The prompts to add.
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.jvm.JvmName("plusAssignPrompts")
      @Suppress("NOTHING_TO_INLINE")
      public inline operator fun com.google.protobuf.kotlin.DslList <UserInput.UserInputPane.Rendering.Prompt, PromptsProxy>.plusAssign(value: UserInput.UserInputPane.Rendering.Prompt) {
        // Code such as prompts += p turns into the add call above.
        add(value)
      }
      /**
       * @param values The prompts to add.
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.jvm.JvmName("addAllPrompts")
      public fun com.google.protobuf.kotlin.DslList<UserInput.UserInputPane.Rendering.Prompt, PromptsProxy>.addAll(values: kotlin.collections.Iterable<UserInput.UserInputPane.Rendering.Prompt>) {
        // Appends each prompt in iteration order. For example, with [p1] present,
        // addAll(listOf(p2, p3)) gives [p1, p2, p3].
        _builder.addAllPrompts(values)
      }
      /**
       * @param values The prompts to add.
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.jvm.JvmName("plusAssignAllPrompts")
      @Suppress("NOTHING_TO_INLINE")
      public inline operator fun com.google.protobuf.kotlin.DslList<UserInput.UserInputPane.Rendering.Prompt, PromptsProxy>.plusAssign(values: kotlin.collections.Iterable<UserInput.UserInputPane.Rendering.Prompt>) {
        // Kotlin chooses this overload when the right side of += is an Iterable of prompts.
        addAll(values)
      }
      /**
       * @param index The index to set the value at.
       * @param value The prompts to set.
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.jvm.JvmName("setPrompts")
      public operator fun com.google.protobuf.kotlin.DslList <UserInput.UserInputPane.Rendering.Prompt, PromptsProxy>.set(index: kotlin.Int, value: UserInput.UserInputPane.Rendering.Prompt) {
        // The index must already exist. Setting prompts[0] on an empty list fails rather than
        // adding an element.
        _builder.setPrompts(index, value)
      }
      @kotlin.jvm.JvmSynthetic
      @kotlin.jvm.JvmName("clearPrompts")
      public fun com.google.protobuf.kotlin.DslList <UserInput.UserInputPane.Rendering.Prompt, PromptsProxy>.clear() {
        // Removes all prompts but leaves the header, buttons, events and other fields untouched.
        _builder.clearPrompts()
      }


      /**
       * Its type differs from buttonDisclaimer's below, and each of the two has its own has
       * function.
       */
      public var buttonDisclaimerText: Common.AttributedLocalizedString
        @JvmName("getButtonDisclaimerText")
        get() = _builder.getButtonDisclaimerText()
        @JvmName("setButtonDisclaimerText")
        set(value) {
          _builder.setButtonDisclaimerText(value)
        }
      public fun clearButtonDisclaimerText() {
        _builder.clearButtonDisclaimerText()
      }
      /**
       * @return Whether the buttonDisclaimerText field is set.
       */
      public fun hasButtonDisclaimerText(): kotlin.Boolean {
        return _builder.hasButtonDisclaimerText()
      }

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
      /**
       * @return Whether the buttonDisclaimer field is set.
       */
      public fun hasButtonDisclaimer(): kotlin.Boolean {
        return _builder.hasButtonDisclaimer()
      }

      /**
       * button and secondaryButton share the ButtonContent type but keep separate presence flags,
       * so setting button leaves hasSecondaryButton false.
       */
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
      /**
       * @return Whether the button field is set.
       */
      public fun hasButton(): kotlin.Boolean {
        return _builder.hasButton()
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
      /**
       * @return Whether the secondaryButton field is set.
       */
      public fun hasSecondaryButton(): kotlin.Boolean {
        return _builder.hasSecondaryButton()
      }

      /**
       * Takes an Events message, usually built with events { }. An unset value reads as a default
       * Events with an empty onAppear list.
       */
      public var events: UserInput.UserInputPane.Rendering.Events
        @JvmName("getEvents")
        get() = _builder.getEvents()
        @JvmName("setEvents")
        set(value) {
          _builder.setEvents(value)
        }
      public fun clearEvents() {
        _builder.clearEvents()
      }
      /**
       * @return Whether the events field is set.
       */
      public fun hasEvents(): kotlin.Boolean {
        return _builder.hasEvents()
      }

      /**
       * This enum field has no has function. clearDisplayMode resets it to the enum's default,
       * which cannot be told apart from setting that default explicitly.
       */
      public var displayMode: Common.UserInputPromptDisplayMode
        @JvmName("getDisplayMode")
        get() = _builder.getDisplayMode()
        @JvmName("setDisplayMode")
        set(value) {
          _builder.setDisplayMode(value)
        }
      public fun clearDisplayMode() {
        _builder.clearDisplayMode()
      }

      /**
       * Acts only as the type argument that marks a DslList as the prompts list, and it is never
       * instantiated.
       */
      public class PromptsProxy private constructor() : com.google.protobuf.kotlin.DslProxy()
    }

    // Holds the Dsl that fills in one Prompt.
    public object PromptKt {
      @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
      @com.google.protobuf.kotlin.ProtoDslMarker
      public class Dsl private constructor(
        private val _builder: UserInput.UserInputPane.Rendering.Prompt.Builder
      ) {
        public companion object {
          @kotlin.jvm.JvmSynthetic
          @kotlin.PublishedApi
          internal fun _create(builder: UserInput.UserInputPane.Rendering.Prompt.Builder): Dsl =
            Dsl(builder)
        }

        @kotlin.jvm.JvmSynthetic
        @kotlin.PublishedApi
        internal fun _build(): UserInput.UserInputPane.Rendering.Prompt =
            _builder.build()

        /**
         * text, attributedText and input each have their own has function, so presence is checked
         * field by field.
         */
        public var text: Common.LocalizedString
          @JvmName("getText")
          get() = _builder.getText()
          @JvmName("setText")
          set(value) {
            _builder.setText(value)
          }
        public fun clearText() {
          _builder.clearText()
        }
        /**
         * @return Whether the text field is set.
         */
        public fun hasText(): kotlin.Boolean {
          return _builder.hasText()
        }

        public var attributedText: Common.AttributedLocalizedString
          @JvmName("getAttributedText")
          get() = _builder.getAttributedText()
          @JvmName("setAttributedText")
          set(value) {
            _builder.setAttributedText(value)
          }
        public fun clearAttributedText() {
          _builder.clearAttributedText()
        }
        /**
         * @return Whether the attributedText field is set.
         */
        public fun hasAttributedText(): kotlin.Boolean {
          return _builder.hasAttributedText()
        }

        /**
         * Takes the TextInput for this prompt, which reads as a default instance until set.
         */
        public var input: Common.TextInput
          @JvmName("getInput")
          get() = _builder.getInput()
          @JvmName("setInput")
          set(value) {
            _builder.setInput(value)
          }
        public fun clearInput() {
          _builder.clearInput()
        }
        /**
         * @return Whether the input field is set.
         */
        public fun hasInput(): kotlin.Boolean {
          return _builder.hasInput()
        }

      }
    }
    // Each call makes a single Prompt from a fresh builder, ready to append with prompts += prompt
    // { }.
    public inline fun prompt(block: PromptKt.Dsl.() -> kotlin.Unit): UserInput.UserInputPane.Rendering.Prompt =
      PromptKt.Dsl._create(UserInput.UserInputPane.Rendering.Prompt.newBuilder()).apply { block() }._build()

    // Holds the Dsl for the Events message that the Rendering events property accepts.
    public object EventsKt {
      @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
      @com.google.protobuf.kotlin.ProtoDslMarker
      public class Dsl private constructor(
        private val _builder: UserInput.UserInputPane.Rendering.Events.Builder
      ) {
        public companion object {
          @kotlin.jvm.JvmSynthetic
          @kotlin.PublishedApi
          internal fun _create(builder: UserInput.UserInputPane.Rendering.Events.Builder): Dsl =
            Dsl(builder)
        }

        @kotlin.jvm.JvmSynthetic
        @kotlin.PublishedApi
        internal fun _build(): UserInput.UserInputPane.Rendering.Events =
            _builder.build()

        /**
         * onSubmitTap and onSecondaryButtonTap are single SDKEvent fields, each with its own
         * presence flag.
         */
        public var onSubmitTap: Common.SDKEvent
          @JvmName("getOnSubmitTap")
          get() = _builder.getOnSubmitTap()
          @JvmName("setOnSubmitTap")
          set(value) {
            _builder.setOnSubmitTap(value)
          }
        public fun clearOnSubmitTap() {
          _builder.clearOnSubmitTap()
        }
        /**
         * @return Whether the onSubmitTap field is set.
         */
        public fun hasOnSubmitTap(): kotlin.Boolean {
          return _builder.hasOnSubmitTap()
        }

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
        /**
         * @return Whether the onSecondaryButtonTap field is set.
         */
        public fun hasOnSecondaryButtonTap(): kotlin.Boolean {
          return _builder.hasOnSecondaryButtonTap()
        }

         /**
          * Unlike the two single-event fields, this holds any number of SDKEvent values, in the
          * order they were added. Each read wraps the builder's current list in a new read view.
          */
         public val onAppear: com.google.protobuf.kotlin.DslList <Common.SDKEvent, OnAppearProxy>
           @kotlin.jvm.JvmSynthetic
           get() = com.google.protobuf.kotlin.DslList(
             _builder.getOnAppearList()
           )
        /**
         * @param value The onAppear to add.
         */
        @kotlin.jvm.JvmSynthetic
        @kotlin.jvm.JvmName("addOnAppear")
        public fun com.google.protobuf.kotlin.DslList <Common.SDKEvent, OnAppearProxy>.add(value: Common.SDKEvent) {
          // Appends one event after those already present, and duplicates stay as separate
          // entries.
          _builder.addOnAppear(value)
        }
        /**
         * @param value The onAppear to add.
         */
        @kotlin.jvm.JvmSynthetic
        @kotlin.jvm.JvmName("plusAssignOnAppear")
        @Suppress("NOTHING_TO_INLINE")
        public inline operator fun com.google.protobuf.kotlin.DslList <Common.SDKEvent, OnAppearProxy>.plusAssign(value: Common.SDKEvent) {
          // Code such as onAppear += e turns into the add call above.
          add(value)
        }
        /**
         * @param values The onAppear to add.
         */
        @kotlin.jvm.JvmSynthetic
        @kotlin.jvm.JvmName("addAllOnAppear")
        public fun com.google.protobuf.kotlin.DslList<Common.SDKEvent, OnAppearProxy>.addAll(values: kotlin.collections.Iterable<Common.SDKEvent>) {
          // Appends every event in iteration order, and an empty iterable changes nothing.
          _builder.addAllOnAppear(values)
        }
        /**
         * @param values The onAppear to add.
         */
        @kotlin.jvm.JvmSynthetic
        @kotlin.jvm.JvmName("plusAssignAllOnAppear")
        @Suppress("NOTHING_TO_INLINE")
        public inline operator fun com.google.protobuf.kotlin.DslList<Common.SDKEvent, OnAppearProxy>.plusAssign(values: kotlin.collections.Iterable<Common.SDKEvent>) {
          // Kotlin chooses this overload when the right side of += is an Iterable of SDKEvent.
          addAll(values)
        }
        /**
         * @param index The index to set the value at.
         * @param value The onAppear to set.
         */
        @kotlin.jvm.JvmSynthetic
        @kotlin.jvm.JvmName("setOnAppear")
        public operator fun com.google.protobuf.kotlin.DslList <Common.SDKEvent, OnAppearProxy>.set(index: kotlin.Int, value: Common.SDKEvent) {
          // Replaces the event at an existing index. For example, with [e1, e2], onAppear[0] = e3
          // gives [e3, e2].
          _builder.setOnAppear(index, value)
        }
        @kotlin.jvm.JvmSynthetic
        @kotlin.jvm.JvmName("clearOnAppear")
        public fun com.google.protobuf.kotlin.DslList <Common.SDKEvent, OnAppearProxy>.clear() {
          // Empties only onAppear; onSubmitTap and onSecondaryButtonTap keep their values.
          _builder.clearOnAppear()
        }


        /**
         * Acts only as the type argument that marks a DslList as the onAppear list.
         */
        public class OnAppearProxy private constructor() : com.google.protobuf.kotlin.DslProxy()
      }
    }
    // Returns Events from a fresh builder. With an empty block, neither tap event is present and
    // onAppear is empty.
    public inline fun events(block: EventsKt.Dsl.() -> kotlin.Unit): UserInput.UserInputPane.Rendering.Events =
      EventsKt.Dsl._create(UserInput.UserInputPane.Rendering.Events.newBuilder()).apply { block() }._build()
  }
  /**
   * Returns a Rendering built from the block. Fields the block leaves alone read back as defaults,
   * and their has functions return false.
   */
  public inline fun rendering(block: RenderingKt.Dsl.() -> kotlin.Unit): UserInput.UserInputPane.Rendering =
    RenderingKt.Dsl._create(UserInput.UserInputPane.Rendering.newBuilder()).apply { block() }._build()

  /**
   * Wraps a UserInputPane.Builder but exposes no properties of its own, so _build returns the
   * message with whatever the wrapped builder already held.
   */
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  public class Dsl private constructor(
    private val _builder: UserInput.UserInputPane.Builder
  ) {
    // Follows the same PublishedApi pattern as the nested Dsls, so inline code in other modules
    // can reach _create.
    public companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: UserInput.UserInputPane.Builder): Dsl =
        Dsl(builder)
    }

    // Builds and returns the message from the wrapped builder.
    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): UserInput.UserInputPane =
        _builder.build()
  }
}
