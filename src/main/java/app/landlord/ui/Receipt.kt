/*
 * Holds a receipt's description, two nullable amounts and a nullable date.
 */
package app.landlord.ui

import java.math.BigDecimal
import java.util.Date

data class Receipt(var desc: String, var total: BigDecimal?, var subTotal: BigDecimal?, var date: Date?) {

}
