/*
 * Entry points for the LinkWorkflowEnabledRequest DSL: one builds from an empty builder, the other
 * edits a copy of an existing request.
 */
package com.pelleza.internal.core.protos.link.api

inline fun linkWorkflowEnabledRequest(block: com.pelleza.internal.core.protos.link.api.LinkWorkflowEnabledRequestKt.Dsl.() -> kotlin.Unit): com.pelleza.internal.core.protos.link.api.Workflow.LinkWorkflowEnabledRequest =
  com.pelleza.internal.core.protos.link.api.LinkWorkflowEnabledRequestKt.Dsl._create(com.pelleza.internal.core.protos.link.api.Workflow.LinkWorkflowEnabledRequest.newBuilder()).apply { block() }._build()
/**
 * toBuilder carries over every current field, including the configuration oneof choice, so the
 * block changes only what it assigns and the receiver is left as it was.
 */
inline fun com.pelleza.internal.core.protos.link.api.Workflow.LinkWorkflowEnabledRequest.copy(block: com.pelleza.internal.core.protos.link.api.LinkWorkflowEnabledRequestKt.Dsl.() -> kotlin.Unit): com.pelleza.internal.core.protos.link.api.Workflow.LinkWorkflowEnabledRequest =
  com.pelleza.internal.core.protos.link.api.LinkWorkflowEnabledRequestKt.Dsl._create(this.toBuilder()).apply { block() }._build()
