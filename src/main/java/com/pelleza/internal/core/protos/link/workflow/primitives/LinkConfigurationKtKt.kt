/*
 * Top-level entry points: linkConfiguration builds a new message from an empty builder, and three
 * copy extensions build altered copies of existing messages. Each passes a builder to the matching
 * Dsl's _create, runs the caller's block on that Dsl with apply, then returns _build(). The
 * file-level JvmName fixes the Java class that holds these functions.
 */
@file:JvmName("LinkConfigurationKtKt")

package com.pelleza.internal.core.protos.link.workflow.primitives

/**
 * Starts from LinkConfiguration.newBuilder(), so every field the block doesn't set keeps its
 * default.
 */
@Suppress("RemoveRedundantBackticks")
public inline fun linkConfiguration(block: com.pelleza.internal.core.protos.link.workflow.primitives.LinkConfigurationKt.Dsl.() -> kotlin.Unit): com.pelleza.internal.core.protos.link.workflow.`primitives`.Configuration.LinkConfiguration =
  com.pelleza.internal.core.protos.link.workflow.primitives.LinkConfigurationKt.Dsl._create(com.pelleza.internal.core.protos.link.workflow.`primitives`.Configuration.LinkConfiguration.newBuilder()).apply { block() }._build()

/**
 * toBuilder() starts from this message's values, so fields the block leaves alone keep them, and
 * the receiver itself is not changed. For example, msg.copy { token = "t2" } returns a message
 * equal to msg except for token.
 */
@kotlin.jvm.JvmSynthetic
public inline fun com.pelleza.internal.core.protos.link.workflow.`primitives`.Configuration.LinkConfiguration.copy(block: com.pelleza.internal.core.protos.link.workflow.primitives.LinkConfigurationKt.Dsl.() -> kotlin.Unit): com.pelleza.internal.core.protos.link.workflow.`primitives`.Configuration.LinkConfiguration =
  com.pelleza.internal.core.protos.link.workflow.primitives.LinkConfigurationKt.Dsl._create(this.toBuilder()).apply { block() }._build()

/**
 * Uses the same copy scheme for RepeatedAccountSubtype, so subtypes += "x" in the block appends to
 * the copied list rather than replacing it.
 */
@kotlin.jvm.JvmSynthetic
public inline fun com.pelleza.internal.core.protos.link.workflow.`primitives`.Configuration.LinkConfiguration.RepeatedAccountSubtype.copy(block: com.pelleza.internal.core.protos.link.workflow.primitives.LinkConfigurationKt.RepeatedAccountSubtypeKt.Dsl.() -> kotlin.Unit): com.pelleza.internal.core.protos.link.workflow.`primitives`.Configuration.LinkConfiguration.RepeatedAccountSubtype =
  com.pelleza.internal.core.protos.link.workflow.primitives.LinkConfigurationKt.RepeatedAccountSubtypeKt.Dsl._create(this.toBuilder()).apply { block() }._build()

/**
 * Uses the same copy scheme for User: untouched name, phone and email values carry over.
 */
@kotlin.jvm.JvmSynthetic
public inline fun com.pelleza.internal.core.protos.link.workflow.`primitives`.Configuration.LinkConfiguration.User.copy(block: com.pelleza.internal.core.protos.link.workflow.primitives.LinkConfigurationKt.UserKt.Dsl.() -> kotlin.Unit): com.pelleza.internal.core.protos.link.workflow.`primitives`.Configuration.LinkConfiguration.User =
  com.pelleza.internal.core.protos.link.workflow.primitives.LinkConfigurationKt.UserKt.Dsl._create(this.toBuilder()).apply { block() }._build()
