package com.pelleza.internal.core.protos.link.workflow.nodes.panes

/**
 * Use this function to copy and alter PaneHeader instances.
 */
inline fun com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.PaneHeader.copy(block: PaneHeaderKt.Dsl.() -> kotlin.Unit): com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.PaneHeader =
  PaneHeaderKt.Dsl._create(this.toBuilder()).apply { block() }._build()

/**
 * Builds a new PaneHeader from the given DSL block.
 */
inline fun paneHeader(block: PaneHeaderKt.Dsl.() -> kotlin.Unit): com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.PaneHeader =
  PaneHeaderKt.Dsl._create(com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.PaneHeader.newBuilder()).apply { block() }._build()
