/*
 * Bottom sheet that offers a get-started action. The host must assign getStartedBlock and
 * dismissBlock before the sheet is shown, because both are lateinit and are invoked from the click
 * and dismiss handlers. The action button runs getStartedBlock and then dismisses, so a
 * get-started tap fires both callbacks in that order.
 */
package app.landlord.ui

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.binding.CardItemBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

class GetStartedSheet() : BottomSheetDialogFragment() {
    lateinit var bnd: CardItemBinding

    lateinit var getStartedBlock : () -> Unit

    lateinit var dismissBlock : () -> Unit

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Passing false leaves the root unattached, because the fragment attaches the returned
        // view itself.
        bnd = CardItemBinding.inflate(inflater, container, false)

        return bnd.root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // This runs on every dismissal path, including the menu button, the action button and user
        // swipes, so dismissBlock must be set even if the user only taps get started.
        dismissBlock.invoke()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bnd.menuButton.setOnClickListener {dismiss()}

        bnd.actionButton.setOnClickListener {
            this.getStartedBlock.invoke()
            this.dismiss()
        }
    }

    companion object
}
