/*
 * Builds and edits ChallengePane protocol-buffer messages through Kotlin type-safe builders. Each
 * Dsl class wraps one mutable message builder, and its properties and helper functions forward
 * every read and write straight to that builder; _build then turns the builder into an immutable
 * message. Every entry point follows the same order: get a fresh builder from newBuilder or a
 * seeded one from toBuilder, wrap it with _create, run the caller's block with the Dsl as
 * receiver, then call _build. The nested objects mirror the message nesting: Rendering holds
 * events and the JavaScript and reCAPTCHA challenges, and Actions holds exit and submit. Nested
 * blocks therefore return sub-messages, which the caller assigns to the outer Dsl's properties.
 */
package com.pelleza.internal.core.protos.link.workflow.nodes.panes

import com.google.protobuf.kotlin.DslMap
import com.google.protobuf.kotlin.DslProxy
import com.google.protobuf.kotlin.ProtoDslMarker

/**
 * Entry points for the Actions and Rendering sub-messages live here. The pane itself is built by
 * the top-level challengePane function at the end.
 */
public object ChallengePaneKt {
  /**
   * Inline, so the block runs in the caller without a lambda object being allocated. JvmSynthetic
   * hides it from Java callers. Example: actions { submit = ActionsKt.submitAction {
   * challengeResponse = r } } returns an Actions whose submit is set and whose other fields stay
   * at their defaults.
   */
  @kotlin.jvm.JvmSynthetic
  public inline fun actions(block: ActionsKt.Dsl.() -> kotlin.Unit): Challenge.ChallengePane.Actions =
    ActionsKt.Dsl._create(Challenge.ChallengePane.Actions.newBuilder()).apply { block() }._build()

  /**
   * Same create, apply, build order as actions, but for Rendering. Any field the block does not
   * touch stays at its default in the result.
   */
  @kotlin.jvm.JvmSynthetic
  public inline fun rendering(block: RenderingKt.Dsl.() -> kotlin.Unit): Challenge.ChallengePane.Rendering =
    RenderingKt.Dsl._create(Challenge.ChallengePane.Rendering.newBuilder()).apply { block() }._build()

  /**
   * ProtoDslMarker is a DSL marker, so inside a nested block the members of an outer Dsl cannot be
   * reached implicitly and must be qualified. This pane-level Dsl has no field accessors, only
   * creation and building.
   */
  @ProtoDslMarker
  public class Dsl private constructor(
    private val _builder: Challenge.ChallengePane.Builder,
  ) {
    // The constructor is private while _create is public because public inline functions such as
    // challengePane copy their bodies into callers. That means they may reference only public API.
    public companion object {
      public fun _create(builder: Challenge.ChallengePane.Builder): Dsl = Dsl(builder)
    }

    // The returned message is immutable. The Dsl keeps its builder, so a later write through this
    // Dsl changes the builder but not a message already returned.
    @kotlin.jvm.JvmSynthetic
    public fun _build(): Challenge.ChallengePane = _builder.build()
  }

  /**
   * Holds the builder functions for the three Rendering sub-messages, plus the Dsl classes for
   * Rendering and its nested types.
   */
  public object RenderingKt {
    /**
     * Builds an Events message for assignment to the events property below. Lists left untouched
     * in the block come out empty.
     */
    @kotlin.jvm.JvmSynthetic
    public inline fun events(block: EventsKt.Dsl.() -> kotlin.Unit): Challenge.ChallengePane.Rendering.Events =
      EventsKt.Dsl._create(Challenge.ChallengePane.Rendering.Events.newBuilder()).apply { block() }._build()

    @kotlin.jvm.JvmSynthetic
    public inline fun javaScriptChallenge(block: JavaScriptChallengeKt.Dsl.() -> kotlin.Unit): Challenge.ChallengePane.Rendering.JavaScriptChallenge =
      JavaScriptChallengeKt.Dsl._create(Challenge.ChallengePane.Rendering.JavaScriptChallenge.newBuilder()).apply { block() }._build()

