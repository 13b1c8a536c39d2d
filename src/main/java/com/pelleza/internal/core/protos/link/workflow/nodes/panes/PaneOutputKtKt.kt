/*
 * Entry points for the DSL. copy starts from an existing message's builder and paneOutput from an
 * empty one, and both run the block and then build.
 */
package com.pelleza.internal.core.protos.link.workflow.nodes.panes

/**
 * toBuilder copies this message's values, so the receiver stays unchanged.
 */
@kotlin.jvm.JvmSynthetic
public inline fun Pane.PaneOutput.copy(block: com.pelleza.internal.core.protos.link.workflow.nodes.panes.PaneOutputKt.Dsl.() -> kotlin.Unit): com.pelleza.internal.core.protos.link.workflow.nodes.panes.Pane.PaneOutput =
  com.pelleza.internal.core.protos.link.workflow.nodes.panes.PaneOutputKt.Dsl._create(this.toBuilder()).apply { block() }._build()
/**
 * Starts from newBuilder, so any field the block does not touch keeps its default.
 */
@kotlin.jvm.JvmSynthetic
public inline fun paneOutput(block: com.pelleza.internal.core.protos.link.workflow.nodes.panes.PaneOutputKt.Dsl.() -> kotlin.Unit): com.pelleza.internal.core.protos.link.workflow.nodes.panes.Pane.PaneOutput =
  com.pelleza.internal.core.protos.link.workflow.nodes.panes.PaneOutputKt.Dsl._create(com.pelleza.internal.core.protos.link.workflow.nodes.panes.Pane.PaneOutput.newBuilder()).apply { block() }._build()
