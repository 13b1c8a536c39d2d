package ui.login

/** Which form the login screen shows: its headline and the view model's current screen. */
enum class LoginActivityType {
    LOG_IN,
    REGISTER
}
