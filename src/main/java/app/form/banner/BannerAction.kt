package app.form.banner

/** What a dashboard banner's button does, and its label. */
enum class BannerAction(val label: String) {
    UPGRADE("Upgrade"),
    START_TRIAL("Start trial"),
}
