/*
 * Builds the settings screen and wires each row to an action. Most rows forward the click to a
 * MainActivity handler. The help center row opens the Intercom help center directly, and the
 * privacy row opens a web page in any app that can view it. The host must implement
 * SettingsListener and be a MainActivity, and preview mode returns the layout with no setup.
 */
package com.valsaria.landlordstudio;

import app.landlord.ui.AccountJsonParser;
import app.landlord.ui.AppUtils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import io.intercom.android.sdk.Intercom;

/**
 * Activities that contain this fragment must implement the
 * {@link SettingsFragment.SettingsListener} interface
 * to handle interaction events.
 *
 * Displays the settings screen and passes click events to the caller activity.
 */
public class SettingsFragment extends Fragment {

    /**
     * Set in onAttach only to check the host type; cleared in onDetach.
     */
    private SettingsListener listener;
    private View rootView;

    public SettingsFragment() {
    }

    private void onGeneralClick(View v){
        ((MainActivity)getActivity()).settingsGeneralClick(v);
    }

    private void onSubscriptionClick(View v){
        ((MainActivity)getActivity()).settingsSubscriptionClick(v);
    }


    private void onLogoutClick(View v){
        ((MainActivity)getActivity()).logout();
    }

    /**
     * Static because it needs no fragment state; it calls the Intercom client directly.
     */
    private static void onHelpCenterClick(View v){
        Intercom.client().displayHelpCenter();
    }

    private void onOrganisationClick(View v){
        ((MainActivity)getActivity()).settingsOrganisationProfileClick(v);
    }

    private void onEmailClick(View v){

        ((MainActivity)getActivity()).settingsEmailClick(v);
    }

    private void onFacebookClick(View v){
        ((MainActivity)getActivity()).settingsFacebookLikeClick(v);
    }

    private void onTwitterClick(View v){
        ((MainActivity)getActivity()).settingsTwitterClick(v);
    }

    private void onShareClick(View v){
        ((MainActivity)getActivity()).settingsShareClick(v);
    }

    private void onRateClick(View v){
        ((MainActivity)getActivity()).settingsRateClick(v);
    }

    private void onPrivacyClick(View v){

        Uri address = Uri.parse("https://www.rentals.example/privacy");
        Intent openlink = new Intent(Intent.ACTION_VIEW, address);

        // Starts the browser only if some installed app can handle the view intent, which avoids
        // ActivityNotFoundException.
        if (openlink.resolveActivity(getActivity().getPackageManager()) != null) {
            getActivity().startActivity(openlink);
        }
    }

    private void onSubscriptionRowClick(View v) {
        ((MainActivity)getActivity()).settingsSubscriptionClick(v);
    }

    private void setVersionText(){

        ((TextView) rootView.findViewById(R.id.version_number)).setText("Version 3.3.12");
    }

    /**
     * Returns true, so setupSettingsRows always shows the subscription row and its divider.
     */
    private boolean isSettingsVisible(){
        return true;
    }

    /**
     * Runs at the end of onCreateView and from updateSettings. It replaces the subscription click
     * listener set earlier with onSubscriptionRowClick, which calls the same host method.
     */
    private void setupSettingsRows(){
        //Disable rows conditionally.
        LinearLayout subscriptionRow = (LinearLayout) rootView.findViewById(R.id.subscription_settings);
        subscriptionRow.setOnClickListener(this::onSubscriptionRowClick);

        View subscriptionDivider = rootView.findViewById(R.id.subscription_divider);

        subscriptionRow.setVisibility(isSettingsVisible() ? View.VISIBLE : View.GONE);
        subscriptionDivider.setVisibility(isSettingsVisible() ? View.VISIBLE : View.GONE);
    }

    /**
     * Lets the host refresh the conditional rows after its state changes; it requires the view to
     * have been created.
     */
    public void updateSettings(){
        setupSettingsRows();
    }

    public interface SettingsListener {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host must implement SettingsListener or attaching fails with a RuntimeException.
        if (context instanceof SettingsFragment.SettingsListener) {
            listener = (SettingsFragment.SettingsListener) context;
        } else {
            throw new RuntimeException(context + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Preview mode skips the cast to MainActivity, which would fail for any other host.
        if (AppUtils.isPreviewMode())
            return;

        ((MainActivity)getContext()).updateBottomNavigation();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_settings, container, false);

        // Preview mode returns before any account data is read or click is wired.
        if (AppUtils.isPreviewMode())
            return rootView;

        TextView titleText = rootView.findViewById(R.id.organisation_profile_text);
        titleText.setText(AppUtils.getOrganisationName() + " Profile");

        TextView helpCenterText = rootView.findViewById(R.id.help_center_text);

        // The country match ignores case; a null country or any other value gets the "Help Center"
        // spelling.
        if( AccountJsonParser.getAccount().country!=null && AccountJsonParser.getAccount().country.equalsIgnoreCase("United Kingdom"))
        {
            helpCenterText.setText("Help Centre");
        }

        else
            helpCenterText.setText("Help Center");

        final LinearLayout generalSettings = (LinearLayout) rootView.findViewById(R.id.general_settings);
        generalSettings.setOnClickListener(this::onGeneralClick);

        LinearLayout subscriptionRow = (LinearLayout) rootView.findViewById(R.id.subscription_settings);
        subscriptionRow.setOnClickListener(this::onSubscriptionClick);

        final LinearLayout helpCenter = (LinearLayout) rootView.findViewById(R.id.help_center_settings);
        helpCenter.setOnClickListener(SettingsFragment::onHelpCenterClick);

        final LinearLayout organisationProfile = (LinearLayout) rootView.findViewById(R.id.organisation_profile_settings);
        organisationProfile.setOnClickListener(this::onOrganisationClick);

        final LinearLayout email = (LinearLayout) rootView.findViewById(R.id.email_us);
        email.setOnClickListener(this::onEmailClick);

        final LinearLayout facebook = (LinearLayout) rootView.findViewById(R.id.facebook_like);
        facebook.setOnClickListener(this::onFacebookClick);

        final LinearLayout twitter = (LinearLayout) rootView.findViewById(R.id.twitter_follow);
        twitter.setOnClickListener(this::onTwitterClick);

        final LinearLayout share = (LinearLayout) rootView.findViewById(R.id.share_with_a_friend);
        share.setOnClickListener(this::onShareClick);

        final LinearLayout rate = (LinearLayout) rootView.findViewById(R.id.rate_us);
        rate.setOnClickListener(this::onRateClick);

        final LinearLayout privacy = (LinearLayout) rootView.findViewById(R.id.privacy_policy);
        privacy.setOnClickListener(this::onPrivacyClick);

        final LinearLayout logout = (LinearLayout) rootView.findViewById(R.id.logout);
        logout.setOnClickListener(this::onLogoutClick);

        setupSettingsRows();
        setVersionText();

        return rootView;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }
}
