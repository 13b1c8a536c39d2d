/*
 * Holds one nullable Tenancy as lease, and null is an allowed value.
 */
package ui.form

import app.model.Tenancy

data class LogPaymentPackage(val lease: Tenancy?)