    @kotlin.jvm.JvmSynthetic
    public inline fun recaptchaChallenge(block: RecaptchaChallengeKt.Dsl.() -> kotlin.Unit): Challenge.ChallengePane.Rendering.RecaptchaChallenge =
      RecaptchaChallengeKt.Dsl._create(Challenge.ChallengePane.Rendering.RecaptchaChallenge.newBuilder()).apply { block() }._build()

    /**
     * Each message-typed property here comes with has and clear functions. Reading an unset
     * message field through its getter returns the type's default instance, not null, so hasX is
     * the only way to tell set from unset.
     */
    @ProtoDslMarker
    public class Dsl private constructor(
      private val _builder: Challenge.ChallengePane.Rendering.Builder,
    ) {
      public companion object {
        public fun _create(builder: Challenge.ChallengePane.Rendering.Builder): Dsl = Dsl(builder)
      }

      @kotlin.jvm.JvmSynthetic
      public fun _build(): Challenge.ChallengePane.Rendering = _builder.build()

      // The getter reads from the builder on each access, so it always shows the latest
      // assignment.
      public var institution: Common.RenderedInstitution
        @JvmName("getInstitution")
        get() = _builder.institution
        @JvmName("setInstitution")
        set(`value`) {
          // The Kotlin type is non-null, so Kotlin callers cannot pass null here; clearInstitution
          // is how the field is unset.
          _builder.setInstitution(value)
        }
      /**
       * Clears the value of the 'institution' field
       */
      public fun clearInstitution() {
        _builder.clearInstitution()
      }
      /**
       * @return Whether the institution field is set.
       */
      public fun hasInstitution(): Boolean {
        return _builder.hasInstitution()
      }

      public var paneHeader: Common.PaneHeader
        @JvmName("getPaneHeader")
        get() = _builder.paneHeader
        @JvmName("setPaneHeader")
        set(`value`) {
          _builder.setPaneHeader(value)
        }
      /**
       * Clears the value of the 'paneHeader' field
       */
      public fun clearPaneHeader() {
        _builder.clearPaneHeader()
      }
      /**
       * @return Whether the paneHeader field is set.
       */
      public fun hasPaneHeader(): Boolean {
        return _builder.hasPaneHeader()
      }

      // Holds a LocalizedString message, not plain text. Build one elsewhere and assign it here.
      public var header: Common.LocalizedString
        @JvmName("getHeader")
        get() = _builder.header
        @JvmName("setHeader")
        set(`value`) {
          _builder.setHeader(value)
        }
      /**
       * Clears the value of the 'header' field
       */
      public fun clearHeader() {
        _builder.clearHeader()
      }
      /**
       * @return Whether the header field is set.
       */
      public fun hasHeader(): Boolean {
        return _builder.hasHeader()
      }

      // Assignment replaces the whole Events message. To add to the onAppear list of an existing
      // value, read it, call its copy extension, and assign the result back.
      public var events: Challenge.ChallengePane.Rendering.Events
        @JvmName("getEvents")
        get() = _builder.events
        @JvmName("setEvents")
        set(`value`) {
          _builder.setEvents(value)
        }
      /**
       * Clears the value of the 'events' field
       */
      public fun clearEvents() {
        _builder.clearEvents()
      }
      /**
       * @return Whether the events field is set.
       */
      public fun hasEvents(): Boolean {
        return _builder.hasEvents()
      }

      // Writes go into the builder's challenge oneof, so challengeCase below changes to match.
      public var javaScript: Challenge.ChallengePane.Rendering.JavaScriptChallenge
        @JvmName("getJavaScript")
        get() = _builder.javaScript
        @JvmName("setJavaScript")
        set(`value`) {
          _builder.setJavaScript(value)
        }
      /**
       * Clears the value of the 'javaScript' field
       */
      public fun clearJavaScript() {
        _builder.clearJavaScript()
      }
      /**
       * @return Whether the javaScript field is set.
       */
      public fun hasJavaScript(): Boolean {
        return _builder.hasJavaScript()
      }

      public var recaptcha: Challenge.ChallengePane.Rendering.RecaptchaChallenge
        @JvmName("getRecaptcha")
        get() = _builder.recaptcha
        @JvmName("setRecaptcha")
        set(`value`) {
          _builder.setRecaptcha(value)
        }
      /**
       * Clears the value of the 'recaptcha' field
       */
      public fun clearRecaptcha() {
        _builder.clearRecaptcha()
      }
      /**
       * @return Whether the recaptcha field is set.
       */
      public fun hasRecaptcha(): Boolean {
        return _builder.hasRecaptcha()
      }
      // Read live from the builder on each access. It reflects the most recent set or clear on the
      // challenge oneof, and after clearChallenge it reports that no member is set.
      public val challengeCase: Challenge.ChallengePane.Rendering.ChallengeCase
        @JvmName("getChallengeCase")
        get() = _builder.getChallengeCase()
      /**
       * Clears whichever challenge field is set.
       */
      public fun clearChallenge() {
        _builder.clearChallenge()
      }
    }

