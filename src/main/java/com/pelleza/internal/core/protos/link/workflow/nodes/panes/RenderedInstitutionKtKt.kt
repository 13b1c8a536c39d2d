/*
 * copy edits a builder cloned from the receiver with toBuilder(), keeping every field the block
 * does not touch, and renderedInstitution starts from an empty message instead.
 */
package com.pelleza.internal.core.protos.link.workflow.nodes.panes

inline fun Common.RenderedInstitution.copy(block: RenderedInstitutionKt.Dsl.() -> Unit): Common.RenderedInstitution =
  RenderedInstitutionKt.Dsl._create(this.toBuilder()).apply { block() }._build()
inline fun renderedInstitution(block: RenderedInstitutionKt.Dsl.() -> Unit): Common.RenderedInstitution =
  RenderedInstitutionKt.Dsl._create(Common.RenderedInstitution.newBuilder()).apply { block() }._build()
