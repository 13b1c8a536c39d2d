/*
 * Loads the organisation's subscription from the API, then renders either a trial screen with
 * pricing-plan cards or the current paid plan with cancel, renew and delete-account actions.
 * onCreate wires the buttons, creates the shared loading dialog and calls loadSubscription. Its
 * response either renders directly or, for trials, chains loadPricing before rendering. Network
 * callbacks run off the UI thread, so view changes are posted back with runOnUiThread.
 * currentRequestName records the last request started so a Retry can repeat it, and returning from
 * any started activity reloads the subscription.
 */
package com.valsaria.landlordstudio;

import app.landlord.ui.LandlordApp;
import app.landlord.ui.AppUtils;
import android.app.ActivityOptions;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Browser;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.facebook.appevents.AppEventsLogger;
import com.google.android.material.button.MaterialButton;
import com.google.firebase.perf.network.FirebasePerfOkHttpClient;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.SerializedName;
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;

import model.pricing.PlanPrice;
import model.pricing.PricingPlan;

import g.x.q;

import io.intercom.android.sdk.Intercom;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;

/**
 * Receives dialog button keys through onDialogButtonClicked; this activity is passed to
 * ApiUtils.showNetworkError as the listener for the renew request's error dialog.
 */
public class SettingsSubscriptionActivity extends BaseActivity implements DialogButtonListener {

    /**
     * Billing block of the subscription response, mapped by its SerializedName keys.
     * renderSubscription reads only autoRenewEnabled and legacyPrice to pick buttons, and uses
     * whether the block is null to decide if the interval switch shows.
     */
    public class BillingInfo {
        @SerializedName("Status") public String status;
        @SerializedName("IsLegacyPrice") public boolean legacyPrice;

        @SerializedName("IsAutoRenewEnabled") public boolean autoRenewEnabled;

        @SerializedName("BillingIntervalUnit") public String billingIntervalUnit;
        @SerializedName("BillingIntervalCount") public int billingIntervalCount;
        @SerializedName("BillingIntervalDescription") public String billingIntervalDescription;

        @SerializedName("NextBillDateUtc") public Date nextBillDateUtc;
        @SerializedName("NextBillDateOrganisationLocal") public Date nextBillDateLocal;
        @SerializedName("NextBillAmount") public BigDecimal nextBillAmount;
        @SerializedName("NextBillCurrency") public String nextBillCurrency;
    }

    /**
     * Top-level body of the subscription endpoint, parsed by Gson in loadSubscription. isTrial
     * selects the render path, endDateUtc decides the expired banner, daysRemaining drives the
     * trial countdown and endDateLocal is the date passed to the cancel screen.
     */
    public class SubscriptionInfo {
        @SerializedName("Status") public String status;
        @SerializedName("IsTrial") public boolean isTrial;
        @SerializedName("IsPaid") public boolean isPaid;

        @SerializedName("DaysRemaining") public long daysRemaining;

        @SerializedName("MaxUnits") public int maxUnits;

        @SerializedName("StartDateUtc") public Date startDateUtc;
        @SerializedName("StartDateOrganisationLocal") public Date startDateLocal;
        @SerializedName("EndDateUtc") public Date endDateUtc;
        @SerializedName("EndDateOrganisationLocal") public Date endDateLocal;

        /**
         * Null when the response has no billing block; renderSubscription then hides cancel and
         * renew and shows the billing-interval switch.
         */
        @SerializedName("Billing") public BillingInfo billing;
        @SerializedName("Product") public ProductInfo product;
    }

    public class ProductInfo {
        @SerializedName("Id") public int productId;
        @SerializedName("Name") public String productName;
        @SerializedName("Description") public String productDescription;
    }

    /**
     * One PlanView per pricing plan, in the order the DAO returned them at render time. The
     * interval switch re-binds them by that same index, so this list must match the current plan
     * list.
     */
    private ArrayList<PlanView> planViews;
    /**
     * Last parsed response; null until the first successful loadSubscription, then read by
     * renderSubscription and the cancel button.
     */
    private SubscriptionInfo subscription;

