/*
 * Lists LabelOption categories as rows with a name and a delete button, and passes a confirmed
 * delete back to the hosting SettingsCategoriesActivity. getView fills each row from the backing
 * list by position. The delete button asks for confirmation in a SweetAlertDialog before handing
 * the row's option to the activity. The context must be that activity, because the confirm handler
 * casts it.
 */
package app.landlord.ui;

import app.model.LabelOption;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.valsaria.landlordstudio.R;
import com.valsaria.landlordstudio.SettingsCategoriesActivity;
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.ArrayList;

public class CategoryAdapter extends ArrayAdapter {
    private final Context context;
    /**
     * Raw list of LabelOption objects; getView casts the element at each position back to
     * LabelOption.
     */
    private final ArrayList items;

    public CategoryAdapter(Context context, ArrayList items) {
        super(context, R.layout.category_list_row, items);
        this.context = context;
        this.items = items;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = inflater.inflate(R.layout.category_list_row, parent, false);
        TextView textView = (TextView) rowView.findViewById(R.id.nameLbl);
        Button delete = (Button) rowView.findViewById(R.id.delete);

        final LabelOption option = (LabelOption) items.get(position);
        textView.setText(option.name);
        // Only active options show the delete button; inactive ones hide it with GONE, so it takes
        // no space in the row.
        if (option.active) {
            delete.setVisibility(View.VISIBLE);
        } else {
            delete.setVisibility(View.GONE);
        }

        /**
         * Handle delete.
         */
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final SweetAlertDialog dlg = new SweetAlertDialog(context, 0).setTitleText("Delete Category").setContentText("Are you sure you want to delete this category?")
                        .setCancelText("No").setConfirmText("Yes")
                        .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                    // The dialog is dismissed first, and the row's option is stored in the
                    // activity's labelOption before deletePaymentCategory is called, so the
                    // activity has the option to act on.
                    @Override
                    public void onClick(SweetAlertDialog sweetAlertDialog) {
                        sweetAlertDialog.dismiss();
                        ((SettingsCategoriesActivity) context).labelOption = option;
                        ((SettingsCategoriesActivity) context).deletePaymentCategory();
                    }
                });
                dlg.show();
                // The buttons are looked up only after show(), once the dialog has built its
                // views; both then get the platform default button background.
                Button btnConfirm = (Button) dlg.findViewById(R.id.confirm_button);
                Button btnCancel = (Button) dlg.findViewById(R.id.cancel_button);

                btnConfirm.setBackground(ContextCompat.getDrawable(context, android.R.drawable.btn_default));
                btnCancel.setBackground(ContextCompat.getDrawable(context, android.R.drawable.btn_default));
            }
        });

        return rowView;
    }
}