    /**
     * This object has no top-level builder function of its own. Instances are built through
     * RenderingKt.javaScriptChallenge or the copy extension at the end.
     */
    public object JavaScriptChallengeKt {
      @ProtoDslMarker
      public class Dsl private constructor(
        private val _builder: Challenge.ChallengePane.Rendering.JavaScriptChallenge.Builder,
      ) {
        public companion object {
          public fun _create(builder: Challenge.ChallengePane.Rendering.JavaScriptChallenge.Builder): Dsl = Dsl(builder)
        }

        @kotlin.jvm.JvmSynthetic
        public fun _build(): Challenge.ChallengePane.Rendering.JavaScriptChallenge = _builder.build()

        /**
         * Plain string fields have no has function. A value cleared with clearChallengeType
         * therefore reads the same as one that was never set.
         */
        public var challengeType: kotlin.String
          @JvmName("getChallengeType")
          get() = _builder.challengeType
          @JvmName("setChallengeType")
          set(`value`) {
            _builder.setChallengeType(value)
          }
        /**
         * Clears the value of the 'challengeType' field
         */
        public fun clearChallengeType() {
          _builder.clearChallengeType()
        }

        /**
         * Stored and returned exactly as given; nothing here checks its format.
         */
        public var challengeSri: kotlin.String
          @JvmName("getChallengeSri")
          get() = _builder.challengeSri
          @JvmName("setChallengeSri")
          set(`value`) {
            _builder.setChallengeSri(value)
          }
        /**
         * Clears the value of the 'challengeSri' field
         */
        public fun clearChallengeSri() {
          _builder.clearChallengeSri()
        }

        public var challengeHash: kotlin.String
          @JvmName("getChallengeHash")
          get() = _builder.challengeHash
          @JvmName("setChallengeHash")
          set(`value`) {
            _builder.setChallengeHash(value)
          }
        /**
         * Clears the value of the 'challengeHash' field
         */
        public fun clearChallengeHash() {
          _builder.clearChallengeHash()
        }

        /**
         * Kept as an opaque string. Nothing in this Dsl parses it or checks that it is JSON.
         */
        public var initializationOptionsJson: kotlin.String
          @JvmName("getInitializationOptionsJson")
          get() = _builder.initializationOptionsJson
          @JvmName("setInitializationOptionsJson")
          set(`value`) {
            _builder.setInitializationOptionsJson(value)
          }
        /**
         * Clears the value of the 'initializationOptionsJson' field
         */
        public fun clearInitializationOptionsJson() {
          _builder.clearInitializationOptionsJson()
        }
        /**
         * The DslMap receiver only selects the field; the entry itself goes into the builder. A
         * duplicate key replaces the earlier value, so put("a", x) then put("a", y) leaves one
         * entry mapped to y. JvmName gives each extension a distinct JVM name, since DslMap's type
         * arguments are erased.
         */
        @kotlin.jvm.JvmName("putLocalizedStrings")
        public fun DslMap<kotlin.String, Common.LocalizedString, LocalizedStringsProxy>.put(
          key: kotlin.String,
          value: Common.LocalizedString,
        ) {
          _builder.putLocalizedStrings(key, value)
        }
        /**
         * Lets callers write localizedStrings[key] = value. It delegates to put above and so
         * follows the same replace-on-duplicate rule.
         */
        @kotlin.jvm.JvmSynthetic
        @kotlin.jvm.JvmName("setLocalizedStrings")
        public operator fun DslMap<kotlin.String, Common.LocalizedString, LocalizedStringsProxy>.set(key: kotlin.String, value: Common.LocalizedString) {
          put(key, value)
        }
        /**
         * Removes the entry for key from the builder's map.
         */
        @kotlin.jvm.JvmSynthetic
        @kotlin.jvm.JvmName("removeLocalizedStrings")
        public fun DslMap<kotlin.String, Common.LocalizedString, LocalizedStringsProxy>.remove(key: kotlin.String) {
          _builder.removeLocalizedStrings(key)
        }
        /**
         * Merges into the current map rather than replacing it. Keys already present take the
         * incoming value, and keys missing from map are kept. Example: existing {a, b} plus {b, c}
         * gives three keys, with b updated.
         */
        @kotlin.jvm.JvmSynthetic
        @kotlin.jvm.JvmName("putAllLocalizedStrings")
        public fun DslMap<kotlin.String, Common.LocalizedString, LocalizedStringsProxy>.putAll(map: kotlin.collections.Map<kotlin.String, Common.LocalizedString>) {
          _builder.putAllLocalizedStrings(map)
        }
        /**
         * Empties the whole localizedStrings map in the builder. The other fields of the challenge
         * are not touched.
         */
        @kotlin.jvm.JvmSynthetic
        @kotlin.jvm.JvmName("clearLocalizedStrings")
        public fun DslMap<kotlin.String, Common.LocalizedString, LocalizedStringsProxy>.clear() {
          _builder.clearLocalizedStrings()
        }
        /**
         * An uninstantiable, behaviorless type to represent the field in
         * generics.
         */
        public class LocalizedStringsProxy private constructor() : DslProxy()

        /**
         * Wraps the builder's map in a new DslMap on every access. The LocalizedStringsProxy type
         * argument is what makes the put, set, remove, putAll and clear extensions above apply to
         * this map alone.
         */
        public val localizedStrings: DslMap<kotlin.String, Common.LocalizedString, LocalizedStringsProxy>
          @kotlin.jvm.JvmSynthetic
          @JvmName("getLocalizedStringsMap")
          get() = DslMap(
            _builder.getLocalizedStringsMap()
          )
      }
    }

