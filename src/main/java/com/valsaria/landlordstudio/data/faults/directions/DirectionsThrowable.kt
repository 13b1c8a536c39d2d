/*
 * Open exception type, so other fault types can extend it.
 */
package com.valsaria.landlordstudio.data.faults.directions

open class DirectionsThrowable : Exception()
