/*
 * Click handler for a category row's delete button: it builds a yes/no SweetAlertDialog on the
 * adapter's context and hands confirmation to ConfirmDeleteListener, which reads this listener's
 * adapter and tag fields.
 */
package app.landlord.ui;

import app.model.Tag;

import android.view.View;
import android.widget.Button;

import androidx.core.content.ContextCompat;

import com.valsaria.landlordstudio.R;
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;

class DeleteClickListener implements View.OnClickListener {
  final TagAdapter adapter;
  final Tag tag;

  DeleteClickListener(TagAdapter adapter, Tag tag) {
    this.adapter = adapter;
    this.tag = tag;
  }

  @Override
  public void onClick(View view) {
    SweetAlertDialog alertDialog =
        new SweetAlertDialog(TagAdapter.contextOf(adapter), SweetAlertDialog.NORMAL_TYPE);
    alertDialog.setTitleText("Delete Category");
    alertDialog.setContentText("Are you sure you want to delete this category?");
    alertDialog.setCancelText("No");
    alertDialog.setConfirmText("Yes");

    // Passing this lets the confirm handler reach the same adapter and tag.
    alertDialog.setConfirmClickListener(new ConfirmDeleteListener(this));

    alertDialog.show();

    // The buttons are looked up after show(), when the dialog's views exist; both backgrounds are
    // then replaced with the platform default button drawable.
    Button btnCancel = (Button) alertDialog.findViewById(R.id.cancel_button);
    Button btnConfirm = (Button) alertDialog.findViewById(R.id.confirm_button);

    btnCancel.setBackground(
        ContextCompat.getDrawable(TagAdapter.contextOf(adapter), android.R.drawable.btn_default));
    btnConfirm.setBackground(
        ContextCompat.getDrawable(TagAdapter.contextOf(adapter), android.R.drawable.btn_default));
  }
}
