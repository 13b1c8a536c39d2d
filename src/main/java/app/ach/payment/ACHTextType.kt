package app.ach.payment

/** How a tracker row's text is drawn: a past step in grey, the current one highlighted, an estimate in italics. */
enum class ACHTextType {
    Grey,
    Italic,
    Highlighted,
}
