/*
 * Builds the app's Retrofit service interfaces, one provider function per interface. Every
 * function uses the Retrofit instance its caller passes in, so the base URL, HTTP client and
 * converters are decided where that instance is built. Koin definitions such as
 * AccountApiDefinition look up a qualified Retrofit and call these functions. Each Retrofit.create
 * call returns a new proxy, so whether one service instance is shared depends on how the
 * definition is scoped.
 */
package app.di

import app.api.landlord.AccountApi
import app.api.landlord.AnalyticsWidgetApi
import app.api.landlord.BankAccountApi
import app.api.landlord.CalendarApi
import app.api.landlord.ClientApi
import app.api.landlord.DirectionsApi
import app.api.landlord.FeatureTrialApi
import app.api.landlord.IdentityVerificationApi
import app.api.landlord.LeaseApi
import app.api.landlord.LoginApi
import app.api.landlord.MaintenanceRequestApi
import app.api.landlord.OnboardingApi
import app.api.landlord.PaymentApi
import app.api.landlord.PaymentScheduleApi
import app.api.landlord.PrescreeningQuestionApi
import app.api.landlord.BankRuleApi
import app.api.landlord.PropertyApi
import app.api.landlord.PropertyListingApi
import app.api.landlord.ReminderApi
import app.api.landlord.ReminderCategoryApi
import app.api.landlord.ReminderScheduleApi
import app.api.landlord.ReportApi
import app.api.landlord.ReportSettingsApi
import app.api.landlord.SteadilyQuoteApi
import app.api.landlord.SubscriptionApi
import app.api.landlord.SupplierApi
import app.api.landlord.TransactionCategoryApi
import retrofit2.Retrofit

/** The Retrofit API services, each created from the Retrofit instance the Koin definition passes. */
object ApiModule {
    /**
     * Retrofit.create rejects a type that is not an interface with IllegalArgumentException, so
     * every class passed here must be an interface.
     */
    fun provideAccountApi(retrofit: Retrofit): AccountApi = retrofit.create(AccountApi::class.java)
    fun provideAnalyticsWidgetApi(retrofit: Retrofit): AnalyticsWidgetApi = retrofit.create(AnalyticsWidgetApi::class.java)
    fun provideBankAccountApi(retrofit: Retrofit): BankAccountApi = retrofit.create(BankAccountApi::class.java)
    fun provideCalendarApi(retrofit: Retrofit): CalendarApi = retrofit.create(CalendarApi::class.java)
    fun provideClientApi(retrofit: Retrofit): ClientApi = retrofit.create(ClientApi::class.java)
    /**
     * This service uses the same instance as the others and so shares its base URL, unless its
     * methods declare absolute URLs.
     */
    fun provideDirectionsApi(retrofit: Retrofit): DirectionsApi = retrofit.create(DirectionsApi::class.java)
    fun provideIdentityVerificationApi(retrofit: Retrofit): IdentityVerificationApi = retrofit.create(IdentityVerificationApi::class.java)
    fun provideLoginApi(retrofit: Retrofit): LoginApi = retrofit.create(LoginApi::class.java)
    fun provideMaintenanceRequestApi(retrofit: Retrofit): MaintenanceRequestApi = retrofit.create(MaintenanceRequestApi::class.java)
    fun provideOnboardingApi(retrofit: Retrofit): OnboardingApi = retrofit.create(OnboardingApi::class.java)
    fun providePrescreeningQuestionApi(retrofit: Retrofit): PrescreeningQuestionApi = retrofit.create(PrescreeningQuestionApi::class.java)
    fun provideBankRuleApi(retrofit: Retrofit): BankRuleApi = retrofit.create(BankRuleApi::class.java)
    fun providePropertyApi(retrofit: Retrofit): PropertyApi = retrofit.create(PropertyApi::class.java)
    fun providePropertyListingApi(retrofit: Retrofit): PropertyListingApi = retrofit.create(PropertyListingApi::class.java)
    fun provideReminderApi(retrofit: Retrofit): ReminderApi = retrofit.create(ReminderApi::class.java)
    fun provideReminderCategoryApi(retrofit: Retrofit): ReminderCategoryApi = retrofit.create(ReminderCategoryApi::class.java)
    fun provideReportSettingsApi(retrofit: Retrofit): ReportSettingsApi = retrofit.create(ReportSettingsApi::class.java)
    fun provideSteadilyQuoteApi(retrofit: Retrofit): SteadilyQuoteApi = retrofit.create(SteadilyQuoteApi::class.java)
    fun provideSubscriptionApi(retrofit: Retrofit): SubscriptionApi = retrofit.create(SubscriptionApi::class.java)
    /**
     * No service exists until its provider is called. Retrofit checks an interface's annotated
     * methods as each is first invoked, unless the instance was built to validate eagerly.
     */
    fun provideTransactionCategoryApi(retrofit: Retrofit): TransactionCategoryApi = retrofit.create(TransactionCategoryApi::class.java)

    /** Lease. */
    fun provideApiL(retrofit: Retrofit): LeaseApi = retrofit.create(LeaseApi::class.java)
    /** Payments. */
    fun provideApiS(retrofit: Retrofit): PaymentApi = retrofit.create(PaymentApi::class.java)
    /** Payment schedules. */
    fun provideApiR(retrofit: Retrofit): PaymentScheduleApi = retrofit.create(PaymentScheduleApi::class.java)
    /** Feature trials. */
    fun provideApiJ(retrofit: Retrofit): FeatureTrialApi = retrofit.create(FeatureTrialApi::class.java)
    /** Reports. */
    fun provideApiZ(retrofit: Retrofit): ReportApi = retrofit.create(ReportApi::class.java)
    /** Reminder schedules. */
    fun provideApiX(retrofit: Retrofit): ReminderScheduleApi = retrofit.create(ReminderScheduleApi::class.java)
    /** Suppliers. */
    fun provideRetrofitServiceC(retrofit: Retrofit): SupplierApi = retrofit.create(SupplierApi::class.java)
}