    /**
     * Like JavaScriptChallengeKt, built through RenderingKt.recaptchaChallenge or copy; it has two
     * string fields with no has function.
     */
    public object RecaptchaChallengeKt {
      @ProtoDslMarker
      public class Dsl private constructor(
        private val _builder: Challenge.ChallengePane.Rendering.RecaptchaChallenge.Builder,
      ) {
        public companion object {
          public fun _create(builder: Challenge.ChallengePane.Rendering.RecaptchaChallenge.Builder): Dsl = Dsl(builder)
        }

        @kotlin.jvm.JvmSynthetic
        public fun _build(): Challenge.ChallengePane.Rendering.RecaptchaChallenge = _builder.build()

        /**
         * Passed through to the builder unchanged; no check is made on its content.
         */
        public var sitekey: kotlin.String
          @JvmName("getSitekey")
          get() = _builder.sitekey
          @JvmName("setSitekey")
          set(`value`) {
            _builder.setSitekey(value)
          }
        /**
         * Clears the value of the 'sitekey' field
         */
        public fun clearSitekey() {
          _builder.clearSitekey()
        }

        /**
         * Stored as given; nothing here checks it against any list of languages.
         */
        public var language: kotlin.String
          @JvmName("getLanguage")
          get() = _builder.language
          @JvmName("setLanguage")
          set(`value`) {
            _builder.setLanguage(value)
          }
        /**
         * Clears the value of the 'language' field
         */
        public fun clearLanguage() {
          _builder.clearLanguage()
        }
      }
    }

