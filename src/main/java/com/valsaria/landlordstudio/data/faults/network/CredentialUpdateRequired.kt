/*
 * NetworkException subtype with no fields; handlers tell it apart by type alone.
 */
package com.valsaria.landlordstudio.data.faults.network

class CredentialUpdateRequired : NetworkException()
