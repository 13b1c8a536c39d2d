/*
 * linkWorkflowNextResponse starts from an empty builder, while copy starts from toBuilder of an
 * existing message. Both run the block and build a new message, and the original is left
 * unchanged.
 */
package com.pelleza.internal.core.protos.link.api

public inline fun linkWorkflowNextResponse(block: LinkWorkflowNextResponseKt.Dsl.() -> kotlin.Unit): Workflow.LinkWorkflowNextResponse =
  LinkWorkflowNextResponseKt.Dsl._create(Workflow.LinkWorkflowNextResponse.newBuilder()).apply { block() }._build()

@kotlin.jvm.JvmSynthetic
public inline fun Workflow.LinkWorkflowNextResponse.copy(block: LinkWorkflowNextResponseKt.Dsl.() -> kotlin.Unit): Workflow.LinkWorkflowNextResponse =
  LinkWorkflowNextResponseKt.Dsl._create(this.toBuilder()).apply { block() }._build()