    /**
     * Dsl for the Events sub-message. Its one field, onAppear, is a repeated list, so it uses
     * DslList extensions instead of a get/set property.
     */
    public object EventsKt {
      @ProtoDslMarker
      public class Dsl private constructor(
        private val _builder: Challenge.ChallengePane.Rendering.Events.Builder,
      ) {
        public companion object {
          public fun _create(builder: Challenge.ChallengePane.Rendering.Events.Builder): Dsl = Dsl(builder)
        }

        @kotlin.jvm.JvmSynthetic
        public fun _build(): Challenge.ChallengePane.Rendering.Events = _builder.build()

        /**
         * Wraps the builder's list in a new DslList on each access. The OnAppearProxy type
         * argument ties the add, plusAssign, set and clear extensions below to this list.
         */
        public val onAppear: com.google.protobuf.kotlin.DslList<Common.SDKEvent, OnAppearProxy>
          @kotlin.jvm.JvmSynthetic
          get() = com.google.protobuf.kotlin.DslList(
            _builder.getOnAppearList()
          )
        /**
         * @param value The onAppear to add.
         */
        @kotlin.jvm.JvmSynthetic
        @kotlin.jvm.JvmName("addOnAppear")
        public fun com.google.protobuf.kotlin.DslList<Common.SDKEvent, OnAppearProxy>.add(value: Common.SDKEvent) {
          // Appends to the end of the builder's list, so order of calls is order in the message.
          // Duplicates are kept.
          _builder.addOnAppear(value)
        }
        /**
         * @param value The onAppear to add.
         */
        @kotlin.jvm.JvmSynthetic
        @kotlin.jvm.JvmName("plusAssignOnAppear")
        public inline operator fun com.google.protobuf.kotlin.DslList<Common.SDKEvent, OnAppearProxy>.plusAssign(value: Common.SDKEvent) {
          // Gives onAppear += event; it just calls add. Kotlin picks this overload for a single
          // SDKEvent and the next one for an Iterable.
          add(value)
        }
        /**
         * @param values The onAppear to add.
         */
        @kotlin.jvm.JvmSynthetic
        @kotlin.jvm.JvmName("addAllOnAppear")
        public fun com.google.protobuf.kotlin.DslList<Common.SDKEvent, OnAppearProxy>.addAll(values: kotlin.collections.Iterable<Common.SDKEvent>) {
          // Appends every element of values, in iteration order, after the existing entries.
          _builder.addAllOnAppear(values)
        }
        /**
         * @param values The onAppear to add.
         */
        @kotlin.jvm.JvmSynthetic
        @kotlin.jvm.JvmName("plusAssignAllOnAppear")
        public inline operator fun com.google.protobuf.kotlin.DslList<Common.SDKEvent, OnAppearProxy>.plusAssign(values: kotlin.collections.Iterable<Common.SDKEvent>) {
          // Example: onAppear holds [a, b]; onAppear += c makes three entries, then onAppear +=
          // listOf(d, e) makes five.
          addAll(values)
        }
        /**
         * @param index The index to set the value at.
         * @param value The onAppear to set.
         */
        @kotlin.jvm.JvmSynthetic
        @kotlin.jvm.JvmName("setOnAppear")
        public operator fun com.google.protobuf.kotlin.DslList<Common.SDKEvent, OnAppearProxy>.set(index: kotlin.Int, value: Common.SDKEvent) {
          // Replaces the element at an existing index without changing the size, so with five
          // entries onAppear[0] = f replaces the first. Index 5 would be past the end, and the
          // underlying list throws for it.
          _builder.setOnAppear(index, value)
        }
        @kotlin.jvm.JvmSynthetic
        @kotlin.jvm.JvmName("clearOnAppear")
        public fun com.google.protobuf.kotlin.DslList<Common.SDKEvent, OnAppearProxy>.clear() {
          // Empties onAppear; entries added afterwards start again from index 0.
          _builder.clearOnAppear()
        }
        /**
         * An uninstantiable, behaviorless type to represent the field in
         * generics.
         */
        public class OnAppearProxy private constructor() : DslProxy()
      }
    }
  }

  /**
   * Entry points and Dsl classes for the Actions sub-message and its exit and submit messages.
   */
  public object ActionsKt {
    @kotlin.jvm.JvmSynthetic
    public inline fun exitAction(block: ExitActionKt.Dsl.() -> kotlin.Unit): Challenge.ChallengePane.Actions.ExitAction =
      ExitActionKt.Dsl._create(Challenge.ChallengePane.Actions.ExitAction.newBuilder()).apply { block() }._build()

