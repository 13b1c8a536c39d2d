/*
 * Wraps the bank transactions screen as an activity result contract. createIntent hands off to
 * bankTransactionsIntent, which puts the optional account id under "accountID", and parseResult
 * returns true only for RESULT_OK.
 */
package app.intent

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.valsaria.landlordstudio.BankTransactionsActivity

/**
 * For opening the BankTransactionsActivity.
 */
class BankTransactionsContract : ActivityResultContract<Int?, Boolean>() {
  override fun createIntent(
    context: Context,
    input: Int?,
  ): Intent = bankTransactionsIntent(context, input)

  fun bankTransactionsIntent(
    context: Context,
    input: Int?,
  ): Intent =
    Intent(context, BankTransactionsActivity::class.java).also {
      it.putExtra("accountID", input)
    }

  override fun parseResult(
    resultCode: Int,
    intent: Intent?,
  ): Boolean =
    if (resultCode == Activity.RESULT_OK) {
      true
    } else {
      false
    }
}
