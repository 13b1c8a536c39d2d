package app.landlord.ui;

import android.content.DialogInterface;

import com.valsaria.landlordstudio.SettingsCategoriesActivity;

/**
 * Runs when Yes is pressed. It stores the option in the activity's alphaOption field, then calls
 * deleteExpenseCategory, which follows that assignment. The adapter's context must be a
 * SettingsCategoriesActivity, or the cast throws.
 */
class ReminderDeleteConfirmListener implements DialogInterface.OnClickListener {
    final ReminderDeleteClickListener listener;

    ReminderDeleteConfirmListener(ReminderDeleteClickListener reminderDeleteClickListener) {
        listener = reminderDeleteClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ((SettingsCategoriesActivity) ReminderAdapter.contextOf(listener.adapter)).alphaOption = listener.option;
        ((SettingsCategoriesActivity) ReminderAdapter.contextOf(listener.adapter)).deleteExpenseCategory();
    }
}