    @kotlin.jvm.JvmSynthetic
    public inline fun submitAction(block: SubmitActionKt.Dsl.() -> kotlin.Unit): Challenge.ChallengePane.Actions.SubmitAction =
      SubmitActionKt.Dsl._create(Challenge.ChallengePane.Actions.SubmitAction.newBuilder()).apply { block() }._build()

    /**
     * Exit and submit share the action oneof, which actionCase and clearAction below read and
     * clear.
     */
    @ProtoDslMarker
    public class Dsl private constructor(
      private val _builder: Challenge.ChallengePane.Actions.Builder,
    ) {
      public companion object {
        public fun _create(builder: Challenge.ChallengePane.Actions.Builder): Dsl = Dsl(builder)
      }

      @kotlin.jvm.JvmSynthetic
      public fun _build(): Challenge.ChallengePane.Actions = _builder.build()

      // Reading this while it is unset gives the default ExitAction; check hasExit or actionCase
      // first.
      public var exit: Challenge.ChallengePane.Actions.ExitAction
        @JvmName("getExit")
        get() = _builder.exit
        @JvmName("setExit")
        set(`value`) {
          _builder.setExit(value)
        }
      /**
       * Clears the value of the 'exit' field
       */
      public fun clearExit() {
        _builder.clearExit()
      }
      /**
       * @return Whether the exit field is set.
       */
      public fun hasExit(): Boolean {
        return _builder.hasExit()
      }

      // Setting submit writes into the action oneof, so actionCase follows the most recent
      // assignment.
      public var submit: Challenge.ChallengePane.Actions.SubmitAction
        @JvmName("getSubmit")
        get() = _builder.submit
        @JvmName("setSubmit")
        set(`value`) {
          _builder.setSubmit(value)
        }
      /**
       * Clears the value of the 'submit' field
       */
      public fun clearSubmit() {
        _builder.clearSubmit()
      }
      /**
       * @return Whether the submit field is set.
       */
      public fun hasSubmit(): Boolean {
        return _builder.hasSubmit()
      }
      // Computed from the builder on each read, never cached, so it stays correct after any set or
      // clear call.
      public val actionCase: Challenge.ChallengePane.Actions.ActionCase
        @JvmName("getActionCase")
        get() = _builder.getActionCase()
      /**
       * Clears whichever action field is set.
       */
      public fun clearAction() {
        _builder.clearAction()
      }
    }

    /**
     * Its Dsl has no field accessors. ActionsKt.exitAction {} therefore yields a message with
     * every field at its default, which is still enough to mark exit as set once assigned.
     */
    public object ExitActionKt {
      @ProtoDslMarker
      public class Dsl private constructor(
        private val _builder: Challenge.ChallengePane.Actions.ExitAction.Builder,
      ) {
        public companion object {
          public fun _create(builder: Challenge.ChallengePane.Actions.ExitAction.Builder): Dsl = Dsl(builder)
        }

        @kotlin.jvm.JvmSynthetic
        public fun _build(): Challenge.ChallengePane.Actions.ExitAction = _builder.build()
      }
    }

    /**
     * Built through ActionsKt.submitAction or copy. It carries the single challengeResponse
     * string.
     */
    public object SubmitActionKt {
      @ProtoDslMarker
      public class Dsl private constructor(
        private val _builder: Challenge.ChallengePane.Actions.SubmitAction.Builder,
      ) {
        public companion object {
          public fun _create(builder: Challenge.ChallengePane.Actions.SubmitAction.Builder): Dsl = Dsl(builder)
        }

        @kotlin.jvm.JvmSynthetic
        public fun _build(): Challenge.ChallengePane.Actions.SubmitAction = _builder.build()

        /**
         * Stored as given; this Dsl does not check or transform the response text.
         */
        public var challengeResponse: kotlin.String
          @JvmName("getChallengeResponse")
          get() = _builder.challengeResponse
          @JvmName("setChallengeResponse")
          set(`value`) {
            _builder.setChallengeResponse(value)
          }
        /**
         * Clears the value of the 'challengeResponse' field
         */
        public fun clearChallengeResponse() {
          _builder.clearChallengeResponse()
        }
      }
    }
  }
}

