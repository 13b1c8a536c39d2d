/*
 * Entry points for the LinkWorkflowEnabledResponse DSL: one starts from an empty builder, the
 * other starts from a copy of an existing response.
 */
package com.pelleza.internal.core.protos.link.api

inline fun linkWorkflowEnabledResponse(block: com.pelleza.internal.core.protos.link.api.LinkWorkflowEnabledResponseKt.Dsl.() -> kotlin.Unit): com.pelleza.internal.core.protos.link.api.Workflow.LinkWorkflowEnabledResponse =
  com.pelleza.internal.core.protos.link.api.LinkWorkflowEnabledResponseKt.Dsl._create(com.pelleza.internal.core.protos.link.api.Workflow.LinkWorkflowEnabledResponse.newBuilder()).apply { block() }._build()
/**
 * toBuilder seeds the builder with this response's isEnabled and requestId, so the block overrides
 * only what it assigns and the original message stays unchanged.
 */
inline fun com.pelleza.internal.core.protos.link.api.Workflow.LinkWorkflowEnabledResponse.copy(block: com.pelleza.internal.core.protos.link.api.LinkWorkflowEnabledResponseKt.Dsl.() -> kotlin.Unit): com.pelleza.internal.core.protos.link.api.Workflow.LinkWorkflowEnabledResponse =
  com.pelleza.internal.core.protos.link.api.LinkWorkflowEnabledResponseKt.Dsl._create(this.toBuilder()).apply { block() }._build()
