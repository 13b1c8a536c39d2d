/*
 * Opens the verification screen that matches the account's current state and reports whether it
 * finished with RESULT_OK. createIntent hands off to verificationIntent, which asks
 * VerificationRouter for the step at call time, so the target follows the account as parsed at
 * that moment. The Boolean input is ignored.
 */
package app.intent

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.valsaria.landlordstudio.BeneficialOwnersActivity
import com.valsaria.landlordstudio.DwollaDocumentsActivity
import com.valsaria.landlordstudio.DwollaVerificationActivity

class VerificationIntentContract : ActivityResultContract<Boolean?, Boolean>() {
  override fun createIntent(
    context: Context,
    input: Boolean?,
  ): Intent = verificationIntent(context, input)

  /**
   * Opens the screen for the current verification step; steps without a screen get an empty intent.
   */
  fun verificationIntent(
    context: Context,
    input: Boolean?,
  ): Intent {
    // The when is used as an expression with no else, so it covers every VerificationStep value,
    // and adding a new step requires a new branch here.
    val step = VerificationRouter.currentStep()
    return when (step) {
      VerificationStep.DwollaVerification ->
        Intent(context, DwollaVerificationActivity::class.java)
      // These two activities are named by string, so a wrong class name shows up only when the
      // intent is launched, not at compile time.
      VerificationStep.Sv -> Intent().setClassName(context, "com.valsaria.landlordstudio.UI.view.securityVerification.SvActivity")
      VerificationStep.LLSVerification -> Intent().setClassName(context, "com.valsaria.landlordstudio.LLSVerificationActivity")
      VerificationStep.DwollaDocuments ->
        Intent(
          context,
          DwollaDocumentsActivity::class.java,
        )
      VerificationStep.BeneficialOwners ->
        Intent(
          context,
          BeneficialOwnersActivity::class.java,
        )
      // These steps get an Intent with no component.
      VerificationStep.SelectPropertyToContinue -> Intent()
      VerificationStep.Unknown -> Intent()
    }
  }

  override fun parseResult(
    resultCode: Int,
    intent: Intent?,
  ): Boolean = resultCode == Activity.RESULT_OK
}
