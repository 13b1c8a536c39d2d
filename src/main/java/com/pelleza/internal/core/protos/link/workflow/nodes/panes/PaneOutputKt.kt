/*
 * Builds Pane.PaneOutput messages through a Kotlin DSL. Dsl holds a single Pane.PaneOutput.Builder
 * and keeps no state of its own: every property, clear and has call forwards straight to that
 * builder. Control enters through _create, which wraps a builder. The caller's block then mutates
 * that builder through the properties, and _build turns it into an immutable message, so calls
 * must run in the order create, mutate, build. Two string ids sit beside many per-pane Actions
 * fields, and outputCase with clearOutput expose the output oneof, where setting one member
 * replaces any other member set earlier.
 */
package com.pelleza.internal.core.protos.link.workflow.nodes.panes

/**
 * Namespace object for the Dsl type. Code outside the module reaches Dsl only through the public
 * inline functions that call the PublishedApi members below.
 */
public object PaneOutputKt {
  /**
   * The private constructor makes _create the only way to get a Dsl. ProtoDslMarker stops code
   * inside a nested DSL block from implicitly calling members of this outer receiver.
   */
  @kotlin.OptIn(com.google.protobuf.kotlin.OnlyForUseByGeneratedProtoCode::class)
  @com.google.protobuf.kotlin.ProtoDslMarker
  public class Dsl private constructor(
    private val _builder: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Pane.PaneOutput.Builder
  ) {
    public companion object {
      /**
       * PublishedApi lets the public inline paneOutput and copy functions call this internal
       * method from inlined call sites, and JvmSynthetic hides it from Java callers. The builder
       * passed in is held as is, so edits made in the block land on that same builder.
       */
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Pane.PaneOutput.Builder): Dsl = Dsl(builder)
    }

