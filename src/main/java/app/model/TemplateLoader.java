package app.model;

import com.valsaria.landlordstudio.data.model.locale.CountryName;

import android.app.Activity;
import app.landlord.ui.AccountJsonParser;
import app.landlord.ui.LandlordApp;
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;
import com.valsaria.landlordstudio.ApiUtils;
import okhttp3.Request;
import org.json.JSONArray;
import storage.PreferenceStore;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;

/**
 * The signed-in organisation's account as AccountJsonParser fills it (LandlordApp.dataStore):
 * profile fields, subscription tariff, settings and the shared lists of categories, templates,
 * notes, mileage, documents, reminders, properties and tenants.
 */
public class TemplateLoader {

	public String organisationId;
	public String organisationName;
	public String guid;
	public String country;
	public String addressLine1;
	public String addressLine2;
	public String suburb;
	public String city;
	public String county;
	public String stateProvince;
	public String postcode;
	public String phone1;
	public String phone2;
	public String fax;
	public String website;
	public String email;
	public String phone;
	public Date createdDate;
	public String joinCode;
	/** The offer applied with an offer code (OfferCodeActivity): its tariff and how long it lasts. */
	public OfferTariff offerTariff = new OfferTariff();
	/** The referral programme record, once the user has joined it (AffiliateSignUpActivity). */
	public model.Affiliate affiliate;
	/** Whether the signed-in user owns the organisation (a team member does not manage its message templates); owner unless told otherwise. */
	public boolean owner = true;

	public boolean isOwner() {
		return owner;
	}
	public String logoUrl;
	/** The organisation's default logo, offered by the organisation profile's "Restore to default icon". */
	public String defaultLogoUrl;
	public String logoName;
	public String logoMimeType;
	public String documentId;
	public String stripeId;
	public String status;
	public String currency;
	public BigDecimal balance;
	public String token;
	public String refreshToken;
	public String sessionId;
	public boolean isDeleted;
	/** Dashboard setup banner flags: shown until the owner is verified and a property is selected. */
	public Boolean showSetupBanner;
	public Boolean propertySelected;
	/** Which identity check the owner's setup needs first (the dashboard's setup flow). */
	public boolean dwollaVerificationRequired;
	public boolean securityVerificationRequired;
	public boolean isDwollaVerificationRequired() { return dwollaVerificationRequired; }
	public boolean isSecurityVerificationRequired() { return securityVerificationRequired; }
	/** The identity check's outcome, from IdentityVerificationStatus (kept in status). */
	public boolean isRejected() { return "Rejected".equalsIgnoreCase(status); }
	public boolean isSubmitted() { return "Pending".equalsIgnoreCase(status) || "Submitted".equalsIgnoreCase(status); }
	/** Reports include the items linked to no property (set on the reports tab). */
	public boolean includeUnassigned;
	public boolean isApproved;
	public boolean isSigned;
	public VerificationStatusHolder verification = new VerificationStatusHolder();
	/** Set by the lease form: whether one of the edited property's leases collects rent online. */
	public boolean hasRenewableLease;

	/** Online rent collection is offered when the account and the property are both in the United States. */
	public boolean canCollectPayments(Listing property) {
		return "United States".equals(country) && "United States".equals(property.country);
	}

	public ArrayList<LabelOption> paymentCategories = new ArrayList<>();
	public ArrayList<AlphaOption> tenants = new ArrayList<>();
	public ArrayList<Tag> documents = new ArrayList<>();
	public ArrayList<Reference> leases = new ArrayList<>();
	public ArrayList<Schedule> expenses = new ArrayList<>();
	public ArrayList<Note> invoices = new ArrayList<>();
	public ArrayList<Rental> attachments = new ArrayList<>();
	public ArrayList<Event> units = new ArrayList<>();
	public ArrayList<Task> tags = new ArrayList<>();
	public ArrayList<Attachment> contacts = new ArrayList<>();
	public ArrayList<Vendor> smsTemplates = new ArrayList<>();
	public ArrayList<Listing> propertyList = new ArrayList<>();
	public ArrayList<Invitation> notifications = new ArrayList<>();
	public ArrayList<Contact> messages = new ArrayList<>();
	/** The account's suppliers, as the supplier list loads them (SupplierProfile/GetAll). */
	public ArrayList<Occupant> suppliers = new ArrayList<>();
	public ArrayList<Booking> bookings = new ArrayList<>();
	public ArrayList<Contact> owners = new ArrayList<>();

