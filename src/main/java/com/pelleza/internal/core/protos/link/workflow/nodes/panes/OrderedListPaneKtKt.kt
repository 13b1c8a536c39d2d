package com.pelleza.internal.core.protos.link.workflow.nodes.panes

/**
 * Use this function to copy and alter OrderedList.OrderedListPane instances.
 */
inline fun OrderedList.OrderedListPane.copy(block: OrderedListPaneKt.Dsl.() -> kotlin.Unit): OrderedList.OrderedListPane =
  OrderedListPaneKt.Dsl._create(this.toBuilder()).apply { block() }._build()

/**
 * Builds a new OrderedList.OrderedListPane from the given DSL block.
 */
inline fun orderedListPane(block: OrderedListPaneKt.Dsl.() -> kotlin.Unit): OrderedList.OrderedListPane =
  OrderedListPaneKt.Dsl._create(OrderedList.OrderedListPane.newBuilder()).apply { block() }._build()

/**
 * Use this function to copy and alter OrderedList.OrderedListPane.Rendering instances.
 */
inline fun OrderedList.OrderedListPane.Rendering.copy(block: OrderedListPaneKt.RenderingKt.Dsl.() -> kotlin.Unit): OrderedList.OrderedListPane.Rendering =
  OrderedListPaneKt.RenderingKt.Dsl._create(this.toBuilder()).apply { block() }._build()

/**
 * Use this function to copy and alter OrderedList.OrderedListPane.Rendering.ListItem instances.
 */
inline fun OrderedList.OrderedListPane.Rendering.ListItem.copy(block: OrderedListPaneKt.RenderingKt.ListItemKt.Dsl.() -> kotlin.Unit): OrderedList.OrderedListPane.Rendering.ListItem =
  OrderedListPaneKt.RenderingKt.ListItemKt.Dsl._create(this.toBuilder()).apply { block() }._build()

/**
 * Use this function to copy and alter OrderedList.OrderedListPane.Rendering.Events instances.
 */
inline fun OrderedList.OrderedListPane.Rendering.Events.copy(block: OrderedListPaneKt.RenderingKt.EventsKt.Dsl.() -> kotlin.Unit): OrderedList.OrderedListPane.Rendering.Events =
  OrderedListPaneKt.RenderingKt.EventsKt.Dsl._create(this.toBuilder()).apply { block() }._build()

/**
 * Use this function to copy and alter OrderedList.OrderedListPane.Actions instances.
 */
inline fun OrderedList.OrderedListPane.Actions.copy(block: OrderedListPaneKt.ActionsKt.Dsl.() -> kotlin.Unit): OrderedList.OrderedListPane.Actions =
  OrderedListPaneKt.ActionsKt.Dsl._create(this.toBuilder()).apply { block() }._build()

/**
 * Use this function to copy and alter OrderedList.OrderedListPane.Actions.ButtonTapAction
 * instances.
 */
inline fun OrderedList.OrderedListPane.Actions.ButtonTapAction.copy(block: OrderedListPaneKt.ActionsKt.ButtonTapActionKt.Dsl.() -> kotlin.Unit): OrderedList.OrderedListPane.Actions.ButtonTapAction =
  OrderedListPaneKt.ActionsKt.ButtonTapActionKt.Dsl._create(this.toBuilder()).apply { block() }._build()

/**
 * Use this function to copy and alter OrderedList.OrderedListPane.Actions.SecondaryButtonTapAction
 * instances.
 */
inline fun OrderedList.OrderedListPane.Actions.SecondaryButtonTapAction.copy(block: OrderedListPaneKt.ActionsKt.SecondaryButtonTapActionKt.Dsl.() -> kotlin.Unit): OrderedList.OrderedListPane.Actions.SecondaryButtonTapAction =
  OrderedListPaneKt.ActionsKt.SecondaryButtonTapActionKt.Dsl._create(this.toBuilder()).apply { block() }._build()

/**
 * Use this function to copy and alter OrderedList.OrderedListPane.Actions.ExitAction instances.
 */
inline fun OrderedList.OrderedListPane.Actions.ExitAction.copy(block: OrderedListPaneKt.ActionsKt.ExitActionKt.Dsl.() -> kotlin.Unit): OrderedList.OrderedListPane.Actions.ExitAction =
  OrderedListPaneKt.ActionsKt.ExitActionKt.Dsl._create(this.toBuilder()).apply { block() }._build()
