/*
 * Entry points for the Meta DSL: meta starts from an empty builder, while copy starts from
 * toBuilder of an existing Meta. With copy, untouched fields keep their values and the original
 * message is not modified.
 */
package com.pelleza.internal.core.protos.analyticalcore

inline fun meta(block: com.pelleza.internal.core.protos.analyticalcore.MetaKt.Dsl.() -> kotlin.Unit): com.pelleza.internal.core.protos.analyticalcore.Analytical.Meta =
  com.pelleza.internal.core.protos.analyticalcore.MetaKt.Dsl._create(com.pelleza.internal.core.protos.analyticalcore.Analytical.Meta.newBuilder()).apply { block() }._build()
inline fun com.pelleza.internal.core.protos.analyticalcore.Analytical.Meta.copy(block: com.pelleza.internal.core.protos.analyticalcore.MetaKt.Dsl.() -> kotlin.Unit): com.pelleza.internal.core.protos.analyticalcore.Analytical.Meta =
  com.pelleza.internal.core.protos.analyticalcore.MetaKt.Dsl._create(this.toBuilder()).apply { block() }._build()
