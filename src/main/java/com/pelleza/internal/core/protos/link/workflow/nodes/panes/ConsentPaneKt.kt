/*
 * Builds the consent pane's protobuf messages with Kotlin receiver-lambda DSLs. Each entry
 * function asks a message class for a fresh builder, wraps it in the matching Dsl through _create,
 * runs the caller's block with that Dsl as receiver, and returns the result of _builder.build()
 * through _build. Every Dsl holds exactly one private builder, and its properties, has and clear
 * functions, and list and map extensions all read and write that builder in place, so no message
 * exists until the block returns. The nested objects follow the nested messages: Rendering holds
 * Section and Events, Actions holds five action messages, and DisclaimerText holds a map of
 * Actions.
 */
package com.pelleza.internal.core.protos.link.workflow.nodes.panes

/**
 * Namespace for the entry functions and Dsl classes; results of the entry functions are ordinary
 * immutable messages, so one built by disclaimerText can be assigned to buttonDisclaimerText
 * inside a rendering block, or one built by actions can be stored in additionalActions.
 */
public object ConsentPaneKt {
  public inline fun actions(block: com.pelleza.internal.core.protos.link.workflow.nodes.panes.ConsentPaneKt.ActionsKt.Dsl.() -> kotlin.Unit): com.pelleza.internal.core.protos.link.workflow.nodes.panes.Consent.ConsentPane.Actions =
    com.pelleza.internal.core.protos.link.workflow.nodes.panes.ConsentPaneKt.ActionsKt.Dsl._create(com.pelleza.internal.core.protos.link.workflow.nodes.panes.Consent.ConsentPane.Actions.newBuilder()).apply { block() }._build()

  /**
   * Same create, run, build sequence for DisclaimerText; any field the block leaves untouched
   * keeps its default, so an empty block gives a message with attributedText unset and an empty
   * additionalActions map.
   */
  public inline fun disclaimerText(block: com.pelleza.internal.core.protos.link.workflow.nodes.panes.ConsentPaneKt.DisclaimerTextKt.Dsl.() -> kotlin.Unit): com.pelleza.internal.core.protos.link.workflow.nodes.panes.Consent.ConsentPane.DisclaimerText =
    com.pelleza.internal.core.protos.link.workflow.nodes.panes.ConsentPaneKt.DisclaimerTextKt.Dsl._create(com.pelleza.internal.core.protos.link.workflow.nodes.panes.Consent.ConsentPane.DisclaimerText.newBuilder()).apply { block() }._build()

  /**
   * Same sequence for Rendering; the block usually sets scalar and message fields directly and
   * appends Section values built with RenderingKt.section to the sections list.
   */
  public inline fun rendering(block: com.pelleza.internal.core.protos.link.workflow.nodes.panes.ConsentPaneKt.RenderingKt.Dsl.() -> kotlin.Unit): com.pelleza.internal.core.protos.link.workflow.nodes.panes.Consent.ConsentPane.Rendering =
    com.pelleza.internal.core.protos.link.workflow.nodes.panes.ConsentPaneKt.RenderingKt.Dsl._create(com.pelleza.internal.core.protos.link.workflow.nodes.panes.Consent.ConsentPane.Rendering.newBuilder()).apply { block() }._build()

