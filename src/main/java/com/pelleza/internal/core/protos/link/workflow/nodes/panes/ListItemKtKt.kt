/*
 * `listItem` builds a ListItem from an empty builder through ListItemKt.Dsl; `copy` starts from
 * the receiver's builder, so fields the block does not touch keep their values.
 */
package com.pelleza.internal.core.protos.link.workflow.nodes.panes

import com.pelleza.internal.core.protos.link.workflow.nodes.panes.Common.ListItem

public inline fun ListItem.copy(block: ListItemKt.Dsl.() -> Unit): ListItem =
  ListItemKt.Dsl._create(this.toBuilder()).apply { block() }._build()

@kotlin.jvm.JvmSynthetic
public inline fun listItem(block: ListItemKt.Dsl.() -> Unit): ListItem =
  ListItemKt.Dsl._create(ListItem.newBuilder()).apply { block() }._build()