    /**
     * Non-cancelable progress dialog created in onCreate and reused by every request; it must
     * exist before loadSubscription runs.
     */
    private SweetAlertDialog loadingDialog;
    /**
     * Name of the last request started, compared by onDialogButtonClicked to choose which call a
     * Retry repeats.
     */
    private String currentRequestName;

    /**
     * Called from OkHttp callback threads, so the dialog is built on the UI thread; tapping Okay
     * closes the whole activity rather than retrying.
     */
    private void showErrorDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(SettingsSubscriptionActivity.this)
                        .setTitle("Rentwise")
                        .setMessage("We couldn't retrieve your subscription info at this time.\n\nPlease try again or contact us at help@support.example")
                        .setPositiveButton("Okay", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        })
                        .show();
            }
        });
    }

    /**
     * Records the visit in Analytics and as a user property on every call, while the Facebook
     * event is skipped for test accounts.
     */
    private void logSubscriptionVisit() {
        Analytics.logEvent("visited_sub", null);
        if (!AppUtils.isTestAccount(this)) {
            AppEventsLogger logger = AppEventsLogger.newLogger(getApplicationContext());
            logger.logEvent("visited_sub");
        }
        AppUtils.setUserProperty("Visited_Sub_Mobile", true);
    }

    /**
     * Fetches the current subscription with a bearer Authorization header. For trials the loading
     * dialog stays up through the chained loadPricing and is hidden only after renderSubscription
     * runs.
     */
    private void loadSubscription() {
        currentRequestName = "getCurrentSubscriptionV2NetworkRequest";

        loadingDialog.setTitleText("Getting Subscription Info...");
        loadingDialog.show();

        Request.Builder b = new Request.Builder();
        b.url(ApiUtils.getBaseUrl(getApplicationInfo()) + "/api/SubscriptionV2/");
        b.get();
        b.header("Authorization", "BEARER " + i.f.a.g_2.d("access_token"));
        Request rb = b.build();
        LandlordApp.getInstance();
        // FirebasePerfOkHttpClient.enqueue runs the shared client's call asynchronously while
        // recording it for Firebase Performance Monitoring. Both callbacks arrive on a background
        // thread.
        FirebasePerfOkHttpClient.enqueue(LandlordApp.httpClient.newCall(rb), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                showErrorDialog();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    // Any non-2xx status ends in the error dialog, which closes the activity when
                    // dismissed.
                    if (!response.isSuccessful()) {
                        showErrorDialog();
                        return;
                    }

                    try {
                        String jsonBody = response.body().string();
                        // The SerializedName annotations take precedence over the UPPER_CAMEL_CASE
                        // policy for these fields. The date pattern expects milliseconds and
                        // carries no time-zone part.
                        Gson gson = new GsonBuilder()
                                .setFieldNamingPolicy(FieldNamingPolicy.UPPER_CAMEL_CASE)
                                .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS")
                                .create();
                        subscription = gson.fromJson(jsonBody, SubscriptionInfo.class);

                        // Trials need the price list before the plan cards can be built, so
                        // rendering moves into loadPricing's callback; paid subscriptions render
                        // straight away.
                        if (subscription.isTrial) {
                            // Trial user: load pricing to build the plan list
                            loadPricing();
                        } else {
                            // View changes must run on the UI thread, so rendering and hiding the
                            // dialog are posted there together.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    renderSubscription();

                                    loadingDialog.hide();
                                }
                            });
                        }
                    } catch (Exception ex) {
                        showErrorDialog();
                    }
                } catch (Exception ex) {
                    showErrorDialog();
                }
            }
        });
    }

    /**
     * Returns the first price whose interval matches period ignoring case, so "Month" matches
     * "month". When none matches it falls back to the first price, and an empty price list makes
     * get(0) throw.
     */
    private PlanPrice findPlanByPeriod(PricingPlan plan, String period) {
        for (PlanPrice pricing : plan.getPrices()) {
            if (pricing.getInterval().equalsIgnoreCase(period)) {
                return pricing;
            }
        }

        return plan.getPrices().get(0);
    }

    /**
     * Fetches the price list as a JSON array and hands it to LocaleSettings.savePricing before
     * rendering. The loading dialog opened by loadSubscription stays up until the render is done.
     */
    private void loadPricing() {
        currentRequestName = "getPricingV2NetworkRequest";

        Request.Builder b = new Request.Builder();
        b.url(ApiUtils.getBaseUrl(getApplicationInfo()) + "/api/SubscriptionV2/Pricing");
        b.get();
        b.header("Authorization", "BEARER " + i.f.a.g_2.d("access_token"));
        Request request = b.build();
        LandlordApp.getInstance();
        FirebasePerfOkHttpClient.enqueue(LandlordApp.httpClient.newCall(request), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                showErrorDialog();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    if (!response.isSuccessful()) {
                        showErrorDialog();
                        return;
                    }

                    try {
                        String jsonResponse = response.body().string();
                        // A body that is not a JSON array throws here and lands in the error
                        // dialog.
                        JSONArray jsonArray = new JSONArray(jsonResponse);
                        LocaleSettings.savePricing(jsonArray, getApplicationContext());
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                renderSubscription();

                                loadingDialog.hide();
                            }
                        });
                    } catch (Exception ex) {
                        showErrorDialog();
                    }
                } catch (Exception ex) {
                    showErrorDialog();
                }
            }
        });
    }

    /**
     * Opens the website in a browser on Okay, using request code 24; onActivityResult reloads the
     * subscription when the user comes back. A user status of 1 goes to the new-trial subscribe
     * page, and any other status goes to the pricing page.
     */
    private void showPaymentRedirectDialog() {
        new AlertDialog.Builder(this)
                .setTitle("Rentwise")
                .setMessage("You will now be redirected to our main website for secure payment processing")
                .setPositiveButton("Okay", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent;
                        if (LocaleSettings.getInstance().user.status == 1) {
                            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(ApiUtils.getBaseUrl(getApplicationInfo()) + "/SubscriptionV2/Subscribe?trial=new"));
                        } else {
                            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(ApiUtils.getBaseUrl(getApplicationInfo()) + "/Subscription/Pricing"));
                        }

                        Bundle bundle = new Bundle();
                        // Browser.EXTRA_HEADERS carries HTTP headers for the browser to send; the
                        // bundle here is empty, so no headers are added.
                        intent.putExtra(Browser.EXTRA_HEADERS, bundle);

                        startActivityForResult(intent, 24);
                    }
                })
                .show();
    }

    /**
     * Same redirect as showPaymentRedirectDialog, but with a Cancel button that only dismisses;
     * the plan cards and the subscription card open it.
     */
    private void showManageRedirectDialog() {
        new AlertDialog.Builder(this)
                .setTitle("Rentwise")
                .setMessage("Subscriptions are managed from our website. You will now be redirected there.")
                .setPositiveButton("Okay", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent;
                        if (LocaleSettings.getInstance().user.status == 1) {
                            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(ApiUtils.getBaseUrl(getApplicationInfo()) + "/SubscriptionV2/Subscribe?trial=new"));
                        } else {
                            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(ApiUtils.getBaseUrl(getApplicationInfo()) + "/Subscription/Pricing"));
                        }

                        Bundle bundle = new Bundle();
                        intent.putExtra(Browser.EXTRA_HEADERS, bundle);

                        startActivityForResult(intent, 24);
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .show();
    }

    /**
     * Rebuilds the screen from subscription and runs again on every reload, so each container is
     * emptied before views are added. Trials get a countdown banner and a horizontal row of plan
     * cards. Paid users get their SubscriptionView plus buttons chosen from the billing block.
     */
    private void renderSubscription() {
        q.a((ViewGroup) findViewById(R.id.content_activity_settings_subscription));

        // A fresh list on each render, so the interval switch binds only the cards now on screen.
        planViews = new ArrayList<>();

        LinearLayout subscriptionPlaceholder = findViewById(R.id.subscriptionPlaceholder);
        subscriptionPlaceholder.removeAllViewsInLayout();

        TextView txtSubTitle = (TextView)findViewById(R.id.txtSubTitle);

        if (subscription.isTrial) {
            // Trial user
            findViewById(R.id.btnDeleteAccount).setVisibility(View.VISIBLE);

            txtSubTitle.setText("Simple pricing based on how many units you manage.");

            TextView lblCurrentSubscription = (TextView) findViewById(R.id.lblCurrentSubscription);
            lblCurrentSubscription.setVisibility(View.VISIBLE);

            String header;
            Date now = new Date();

            // Checked first, so an ended trial shows expired whatever daysRemaining says.
            // Otherwise daysRemaining 0 reads today, 1 reads tomorrow, and 5 gives "expires in 5
            // days".
            if (now.after(subscription.endDateUtc)) {
                lblCurrentSubscription.setBackgroundColor(getResources().getColor(R.color.error));

                header = "🕒 Your trial has <b>expired</b>";
            } else if (subscription.daysRemaining == 0) {
                lblCurrentSubscription.setBackgroundColor(getResources().getColor(R.color.ct_primary_color_2));

                header = "🕒 Your trial expires <b>today</b>";
            } else if (subscription.daysRemaining == 1) {
                lblCurrentSubscription.setBackgroundColor(getResources().getColor(R.color.ct_primary_color_2));

                header = "🕒 Your trial expires <b>tomorrow</b>";
            } else {
                lblCurrentSubscription.setBackgroundColor(getResources().getColor(R.color.ct_primary_color_2));

                header = "🕒 Your trial expires in <b>" + subscription.daysRemaining + " days</b>";
            }
            // Html.fromHtml turns the <b> tags into bold spans.
            lblCurrentSubscription.setText(Html.fromHtml(header));


            LinearLayout scrollViewSubscriptionPlaceholder = (LinearLayout) findViewById(R.id.scrollViewSubscriptionPlaceholder);
            scrollViewSubscriptionPlaceholder.removeAllViews();

            // 45-by-1-pixel spacers go before the first card and after each one, leaving gaps at
            // both ends of the row.
            View spacer = new View(this);
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(45, 1);
            spacer.setLayoutParams(params1);
            scrollViewSubscriptionPlaceholder.addView(spacer);

            // Build a plan view for each plan, showing its yearly price
            for (PricingPlan plan : RoomSingleton.getInstance(getApplicationContext()).pricingPlanDao().getAll()) {
                PlanView planView = new PlanView(this);
                planView.bind(plan.getName(), findPlanByPeriod(plan, "Year"), getApplicationContext());

                planView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showManageRedirectDialog();
                    }
                });

                planViews.add(planView);
                scrollViewSubscriptionPlaceholder.addView(planView);

                View spacer2 = new View(this);
                LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(45, 1);
                spacer2.setLayoutParams(params2);
                scrollViewSubscriptionPlaceholder.addView(spacer2);
            }
        } else {
            txtSubTitle.setText("Manage your plan below. Upgrade to add more units as you need.");

            Date now = new Date();

            // For paid users the banner is only set once endDateUtc has passed; otherwise it is
            // left as it is.
            if (now.after(subscription.endDateUtc)) {
                TextView lblCurrentSubscription = (TextView) findViewById(R.id.lblCurrentSubscription);
                lblCurrentSubscription.setVisibility(View.VISIBLE);
                lblCurrentSubscription.setBackgroundColor(getResources().getColor(R.color.error));

                String header = "🕒 Your subscription has <b>expired</b>";
                lblCurrentSubscription.setText(Html.fromHtml(header));
            }

            SubscriptionView subscriptionView = new SubscriptionView(this);
            subscriptionView.bind(subscription);
            subscriptionPlaceholder.addView(subscriptionView);

            subscriptionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showManageRedirectDialog();
                }
            });

            // With auto-renew on, only cancel shows. With auto-renew off and a legacy price,
            // neither cancel nor renew shows, but account deletion does. With auto-renew off
            // otherwise, renew and delete are offered.
            if (subscription.billing != null) {
                // If auto-renew is on, show 'cancel' button, else show 'renew'
                if (subscription.billing.autoRenewEnabled) {
                    // Show cancel button
                    findViewById(R.id.btnCancelSubscription).setVisibility(View.VISIBLE);
                    findViewById(R.id.btnRenewSubscription).setVisibility(View.GONE);
                    findViewById(R.id.btnDeleteAccount).setVisibility(View.GONE);
                } else if (subscription.billing.legacyPrice) {
                    findViewById(R.id.btnCancelSubscription).setVisibility(View.GONE);
                    findViewById(R.id.btnRenewSubscription).setVisibility(View.GONE);
                    findViewById(R.id.btnDeleteAccount).setVisibility(View.VISIBLE);
                } else {
                    // Show renewal button
                    findViewById(R.id.btnCancelSubscription).setVisibility(View.GONE);
                    findViewById(R.id.btnRenewSubscription).setVisibility(View.VISIBLE);
                    findViewById(R.id.btnDeleteAccount).setVisibility(View.VISIBLE);
                }

                findViewById(R.id.layoutBillingInterval).setVisibility(View.GONE);
            } else {
                // Without billing details there is nothing to cancel or renew, so the
                // billing-interval switch and account deletion are shown instead.
                findViewById(R.id.btnCancelSubscription).setVisibility(View.GONE);
                findViewById(R.id.btnRenewSubscription).setVisibility(View.GONE);

                findViewById(R.id.layoutBillingInterval).setVisibility(View.VISIBLE);

                findViewById(R.id.btnDeleteAccount).setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Posts an empty form to the uncancel endpoint and on success reloads through
     * loadSubscription, which keeps the loading dialog up and redraws the buttons. Failures go to
     * ApiUtils.showNetworkError with this activity and this request's name, so a Retry comes back
     * through onDialogButtonClicked.
     */
    private void renewSubscription() {
        currentRequestName = "renewSubscriptionNetworkRequest";

        loadingDialog.setTitleText("Renewing Subscription...");
        loadingDialog.show();

        Request.Builder b = new Request.Builder();
        b.url(ApiUtils.getBaseUrl(getApplicationInfo()) + "/api/SubscriptionV2/Uncancel");

        FormBody.Builder formBody = new FormBody.Builder();
        // OkHttp's post() needs a non-null body, so an empty form body is sent.
        b.post(formBody.build());

        b.header("Authorization", "BEARER " + i.f.a.g_2.d("access_token"));
        Request rb = b.build();
        LandlordApp.getInstance();
        FirebasePerfOkHttpClient.enqueue(LandlordApp.httpClient.newCall(rb), new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ApiUtils.showNetworkError(null, SettingsSubscriptionActivity.this, loadingDialog, true, "renewSubscriptionNetworkRequest");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (!response.isSuccessful()) {
                    ApiUtils.showNetworkError(null, SettingsSubscriptionActivity.this, loadingDialog, true, "renewSubscriptionNetworkRequest");
                    return;
                }

                // loadSubscription shows the loading dialog, so it is started on the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        loadSubscription();
                    }
                });
            }
        });
    }

    /**
     * Only the Retry key acts: it reruns whichever of the three requests currentRequestName last
     * named. Other keys or names do nothing.
     */
    @Override
    public void onDialogButtonClicked(String dialogKey) {
        if (dialogKey.equalsIgnoreCase("Retry")) {
            // Retry network request
            if (currentRequestName.equalsIgnoreCase("getPricingV2NetworkRequest")) {
                loadPricing();
            } else if (currentRequestName.equalsIgnoreCase("getCurrentSubscriptionV2NetworkRequest")) {
                loadSubscription();
            } else if (currentRequestName.equalsIgnoreCase("renewSubscriptionNetworkRequest")) {
                renewSubscription();
            }
        }
    }

    /**
     * Opens the delete-account screen with a scene transition; coming back from it triggers
     * onActivityResult and so a reload.
     */
    public void accountDeleteClick(View view) {
        Intent intent = new Intent(this, DeleteAccountActivity.class);
        startActivityForResult(intent, 0, ActivityOptions.makeSceneTransitionAnimation(SettingsSubscriptionActivity.this).toBundle());
    }

    public void btnCancelSubscriptionClick(View view) {
        Intent intent = new Intent(this, CancelSubscriptionActivity.class);

        // Needs a loaded subscription. The local end date is formatted with the app's shared date
        // format and passed as subscriptionExpiryDate.
        String formattedDate = AppUtils.getInstance().dateFormat.format(subscription.endDateLocal);
        intent.putExtra("subscriptionExpiryDate", formattedDate);

        startActivityForResult(intent, 0, ActivityOptions.makeSceneTransitionAnimation(SettingsSubscriptionActivity.this).toBundle());
    }

    /**
     * Asks for consent before renewing; only Renew Now starts renewSubscription, and Cancel just
     * closes the dialog.
     */
    public void btnRenewSubscriptionClick(View view) {
        new AlertDialog.Builder(this)
                .setTitle("Rentwise")
                .setMessage("By tapping 'Renew Now', you agree to renew your plan automatically until you cancel")
                .setPositiveButton("Renew Now", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        renewSubscription();
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                })
                .show();
    }

    /**
     * Ignores the request and result codes, so returning from the browser, the cancel screen or
     * the delete screen always reloads the subscription.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        loadSubscription();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Logged before the session check, so the visit is recorded even when onCreate returns
        // early.
        logSubscriptionVisit();

        // With an invalid session, onCreate stops before setting the layout, so no view is wired
        // and no request is made.
        if (AppUtils.isSessionInvalid()) {
            return;
        }

        setContentView(R.layout.activity_settings_subscription);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        TextView manageSubscriptionsText = (TextView)findViewById(R.id.txtManageSubscriptions);
        // OR-ing in UNDERLINE_TEXT_FLAG keeps the existing paint flags and adds the underline.
        manageSubscriptionsText.setPaintFlags(manageSubscriptionsText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        manageSubscriptionsText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPaymentRedirectDialog();
            }
        });

        // Created before loadSubscription at the end of onCreate, which shows it. It is not
        // cancelable, so only request handling hides it.
        loadingDialog = new SweetAlertDialog(this, SweetAlertDialog.PROGRESS_TYPE);
        loadingDialog.setCancelable(false);

        Switch billingIntervalSwitch = (Switch) findViewById(R.id.switchBillingInterval);
        // Unchecked selects yearly prices and checked selects monthly. Cards are re-bound by
        // position from a fresh DAO read, so plan i updates planViews[i]; this needs
        // renderSubscription to have built one card per plan in the same order.
        billingIntervalSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                String planPeriod = "Year";

                if (isChecked) {
                    planPeriod = "Month";
                }

                int i = 0;
                for (PricingPlan plan : RoomSingleton.getInstance(getApplicationContext()).pricingPlanDao().getAll()) {
                    PlanView planView = planViews.get(i);
                    planView.bind(plan.getName(), findPlanByPeriod(plan, planPeriod), getApplicationContext());

                    i += 1;
                }
            }
        });

        ImageView btnBack = (ImageView) findViewById(R.id.imgBack);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subscriptionBackClick(v);
            }
        });

        MaterialButton btnRenewSubscription = (MaterialButton) findViewById(R.id.btnRenewSubscription);
        btnRenewSubscription.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnRenewSubscriptionClick(v);
            }
        });

        MaterialButton btnCancelSubscription = (MaterialButton) findViewById(R.id.btnCancelSubscription);
        btnCancelSubscription.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                btnCancelSubscriptionClick(v);
            }
        });

        TextView btnDeleteAccount = (TextView) findViewById(R.id.btnDeleteAccount);
        btnDeleteAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                accountDeleteClick(v);
            }
        });

        TextView btnContactUs = (TextView)findViewById(R.id.txtContactUs);
        btnContactUs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                subscriptionContactUsClick(v);
            }
        });

        // Starts the first fetch once every listener and the loading dialog are ready.
        loadSubscription();
    }

    public void subscriptionBackClick(View v) {
        finish();
    }

    /**
     * Opens Intercom's message composer so the user can write to support.
     */
    public void subscriptionContactUsClick(View view) {
        Intercom.client().displayMessageComposer();
    }
}
