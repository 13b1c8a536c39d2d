/*
 * Base type for failures when creating a property, raised as network errors.
 */
package com.valsaria.landlordstudio.data.repository

import com.valsaria.landlordstudio.data.faults.network.NetworkException

open class CreatePropertyException: NetworkException()
