/*
 * Fixed marketing copy for each plan tier, matched to API products by enum name through
 * PurchasableProduct.getTextObject. Each entry has a title, a subtitle, a perks list and a unit
 * allowance. Only PRO sets everythingIn, pointing at GO.
 */
package com.valsaria.landlordstudio.data.model.purchasableProduct

//these are static values unrelated to api data handling
enum class PurchasableProductText(
    val title: String,
    val subtitle: String,
    val perks: List<String>,
    val baseUnits: Int,
    val canAddUnits: Boolean,
    val everythingIn: PurchasableProductText? = null
) {
    /**
     * GO has no everythingIn link and sets canAddUnits to false.
     */
    GO(
        title = "GO",
        subtitle = "The perfect way to get started",
        perks = listOf(
            "Single user access",
            "Income & expense tracking",
            "Online Rent Payment",
            "Rental listings / Tenant screening",
            "Maintenance tracking",
            "Up to 10 receipts & documents",
            "Basic reporting"
        ),
        baseUnits = 3,
        canAddUnits = false
    ),
    /**
     * PRO comes after GO so that GO is already initialised when PRO passes it as everythingIn.
     */
    PRO(
        title = "PRO",
        subtitle = "Scale your property portfolio with advanced features and tools",
        perks = listOf(
            "3 units included",
            "Unlimited receipts & documents",
            "Multi-user access",
            "Automated bank feeds",
            "Xero Integration",
            "Automated reminders",
            "Recurring Expenses",
            "Advanced reports",
            "Full data export"
        ),
        baseUnits = 3,
        canAddUnits = true,
        everythingIn = GO
    )
}
