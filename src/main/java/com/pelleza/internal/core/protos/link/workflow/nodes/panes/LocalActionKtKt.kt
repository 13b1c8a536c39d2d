/*
 * `localAction` builds a LocalAction from an empty builder through LocalActionKt.Dsl, while `copy`
 * starts from the receiver's builder and returns a new message, leaving the receiver unchanged.
 */
package com.pelleza.internal.core.protos.link.workflow.nodes.panes

import com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.LocalAction

public inline fun LocalAction.copy(block: LocalActionKt.Dsl.() -> Unit): LocalAction =
  LocalActionKt.Dsl._create(this.toBuilder()).apply { block() }._build()

@kotlin.jvm.JvmSynthetic
public inline fun localAction(block: LocalActionKt.Dsl.() -> Unit): LocalAction =
  LocalActionKt.Dsl._create(LocalAction.newBuilder()).apply { block() }._build()
