package app.ui.form

/**
 * How many units the landlord manages, asked during onboarding; the housing-type choices show
 * displayName and the request sends the constant name.
 */
enum class UnitRange(val displayName: String) {
    OneToFive("1 - 5"),
    SixToTwenty("6 - 20"),
    TwentyOneToFifty("21 - 50"),
    OverFifty("50+")
}
