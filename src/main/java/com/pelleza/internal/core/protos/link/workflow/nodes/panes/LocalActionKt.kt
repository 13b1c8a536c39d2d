package com.pelleza.internal.core.protos.link.workflow.nodes.panes

import com.google.protobuf.kotlin.ProtoDslMarker
import com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.LocalAction
import com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.Modal

/**
 * Kotlin DSL-style builders for protos.
 * Protobuf type `LocalAction`
 */
public object LocalActionKt {
  @ProtoDslMarker
  public class Dsl private constructor(
    private val _builder: LocalAction.Builder,
  ) {
    public companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: LocalAction.Builder): Dsl = Dsl(builder)
    }

    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): LocalAction = _builder.build()

    /**
     * No presence check exists for id; clearing it and setting the default value look the same to
     * readers.
     */
    public var id: kotlin.String
      @JvmName("getId")
      get() = _builder.getId()
      @JvmName("setId")
      set(value) {
        _builder.setId(value)
      }

    public fun clearId() {
      _builder.clearId()
    }

    /**
     * ```
     * Show a pane
     * ```
     */
    public var showModal: Modal
      /**
       * Reading showModal while it is unset returns the default Modal, not null.
       */
      @JvmName("getShowModal")
      get() = _builder.getShowModal()
      @JvmName("setShowModal")
      set(value) {
        _builder.setShowModal(value)
      }

    /**
     * ```
     * Show a pane
     * ```
     */
    public fun clearShowModal() {
      _builder.clearShowModal()
    }

    /**
     * ```
     * Show a pane
     * ```
     *
     * @return Whether the showModal field is set.
     */
    public fun hasShowModal(): Boolean {
      return _builder.hasShowModal()
    }

    /**
     * ```
     * Hide the currently show pane, if present.
     * ```
     */
    public var hideModal: kotlin.Boolean
      /**
       * hasHideModal tells an explicit false apart from unset, which reading the value alone
       * cannot.
       */
      @JvmName("getHideModal")
      get() = _builder.getHideModal()
      @JvmName("setHideModal")
      set(value) {
        _builder.setHideModal(value)
      }

    /**
     * ```
     * Hide the currently show pane, if present.
     * ```
     */
    public fun clearHideModal() {
      _builder.clearHideModal()
    }

    /**
     * ```
     * Hide the currently show pane, if present.
     * ```
     *
     * @return Whether the hideModal field is set.
     */
    public fun hasHideModal(): Boolean {
      return _builder.hasHideModal()
    }

    /**
     * ```
     * Focus the input with the specified id
     * ```
     */
    public var focusInput: kotlin.String
      @JvmName("getFocusInput")
      get() = _builder.getFocusInput()
      @JvmName("setFocusInput")
      set(value) {
        _builder.setFocusInput(value)
      }

    /**
     * ```
     * Focus the input with the specified id
     * ```
     */
    public fun clearFocusInput() {
      _builder.clearFocusInput()
    }

    /**
     * ```
     * Focus the input with the specified id
     * ```
     *
     * @return Whether the focusInput field is set.
     */
    public fun hasFocusInput(): Boolean {
      return _builder.hasFocusInput()
    }

    /**
     * ```
     * Go back to the previous pane
     * ```
     */
    public var goBack: kotlin.Boolean
      @JvmName("getGoBack")
      get() = _builder.getGoBack()
      @JvmName("setGoBack")
      set(value) {
        _builder.setGoBack(value)
      }

    /**
     * ```
     * Go back to the previous pane
     * ```
     */
    public fun clearGoBack() {
      _builder.clearGoBack()
    }

    /**
     * ```
     * Go back to the previous pane
     * ```
     *
     * @return Whether the goBack field is set.
     */
    public fun hasGoBack(): Boolean {
      return _builder.hasGoBack()
    }

    /**
     * ```
     * Whether to also fire submit action.
     * ```
     */
    public var alsoSubmitAction: kotlin.Boolean
      /**
       * No has method: when unset this reads as false, so unset and an explicit false look the
       * same.
       */
      @JvmName("getAlsoSubmitAction")
      get() = _builder.getAlsoSubmitAction()
      @JvmName("setAlsoSubmitAction")
      set(value) {
        _builder.setAlsoSubmitAction(value)
      }

    /**
     * ```
     * Whether to also fire submit action.
     * ```
     */
    public fun clearAlsoSubmitAction() {
      _builder.clearAlsoSubmitAction()
    }

    /**
     * ```
     * Call phone number
     * ```
     */
    public var callPhoneNumber: kotlin.String
      @JvmName("getCallPhoneNumber")
      get() = _builder.getCallPhoneNumber()
      @JvmName("setCallPhoneNumber")
      set(value) {
        _builder.setCallPhoneNumber(value)
      }

    /**
     * ```
     * Call phone number
     * ```
     */
    public fun clearCallPhoneNumber() {
      _builder.clearCallPhoneNumber()
    }

    /**
     * ```
     * Call phone number
     * ```
     *
     * @return Whether the callPhoneNumber field is set.
     */
    public fun hasCallPhoneNumber(): Boolean {
      return _builder.hasCallPhoneNumber()
    }

    /**
     * ```
     * Navigate to an external URL
     * ```
     */
    public var navigateToUrl: kotlin.String
      @JvmName("getNavigateToUrl")
      get() = _builder.getNavigateToUrl()
      @JvmName("setNavigateToUrl")
      set(value) {
        _builder.setNavigateToUrl(value)
      }

    /**
     * ```
     * Navigate to an external URL
     * ```
     */
    public fun clearNavigateToUrl() {
      _builder.clearNavigateToUrl()
    }

    /**
     * ```
     * Navigate to an external URL
     * ```
     *
     * @return Whether the navigateToUrl field is set.
     */
    public fun hasNavigateToUrl(): Boolean {
      return _builder.hasNavigateToUrl()
    }

    /**
     * Names the member of the action oneof that was assigned last; assigning a different member
     * replaces the previous one, and ACTION_NOT_SET means none is set.
     */
    public val actionCase: LocalAction.ActionCase
      @JvmName("getActionCase")
      get() = _builder.getActionCase()

    /**
     * Clears whichever action member is set; fields outside the oneof keep their values.
     */
    public fun clearAction() {
      _builder.clearAction()
    }
  }
}
