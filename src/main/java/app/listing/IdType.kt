package app.listing

/** The kinds of photo ID the security verification accepts, with the title its chip shows. */
enum class IdType(val title: String) {
    PASSPORT("Passport"),
    DRIVERS_LICENCE("Driver's licence"),
    STATE_ID("State ID"),
}