  /**
   * Dsl over the top-level ConsentPane builder. It exposes only _create and _build, so through
   * this class a pane can be created and built but none of its fields can be set. ProtoDslMarker
   * is a DslMarker, so inside nested DSL blocks members of an outer receiver cannot be reached
   * implicitly and must be qualified.
   */
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  public class Dsl private constructor(
    private val _builder: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Consent.ConsentPane.Builder
  ) {
    // The constructor is private, so _create is the only way to get a Dsl; it keeps the very
    // builder it is given, without copying, so every edit made through the Dsl lands in that
    // builder.
    public companion object {
      /**
       * JvmSynthetic hides the factory from Java callers, while PublishedApi lets the inline entry
       * functions reference it from their call sites.
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Consent.ConsentPane.Builder): Dsl = Dsl(builder)
    }

    // Returns the message built from the builder's state at the moment of the call; protobuf
    // messages are immutable, so edits made to the builder afterwards do not change a message
    // already returned.
    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): com.pelleza.internal.core.protos.link.workflow.nodes.panes.Consent.ConsentPane = _builder.build()
  }

  /**
   * DisclaimerText DSL: one attributed text field and a string-keyed map whose values are Actions
   * messages.
   */
  public object DisclaimerTextKt {
    /**
     * Wraps a DisclaimerText builder; every member below delegates straight to _builder, keeping
     * no state of its own.
     */
    @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
    @com.google.protobuf.kotlin.ProtoDslMarker
    public class Dsl private constructor(
      private val _builder: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Consent.ConsentPane.DisclaimerText.Builder
    ) {
      public companion object {
        /**
         * Used only by the inline disclaimerText entry function, which passes a fresh builder from
         * newBuilder.
         */
        @kotlin.jvm.JvmSynthetic
        @kotlin.PublishedApi
        internal fun _create(builder: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Consent.ConsentPane.DisclaimerText.Builder): Dsl = Dsl(builder)
      }

      /**
       * Produces the finished DisclaimerText; calling it twice gives two messages with equal
       * content as long as nothing changed in between.
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _build(): com.pelleza.internal.core.protos.link.workflow.nodes.panes.Consent.ConsentPane.DisclaimerText = _builder.build()

      /**
       * attributedText is a message field: reading it while unset returns the type's default
       * instance rather than null, so hasAttributedText is the way to tell unset from
       * set-to-default.
       */
      public var attributedText: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.AttributedLocalizedString
        @JvmName("getAttributedText")
        get() = _builder.getAttributedText()
        @JvmName("setAttributedText")
        set(value) {
          // The Kotlin parameter type is non-null, so Kotlin code cannot pass null here; assigning
          // replaces any earlier value as a whole instead of merging field by field.
          _builder.setAttributedText(value)
        }
      public fun clearAttributedText() {
        // After clearing, the getter again returns the default instance and hasAttributedText
        // returns false.
        _builder.clearAttributedText()
      }
      /**
       * @return Whether the attributedText field is set.
       */
      public fun hasAttributedText(): kotlin.Boolean {
        // True once a value has been assigned, even if that value equals the default instance.
        return _builder.hasAttributedText()
      }

      /**
       * Read-only map view over the builder's additionalActions; a new DslMap wrapper is made on
       * every read, and changes go through the extension functions below, each of which calls the
       * builder directly.
       */
      public val additionalActions: com.google.protobuf.kotlin.DslMap<kotlin.String, com.pelleza.internal.core.protos.link.workflow.nodes.panes.Consent.ConsentPane.Actions, DisclaimerTextKt.Dsl.AdditionalActionsProxy>
        /**
         * JvmSynthetic keeps this getter out of Java, and JvmName gives it a distinct JVM name so
         * it does not clash with other accessors.
         */
        @kotlin.jvm.JvmSynthetic
        @JvmName("getAdditionalActionsMap")
        get() = com.google.protobuf.kotlin.DslMap(
          _builder.getAdditionalActionsMap()
        )
      /**
       * Every extension below is declared on DslMap typed with AdditionalActionsProxy, so it
       * applies only to this field's map and cannot be mistaken for another map with the same key
       * and value types.
       */
      @JvmName("putAdditionalActions")
      public fun com.google.protobuf.kotlin.DslMap<kotlin.String, com.pelleza.internal.core.protos.link.workflow.nodes.panes.Consent.ConsentPane.Actions, DisclaimerTextKt.Dsl.AdditionalActionsProxy>.put(
        key: kotlin.String,
        value: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Consent.ConsentPane.Actions
      ) {
         // A protobuf map keeps one value per key: put("a", x) followed by put("a", y) leaves a
         // single entry holding y.
         _builder.putAdditionalActions(key, value)
        }

      /**
       * Operator form so that additionalActions["k"] = v works inside the block.
       */
      @kotlin.jvm.JvmSynthetic
      @JvmName("setAdditionalActions")
      public operator fun com.google.protobuf.kotlin.DslMap<kotlin.String, com.pelleza.internal.core.protos.link.workflow.nodes.panes.Consent.ConsentPane.Actions, DisclaimerTextKt.Dsl.AdditionalActionsProxy>.set(
        key: kotlin.String,
        value: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Consent.ConsentPane.Actions
      ) {
         // Delegating to put keeps indexed assignment and put under the same replace-on-duplicate
         // rule.
         put(key, value)
        }
      @JvmName("removeAdditionalActions")
      public fun com.google.protobuf.kotlin.DslMap<kotlin.String, com.pelleza.internal.core.protos.link.workflow.nodes.panes.Consent.ConsentPane.Actions, DisclaimerTextKt.Dsl.AdditionalActionsProxy>.remove(key: kotlin.String) {
         // Removing a key that is not present leaves the map as it was.
         _builder.removeAdditionalActions(key)
        }
      @JvmName("putAllAdditionalActions")
      public fun com.google.protobuf.kotlin.DslMap<kotlin.String, com.pelleza.internal.core.protos.link.workflow.nodes.panes.Consent.ConsentPane.Actions, DisclaimerTextKt.Dsl.AdditionalActionsProxy>.putAll(map: kotlin.collections.Map<kotlin.String, com.pelleza.internal.core.protos.link.workflow.nodes.panes.Consent.ConsentPane.Actions>) {
         // Copies every entry of map into the builder; where a key already exists, the value from
         // map wins, and an empty map changes nothing.
         _builder.putAllAdditionalActions(map)
        }
      @JvmName("clearAdditionalActions")
      public fun com.google.protobuf.kotlin.DslMap<kotlin.String, com.pelleza.internal.core.protos.link.workflow.nodes.panes.Consent.ConsentPane.Actions, DisclaimerTextKt.Dsl.AdditionalActionsProxy>.clear() {
         // Empties only this map; attributedText and any other state in the builder stay as they
         // are.
         _builder.clearAdditionalActions()
        }
      /**
       * An uninstantiable, behaviorless type to represent the field in
       * generics.
       */
      @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
      public class AdditionalActionsProxy private constructor() : com.google.protobuf.kotlin.DslProxy()  }
  }

  /**
   * Rendering DSL plus its nested Section and Events DSLs; section and events here build values
   * for the rendering Dsl's sections list and events property.
   */
  public object RenderingKt {
    /**
     * Builds a Rendering.Events message from a fresh builder; an empty block gives no tap events
     * set and an empty onAppear list.
     */
    public inline fun events(block: com.pelleza.internal.core.protos.link.workflow.nodes.panes.ConsentPaneKt.RenderingKt.EventsKt.Dsl.() -> kotlin.Unit): com.pelleza.internal.core.protos.link.workflow.nodes.panes.Consent.ConsentPane.Rendering.Events =
      com.pelleza.internal.core.protos.link.workflow.nodes.panes.ConsentPaneKt.RenderingKt.EventsKt.Dsl._create(com.pelleza.internal.core.protos.link.workflow.nodes.panes.Consent.ConsentPane.Rendering.Events.newBuilder()).apply { block() }._build()

    /**
     * Builds one Rendering.Section; each call makes an independent message, so the same block can
     * be reused to create several sections.
     */
    public inline fun section(block: com.pelleza.internal.core.protos.link.workflow.nodes.panes.ConsentPaneKt.RenderingKt.SectionKt.Dsl.() -> kotlin.Unit): com.pelleza.internal.core.protos.link.workflow.nodes.panes.Consent.ConsentPane.Rendering.Section =
      com.pelleza.internal.core.protos.link.workflow.nodes.panes.ConsentPaneKt.RenderingKt.SectionKt.Dsl._create(com.pelleza.internal.core.protos.link.workflow.nodes.panes.Consent.ConsentPane.Rendering.Section.newBuilder()).apply { block() }._build()

    /**
     * Wraps a Rendering builder; the message fields, the header asset oneof helpers, the sections
     * list and events all write through this single builder.
     */
    @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
    @com.google.protobuf.kotlin.ProtoDslMarker
    public class Dsl private constructor(
      private val _builder: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Consent.ConsentPane.Rendering.Builder
    ) {
      public companion object {
        @kotlin.jvm.JvmSynthetic
        @kotlin.PublishedApi
        internal fun _create(builder: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Consent.ConsentPane.Rendering.Builder): Dsl = Dsl(builder)
      }

      // Freezes everything set on the Rendering builder, including the sections appended so far,
      // into one immutable message.
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _build(): com.pelleza.internal.core.protos.link.workflow.nodes.panes.Consent.ConsentPane.Rendering = _builder.build()

      // Message field with presence: unset reads as the default LocalizedString, so hasHeader
      // rather than the value tells whether a header was given.
      public var header: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.LocalizedString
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

      // Message-typed asset field with its own presence; like the other message fields, reading it
      // while unset yields a default instance, never null.
      public var coBrandedAsset: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.CobrandedHeaderAsset
        @JvmName("getCoBrandedAsset")
        get() = _builder.getCoBrandedAsset()
        @JvmName("setCoBrandedAsset")
        set(value) {
          _builder.setCoBrandedAsset(value)
        }
      public fun clearCoBrandedAsset() {
        _builder.clearCoBrandedAsset()
      }
      /**
       * @return Whether the coBrandedAsset field is set.
       */
      public fun hasCoBrandedAsset(): kotlin.Boolean {
        return _builder.hasCoBrandedAsset()
      }

      public var plaidBrandedAsset: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.RenderedAssetAppearance
        @JvmName("getPlaidBrandedAsset")
        get() = _builder.getPlaidBrandedAsset()
        @JvmName("setPlaidBrandedAsset")
        set(value) {
          _builder.setPlaidBrandedAsset(value)
        }
      public fun clearPlaidBrandedAsset() {
        _builder.clearPlaidBrandedAsset()
      }
      /**
       * @return Whether the plaidBrandedAsset field is set.
       */
      public fun hasPlaidBrandedAsset(): kotlin.Boolean {
        return _builder.hasPlaidBrandedAsset()
      }

      // Another RenderedAssetAppearance field; it shares its type with the asset field above, so a
      // value built for one can be assigned to the other.
      public var headerAsset: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.RenderedAssetAppearance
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

      // Clears whichever member of the headerAssetConfig oneof is currently set; a protobuf oneof
      // holds at most one member, so setting a member also replaces any other member of that
      // oneof.
      public fun clearHeaderAssetConfig() {
        _builder.clearHeaderAssetConfig()
      }
      // Reports which member of the headerAssetConfig oneof is set, if any, letting callers branch
      // once instead of probing each has function.
      public fun getHeaderAssetConfigCase(): com.pelleza.internal.core.protos.link.workflow.nodes.panes.Consent.ConsentPane.Rendering.HeaderAssetConfigCase {
        return _builder.getHeaderAssetConfigCase()
      }

      // Primary button content; hasButton stays false until a value is assigned, even though the
      // getter always returns a non-null ButtonContent.
      public var button: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.ButtonContent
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

      // Link-style disclaimer under the button, stored independently of buttonDisclaimerText
      // below; each has its own has and clear functions.
      public var buttonDisclaimer: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.HyperlinkContent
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

      // Takes a DisclaimerText message, which ConsentPaneKt.disclaimerText builds, so its
      // additionalActions map travels with it inside the Rendering.
      public var buttonDisclaimerText: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Consent.ConsentPane.DisclaimerText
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

      // Second button, typed like button; it is a separate field, so setting one never changes the
      // other.
      public var secondaryButton: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.ButtonContent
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

      // Plain Boolean with no has function, so unset and false cannot be told apart;
      // clearShowActionDividerLine returns it to false.
      public var showActionDividerLine: kotlin.Boolean
        @JvmName("getShowActionDividerLine")
        get() = _builder.getShowActionDividerLine()
        @JvmName("setShowActionDividerLine")
        set(value) {
          _builder.setShowActionDividerLine(value)
        }
      public fun clearShowActionDividerLine() {
        _builder.clearShowActionDividerLine()
      }

      // Read-only list view of the builder's sections, rewrapped on every read; appending and
      // replacing go through the extensions below, not through the view.
      public val sections: com.google.protobuf.kotlin.DslList<com.pelleza.internal.core.protos.link.workflow.nodes.panes.Consent.ConsentPane.Rendering.Section, RenderingKt.Dsl.SectionsProxy>
        // JvmSynthetic and JvmName keep this Kotlin-only accessor from colliding on the JVM with
        // the list accessors of other fields.
        @kotlin.jvm.JvmSynthetic
        @JvmName("getSections")
        get() = com.google.protobuf.kotlin.DslList(
          _builder.getSectionsList()
        )
      /**
       * @param value The sections to add.
       */
      @kotlin.jvm.JvmSynthetic
      @JvmName("addSections")
      public fun com.google.protobuf.kotlin.DslList<com.pelleza.internal.core.protos.link.workflow.nodes.panes.Consent.ConsentPane.Rendering.Section, RenderingKt.Dsl.SectionsProxy>.add(value: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Consent.ConsentPane.Rendering.Section) {
         // Appends one Section at the end, so the order of add calls is the order in the built
         // message: adding a then b gives [a, b].
         _builder.addSections(value)
        }
      /**
       * @param value The sections to add.
       */
      @kotlin.jvm.JvmSynthetic
      @JvmName("plusAssignSections")
      public inline operator fun com.google.protobuf.kotlin.DslList<com.pelleza.internal.core.protos.link.workflow.nodes.panes.Consent.ConsentPane.Rendering.Section, RenderingKt.Dsl.SectionsProxy>.plusAssign(value: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Consent.ConsentPane.Rendering.Section) {
         // Lets sections += s be written inside the block; it is inline and simply calls add.
         add(value)
        }
      /**
       * @param values The sections to add.
       */
      @kotlin.jvm.JvmSynthetic
      @JvmName("addAllSections")
      public fun com.google.protobuf.kotlin.DslList<com.pelleza.internal.core.protos.link.workflow.nodes.panes.Consent.ConsentPane.Rendering.Section, RenderingKt.Dsl.SectionsProxy>.addAll(values: kotlin.collections.Iterable<com.pelleza.internal.core.protos.link.workflow.nodes.panes.Consent.ConsentPane.Rendering.Section>) {
         // Appends each element of values in iteration order after the existing sections; an empty
         // iterable leaves the list unchanged.
         _builder.addAllSections(values)
        }
      /**
       * @param values The sections to add.
       */
      @kotlin.jvm.JvmSynthetic
      @JvmName("plusAssignAllSections")
      public inline operator fun com.google.protobuf.kotlin.DslList<com.pelleza.internal.core.protos.link.workflow.nodes.panes.Consent.ConsentPane.Rendering.Section, RenderingKt.Dsl.SectionsProxy>.plusAssign(values: kotlin.collections.Iterable<com.pelleza.internal.core.protos.link.workflow.nodes.panes.Consent.ConsentPane.Rendering.Section>) {
         // Overload for sections += listOf(a, b); because the argument is an Iterable, this one is
         // chosen over the single-element form and forwards to addAll.
         addAll(values)
        }
      /**
       * @param index The index to set the value at.
       * @param value The sections to set.
       */
      @kotlin.jvm.JvmSynthetic
      @JvmName("setSections")
      public operator fun com.google.protobuf.kotlin.DslList<com.pelleza.internal.core.protos.link.workflow.nodes.panes.Consent.ConsentPane.Rendering.Section, RenderingKt.Dsl.SectionsProxy>.set(index: kotlin.Int, value: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Consent.ConsentPane.Rendering.Section) {
           // Replaces the element at index, which must lie in 0 until size: with two sections,
           // sections[1] = s replaces the second, while sections[2] = s throws
           // IndexOutOfBoundsException instead of appending.
           _builder.setSections(index, value)
        }
      @kotlin.jvm.JvmSynthetic
      @JvmName("clearSections")
      public fun com.google.protobuf.kotlin.DslList<com.pelleza.internal.core.protos.link.workflow.nodes.panes.Consent.ConsentPane.Rendering.Section, RenderingKt.Dsl.SectionsProxy>.clear() {
        // Removes every section; a later add starts again at index 0.
        _builder.clearSections()
      }


      // Holds the SDK events for the pane, built with RenderingKt.events; assigning replaces the
      // whole Events message, including its onAppear list.
      public var events: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Consent.ConsentPane.Rendering.Events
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
        // False until events is assigned; the getter alone cannot show this because it returns a
        // default Events when unset.
        return _builder.hasEvents()
      }
      /**
       * An uninstantiable, behaviorless type to represent the field in
       * generics.
       */
      @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
      public class SectionsProxy private constructor() : com.google.protobuf.kotlin.DslProxy()  }

    /**
     * Section DSL with three optional message fields: header, description and icon.
     */
    public object SectionKt {
      /**
       * Wraps a Section builder; the members follow the same get, set, clear and has pattern as
       * the Rendering fields.
       */
      @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
      @com.google.protobuf.kotlin.ProtoDslMarker
      public class Dsl private constructor(
        private val _builder: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Consent.ConsentPane.Rendering.Section.Builder
      ) {
        public companion object {
          @kotlin.jvm.JvmSynthetic
          @kotlin.PublishedApi
          internal fun _create(builder: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Consent.ConsentPane.Rendering.Section.Builder): Dsl = Dsl(builder)
        }

        @kotlin.jvm.JvmSynthetic
        @kotlin.PublishedApi
        internal fun _build(): com.pelleza.internal.core.protos.link.workflow.nodes.panes.Consent.ConsentPane.Rendering.Section = _builder.build()

        /**
         * Header of this section only; it is unrelated to the Rendering header even though both
         * use the name header and the type LocalizedString.
         */
        public var header: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.LocalizedString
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

        /**
         * Optional text under the section header; hasDescription shows whether it was set, since
         * the getter never returns null.
         */
        public var description: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.LocalizedString
          @JvmName("getDescription")
          get() = _builder.getDescription()
          @JvmName("setDescription")
          set(value) {
            _builder.setDescription(value)
          }
        public fun clearDescription() {
          _builder.clearDescription()
        }
        /**
         * @return Whether the description field is set.
         */
        public fun hasDescription(): kotlin.Boolean {
          return _builder.hasDescription()
        }

        /**
         * Section icon, typed like the header asset fields of Rendering; clearing it returns it to
         * unset, so hasIcon reports false again.
         */
        public var icon: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.RenderedAssetAppearance
          @JvmName("getIcon")
          get() = _builder.getIcon()
          @JvmName("setIcon")
          set(value) {
            _builder.setIcon(value)
          }
        public fun clearIcon() {
          _builder.clearIcon()
        }
        /**
         * @return Whether the icon field is set.
         */
        public fun hasIcon(): kotlin.Boolean {
          return _builder.hasIcon()
        }
      }
    }

    /**
     * Events DSL: four single SDKEvent fields for taps and a repeated list for appearance.
     */
    public object EventsKt {
      /**
       * Wraps an Events builder; every member delegates to it, and nothing is kept outside the
       * builder.
       */
      @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
      @com.google.protobuf.kotlin.ProtoDslMarker
      public class Dsl private constructor(
        private val _builder: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Consent.ConsentPane.Rendering.Events.Builder
      ) {
        public companion object {
          @kotlin.jvm.JvmSynthetic
          @kotlin.PublishedApi
          internal fun _create(builder: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Consent.ConsentPane.Rendering.Events.Builder): Dsl = Dsl(builder)
        }

        @kotlin.jvm.JvmSynthetic
        @kotlin.PublishedApi
        internal fun _build(): com.pelleza.internal.core.protos.link.workflow.nodes.panes.Consent.ConsentPane.Rendering.Events = _builder.build()

        /**
         * Event for a tap on the primary button; each of the four tap fields is an independent
         * SDKEvent with its own presence.
         */
        public var onButtonTap: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.SDKEvent
          @JvmName("getOnButtonTap")
          get() = _builder.getOnButtonTap()
          @JvmName("setOnButtonTap")
          set(value) {
            _builder.setOnButtonTap(value)
          }
        public fun clearOnButtonTap() {
          _builder.clearOnButtonTap()
        }
        /**
         * @return Whether the onButtonTap field is set.
         */
        public fun hasOnButtonTap(): kotlin.Boolean {
          return _builder.hasOnButtonTap()
        }

        /**
         * Event tied to a tap on the primary button's disclaimer; setting it leaves onButtonTap
         * untouched.
         */
        public var onButtonDisclaimerTap: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.SDKEvent
          @JvmName("getOnButtonDisclaimerTap")
          get() = _builder.getOnButtonDisclaimerTap()
          @JvmName("setOnButtonDisclaimerTap")
          set(value) {
            _builder.setOnButtonDisclaimerTap(value)
          }
        public fun clearOnButtonDisclaimerTap() {
          _builder.clearOnButtonDisclaimerTap()
        }
        /**
         * @return Whether the onButtonDisclaimerTap field is set.
         */
        public fun hasOnButtonDisclaimerTap(): kotlin.Boolean {
          return _builder.hasOnButtonDisclaimerTap()
        }

        /**
         * Event for the secondary button tap, kept separate from the primary button's event.
         */
        public var onSecondaryButtonTap: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.SDKEvent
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
         * Event for the secondary disclaimer tap; clear returns it to unset, and the has function
         * then reports false.
         */
        public var onSecondaryDisclaimerButtonTap: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.SDKEvent
          @JvmName("getOnSecondaryDisclaimerButtonTap")
          get() = _builder.getOnSecondaryDisclaimerButtonTap()
          @JvmName("setOnSecondaryDisclaimerButtonTap")
          set(value) {
            _builder.setOnSecondaryDisclaimerButtonTap(value)
          }
        public fun clearOnSecondaryDisclaimerButtonTap() {
          _builder.clearOnSecondaryDisclaimerButtonTap()
        }
        /**
         * @return Whether the onSecondaryDisclaimerButtonTap field is set.
         */
        public fun hasOnSecondaryDisclaimerButtonTap(): kotlin.Boolean {
          return _builder.hasOnSecondaryDisclaimerButtonTap()
        }

        /**
         * Repeated field, unlike the tap events above, so several SDKEvent values can be listed
         * and keep their order.
         */
        public val onAppear: com.google.protobuf.kotlin.DslList<com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.SDKEvent, EventsKt.Dsl.OnAppearProxy>
          @kotlin.jvm.JvmSynthetic
          @JvmName("getOnAppear")
          get() = com.google.protobuf.kotlin.DslList(
            _builder.getOnAppearList()
          )
        /**
         * @param value The onAppear to add.
         */
        @kotlin.jvm.JvmSynthetic
        @JvmName("addOnAppear")
        public fun com.google.protobuf.kotlin.DslList<com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.SDKEvent, EventsKt.Dsl.OnAppearProxy>.add(value: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.SDKEvent) {
           // Appends one event at the end of onAppear.
           _builder.addOnAppear(value)
          }
        /**
         * @param value The onAppear to add.
         */
        @kotlin.jvm.JvmSynthetic
        @JvmName("plusAssignOnAppear")
        public inline operator fun com.google.protobuf.kotlin.DslList<com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.SDKEvent, EventsKt.Dsl.OnAppearProxy>.plusAssign(value: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.SDKEvent) {
           // Allows onAppear += e inside the block; it forwards to add.
           add(value)
          }
        /**
         * @param values The onAppear to add.
         */
        @kotlin.jvm.JvmSynthetic
        @JvmName("addAllOnAppear")
        public fun com.google.protobuf.kotlin.DslList<com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.SDKEvent, EventsKt.Dsl.OnAppearProxy>.addAll(values: kotlin.collections.Iterable<com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.SDKEvent>) {
           // Appends all values in iteration order after the events already present.
           _builder.addAllOnAppear(values)
          }
        /**
         * @param values The onAppear to add.
         */
        @kotlin.jvm.JvmSynthetic
        @JvmName("plusAssignAllOnAppear")
        public inline operator fun com.google.protobuf.kotlin.DslList<com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.SDKEvent, EventsKt.Dsl.OnAppearProxy>.plusAssign(values: kotlin.collections.Iterable<com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.SDKEvent>) {
           // Iterable overload so that onAppear += listOf(a, b) appends both, in order, through
           // addAll.
           addAll(values)
          }
        /**
         * @param index The index to set the value at.
         * @param value The onAppear to set.
         */
        @kotlin.jvm.JvmSynthetic
        @JvmName("setOnAppear")
        public operator fun com.google.protobuf.kotlin.DslList<com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.SDKEvent, EventsKt.Dsl.OnAppearProxy>.set(index: kotlin.Int, value: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.SDKEvent) {
             // Replaces an existing element; an index outside 0 until size throws
             // IndexOutOfBoundsException rather than growing the list.
             _builder.setOnAppear(index, value)
          }
        @kotlin.jvm.JvmSynthetic
        @JvmName("clearOnAppear")
        public fun com.google.protobuf.kotlin.DslList<com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.SDKEvent, EventsKt.Dsl.OnAppearProxy>.clear() {
          // Empties onAppear without touching the four tap event fields.
          _builder.clearOnAppear()
        }

        /**
         * An uninstantiable, behaviorless type to represent the field in
         * generics.
         */
        @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
        public class OnAppearProxy private constructor() : com.google.protobuf.kotlin.DslProxy()  }
    }
  }

  /**
   * Actions DSL and the five action message DSLs that can be stored in it.
   */
  public object ActionsKt {
    /**
     * Builds a ButtonDisclaimerTapAction; its Dsl exposes no field accessors, so the block has
     * nothing to set and the result is a message from a fresh builder.
     */
    public inline fun buttonDisclaimerTapAction(block: com.pelleza.internal.core.protos.link.workflow.nodes.panes.ConsentPaneKt.ActionsKt.ButtonDisclaimerTapActionKt.Dsl.() -> kotlin.Unit): com.pelleza.internal.core.protos.link.workflow.nodes.panes.Consent.ConsentPane.Actions.ButtonDisclaimerTapAction =
      com.pelleza.internal.core.protos.link.workflow.nodes.panes.ConsentPaneKt.ActionsKt.ButtonDisclaimerTapActionKt.Dsl._create(com.pelleza.internal.core.protos.link.workflow.nodes.panes.Consent.ConsentPane.Actions.ButtonDisclaimerTapAction.newBuilder()).apply { block() }._build()

    /**
     * Builds a ButtonTapAction from a fresh builder; like the other action entry functions here,
     * an empty block is all its Dsl supports.
     */
    public inline fun buttonTapAction(block: com.pelleza.internal.core.protos.link.workflow.nodes.panes.ConsentPaneKt.ActionsKt.ButtonTapActionKt.Dsl.() -> kotlin.Unit): com.pelleza.internal.core.protos.link.workflow.nodes.panes.Consent.ConsentPane.Actions.ButtonTapAction =
      com.pelleza.internal.core.protos.link.workflow.nodes.panes.ConsentPaneKt.ActionsKt.ButtonTapActionKt.Dsl._create(com.pelleza.internal.core.protos.link.workflow.nodes.panes.Consent.ConsentPane.Actions.ButtonTapAction.newBuilder()).apply { block() }._build()

    /**
     * Builds an ExitAction the same way; the returned message is suited for the exit property of
     * the Actions Dsl.
     */
    public inline fun exitAction(block: com.pelleza.internal.core.protos.link.workflow.nodes.panes.ConsentPaneKt.ActionsKt.ExitActionKt.Dsl.() -> kotlin.Unit): com.pelleza.internal.core.protos.link.workflow.nodes.panes.Consent.ConsentPane.Actions.ExitAction =
      com.pelleza.internal.core.protos.link.workflow.nodes.panes.ConsentPaneKt.ActionsKt.ExitActionKt.Dsl._create(com.pelleza.internal.core.protos.link.workflow.nodes.panes.Consent.ConsentPane.Actions.ExitAction.newBuilder()).apply { block() }._build()

    /**
     * Builds a SecondaryButtonDisclaimerTapAction from a fresh builder whose Dsl has no field
     * accessors.
     */
    public inline fun secondaryButtonDisclaimerTapAction(block: com.pelleza.internal.core.protos.link.workflow.nodes.panes.ConsentPaneKt.ActionsKt.SecondaryButtonDisclaimerTapActionKt.Dsl.() -> kotlin.Unit): com.pelleza.internal.core.protos.link.workflow.nodes.panes.Consent.ConsentPane.Actions.SecondaryButtonDisclaimerTapAction =
      com.pelleza.internal.core.protos.link.workflow.nodes.panes.ConsentPaneKt.ActionsKt.SecondaryButtonDisclaimerTapActionKt.Dsl._create(com.pelleza.internal.core.protos.link.workflow.nodes.panes.Consent.ConsentPane.Actions.SecondaryButtonDisclaimerTapAction.newBuilder()).apply { block() }._build()

    /**
     * Builds a SecondaryButtonTapAction the same way, ready to assign to secondaryButtonTap.
     */
    public inline fun secondaryButtonTapAction(block: com.pelleza.internal.core.protos.link.workflow.nodes.panes.ConsentPaneKt.ActionsKt.SecondaryButtonTapActionKt.Dsl.() -> kotlin.Unit): com.pelleza.internal.core.protos.link.workflow.nodes.panes.Consent.ConsentPane.Actions.SecondaryButtonTapAction =
      com.pelleza.internal.core.protos.link.workflow.nodes.panes.ConsentPaneKt.ActionsKt.SecondaryButtonTapActionKt.Dsl._create(com.pelleza.internal.core.protos.link.workflow.nodes.panes.Consent.ConsentPane.Actions.SecondaryButtonTapAction.newBuilder()).apply { block() }._build()

    /**
     * Wraps an Actions builder with one property for each action message plus the actionCase and
     * clearAction helpers of the action oneof.
     */
    @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
    @com.google.protobuf.kotlin.ProtoDslMarker
    public class Dsl private constructor(
      private val _builder: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Consent.ConsentPane.Actions.Builder
    ) {
      public companion object {
        @kotlin.jvm.JvmSynthetic
        @kotlin.PublishedApi
        internal fun _create(builder: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Consent.ConsentPane.Actions.Builder): Dsl = Dsl(builder)
      }

      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _build(): com.pelleza.internal.core.protos.link.workflow.nodes.panes.Consent.ConsentPane.Actions = _builder.build()

      // Message field with presence; reading it while unset gives a default ButtonTapAction, so
      // use hasButtonTap to check.
      public var buttonTap: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Consent.ConsentPane.Actions.ButtonTapAction
        @JvmName("getButtonTap")
        get() = _builder.getButtonTap()
        @JvmName("setButtonTap")
        set(value) {
          _builder.setButtonTap(value)
        }
      public fun clearButtonTap() {
        _builder.clearButtonTap()
      }
      /**
       * @return Whether the buttonTap field is set.
       */
      public fun hasButtonTap(): kotlin.Boolean {
        return _builder.hasButtonTap()
      }

      // Holds the secondary button's action; it takes only a SecondaryButtonTapAction, so the type
      // of the value decides which property can accept it.
      public var secondaryButtonTap: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Consent.ConsentPane.Actions.SecondaryButtonTapAction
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

      // Exit action slot; hasExit is true only after a value is assigned, even one built from an
      // empty exitAction block.
      public var exit: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Consent.ConsentPane.Actions.ExitAction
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

      // Action for a tap on the button's disclaimer, built with buttonDisclaimerTapAction.
      public var buttonDisclaimerTap: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Consent.ConsentPane.Actions.ButtonDisclaimerTapAction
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

      // Action for a tap on the secondary disclaimer; clearing it returns the getter to a default
      // instance.
      public var secondaryButtonDisclaimerTap: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Consent.ConsentPane.Actions.SecondaryButtonDisclaimerTapAction
        @JvmName("getSecondaryButtonDisclaimerTap")
        get() = _builder.getSecondaryButtonDisclaimerTap()
        @JvmName("setSecondaryButtonDisclaimerTap")
        set(value) {
          _builder.setSecondaryButtonDisclaimerTap(value)
        }
      public fun clearSecondaryButtonDisclaimerTap() {
        _builder.clearSecondaryButtonDisclaimerTap()
      }
      /**
       * @return Whether the secondaryButtonDisclaimerTap field is set.
       */
      public fun hasSecondaryButtonDisclaimerTap(): kotlin.Boolean {
        return _builder.hasSecondaryButtonDisclaimerTap()
      }
      // Reports which member of the action oneof is set, if any; since a oneof keeps at most one
      // member, the most recently set member is the one reported.
      public val actionCase: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Consent.ConsentPane.Actions.ActionCase
        @JvmName("getActionCase")
        get() = _builder.getActionCase()

      // Clears the whole action oneof at once, whichever member it currently holds.
      public fun clearAction() {
        _builder.clearAction()
      }
    }

    /**
     * ButtonTapAction DSL; its Dsl offers only _create and _build, so the message comes out with
     * no field set through this DSL.
     */
    public object ButtonTapActionKt {
      @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
      @com.google.protobuf.kotlin.ProtoDslMarker
      public class Dsl private constructor(
        private val _builder: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Consent.ConsentPane.Actions.ButtonTapAction.Builder
      ) {
        public companion object {
          @kotlin.jvm.JvmSynthetic
          @kotlin.PublishedApi
          internal fun _create(builder: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Consent.ConsentPane.Actions.ButtonTapAction.Builder): Dsl = Dsl(builder)
        }

        /**
         * Builds the ButtonTapAction from whatever state the wrapped builder holds, which is the
         * fresh builder state when reached through buttonTapAction.
         */
        @kotlin.jvm.JvmSynthetic
        @kotlin.PublishedApi
        internal fun _build(): com.pelleza.internal.core.protos.link.workflow.nodes.panes.Consent.ConsentPane.Actions.ButtonTapAction = _builder.build()
      }
    }

    /**
     * SecondaryButtonTapAction DSL, with the same create and build members and no field accessors.
     */
    public object SecondaryButtonTapActionKt {
      @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
      @com.google.protobuf.kotlin.ProtoDslMarker
      public class Dsl private constructor(
        private val _builder: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Consent.ConsentPane.Actions.SecondaryButtonTapAction.Builder
      ) {
        public companion object {
          @kotlin.jvm.JvmSynthetic
          @kotlin.PublishedApi
          internal fun _create(builder: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Consent.ConsentPane.Actions.SecondaryButtonTapAction.Builder): Dsl = Dsl(builder)
        }

        @kotlin.jvm.JvmSynthetic
        @kotlin.PublishedApi
        internal fun _build(): com.pelleza.internal.core.protos.link.workflow.nodes.panes.Consent.ConsentPane.Actions.SecondaryButtonTapAction = _builder.build()
      }
    }

    /**
     * SecondaryButtonDisclaimerTapAction DSL, again limited to create and build.
     */
    public object SecondaryButtonDisclaimerTapActionKt {
      @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
      @com.google.protobuf.kotlin.ProtoDslMarker
      public class Dsl private constructor(
        private val _builder: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Consent.ConsentPane.Actions.SecondaryButtonDisclaimerTapAction.Builder
      ) {
        public companion object {
          @kotlin.jvm.JvmSynthetic
          @kotlin.PublishedApi
          internal fun _create(builder: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Consent.ConsentPane.Actions.SecondaryButtonDisclaimerTapAction.Builder): Dsl = Dsl(builder)
        }

        @kotlin.jvm.JvmSynthetic
        @kotlin.PublishedApi
        internal fun _build(): com.pelleza.internal.core.protos.link.workflow.nodes.panes.Consent.ConsentPane.Actions.SecondaryButtonDisclaimerTapAction = _builder.build()
      }
    }

    /**
     * ButtonDisclaimerTapAction DSL; the block passed to buttonDisclaimerTapAction runs against
     * this Dsl but has no fields to set.
     */
    public object ButtonDisclaimerTapActionKt {
      @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
      @com.google.protobuf.kotlin.ProtoDslMarker
      public class Dsl private constructor(
        private val _builder: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Consent.ConsentPane.Actions.ButtonDisclaimerTapAction.Builder
      ) {
        public companion object {
          @kotlin.jvm.JvmSynthetic
          @kotlin.PublishedApi
          internal fun _create(builder: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Consent.ConsentPane.Actions.ButtonDisclaimerTapAction.Builder): Dsl = Dsl(builder)
        }

        @kotlin.jvm.JvmSynthetic
        @kotlin.PublishedApi
        internal fun _build(): com.pelleza.internal.core.protos.link.workflow.nodes.panes.Consent.ConsentPane.Actions.ButtonDisclaimerTapAction = _builder.build()
      }
    }

    /**
     * ExitAction DSL, limited like the other action DSLs to wrapping a builder and building it.
     */
    public object ExitActionKt {
      @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
      @com.google.protobuf.kotlin.ProtoDslMarker
      public class Dsl private constructor(
        private val _builder: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Consent.ConsentPane.Actions.ExitAction.Builder
      ) {
        public companion object {
          @kotlin.jvm.JvmSynthetic
          @kotlin.PublishedApi
          internal fun _create(builder: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Consent.ConsentPane.Actions.ExitAction.Builder): Dsl = Dsl(builder)
        }

        /**
         * Returns the ExitAction built from the wrapped builder; exitAction calls this right after
         * the block finishes.
         */
        @kotlin.jvm.JvmSynthetic
        @kotlin.PublishedApi
        internal fun _build(): com.pelleza.internal.core.protos.link.workflow.nodes.panes.Consent.ConsentPane.Actions.ExitAction = _builder.build()
      }
    }
  }
}
