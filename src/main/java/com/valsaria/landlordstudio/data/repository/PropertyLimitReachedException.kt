/*
 * A property-creation failure for when the property limit has been reached.
 */
package com.valsaria.landlordstudio.data.repository

class PropertyLimitReachedException: CreatePropertyException()
