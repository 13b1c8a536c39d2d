package app.intent

/** The screen of the owner's online rent collection setup that comes next (VerificationRouter). */
enum class VerificationStep {
    DwollaVerification,
    Sv,
    LLSVerification,
    DwollaDocuments,
    BeneficialOwners,
    SelectPropertyToContinue,
    Unknown,
}
