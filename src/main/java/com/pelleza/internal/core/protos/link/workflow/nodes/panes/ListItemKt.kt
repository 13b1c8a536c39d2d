/*
 * A DSL wrapper over ListItem.Builder lets Kotlin code set an item's id, title, subtitle, icon,
 * image, fallback color, action override and a nested list of child ListItems. Single-value fields
 * forward to the private builder through get, set and clear calls, and message fields add a has
 * check. The repeated childItems field is reached through a DslList view tagged with
 * ChildItemsProxy, so the add, plusAssign, set and clear extensions resolve only on that list, and
 * each one writes to the builder directly.
 */
package com.pelleza.internal.core.protos.link.workflow.nodes.panes

import com.google.protobuf.kotlin.DslProxy
import com.google.protobuf.kotlin.ProtoDslMarker
import com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.ChildItemsHeader
import com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.ListItem
import com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.LocalAction
import com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.LocalizedString
import com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.RenderedAssetAppearance

/**
 * Kotlin DSL-style builders for protos.
 * Protobuf type `ListItem`
 */
public object ListItemKt {
  /**
   * The marker stops a block nested inside this one from silently reaching this Dsl's members
   * through an outer receiver.
   */
  @ProtoDslMarker
  public class Dsl private constructor(
    private val _builder: ListItem.Builder,
  ) {
    public companion object {
      @kotlin.jvm.JvmSynthetic
      @kotlin.PublishedApi
      internal fun _create(builder: ListItem.Builder): Dsl = Dsl(builder)
    }

    @kotlin.jvm.JvmSynthetic
    @kotlin.PublishedApi
    internal fun _build(): ListItem = _builder.build()

    /**
     * id has no has check, so reading it cannot tell whether it was set and later cleared.
     */
    public var id: String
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
     * When `hasTitle` is false, reading title gives the default LocalizedString, not null;
     * subtitle, icon, childItemsHeader, image and actionOverride behave the same way.
     */
    public var title: LocalizedString
      @JvmName("getTitle")
      get() = _builder.getTitle()
      @JvmName("setTitle")
      set(value) {
        _builder.setTitle(value)
      }

    public fun clearTitle() {
      _builder.clearTitle()
    }

    /**
     * @return Whether the title field is set.
     */
    public fun hasTitle(): Boolean {
      return _builder.hasTitle()
    }

    public var subtitle: LocalizedString
      @JvmName("getSubtitle")
      get() = _builder.getSubtitle()
      @JvmName("setSubtitle")
      set(value) {
        _builder.setSubtitle(value)
      }

    public fun clearSubtitle() {
      _builder.clearSubtitle()
    }

    /**
     * @return Whether the subtitle field is set.
     */
    public fun hasSubtitle(): Boolean {
      return _builder.hasSubtitle()
    }

    /**
     * ```
     * For image only, use `image` below.
     * ```
     */
    public var icon: RenderedAssetAppearance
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
    public fun hasIcon(): Boolean {
      return _builder.hasIcon()
    }

    public var childItemsHeader: ChildItemsHeader
      @JvmName("getChildItemsHeader")
      get() = _builder.getChildItemsHeader()
      @JvmName("setChildItemsHeader")
      set(value) {
        _builder.setChildItemsHeader(value)
      }

    public fun clearChildItemsHeader() {
      _builder.clearChildItemsHeader()
    }

    /**
     * @return Whether the childItemsHeader field is set.
     */
    public fun hasChildItemsHeader(): Boolean {
      return _builder.hasChildItemsHeader()
    }

    /**
     * Each read wraps the builder's current `getChildItemsList` result in a new DslList; changes
     * go through the extension functions below, which call the builder, not through the list.
     */
    public val childItems: com.google.protobuf.kotlin.DslList<ListItem, ChildItemsProxy>
      @kotlin.jvm.JvmSynthetic
      @JvmName("getChildItems")
      get() = com.google.protobuf.kotlin.DslList(
        _builder.getChildItemsList()
      )

    /**
     * @param value The childItems to add.
     */
    @kotlin.jvm.JvmSynthetic
    @JvmName("addChildItems")
    public fun com.google.protobuf.kotlin.DslList<ListItem, ChildItemsProxy>.add(value: ListItem) {
      // Appends after any existing child items; adding the same item twice keeps both entries.
      _builder.addChildItems(value)
    }

    /**
     * @param value The childItems to add.
     */
    @kotlin.jvm.JvmSynthetic
    @JvmName("plusAssignChildItems")
    @Suppress("NOTHING_TO_INLINE")
    public inline operator fun com.google.protobuf.kotlin.DslList<ListItem, ChildItemsProxy>.plusAssign(value: ListItem) {
      // Lets a block write `childItems += item`; because it is inline, it compiles to the add call
      // above.
      add(value)
    }

    /**
     * @param values The childItems to add.
     */
    @kotlin.jvm.JvmSynthetic
    @JvmName("addAllChildItems")
    public fun com.google.protobuf.kotlin.DslList<ListItem, ChildItemsProxy>.addAll(values: kotlin.collections.Iterable<ListItem>) {
      // Appends the values after the existing items in iteration order; an empty iterable leaves
      // the list unchanged.
      _builder.addAllChildItems(values)
    }

    /**
     * @param values The childItems to add.
     */
    @kotlin.jvm.JvmSynthetic
    @JvmName("plusAssignAllChildItems")
    @Suppress("NOTHING_TO_INLINE")
    public inline operator fun com.google.protobuf.kotlin.DslList<ListItem, ChildItemsProxy>.plusAssign(values: kotlin.collections.Iterable<ListItem>) {
      addAll(values)
    }

    /**
     * @param index The index to set the value at.
     * @param value The childItems to set.
     */
    @kotlin.jvm.JvmSynthetic
    @JvmName("setChildItems")
    public operator fun com.google.protobuf.kotlin.DslList<ListItem, ChildItemsProxy>.set(index: kotlin.Int, value: ListItem) {
      // Replaces an existing entry, so index must already be in range: with 3 child items only 0,
      // 1 and 2 are accepted.
      _builder.setChildItems(index, value)
    }

    @kotlin.jvm.JvmSynthetic
    @JvmName("clearChildItems")
    public fun com.google.protobuf.kotlin.DslList<ListItem, ChildItemsProxy>.clear() {
      // Empties childItems only; childItemsHeader is left as it is and needs
      // `clearChildItemsHeader`.
      _builder.clearChildItems()
    }

    public var image: RenderedAssetAppearance
      @JvmName("getImage")
      get() = _builder.getImage()
      @JvmName("setImage")
      set(value) {
        _builder.setImage(value)
      }

    public fun clearImage() {
      _builder.clearImage()
    }

    /**
     * @return Whether the image field is set.
     */
    public fun hasImage(): Boolean {
      return _builder.hasImage()
    }

    /**
     * ```
     * what to display if this item doesn't have an image
     * ```
     */
    public var imageMissingColor: kotlin.String
      @JvmName("getImageMissingColor")
      get() = _builder.getImageMissingColor()
      @JvmName("setImageMissingColor")
      set(value) {
        _builder.setImageMissingColor(value)
      }

    public fun clearImageMissingColor() {
      _builder.clearImageMissingColor()
    }

    /**
     * actionOverride takes a LocalAction, which the `localAction` DSL function can build inline;
     * `hasActionOverride` tells a set override apart from the default instance.
     */
    public var actionOverride: LocalAction
      @JvmName("getActionOverride")
      get() = _builder.getActionOverride()
      @JvmName("setActionOverride")
      set(value) {
        _builder.setActionOverride(value)
      }

    public fun clearActionOverride() {
      _builder.clearActionOverride()
    }

    /**
     * @return Whether the actionOverride field is set.
     */
    public fun hasActionOverride(): Boolean {
      return _builder.hasActionOverride()
    }

    /**
     * An uninstantiable, behaviorless type to represent the field in
     * generics.
     */
    public class ChildItemsProxy private constructor() : DslProxy()
  }
}
