/*
 * Maps the parsed account's verification status to a VerificationStep, reading
 * AccountJsonParser.getAccount() afresh for each check.
 */
package app.intent

import app.landlord.ui.AccountJsonParser
import app.model.VerificationStatusHolder.OwnerStatus

abstract class VerificationRouter {
  companion object {
    /**
     * Picks the verification step to show from the account's verification status.
     */
    fun currentStep(): VerificationStep =
      if (AccountJsonParser.getAccount().verification.status != OwnerStatus.NotStarted &&
        AccountJsonParser.getAccount().verification.status != OwnerStatus.Retry
      ) {
        // propertySelected is compared with true, so null counts as not selected: a Verified
        // account with null propertySelected goes to SelectPropertyToContinue.
        if (AccountJsonParser.getAccount().verification.status == OwnerStatus.Verified &&
          AccountJsonParser.getAccount().propertySelected != true
        ) {
          VerificationStep.SelectPropertyToContinue
        } else if (AccountJsonParser.getAccount().verification.status == OwnerStatus.DocumentationRequired) {
          VerificationStep.DwollaDocuments
        } else if (AccountJsonParser.getAccount().verification.status == OwnerStatus.BusinessCertificationRequired) {
          VerificationStep.BeneficialOwners
        } else {
          // Any other started status, such as Verified with a property already selected, maps to
          // Unknown.
          VerificationStep.Unknown
        }
      } else {
        // Only NotStarted and Retry reach this branch. Dwolla verification is checked before
        // security verification, and LLSVerification is the fallback.
        if (AccountJsonParser.getAccount().isDwollaVerificationRequired()) {
          VerificationStep.DwollaVerification
        } else if (AccountJsonParser.getAccount().isSecurityVerificationRequired()) {
          VerificationStep.Sv
        } else {
          VerificationStep.LLSVerification
        }
      }
  }
}
