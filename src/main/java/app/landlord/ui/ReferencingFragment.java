/*
 * Base fragment for screens that start tenant referencing. startReferencing checks that the
 * account has at least one property and is not a test account, then opens
 * AddTenantReferencingActivity with request code 21. When an activity returns OK, the subclass's
 * onReferencingResult runs, unless suppressRefresh was set for that one return.
 */
package app.landlord.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.valsaria.landlordstudio.AddTenantReferencingActivity;
import com.valsaria.landlordstudio.MainActivity;

public abstract class ReferencingFragment extends Fragment {

    /**
     * When true, the next OK result skips onReferencingResult. onActivityResult clears it after
     * every result, so setting it affects a single return only.
     */
    public boolean suppressRefresh;

    public ReferencingFragment() {
        suppressRefresh = false;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);



        // On a locked app, onCreate returns before the cast below. Otherwise the host must be
        // MainActivity, or the cast throws ClassCastException.
        if(AppUtils.isLocked())
            return;


        // make sure the bottom navigation is set to the right mode...
        ((MainActivity)getContext()).updateBottomNavigation();
    }

    public abstract void onReferencingResult();

    public void startReferencing() {
        if(!validateReferencing())
            return;

        Intent intent = new Intent(getActivity(), AddTenantReferencingActivity.class);
        startActivityForResult(intent, 21);
    }

    /**
     * The first error wins: an account with no properties is reported even if it is also a test
     * account. On an error it shows the dialog and returns false.
     */
    private boolean validateReferencing() {

        String errorMessage = "";

        if(AccountJsonParser.getAccount().propertyList.size() == 0) {
            errorMessage = "Please add a property before starting a tenant screening.";
        } else if(AccountJsonParser.isTestAccount()) {
            errorMessage = "You are currently on a guest account.\n\nOn the main dashboard please tap on the red notice at the top to change your email before using tenant referencing.";
        }

        if(errorMessage.length() > 0) {
            new AlertDialog.Builder(getContext())
                    .setTitle("Validation Error")
                    .setIcon(android.R.drawable.ic_dialog_alert)
                    .setMessage(errorMessage)

                    .setPositiveButton("Okay", null).show();

            return false;
        }

        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any OK result triggers the refresh, whatever the request code, except code 23; it is not
        // limited to code 21.
        if(resultCode == Activity.RESULT_OK && requestCode != 23 && !suppressRefresh)
            onReferencingResult();

        suppressRefresh = false;
    }
}
