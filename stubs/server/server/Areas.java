package server;

import java.util.List;

/**
 * The one place where the stand-in learns its paths: each area adds its handler class here,
 * one line each, ending in a comma.
 * Every class needs a public no-argument constructor.
 */
public final class Areas {
    private Areas() {}

    @SuppressWarnings("unchecked")
    public static final List<Class<? extends Area>> ALL = List.of(new Class[] {
            AccountArea.class,
            OrganisationArea.class,
            BankArea.class,
            PropertyArea.class,
            RemindersArea.class,
            MaintenanceArea.class,
            CalendarArea.class,
            TenantsArea.class,
            PaymentsArea.class,
            SettingsArea.class,
            MileageArea.class,
            ListingsArea.class,
            ReportsArea.class,
            OrgPaymentsArea.class,
            RentCollectionArea.class,
            AchPaymentArea.class,
            IdentityDocumentsArea.class,
            OnboardingArea.class,
            PortalRemindersArea.class,
            SecurityVerificationArea.class,
    });
}