    /**
     * Each call builds a new immutable message from the current builder contents, so later changes
     * through the same Dsl do not alter a message already returned.
     */
    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): com.pelleza.internal.core.protos.link.workflow.nodes.panes.Pane.PaneOutput = _builder.build()

    /**
     * The JvmName annotations keep the Java-visible accessor names as getPaneNodeId and
     * setPaneNodeId. Because the Kotlin type is non-null, Kotlin callers cannot assign null here.
     */
    public var paneNodeId: kotlin.String
      @JvmName("getPaneNodeId")
      get() = _builder.getPaneNodeId()
      @JvmName("setPaneNodeId")
      set(value) {
        _builder.setPaneNodeId(value)
      }
    /**
     * Resets the field to its default instead of writing a chosen value.
     */
    public fun clearPaneNodeId() {
      _builder.clearPaneNodeId()
    }

    /**
     * Uses the same forwarding as paneNodeId: reading never mutates the builder, and writing
     * replaces the previous value.
     */
    public var paneRenderingId: kotlin.String
      @JvmName("getPaneRenderingId")
      get() = _builder.getPaneRenderingId()
      @JvmName("setPaneRenderingId")
      set(value) {
        _builder.setPaneRenderingId(value)
      }
    public fun clearPaneRenderingId() {
      _builder.clearPaneRenderingId()
    }

    /**
     * Assigning stores the given Actions value on the builder. Reading while the field is unset
     * returns the type's default instance rather than null, which is why hasConsent exists to tell
     * the two states apart.
     */
    public var consent: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Consent.ConsentPane.Actions
      @JvmName("getConsent")
      get() = _builder.getConsent()
      @JvmName("setConsent")
      set(value) {
        _builder.setConsent(value)
      }
    /**
     * Once this runs, hasConsent returns false and reading consent yields the default instance.
     */
    public fun clearConsent() {
      _builder.clearConsent()
    }
    /**
     * @return Whether the consent field is set.
     */
    public fun hasConsent(): kotlin.Boolean {
      return _builder.hasConsent()
    }

    /**
     * Follows the consent pattern: the setter, the getter that returns a default when unset, clear
     * and has all act on the one shared builder.
     */
    public var oauth: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Oauth.OAuthPane.Actions
      @JvmName("getOauth")
      get() = _builder.getOauth()
      @JvmName("setOauth")
      set(value) {
        _builder.setOauth(value)
      }
    public fun clearOauth() {
      _builder.clearOauth()
    }
    /**
     * @return Whether the oauth field is set.
     */
    public fun hasOauth(): kotlin.Boolean {
      return _builder.hasOauth()
    }

    /**
     * Assigning replaces the stored Actions value wholesale. The previous value is not merged in.
     */
    public var button: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Button.ButtonPane.Actions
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

    /**
     * Reads go to the live builder, so a value set earlier in the same block is what comes back
     * here.
     */
    public var buttonList: com.pelleza.internal.core.protos.link.workflow.nodes.panes.ButtonList.ButtonListPane.Actions
      @JvmName("getButtonList")
      get() = _builder.getButtonList()
      @JvmName("setButtonList")
      set(value) {
        _builder.setButtonList(value)
      }
    public fun clearButtonList() {
      _builder.clearButtonList()
    }
    /**
     * @return Whether the buttonList field is set.
     */
    public fun hasButtonList(): kotlin.Boolean {
      return _builder.hasButtonList()
    }

    /**
     * Same accessor set as the other Actions fields. If this field is a member of the output
     * oneof, assigning it changes what outputCase reports.
     */
    public var searchAndSelect: com.pelleza.internal.core.protos.link.workflow.nodes.panes.SearchAndSelect.SearchAndSelectPane.Actions
      @JvmName("getSearchAndSelect")
      get() = _builder.getSearchAndSelect()
      @JvmName("setSearchAndSelect")
      set(value) {
        _builder.setSearchAndSelect(value)
      }
    public fun clearSearchAndSelect() {
      _builder.clearSearchAndSelect()
    }
    /**
     * @return Whether the searchAndSelect field is set.
     */
    public fun hasSearchAndSelect(): kotlin.Boolean {
      return _builder.hasSearchAndSelect()
    }

    /**
     * Read-only view of which output oneof member the builder holds now. After a member is set it
     * names that member, and after clearOutput it reports the not-set case.
     */
    public val outputCase: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Pane.PaneOutput.OutputCase
      @JvmName("getOutputCase")
      get() = _builder.getOutputCase()

    /**
     * Unsets whichever oneof member is present in one call, unlike the per-field clear functions,
     * which each target one named field.
     */
    public fun clearOutput() {
      _builder.clearOutput()
    }

    /**
     * Declared after outputCase, but declaration order has no effect on behaviour, because every
     * accessor goes to the same builder.
     */
    public var buttonWithAccordion: com.pelleza.internal.core.protos.link.workflow.nodes.panes.ButtonWithAccordion.ButtonWithAccordionPane.Actions
      @JvmName("getButtonWithAccordion")
      get() = _builder.getButtonWithAccordion()
      @JvmName("setButtonWithAccordion")
      set(value) {
        _builder.setButtonWithAccordion(value)
      }
    public fun clearButtonWithAccordion() {
      _builder.clearButtonWithAccordion()
    }
    /**
     * @return Whether the buttonWithAccordion field is set.
     */
    public fun hasButtonWithAccordion(): kotlin.Boolean {
      return _builder.hasButtonWithAccordion()
    }

    /**
     * Like the other Actions setters, the setter takes a non-null value, so clearing this field
     * needs clearBetaAssetsUserSelection, not an assignment.
     */
    public var betaAssetsUserSelection: com.pelleza.internal.core.protos.link.workflow.nodes.panes.BetaAssetsUserSelection.BetaAssetsUserSelectionPane.Actions
      @JvmName("getBetaAssetsUserSelection")
      get() = _builder.getBetaAssetsUserSelection()
      @JvmName("setBetaAssetsUserSelection")
      set(value) {
        _builder.setBetaAssetsUserSelection(value)
      }
    public fun clearBetaAssetsUserSelection() {
      _builder.clearBetaAssetsUserSelection()
    }
    /**
     * @return Whether the betaAssetsUserSelection field is set.
     */
    public fun hasBetaAssetsUserSelection(): kotlin.Boolean {
      return _builder.hasBetaAssetsUserSelection()
    }

    /**
     * Getter, setter, clear and has for this field all delegate one to one to the matching builder
     * methods.
     */
    public var sink: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Sink.SinkPane.Actions
      @JvmName("getSink")
      get() = _builder.getSink()
      @JvmName("setSink")
      set(value) {
        _builder.setSink(value)
      }
    public fun clearSink() {
      _builder.clearSink()
    }
    /**
     * @return Whether the sink field is set.
     */
    public fun hasSink(): kotlin.Boolean {
      return _builder.hasSink()
    }

    /**
     * Reading this field while it is unset does not set it, so hasSource stays false after a read.
     */
    public var source: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Source.SourcePane.Actions
      @JvmName("getSource")
      get() = _builder.getSource()
      @JvmName("setSource")
      set(value) {
        _builder.setSource(value)
      }
    public fun clearSource() {
      _builder.clearSource()
    }
    /**
     * @return Whether the source field is set.
     */
    public fun hasSource(): kotlin.Boolean {
      return _builder.hasSource()
    }

    /**
     * Any assignment here is held only in the builder until _build produces the message.
     */
    public var gridSelection: com.pelleza.internal.core.protos.link.workflow.nodes.panes.GridSelection.GridSelectionPane.Actions
      @JvmName("getGridSelection")
      get() = _builder.getGridSelection()
      @JvmName("setGridSelection")
      set(value) {
        _builder.setGridSelection(value)
      }
    public fun clearGridSelection() {
      _builder.clearGridSelection()
    }
    /**
     * @return Whether the gridSelection field is set.
     */
    public fun hasGridSelection(): kotlin.Boolean {
      return _builder.hasGridSelection()
    }

    /**
     * Same delegation as the other Actions fields; the value becomes part of a message only when
     * _build is called.
     */
    public var buttonWithWebview: com.pelleza.internal.core.protos.link.workflow.nodes.panes.ButtonWithWebview.ButtonWithWebviewPane.Actions
      @JvmName("getButtonWithWebview")
      get() = _builder.getButtonWithWebview()
      @JvmName("setButtonWithWebview")
      set(value) {
        _builder.setButtonWithWebview(value)
      }
    public fun clearButtonWithWebview() {
      _builder.clearButtonWithWebview()
    }
    /**
     * @return Whether the buttonWithWebview field is set.
     */
    public fun hasButtonWithWebview(): kotlin.Boolean {
      return _builder.hasButtonWithWebview()
    }

    /**
     * Setting this field and then calling clearButtonWithTable leaves hasButtonWithTable false
     * again.
     */
    public var buttonWithTable: com.pelleza.internal.core.protos.link.workflow.nodes.panes.ButtonWithTable.ButtonWithTablePane.Actions
      @JvmName("getButtonWithTable")
      get() = _builder.getButtonWithTable()
      @JvmName("setButtonWithTable")
      set(value) {
        _builder.setButtonWithTable(value)
      }
    public fun clearButtonWithTable() {
      _builder.clearButtonWithTable()
    }
    /**
     * @return Whether the buttonWithTable field is set.
     */
    public fun hasButtonWithTable(): kotlin.Boolean {
      return _builder.hasButtonWithTable()
    }

    /**
     * The same Actions-field pattern, with presence tracked separately from the value by
     * hasCredentials.
     */
    public var credentials: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Credentials.CredentialsPane.Actions
      @JvmName("getCredentials")
      get() = _builder.getCredentials()
      @JvmName("setCredentials")
      set(value) {
        _builder.setCredentials(value)
      }
    public fun clearCredentials() {
      _builder.clearCredentials()
    }
    /**
     * @return Whether the credentials field is set.
     */
    public fun hasCredentials(): kotlin.Boolean {
      return _builder.hasCredentials()
    }

    /**
     * The getter returns the Actions default instance when the field is unset, never null.
     */
    public var challenge: com.pelleza.internal.core.protos.link.workflow.nodes.panes.Challenge.ChallengePane.Actions
      @JvmName("getChallenge")
      get() = _builder.getChallenge()
      @JvmName("setChallenge")
      set(value) {
        _builder.setChallenge(value)
      }
    public fun clearChallenge() {
      _builder.clearChallenge()
    }
    /**
     * @return Whether the challenge field is set.
     */
    public fun hasChallenge(): kotlin.Boolean {
      return _builder.hasChallenge()
    }

    /**
     * The setter replaces any value already stored for this field, with no merging.
     */
    public var headlessOAuth: com.pelleza.internal.core.protos.link.workflow.nodes.panes.HeadlessOAuth.HeadlessOAuthPane.Actions
      @JvmName("getHeadlessOAuth")
      get() = _builder.getHeadlessOAuth()
      @JvmName("setHeadlessOAuth")
      set(value) {
        _builder.setHeadlessOAuth(value)
      }
    public fun clearHeadlessOAuth() {
      _builder.clearHeadlessOAuth()
    }
    /**
     * @return Whether the headlessOAuth field is set.
     */
    public fun hasHeadlessOAuth(): kotlin.Boolean {
      return _builder.hasHeadlessOAuth()
    }

    /**
     * Delegates each access directly to the shared builder.
     */
    public var userInput: com.pelleza.internal.core.protos.link.workflow.nodes.panes.UserInput.UserInputPane.Actions
      @JvmName("getUserInput")
      get() = _builder.getUserInput()
      @JvmName("setUserInput")
      set(value) {
        _builder.setUserInput(value)
      }
    public fun clearUserInput() {
      _builder.clearUserInput()
    }
    /**
     * @return Whether the userInput field is set.
     */
    public fun hasUserInput(): kotlin.Boolean {
      return _builder.hasUserInput()
    }

    /**
     * Same get, set, clear and has forwarding as the other Actions fields.
     */
    public var userSelection: com.pelleza.internal.core.protos.link.workflow.nodes.panes.UserSelection.UserSelectionPane.Actions
      @JvmName("getUserSelection")
      get() = _builder.getUserSelection()
      @JvmName("setUserSelection")
      set(value) {
        _builder.setUserSelection(value)
      }
    public fun clearUserSelection() {
      _builder.clearUserSelection()
    }
    /**
     * @return Whether the userSelection field is set.
     */
    public fun hasUserSelection(): kotlin.Boolean {
      return _builder.hasUserSelection()
    }

    /**
     * As with the other Actions fields, the value lands in a message only when _build runs.
     */
    public var orderedList: com.pelleza.internal.core.protos.link.workflow.nodes.panes.OrderedList.OrderedListPane.Actions
      @JvmName("getOrderedList")
      get() = _builder.getOrderedList()
      @JvmName("setOrderedList")
      set(value) {
        _builder.setOrderedList(value)
      }
    public fun clearOrderedList() {
      _builder.clearOrderedList()
    }
    /**
     * @return Whether the orderedList field is set.
     */
    public fun hasOrderedList(): kotlin.Boolean {
      return _builder.hasOrderedList()
    }

    /**
     * Assigning overwrites whatever this field held, and clearBetaUpload resets it.
     */
    public var betaUpload: com.pelleza.internal.core.protos.link.workflow.nodes.panes.BetaUpload.BetaUploadPane.Actions
      @JvmName("getBetaUpload")
      get() = _builder.getBetaUpload()
      @JvmName("setBetaUpload")
      set(value) {
        _builder.setBetaUpload(value)
      }
    public fun clearBetaUpload() {
      _builder.clearBetaUpload()
    }
    /**
     * @return Whether the betaUpload field is set.
     */
    public fun hasBetaUpload(): kotlin.Boolean {
      return _builder.hasBetaUpload()
    }

    /**
     * Presence is read through hasBetaSwitchSearchAndSelect, not by comparing against a default
     * value.
     */
    public var betaSwitchSearchAndSelect: com.pelleza.internal.core.protos.link.workflow.nodes.panes.BetaSwitchSearchAndSelect.BetaSwitchSearchAndSelectPane.Actions
      @JvmName("getBetaSwitchSearchAndSelect")
      get() = _builder.getBetaSwitchSearchAndSelect()
      @JvmName("setBetaSwitchSearchAndSelect")
      set(value) {
        _builder.setBetaSwitchSearchAndSelect(value)
      }
    public fun clearBetaSwitchSearchAndSelect() {
      _builder.clearBetaSwitchSearchAndSelect()
    }
    /**
     * @return Whether the betaSwitchSearchAndSelect field is set.
     */
    public fun hasBetaSwitchSearchAndSelect(): kotlin.Boolean {
      return _builder.hasBetaSwitchSearchAndSelect()
    }

    /**
     * Works like every other Actions field in this Dsl.
     */
    public var betaButtonWithMultiTable: com.pelleza.internal.core.protos.link.workflow.nodes.panes.BetaButtonWithMultiTable.BetaButtonWithMultiTablePane.Actions
      @JvmName("getBetaButtonWithMultiTable")
      get() = _builder.getBetaButtonWithMultiTable()
      @JvmName("setBetaButtonWithMultiTable")
      set(value) {
        _builder.setBetaButtonWithMultiTable(value)
      }
    public fun clearBetaButtonWithMultiTable() {
      _builder.clearBetaButtonWithMultiTable()
    }
    /**
     * @return Whether the betaButtonWithMultiTable field is set.
     */
    public fun hasBetaButtonWithMultiTable(): kotlin.Boolean {
      return _builder.hasBetaButtonWithMultiTable()
    }

    /**
     * Assigning replaces the previous value on the shared builder.
     */
    public var buttonWithCards: com.pelleza.internal.core.protos.link.workflow.nodes.panes.ButtonWithCards.ButtonWithCardsPane.Actions
      @JvmName("getButtonWithCards")
      get() = _builder.getButtonWithCards()
      @JvmName("setButtonWithCards")
      set(value) {
        _builder.setButtonWithCards(value)
      }
    public fun clearButtonWithCards() {
      _builder.clearButtonWithCards()
    }
    /**
     * @return Whether the buttonWithCards field is set.
     */
    public fun hasButtonWithCards(): kotlin.Boolean {
      // Reads the builder live, so the result reflects any set or clear made earlier in the same
      // block.
      return _builder.hasButtonWithCards()
    }
  }
}
