/*
 * Confirm handler for the delete-category dialog: it closes the dialog, then sets the row's tag as
 * tagOption on the hosting SettingsCategoriesActivity and asks it to delete that category.
 */
package app.landlord.ui;

import com.valsaria.landlordstudio.SettingsCategoriesActivity;
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;

class ConfirmDeleteListener implements SweetAlertDialog.OnSweetClickListener {
  final DeleteClickListener deleteListener;

  ConfirmDeleteListener(DeleteClickListener deleteListener) {
    this.deleteListener = deleteListener;
  }

  @Override
  public void onClick(SweetAlertDialog sDialog) {
    sDialog.dismiss();
    ((SettingsCategoriesActivity) TagAdapter.contextOf(deleteListener.adapter)).tagOption = deleteListener.tag;
    ((SettingsCategoriesActivity) TagAdapter.contextOf(deleteListener.adapter)).deleteReminderCategory();
  }
}
