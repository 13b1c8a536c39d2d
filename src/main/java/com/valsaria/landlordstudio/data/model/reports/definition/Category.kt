package com.valsaria.landlordstudio.data.model.reports.definition

import o0.q0_2

import r0.d_2

/**
 * Only title is required; both colours and the icon may be null.
 */
interface Category {
    val title: String
    val legacyColor: q0_2?
    val color: q0_2?
    val icon: d_2?
}
