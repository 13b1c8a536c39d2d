package com.valsaria.landlordstudio.data.faults.application

/**
 * Occurs when no organisation has been found.
 */
class NoOrgFound : Exception()