/**
 * Top-level entry point: a fresh ChallengePane builder wrapped in the Dsl, the block applied, then
 * built.
 */
inline fun challengePane(block: ChallengePaneKt.Dsl.() -> Unit): Challenge.ChallengePane =
  ChallengePaneKt.Dsl._create(Challenge.ChallengePane.newBuilder()).apply { block() }._build()
/**
 * toBuilder seeds the builder with this message's current values. The block changes only what it
 * touches, and a new message is returned while the receiver stays unchanged.
 */
inline fun Challenge.ChallengePane.copy(block: ChallengePaneKt.Dsl.() -> Unit): Challenge.ChallengePane =
  ChallengePaneKt.Dsl._create(this.toBuilder()).apply { block() }._build()
/**
 * Same copy pattern for Rendering. A block that does nothing returns a message equal to the
 * receiver.
 */
inline fun Challenge.ChallengePane.Rendering.copy(block: ChallengePaneKt.RenderingKt.Dsl.() -> Unit): Challenge.ChallengePane.Rendering =
  ChallengePaneKt.RenderingKt.Dsl._create(this.toBuilder()).apply { block() }._build()
/**
 * Copies a RecaptchaChallenge; fields not written in the block keep the receiver's values.
 */
inline fun Challenge.ChallengePane.Rendering.RecaptchaChallenge.copy(block: ChallengePaneKt.RenderingKt.RecaptchaChallengeKt.Dsl.() -> Unit): Challenge.ChallengePane.Rendering.RecaptchaChallenge =
  ChallengePaneKt.RenderingKt.RecaptchaChallengeKt.Dsl._create(this.toBuilder()).apply { block() }._build()
/**
 * Copies a JavaScriptChallenge. Map edits in the block start from the receiver's existing
 * localizedStrings entries.
 */
inline fun Challenge.ChallengePane.Rendering.JavaScriptChallenge.copy(block: ChallengePaneKt.RenderingKt.JavaScriptChallengeKt.Dsl.() -> Unit): Challenge.ChallengePane.Rendering.JavaScriptChallenge =
  ChallengePaneKt.RenderingKt.JavaScriptChallengeKt.Dsl._create(this.toBuilder()).apply { block() }._build()
/**
 * Copies Events. onAppear starts with the receiver's entries, so += appends after them.
 */
inline fun Challenge.ChallengePane.Rendering.Events.copy(block: ChallengePaneKt.RenderingKt.EventsKt.Dsl.() -> Unit): Challenge.ChallengePane.Rendering.Events =
  ChallengePaneKt.RenderingKt.EventsKt.Dsl._create(this.toBuilder()).apply { block() }._build()
/**
 * Copies Actions; setting exit or submit in the block can displace whichever member of the action
 * oneof the receiver had set.
 */
inline fun Challenge.ChallengePane.Actions.copy(block: ChallengePaneKt.ActionsKt.Dsl.() -> Unit): Challenge.ChallengePane.Actions =
  ChallengePaneKt.ActionsKt.Dsl._create(this.toBuilder()).apply { block() }._build()
/**
 * Copies a SubmitAction so that, for example, only challengeResponse changes.
 */
inline fun Challenge.ChallengePane.Actions.SubmitAction.copy(block: ChallengePaneKt.ActionsKt.SubmitActionKt.Dsl.() -> Unit): Challenge.ChallengePane.Actions.SubmitAction =
  ChallengePaneKt.ActionsKt.SubmitActionKt.Dsl._create(this.toBuilder()).apply { block() }._build()
/**
 * ExitAction's Dsl exposes no fields, so the block can only read, and the result equals the
 * receiver.
 */
inline fun Challenge.ChallengePane.Actions.ExitAction.copy(block: ChallengePaneKt.ActionsKt.ExitActionKt.Dsl.() -> Unit): Challenge.ChallengePane.Actions.ExitAction =
  ChallengePaneKt.ActionsKt.ExitActionKt.Dsl._create(this.toBuilder()).apply { block() }._build()
