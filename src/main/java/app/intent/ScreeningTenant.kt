/*
 * Carries a tenant's name, email and property id; the application id may be null.
 */
package app.intent

data class ScreeningTenant(
  val firstName: String,
  val lastName: String,
  val emailAddress: String,
  val propertyId: Int,
  val propertyListingApplicationId: String?,
)
