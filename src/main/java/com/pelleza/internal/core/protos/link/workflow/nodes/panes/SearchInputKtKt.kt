/*
 * searchInput builds from an empty builder. copy starts from the receiver's own values and leaves
 * the receiver unchanged, so only fields set or cleared in the block differ.
 */
@file:JvmName("SearchInputKtKt")

package com.pelleza.internal.core.protos.link.workflow.nodes.panes

@kotlin.jvm.JvmSynthetic
public inline fun Common.SearchInput.copy(block: SearchInputKt.Dsl.() -> kotlin.Unit): Common.SearchInput =
  SearchInputKt.Dsl._create(
    this.toBuilder(),
  ).apply { block() }._build()

public fun searchInput(block: SearchInputKt.Dsl.() -> Unit): Common.SearchInput =
  SearchInputKt.Dsl._create(Common.SearchInput.newBuilder()).apply { block() }._build()