	/** The expense categories (parseExpenseCategory fills tenants). */
	public ArrayList<AlphaOption> getAlphaOptions() { return tenants; }
	/** The payment categories (parsePaymentCategory fills paymentCategories). */
	public ArrayList<LabelOption> getLabelOptions() { return paymentCategories; }
	/** The reminder categories (parseAccountSettings fills documents). */
	public ArrayList<Tag> getTagOptions() { return documents; }
	/** The parent setting of the expense categories (parseExpenseCategory keeps it in token). */
	public String getExpenseParentId() { return token; }
	/** The parent setting of the payment categories (parsePaymentCategory keeps it in refreshToken). */
	public String getPaymentParentId() { return refreshToken; }
	/** The parent setting of the reminder categories (parseAccountSettings keeps it in sessionId). */
	public String getReminderParentId() { return sessionId; }
	/** The properties (parseProperty fills propertyList). */
	public ArrayList<Listing> getPropertyList() { return propertyList; }
	/** The dashboard filter's entry for the portfolio's own expenses and items (property id -99), added when absent. */
	public Booking getPortfolioBooking() {
		for (Booking b : bookings) if ("-99".equals(b.propertyId)) return b;
		Booking b = new Booking();
		b.propertyId = "-99";
		bookings.add(b);
		return b;
	}

	/** The alpha-2 code of the account's country (by its English name), or null. */
	public String getCountryCode() {
		if (country == null) return null;
		for (CountryName name : CountryName.values()) {
			if (name.getCountryName().equalsIgnoreCase(country) || name.name().equalsIgnoreCase(country)) return name.name();
		}
		return null;
	}

	/**
	 * Runs completion once the account's email templates are loaded (contacts), fetching them first
	 * when none are held. An empty server result is fetched again on every call.
	 */
	public void loadEmailTemplates(final Activity activity, final SweetAlertDialog progressDialog, final Runnable completion) {
		if (!contacts.isEmpty()) {
			completion.run();
			return;
		}
		progressDialog.setTitleText("Loading Email Templates...");
		progressDialog.show();
		String url = ApiUtils.getPortalBaseUrl(activity.getApplicationInfo()) + "/api/Template/GetAll?id=" + LandlordApp.dataStore.organisationId;
		Request request = new Request.Builder().url(url).get().header("Authorization", "BEARER " + PreferenceStore.getValue("access_token")).build();
		ApiUtils.enqueueRequest(request, activity, progressDialog, json -> {
			try {
				AccountJsonParser.parseEmailTemplates(new JSONArray(json));
				// Completion runs on the UI thread, after the progress dialog is dismissed.
				activity.runOnUiThread(() -> { progressDialog.dismiss(); completion.run(); });
			} catch (Exception e) { ApiUtils.showRequestError(activity, activity, progressDialog); }
		}, () -> loadEmailTemplates(activity, progressDialog, completion), () -> { });
	}

	/**
	 * Runs completion once the SMS templates are loaded. The list counts as loaded only if it holds
	 * the "Blank" template (any case); otherwise it is fetched.
	 */
	public void loadSmsTemplates(final Activity activity, final SweetAlertDialog progressDialog, final Runnable completion) {
		if (smsTemplates != null) {
			for (Vendor template : smsTemplates) {
				if ("Blank".equalsIgnoreCase(template.displayName)) {
					completion.run();
					return;
				}
			}
		}
		progressDialog.setTitleText("Loading SMS Templates...");
		progressDialog.show();
		String url = ApiUtils.getPortalBaseUrl(activity.getApplicationInfo()) + "/api/TemplateSMS/GetAll?id=" + LandlordApp.dataStore.organisationId;
		Request request = new Request.Builder().url(url).get().header("Authorization", "BEARER " + PreferenceStore.getValue("access_token")).build();
		ApiUtils.enqueueRequest(request, activity, progressDialog, json -> {
			try {
				AccountJsonParser.parseSmsTemplates(new JSONArray(json));
				activity.runOnUiThread(() -> { progressDialog.dismiss(); completion.run(); });
			} catch (Exception e) { ApiUtils.showRequestError(activity, activity, progressDialog); }
		}, () -> loadSmsTemplates(activity, progressDialog, completion), () -> { });
	}
}
